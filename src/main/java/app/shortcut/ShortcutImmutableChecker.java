/*
 * Calls isImmutable on the given shortcut and returns nothing.
 */
package app.shortcut;

import android.content.pm.ShortcutInfo;

public final class ShortcutImmutableChecker {
   public static void isImmutable(ShortcutInfo shortcut) {
      shortcut.isImmutable();
   }
}
