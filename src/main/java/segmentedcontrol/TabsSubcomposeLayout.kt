/*
 * Measure policy for the tab row. It subcomposes the tabs, splits the maximum width evenly among
 * them and measures each to exactly that width and the maximum height. It then derives one
 * TabPosition per tab and returns a layout of the full constraints, whose placement is done by
 * TabsLayoutBlock. The divider and the indicator are not measured here, because the block
 * subcomposes them during placement.
 */
package segmentedcontrol

import androidx.compose.runtime.Composable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.unit.Constraints
import kotlin.jvm.internal.Ref

internal class TabsSubcomposeLayout(
    private val tabs: @Composable () -> Unit,
    private val divider: @Composable () -> Unit,
    private val indicator: @Composable (List<TabPosition>) -> Unit
) : (SubcomposeMeasureScope, Constraints) -> MeasureResult {

    override fun invoke(measureScope: SubcomposeMeasureScope, constraints: Constraints): MeasureResult =
        with(measureScope) {
            val totalWidth = constraints.maxWidth
            val tabMeasurements = measureScope.subcompose(TabsSlot.Tabs, tabs)
            val tabsCount = tabMeasurements.size

            // Every tab gets an equal share of the available width
            val tabSlotWidth = Ref.IntRef().apply {
                // With no tabs the slot width stays 0, and no division by zero happens.
                if (tabsCount > 0)
                    // Integer division drops the remainder. For example, 1000 px over 3 tabs gives
                    // 333 px each, leaving 1 px unused at the right.
                    element = totalWidth / tabsCount
            }

            val layoutHeight = constraints.maxHeight

            val tabPlaceables = tabMeasurements.map {
                it.measure(
                    Constraints(
                        tabSlotWidth.element,
                        tabSlotWidth.element,
                        layoutHeight,
                        layoutHeight
                    )
                )
            }

            val tabPositions = mutableListOf<TabPosition>().apply {
                for (i in 0 until tabsCount) {
                    // Positions mirror the pixel placement converted to dp, so the indicator for
                    // tab i lines up with tab i.
                    add(
                        TabPosition(
                            left = tabSlotWidth.element.toDp() * i,
                            width = tabSlotWidth.element.toDp()
                        )
                    )
                }
            }
            layout(
                totalWidth,
                layoutHeight,
                placementBlock = TabsLayoutBlock(
                    tabPlaceables,
                    this@with,
                    divider,
                    tabSlotWidth,
                    constraints,
                    layoutHeight,
                    indicator,
                    tabPositions,
                    totalWidth
                )
            )
        }
}
