/*
 * Places a single child horizontally centered in the full available area. It moves the child
 * vertically from just below 20% of the height toward 40% as spacing goes from 0 to 1.
 */
package app.ui.clickable

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.util.lerp
import kotlin.math.roundToInt

class HeaderLayoutPolicy(
        val spacing: Float
) : MeasurePolicy {

    override fun MeasureScope.measure(
            measurables: List<Measurable>,
            constraints: Constraints
    ): MeasureResult {
        // Throws IllegalStateException unless exactly one child is given.
        check(measurables.size == 1)

        lateinit var placeables: List<Placeable>
        placeables = measurables.map { it.measure(constraints) }

        // The layout takes the maximum width and height as its own size.
        return layout(constraints.maxWidth, constraints.maxHeight) {
            val topY = (constraints.maxHeight * 0.4f).roundToInt()
            val bottomY = (constraints.maxHeight * 0.2f).roundToInt()
            with(placeables[0]) {
                // Worked example with maxHeight 1000 and child height 80: spacing 0 gives y = 200
                // + 20 = 220, spacing 1 gives 400, and 0.5 gives 310.
                placeRelative(
                        x = constraints.maxWidth / 2 - width / 2,
                        y = lerp(bottomY + height / 4, topY, spacing)
                )
            }
        }
    }
}
