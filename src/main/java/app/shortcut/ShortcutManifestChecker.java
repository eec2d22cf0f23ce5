/*
 * Calls isDeclaredInManifest on the given shortcut and returns nothing.
 */
package app.shortcut;

import android.content.pm.ShortcutInfo;

public final class ShortcutManifestChecker {
   public static void isDeclaredInManifest(ShortcutInfo shortcut) {
      shortcut.isDeclaredInManifest();
   }
}
