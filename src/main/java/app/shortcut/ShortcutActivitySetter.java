/*
 * Sets which activity a shortcut being built belongs to, by passing the component name to the
 * builder.
 */
package app.shortcut;

import android.content.ComponentName;
import android.content.pm.ShortcutInfo;

public final class ShortcutActivitySetter {
   public static void setActivity(final ShortcutInfo.Builder builder, final ComponentName componentName) {
      builder.setActivity(componentName);
   }
}
