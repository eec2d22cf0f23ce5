/*
 * Builds grid-item content that draws the same divider that RenderItemList places between items.
 */
package app.ui.label

import androidx.compose.foundation.background
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme2.getColorsOld
import androidx.compose.material3.HorizontalDivider

/**
 * The colors are looked up when the lambda composes: iconSecondary1 at 10% alpha, over a
 * backgroundPrimary1 fill.
 */
fun DividerLambda(
    modifier: Modifier
): @Composable LazyGridItemScope.() -> Unit = {
    val dividerColor = getColorsOld().iconSecondary1.copy(alpha = .1f)
    HorizontalDivider(
        modifier = modifier.background(
            getColorsOld().backgroundPrimary1
        ),
        color = dividerColor
    )
}
