/*
 * Starts a new ShortcutInfo builder for the given context and shortcut id on each call.
 */
package app.shortcut;

import android.content.Context;
import android.content.pm.ShortcutInfo;

public final class ShortcutBuilderFactory {
   public static ShortcutInfo.Builder createBuilder(final Context context, final String id) {
      return new ShortcutInfo.Builder(context, id);
   }
}
