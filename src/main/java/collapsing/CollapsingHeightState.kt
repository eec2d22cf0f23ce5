package collapsing

import nk.HeightProvider
import ui.progress.AbstractHeightProgress

/**
 * A header whose height follows a scroll offset: the offset runs from 0 (fully open) to the
 * range's span (collapsed); the header itself is never translated.
 */
abstract class CollapsingHeightState(heightRange: IntRange) : AbstractHeightProgress(heightRange), HeightProvider {

    val maxScrollOffset: Float
        get() = range.toFloat()

    override var consumed: Float = 0f

    override val offset: Float = 0f

    override fun setScrollOffset(offset: Float) = updateOffset(offset)

    override fun currentHeight(): Int = currentOffset().toInt()

    abstract fun currentOffset(): Float

    abstract fun updateOffset(offset: Float)
}
