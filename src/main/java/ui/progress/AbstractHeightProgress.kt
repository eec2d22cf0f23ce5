/*
 * Maps a measured current height onto a clamped height and a 0..1 progress for collapsible UI.
 */
package ui.progress

import collapsible.CollapsibleState
import nk.HeightProvider

/**
 * Base progress class for a height range.
 *
 * @param heightRange The height range
 */
abstract class AbstractHeightProgress(heightRange: IntRange) : CollapsibleState {

    override var measured: Float = 0f

    val minHeight = heightRange.first

    val maxHeight = heightRange.last

    /**
     * Span used to normalize progress; with 100..300 it is 200, so a height of 250 gives progress
     * 1 - 50/200 = 0.75.
     */
    val range = maxHeight - minHeight

    init {
        require(minHeight >= 0 && maxHeight >= minHeight) {
            "The lowest height value must be >= 0 and the highest height value must be >= the lowest value."
        }
    }

    @JvmField protected var enabled = true

    override fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    /**
     * Current progress ranging from [0..1].
     */
    override val progress: Float
        get() = 1 - (this.maxHeight.toFloat() - height) / range

    /**
     * Current height.
     */
    override val height: Float
        get() {
            // Subclasses must implement HeightProvider or this cast fails. The result is maxHeight
            // minus the provider's value, clamped to the range, e.g. 300 - 50 gives 250.
            return (this.maxHeight - (this as HeightProvider).currentHeight())
                    .coerceIn(this.minHeight, this.maxHeight)
                    .toFloat()
        }
}
