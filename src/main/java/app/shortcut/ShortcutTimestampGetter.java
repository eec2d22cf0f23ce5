/*
 * Calls getLastChangedTimestamp on the given shortcut and returns nothing.
 */
package app.shortcut;

import android.content.pm.ShortcutInfo;

public final class ShortcutTimestampGetter {
   public static void getLastChangedTimestamp(ShortcutInfo shortcut) {
      shortcut.getLastChangedTimestamp();
   }
}
