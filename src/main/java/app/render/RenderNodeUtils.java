/*
 * Sets a RenderNode's bounds to width by height, with its top-left corner at the origin.
 */
package app.render;

import android.graphics.RenderNode;

public final class RenderNodeUtils {
   public static void setSize(RenderNode node, int width, int height) {
      node.setPosition(0, 0, width, height);
   }
}
