/*
 * Sets a LocusId on the ShortcutInfo builder for the shortcut under construction.
 */
package app.shortcut;

import android.content.LocusId;
import android.content.pm.ShortcutInfo;

public final class ShortcutLocusIdSetter {
   public static void setLocusId(final ShortcutInfo.Builder builder, final LocusId locusId) {
      builder.setLocusId(locusId);
   }
}
