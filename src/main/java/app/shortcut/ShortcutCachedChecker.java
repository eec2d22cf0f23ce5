/*
 * Calls isCached on the given shortcut and returns nothing.
 */
package app.shortcut;

import android.content.pm.ShortcutInfo;

public final class ShortcutCachedChecker {
   public static void isCached(ShortcutInfo shortcut) {
      shortcut.isCached();
   }
}
