/*
 * Records a tab's left edge and width in dp, and derives the right edge as their sum.
 */
package segmentedcontrol

import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.Dp

@Immutable
data class TabPosition(val left: Dp, val width: Dp) {
    val right: Dp get() = left + width

    override fun toString(): String =
        "TabPosition(left=$left, right=$right, width=$width)"
}
