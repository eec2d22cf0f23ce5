/*
 * Serves two roles from one stored object. As a DoubleFunction it casts the object to
 * ColorSpace.Rgb and applies its OETF. As a Sentry scope callback it casts the same object to
 * ITransaction, so each instance suits only the role matching what it holds.
 */
package graphics.compat;

import android.graphics.ColorSpace;

import androidx.compose.ui.graphics.colorspace.DoubleFunction;

public final class OetfTransfer implements DoubleFunction, io.sentry.ScopeCallback {
   public final Object colorSpace;

   public OetfTransfer(Object colorSpace) {
      this.colorSpace = colorSpace;
   }

   @Override
   public final double invoke(double value) {
      return ((ColorSpace.Rgb)this.colorSpace).getOetf().applyAsDouble(value);
   }

   // resets the holder's current entry only while it still refers to the captured object
   @Override
   public final void run(io.sentry.IScope holder) {
      io.sentry.ITransaction owner = (io.sentry.ITransaction)this.colorSpace;
      holder.withTransaction(current -> {
         if(current == owner) {
            holder.clearTransaction();
         }
      });
   }
}
