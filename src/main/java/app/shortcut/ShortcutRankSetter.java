/*
 * Sets the shortcut's rank on the ShortcutInfo builder.
 */
package app.shortcut;

import android.content.pm.ShortcutInfo;

public final class ShortcutRankSetter {
   public static void setRank(final ShortcutInfo.Builder builder, final int rank) {
      builder.setRank(rank);
   }
}
