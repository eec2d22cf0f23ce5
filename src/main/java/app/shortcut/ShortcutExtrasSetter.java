/*
 * Attaches a PersistableBundle of extras to the shortcut being built by the builder.
 */
package app.shortcut;

import android.content.pm.ShortcutInfo;
import android.os.PersistableBundle;

public final class ShortcutExtrasSetter {
   public static void setExtras(final ShortcutInfo.Builder builder, final PersistableBundle extras) {
      builder.setExtras(extras);
   }
}
