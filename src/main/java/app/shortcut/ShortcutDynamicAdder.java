/*
 * Hands a list of shortcuts to the ShortcutManager to be added as dynamic shortcuts.
 */
package app.shortcut;

import android.content.pm.ShortcutManager;

import java.util.List;

public final class ShortcutDynamicAdder {
   public static void addDynamicShortcuts(final ShortcutManager shortcutManager, final List list) {
      shortcutManager.addDynamicShortcuts(list);
   }
}
