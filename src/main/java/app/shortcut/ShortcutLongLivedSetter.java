/*
 * Marks the shortcut being built as long-lived or not.
 */
package app.shortcut;

import android.content.pm.ShortcutInfo;

public final class ShortcutLongLivedSetter {
   public static void setLongLived(final ShortcutInfo.Builder builder, final boolean longLived) {
      builder.setLongLived(longLived);
   }
}
