/*
 * Builds an RGB colour space from primaries, a white point and parametric transfer parameters.
 */
package graphics.compat;

import android.graphics.ColorSpace;

public final class RgbSpaceFactory {
   public static ColorSpace.Rgb createRgbSpace(String name, float[] primaries, float[] whitePoint, ColorSpace.Rgb.TransferParameters parameters) {
      return new ColorSpace.Rgb(name, primaries, whitePoint, parameters);
   }
}
