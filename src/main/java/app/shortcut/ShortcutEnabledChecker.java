/*
 * Calls isEnabled on the given shortcut and returns nothing.
 */
package app.shortcut;

import android.content.pm.ShortcutInfo;

public final class ShortcutEnabledChecker {
   public static void isEnabled(ShortcutInfo shortcut) {
      shortcut.isEnabled();
   }
}
