/*
 * Calls getDisabledReason on the given shortcut and returns nothing.
 */
package app.shortcut;

import android.content.pm.ShortcutInfo;

public final class ShortcutDisabledReasonApi {
   public static void getDisabledReason(ShortcutInfo shortcut) {
      shortcut.getDisabledReason();
   }
}
