/*
 * Draws a row of equal-width tabs on a Surface, with a divider and an indicator on top. A
 * SubcomposeLayout runs a measure policy that first subcomposes and measures the tabs, then places
 * the tabs, divider and indicator. The caller supplies the tab content and may replace the divider
 * or the indicator, and the indicator lambda receives one TabPosition per tab.
 */
package segmentedcontrol

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material3.Surface
import androidx.compose.material3.TabRowDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.SubcomposeLayout

@Composable
fun SegmentedControl(
    selectedItemIndex: Int,
    modifier: Modifier = Modifier,
    backgroundColor: Color = TabRowDefaults.containerColor,
    indicatorColor: Color = TabRowDefaults.contentColor,
    indicator: @Composable (tabPositions: List<TabPosition>) -> Unit = { tabPositions ->
        // Only draw the default indicator when the selected index points at an existing tab
        if (selectedItemIndex < tabPositions.size) {
            TabRowDefaults.Indicator(Modifier.tabIndicatorOffset(tabPositions[selectedItemIndex]))
        }
    },
    divider: @Composable () -> Unit = {},
    tabs: @Composable () -> Unit
) {

    Surface(
        modifier = modifier.selectableGroup(),
        color = backgroundColor,
        contentColor = indicatorColor
    ) {
        SubcomposeLayout(
            modifier = Modifier.fillMaxWidth(),
            measurePolicy = remember(tabs, divider, indicator) {
                TabsSubcomposeLayout(
                    tabs = tabs,
                    divider = divider,
                    indicator = indicator
                )
            }
        )
    }

}
