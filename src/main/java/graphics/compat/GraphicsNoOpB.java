/*
 * Offers a static apply method whose empty body does nothing when called.
 */
package graphics.compat;

public final class GraphicsNoOpB {
   public static void apply() {
   }
}
