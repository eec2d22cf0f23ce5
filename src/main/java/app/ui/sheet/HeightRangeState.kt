/*
 * Compose state for a collapsing height whose scroll offset lives in a mutable state, is clamped
 * to 0..maxScrollOffset and is saved across recreation. updateOffset is the only writer after
 * construction and records in consumed the old offset minus the new one.
 */
package app.ui.sheet

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.mapSaver
import collapsing.CollapsingHeightState
import kotlin.ranges.IntRange
import kotlin.ranges.coerceIn

class HeightRangeState(
    heightRange: IntRange,
    offset: Float = 0f,
): CollapsingHeightState(
    heightRange = heightRange
) {

    /**
     * The initial offset is clamped as well, so a passed or restored value above the maximum
     * starts at the maximum.
     */
    private val scrollOffsetState = mutableStateOf(
        value = offset.coerceIn(0f, maxScrollOffset),
    )
    override val scrollOffset: Float
        get() = scrollOffsetState.value

    override fun currentOffset(): Float = scrollOffset

    // Stores how much the offset actually moved, or nothing when disabled.
    override fun updateOffset(offset: Float) {
        if (enabled) {
            val prevScrollOffset = scrollOffset
            scrollOffsetState.value = offset.coerceIn(0f, maxScrollOffset)
            // With max 20 and offset 10, a request of 30 stores 20 and consumed -10, and a request
            // of -5 stores 0 and consumed 10.
            consumed = prevScrollOffset - scrollOffset
        } else consumed = 0f
    }

    companion object {
        /**
         * Restore needs MinHeight and MaxHeight as Int and ScrollOffset as Float, and rebuilds the
         * range as MinHeight..MaxHeight.
         */
        val Saver: Saver<HeightRangeState, Any> = mapSaver(
            save = {
                mapOf(
                    "MinHeight" to it.minHeight,
                    "MaxHeight" to it.maxHeight,
                    "ScrollOffset" to it.scrollOffset
                )
            },
            restore = {
                HeightRangeState(
                    heightRange = it["MinHeight"] as Int..it["MaxHeight"] as Int,
                    offset = it["ScrollOffset"] as Float
                )
            }
        )
    }

}
