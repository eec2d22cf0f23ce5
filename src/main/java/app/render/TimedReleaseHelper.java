/*
 * Releases the context's current target first, then records the given time on the context.
 */
package app.render;

import drawing.DrawingScope;

public final class TimedReleaseHelper {

   public static void release(DrawingScope.Context context, long time) {
      context.getTarget().release();
      context.setTime(time);
   }
}
