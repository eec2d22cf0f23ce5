/*
 * Passes a set of categories to the builder of the shortcut under construction.
 */
package app.shortcut;

import android.content.pm.ShortcutInfo;

import java.util.Set;

public final class ShortcutCategoriesSetter {
   public static void setCategories(final ShortcutInfo.Builder builder, final Set set) {
      builder.setCategories(set);
   }
}
