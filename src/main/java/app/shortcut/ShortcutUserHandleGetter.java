/*
 * Calls getUserHandle on the given shortcut and returns nothing.
 */
package app.shortcut;

import android.content.pm.ShortcutInfo;

public final class ShortcutUserHandleGetter {
   public static void getUserHandle(ShortcutInfo shortcut) {
      shortcut.getUserHandle();
   }
}
