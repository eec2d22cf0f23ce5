/*
 * Sets the icon of the shortcut under construction on its ShortcutInfo builder.
 */
package app.shortcut;

import android.content.pm.ShortcutInfo;
import android.graphics.drawable.Icon;

public final class ShortcutIconSetter {
   public static void setIcon(final ShortcutInfo.Builder builder, final Icon icon) {
      builder.setIcon(icon);
   }
}
