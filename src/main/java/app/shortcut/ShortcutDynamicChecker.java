/*
 * Calls isDynamic on the given shortcut and returns nothing.
 */
package app.shortcut;

import android.content.pm.ShortcutInfo;

public final class ShortcutDynamicChecker {
   public static void isDynamic(ShortcutInfo shortcut) {
      shortcut.isDynamic();
   }
}
