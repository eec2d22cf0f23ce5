/*
 * Snap helper that smoothly scrolls a RecyclerView to a chosen position with the scroller used for
 * flings.
 */
package ui.picker

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper

class PickerSnapHelper constructor(): LinearSnapHelper() {
    fun snapToPosition(layoutManager: RecyclerView.LayoutManager, position: Int) {
        // createScroller returns null when the layout manager gives no scroll vectors; then
        // nothing scrolls.
        val smoothScroller = createScroller(layoutManager) ?: return
        smoothScroller.targetPosition = position
        layoutManager.startSmoothScroll(smoothScroller)
    }
}
