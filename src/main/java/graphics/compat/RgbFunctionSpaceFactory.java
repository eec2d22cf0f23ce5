/*
 * Builds an RGB colour space from primaries, a white point, custom OETF and EOTF operators, and
 * the component range from min to max.
 */
package graphics.compat;

import android.graphics.ColorSpace;

public final class RgbFunctionSpaceFactory {
   public static ColorSpace.Rgb createRgbWithFunctions(String name, float[] primaries, float[] whitePoint, OetfOperator oetf, EotfOperator eotf, float min, float max) {
      return new ColorSpace.Rgb(name, primaries, whitePoint, oetf, eotf, min, max);
   }
}
