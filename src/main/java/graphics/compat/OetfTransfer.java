package graphics.compat;

import android.graphics.ColorSpace;

import colorspace.TransferFunction;

/**
 * Stores an untyped object; each method casts it to the type that method needs.
 */
public final class OetfTransfer implements TransferFunction, io.sentry.a2_2 {
   public final Object colorSpace;

   public OetfTransfer(Object colorSpace) {
      this.colorSpace = colorSpace;
   }

   @Override
   public final double transform(double value) {
      // Throws ClassCastException unless the stored object is a ColorSpace.Rgb.
      return ((ColorSpace.Rgb)this.colorSpace).getOetf().applyAsDouble(value);
   }

   // resets the holder's current entry only while it still refers to the captured object
   @Override
   public final void e(io.sentry.z1_2 holder) {
      io.sentry.z3_2 owner = (io.sentry.z3_2)this.colorSpace;
      synchronized(holder.n) {
         if(holder.b == owner) {
            holder.a();
         }
      }
   }
}
