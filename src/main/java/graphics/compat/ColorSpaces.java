/*
 * Returns the lowest value the colour space allows for its first component.
 */
package graphics.compat;

import android.graphics.ColorSpace;

public final class ColorSpaces {
   public static float minValue(ColorSpace colorSpace) {
      return colorSpace.getMinValue(0);
   }
}
