/*
 * Places the measured tabs side by side, then subcomposes and places the divider and the indicator
 * during placement. Later placement draws above earlier, so the indicator sits over both the tabs
 * and the divider.
 */
package segmentedcontrol

import androidx.compose.runtime.Composable
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.unit.Constraints
import kotlin.jvm.internal.Ref

internal class TabsLayoutBlock(
    private val tabPlaceables: List<Placeable>,
    private val measureScope: SubcomposeMeasureScope,
    private val divider: @Composable () -> Unit,
    private val tabWidthRef: Ref.IntRef,
    private val constraints: Constraints,
    private val layoutHeight: Int,
    private val indicator: @Composable (List<TabPosition>) -> Unit,
    private val tabPositions: List<TabPosition>,
    private val indicatorWidth: Int
) : (Placeable.PlacementScope) -> Unit {

    override fun invoke(layoutScope: Placeable.PlacementScope) {
        with(layoutScope) {
            // Each tab goes at the slot width times its index. For example, 333 px times 2 gives x
            // = 666.
            tabPlaceables.forEachIndexed { index, placeable ->
                placeable.placeRelative(
                    tabWidthRef.element * index,
                    0
                )
            }

            // The divider may be shorter than the row and sits at its bottom edge
            measureScope.subcompose(TabsSlot.Divider, divider).forEach { measurable ->
                val placeable = measurable.measure(constraints.copy(minHeight = 0))
                placeable.placeRelative(0, layoutHeight - placeable.height)
            }

            measureScope.subcompose(TabsSlot.Indicator) {
                indicator(tabPositions)
            }.forEach { measurable ->
                val placeable = measurable.measure(Constraints.fixed(indicatorWidth, layoutHeight))
                placeable.placeRelative(0, 0)
            }
        }
    }
}
