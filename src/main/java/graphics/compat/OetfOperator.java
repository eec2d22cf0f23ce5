/*
 * Adapts a Kotlin one-argument function to DoubleUnaryOperator for use as an OETF: the input is
 * boxed, and the result is unboxed from any Number.
 */
package graphics.compat;

import java.util.function.DoubleUnaryOperator;

import kotlin.jvm.functions.Function1;

public final class OetfOperator implements DoubleUnaryOperator {
   public final Function1 function;

   public OetfOperator(Function1 function) {
      this.function = function;
   }

   @Override
   public final double applyAsDouble(double value) {
      return ((Number)this.function.invoke(Double.valueOf(value))).doubleValue();
   }
}
