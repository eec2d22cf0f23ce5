/*
 * Lays out picker rows vertically and shrinks and fades each row by its distance from the vertical
 * center, on every layout pass and scroll step. When scrolling comes to rest after a drag, it
 * finds the row closest to the center and reports its adapter position to itemSelectedListener.
 * snapEnabled gates this report so that each drag yields at most one.
 */
package eu.ralnovik.android.designsystem.picker

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import kotlin.math.sqrt

class PickerLayoutManager(context: Context) : LinearLayoutManager(context, VERTICAL, false) {

    /**
     * Set in onAttachedToWindow; layout and scroll callbacks that touch it need that to have run
     * first, or the lateinit access throws.
     */
    private lateinit var recyclerView: RecyclerView
    var itemSelectedListener: OnPositionSelectedListener? = null
    private var snapEnabled: Boolean = false

    init {
        orientation = VERTICAL
        // True from the start, so the first idle state reports a selection even without a drag.
        snapEnabled = true
    }

    interface OnPositionSelectedListener {
        fun onPositionSelected(position: Int)
    }

    override fun onAttachedToWindow(view: RecyclerView?) {
        recyclerView = view!!
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State) {
        super.onLayoutChildren(recycler, state)
        applyScaleEffect()
    }

    override fun onScrollStateChanged(state: Int) {
        when (state) {
            RecyclerView.SCROLL_STATE_IDLE -> {
                if (!snapEnabled) return
                val center = height / 2
                val childCount = recyclerView.childCount
                var minDistance = recyclerView.height
                var position = RecyclerView.NO_POSITION
                // Children are laid out in order, so stop once the distance to the center grows again
                for (i in 0 until childCount) {
                    val child = recyclerView.getChildAt(i)
                    val childCenter = getDecoratedTop(child) +
                            (getDecoratedBottom(child) - getDecoratedTop(child)) / 2
                    val distance = abs(center - childCenter)
                    // Ties keep the earlier child. Example: height 300 gives center 150; child
                    // centers 50, 130 and 210 give distances 100, 20 and 60, so the loop stops at
                    // the third child and picks the second.
                    if (distance >= minDistance) break
                    minDistance = distance
                    position = recyclerView.getChildLayoutPosition(child)
                }

                if (position >= 0) {
                    itemSelectedListener?.onPositionSelected(position)
                }
                // Cleared so that later idle states, such as after a programmatic scroll, report
                // nothing until the next drag sets it again.
                snapEnabled = false
            }
            RecyclerView.SCROLL_STATE_DRAGGING -> {
                snapEnabled = true
            }
        }
    }

    fun applyScaleEffect() {
        val centerY = height / 2f
        for (i in 0 until childCount) {
            val child = recyclerView.getChildAt(i)
            val childCenter = getDecoratedTop(child) +
                    (getDecoratedBottom(child) - getDecoratedTop(child)) / 2
            val distance = abs(centerY - childCenter)
            // Both values shrink with the square root of distance over height. Example: height 400
            // gives center 200; a row centered at 300 gives 100/400 = 0.25, root 0.5, so scale
            // 0.75 and alpha 0.5. A centered row keeps 1 and 1.
            val scaleFactor = 1 - 0.5f * sqrt(distance / height)
            val alphaFactor = 1 - sqrt(distance / height)
            child.apply {
                scaleX = scaleFactor
                scaleY = scaleFactor
                alpha = alphaFactor
            }
        }
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        if (orientation == LinearLayoutManager.HORIZONTAL) return 0
        // Effects are reapplied after every scroll step because the offset moves each row relative
        // to the center.
        val scrolled = super.scrollVerticallyBy(dy, recycler, state)
        applyScaleEffect()
        return scrolled
    }
}
