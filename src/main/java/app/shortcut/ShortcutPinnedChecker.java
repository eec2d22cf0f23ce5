/*
 * Calls isPinned on the given shortcut and returns nothing.
 */
package app.shortcut;

import android.content.pm.ShortcutInfo;

public final class ShortcutPinnedChecker {
   public static void isPinned(ShortcutInfo shortcut) {
      shortcut.isPinned();
   }
}
