/*
 * Passes the seven transfer-function coefficients, a to g in order, to
 * ColorSpace.Rgb.TransferParameters.
 */
package graphics.compat;

import android.graphics.ColorSpace;

public final class TransferParametersFactory {
   public static ColorSpace.Rgb.TransferParameters createTransferParameters(double a, double b, double c, double d, double e, double f, double g) {
      return new ColorSpace.Rgb.TransferParameters(a, b, c, d, e, f, g);
   }
}
