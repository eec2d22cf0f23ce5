/*
 * Renders a transparent tab row with no divider from a KTabUiModel. Each item becomes a
 * fixed-width clickable label, and a custom bar slides beneath the selected one. The model's
 * selected index drives both item highlighting and TabIndicator, which animates the bar's edges
 * from the tab positions the row measures. Tabs get 4dp padding on inner sides, and the indicator
 * trims the same amount to match the label.
 */
package tabs

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.TabPosition
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import app.theme2.colorsOld
import app.theme2.typography
import app.ui.clickable.rippleClickable
import androidx.compose.foundation.shape.RoundedCornerShape
import java.util.Locale
import androidx.compose.foundation.layout.Box

/**
 * Tab row component based on [TabRow] with an animated indicator.
 * Uses [KTabUiModel] as state holder and [TabItem] as list item.
 */
@Composable
fun KTabs(
    uiModel: KTabUiModel,
    modifier: Modifier = Modifier
) =
    TabRow(
        selectedTabIndex = uiModel.selectedTabIndex,
        modifier = modifier.wrapContentSize(),
        backgroundColor = Color.Transparent,
        indicator = { tabs ->
            TabIndicator(selectedTabIndex = uiModel.selectedTabIndex, tabPositions = tabs)
        },
        divider = {}
    ) {
        // Only inner edges get padding; with three tabs the start/end padding is 0/4, 4/4 and 4/0,
        // leaving 8dp between neighbours.
        uiModel.items.forEachIndexed { index, item ->
            TabItem(
                item = item,
                selected = uiModel.selectedTabIndex == index,
                modifier = Modifier.padding(
                    start = if (index - 1 == -1) 0.dp else 4.dp,
                    end = if (index + 1 == uiModel.items.size) 0.dp else 4.dp
                )
            )
        }
    }

/**
 * tabPositions must hold an entry for every index the transition targets, because the edge lookups
 * index it directly.
 */
@Composable
fun TabIndicator(selectedTabIndex: Int, tabPositions: List<TabPosition>) {
    val transition = updateTransition(selectedTabIndex, label = "Tab indicator")

    // When the index rises, the left edge uses the stiff spring and the right edge uses the soft
    // one; when it falls, the roles swap, so the two edges arrive at different times.
    val indicatorStart by transition.animateDp(
        transitionSpec = {
            // Each edge uses a different spring depending on whether the selected index goes down or up.
            if (targetState < initialState) {
                spring(stiffness = Spring.StiffnessMediumLow)
            } else {
                spring(stiffness = Spring.StiffnessHigh)
            }
        }
    ) {
        tabPositions[it].left
    }

    val indicatorEnd by transition.animateDp(
        transitionSpec = {
            // Each edge uses a different spring depending on whether the selected index goes down or up.
            if (targetState < initialState) {
                spring(stiffness = Spring.StiffnessHigh)
            } else {
                spring(stiffness = Spring.StiffnessMediumLow)
            }
        }
    ) {
        // The right edge is the left edge plus the width, so left 120dp and width 120dp give
        // 240dp.
        tabPositions[it].left + tabPositions[it].width
    }

    // For a middle tab spanning 120 to 240dp, the bar starts at 124dp and is 112dp wide. The trims
    // switch at once with selectedTabIndex, while the edges animate.
    Box(
        Modifier
            .fillMaxWidth()
            .wrapContentSize(Alignment.BottomStart)
            .offset(
                x = indicatorStart +
                    (if (selectedTabIndex - 1 == -1) 0.dp else 4.dp)
            )
            .width(
                indicatorEnd - indicatorStart -
                    (if (selectedTabIndex - 1 == -1) 0.dp else 4.dp) -
                    (if (selectedTabIndex + 1 == tabPositions.size) 0.dp else 4.dp)
            )
            .height(2.dp)
            .clip(RoundedCornerShape(1))
            .background(colorsOld.textPurple1)
            .zIndex(1f)
    )
}

@Composable
fun TabItem(item: KTabItemUiModel, selected: Boolean, modifier: Modifier = Modifier) {
    val textColor by animateColorAsState(
        if (selected) colorsOld.textPurple1 else colorsOld.textSecondary1
    )
    // Disabled tabs fade to half opacity, and the click modifier below gets enabled = false for
    // them.
    val contentAlpha by animateFloatAsState(if (item.isEnabled) 1f else 0.5f)
    val context = LocalContext.current
    // The caller's padding sits outside the 106dp width. The clickable comes before the vertical
    // padding, so taps register across the full label height.
    Text(
        text = item.text.asString(context).uppercase(Locale.ROOT),
        style = typography.label.copy(color = textColor),
        modifier = modifier
            .width(106.dp)
            .rippleClickable(enabled = item.isEnabled, onClick = item.onTabClick)
            .padding(top = 12.dp, bottom = 8.dp)
            .alpha(contentAlpha),
        textAlign = TextAlign.Center
    )
}
