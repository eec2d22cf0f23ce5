/*
 * Pairs a packed colour with the given blend mode in a new BlendModeColorFilter.
 */
package graphics.compat;

import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;

public final class BlendModeFilters {
   public static BlendModeColorFilter createBlendModeFilter(int color, BlendMode mode) {
      return new BlendModeColorFilter(color, mode);
   }
}
