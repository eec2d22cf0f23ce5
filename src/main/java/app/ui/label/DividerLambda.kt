package app.ui.label

import androidx.compose.foundation.background
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme2.ThemeAccessorsKt
import app.core.o0_2

/**
 * The divider's colour and background match the dividers drawn in the list renderers, so grid and
 * list layouts look the same.
 */
fun DividerLambda(
    modifier: Modifier
): @Composable LazyGridItemScope.() -> Unit = {
    val dividerColor = ThemeAccessorsKt.getColorsOld().s.copy(alpha = .1f)
    o0_2.a(
        modifier = modifier.background(
            ThemeAccessorsKt.getColorsOld().D
        ),
        color = dividerColor
    )
}
