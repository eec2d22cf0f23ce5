/*
 * Builds the referral screen as a scaffold with a collapsing title on top, a gradient fade at the
 * bottom and a rounded lazy grid in between. One BoundedScrollConnection is shared by the grid's
 * nested scroll and the title. Grid scrolling therefore drives the title's progress, and onChanged
 * is told whether the reported ratio is below 1. The column count lives in a mutable int state
 * that is handed to the content builder.
 */
package app.hub

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.lerp
import androidx.compose.ui.unit.sp
import app.ui.text.UiText
import scroll.bounds.BoundedScrollConnection
import app.theme2.AppTheme

@Composable
fun ReferralContent(
    uiModel: HubFragmentUiModel,
    onChanged: (Boolean) -> Unit = {}
) {
    val gridState = rememberLazyGridState()
    // Starts at two columns. GridCells.Fixed reads this value during composition, so any write to
    // it, including one made through GridContentBuilder, recomposes the grid with the new count.
    val spanCount = remember { mutableIntStateOf(2) }
    // Remembered once so that the top bar and the grid share the same connection; 114 matches the
    // expanded header height in ReferralLabel.
    val nestedScrollConnection = remember {
        BoundedScrollConnection(114F) { ratio: Float ->
            onChanged.invoke(ratio < 1F)
        }
    }
    // The bottom inset is left out of the grid's padding, so the grid runs under the gradient bar.
    // Clipping before the surface background rounds only the surface's top corners, and the 8dp
    // padding applied afterwards insets the items within it.
    Scaffold(
        topBar = {
            ReferralLabel(
                scroll = nestedScrollConnection,
                title = uiModel.headerTitle
            )
        },
        bottomBar = {
            GradientBar()
        },
        containerColor = Color.Transparent
    ) { innerPadding ->
        LazyVerticalGrid(
            columns = GridCells.Fixed(spanCount.value),
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    start = innerPadding.calculateStartPadding(LocalLayoutDirection.current),
                    top = innerPadding.calculateTopPadding(),
                    end = innerPadding.calculateEndPadding(LocalLayoutDirection.current)
                )
                .background(Color.Transparent)
                .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                .background(AppTheme.colors.surface.primary)
                .padding(horizontal = 8.dp)
                .nestedScroll(nestedScrollConnection),
            state = gridState
        ) {
            // Builds the items from the ui model and the span state, then applies them to this
            // grid scope.
            GridContentBuilder(uiModel, spanCount)(this)
        }
    }
}

/**
 * Title bar driven by the connection's offsetFlow, which is read as a progress value: at 0 it is
 * the compact 56dp header, and at 1 it is the 114dp header.
 */
@Composable
fun ReferralLabel(
    scroll: BoundedScrollConnection,
    title: UiText,
    modifier: Modifier = Modifier
) {
    // Header height, title paddings and title size follow the scroll progress
    val progress = scroll.offsetFlow.collectAsState(0F)
    // At a progress of 0.5, the height is 56 + 0.5 × 58 = 85dp.
    val height = remember { derivedStateOf { lerp(56.dp, 114.dp, progress.value) } }
    // The start padding shrinks from 56dp to 16dp as progress rises, giving 36dp at 0.5.
    val startPadding = remember { derivedStateOf { lerp(56.dp, 16.dp, progress.value) } }
    val bottomPadding = remember { derivedStateOf { lerp(16.dp, 24.dp, progress.value) } }
    val bodySize = AppTheme.typography.body.fontSize.value
    val headlineSize = AppTheme.typography.headline.fontSize.value
    // The theme sizes are read as plain floats and turned back into sp so that lerp can blend the
    // body and headline sizes.
    val fontSize = remember { derivedStateOf { lerp(bodySize.sp, headlineSize.sp, progress.value) } }
    Box(
        modifier = modifier
            .height(height.value)
            .background(Color.Transparent)
            .fillMaxWidth()
    ) {
        // Pinned to the bottom start, so the title moves down with the bottom edge as the box
        // grows.
        Text(
            text = title.getPlainText(LocalContext.current),
            modifier = Modifier
                .align(Alignment.BottomStart)
                .padding(start = startPadding.value, bottom = bottomPadding.value),
            style = AppTheme.typography.body.copy(
                color = AppTheme.colors.text.primary,
                fontSize = fontSize.value
            )
        )
    }
}


/**
 * Fixed 100dp strip that fades from transparent at the top to the primary background at the
 * bottom, drawn over the end of the grid.
 */
@Composable
fun GradientBar(
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(100.dp)
            .background(
                Brush.verticalGradient(
                    listOf(
                        Color.Transparent,
                        AppTheme.colors.background.primary
                    )
                )
            )
    )
}
