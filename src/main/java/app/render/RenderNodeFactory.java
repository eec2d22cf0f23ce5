/*
 * Creates a new RenderNode with a fixed name on each call.
 */
package app.render;

import android.graphics.RenderNode;

public final class RenderNodeFactory {
   public static RenderNode create() {
      return new RenderNode("AndroidEdgeEffectOverscrollEffect");
   }
}
