/*
 * Builds a RangeState over the stored IntRange, always starting at 0F.
 */
package app.home

import app.ui.RangeState
import kotlin.ranges.IntRange

class CreateRangeStateLambda(private val range: IntRange) : Function0<RangeState> {
    override fun invoke(): RangeState {
        return RangeState(range, 0F)
    }
}
