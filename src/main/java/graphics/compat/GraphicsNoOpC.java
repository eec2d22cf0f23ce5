/*
 * Provides a static apply method with an empty body; calling it changes nothing.
 */
package graphics.compat;

public final class GraphicsNoOpC {
   public static void apply() {
   }
}
