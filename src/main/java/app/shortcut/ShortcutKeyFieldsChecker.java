/*
 * Calls hasKeyFieldsOnly on the given shortcut and returns nothing.
 */
package app.shortcut;

import android.content.pm.ShortcutInfo;

public final class ShortcutKeyFieldsChecker {
   public static void hasKeyFieldsOnly(ShortcutInfo shortcut) {
      shortcut.hasKeyFieldsOnly();
   }
}
