/*
 * Static apply method with an empty body, so any call has no effect.
 */
package graphics.compat;

public final class GraphicsNoOpD {
   public static void apply() {
   }
}
