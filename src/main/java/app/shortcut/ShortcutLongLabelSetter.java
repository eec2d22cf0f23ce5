/*
 * Sets the long label text on the given ShortcutInfo builder.
 */
package app.shortcut;

import android.content.pm.ShortcutInfo;

public final class ShortcutLongLabelSetter {
   public static void setLongLabel(ShortcutInfo.Builder builder, CharSequence label) {
      builder.setLongLabel(label);
   }
}
