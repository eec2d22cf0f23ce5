/*
 * Compose DoubleFunction that applies an Android RGB colour space's EOTF. The stored Object is
 * cast on every call, so it must be a ColorSpace.Rgb.
 */
package graphics.compat;

import android.graphics.ColorSpace;

import androidx.compose.ui.graphics.colorspace.DoubleFunction;

public final class EotfTransfer implements DoubleFunction {
   public final Object colorSpace;

   public EotfTransfer(Object colorSpace) {
      this.colorSpace = colorSpace;
   }

   @Override
   public final double invoke(double value) {
      return ((ColorSpace.Rgb)this.colorSpace).getEotf().applyAsDouble(value);
   }
}
