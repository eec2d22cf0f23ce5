/*
 * Builds a modifier that moves and resizes an indicator to match a TabPosition. It animates the
 * left edge and the width separately, each over 250 ms with the same easing, so both changes
 * finish together.
 */
package segmentedcontrol

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

fun Modifier.tabIndicatorOffset(currentTabPosition: TabPosition): Modifier = composed {
    val width = animateDpAsState(
        targetValue = currentTabPosition.width,
        animationSpec = tween(durationMillis = 250, easing = FastOutSlowInEasing)
    )
    val offset = animateDpAsState(
        targetValue = currentTabPosition.left,
        animationSpec = tween(durationMillis = 250, easing = FastOutSlowInEasing)
    )


    // The indicator is stretched to full width and then wrapped to its own size at the bottom-left
    // corner, so the offset counts from the row's left edge.
    fillMaxWidth()
        .wrapContentSize(align = Alignment.BottomStart)
        .offset(x = offset.value)
        .width(width.value)
}
