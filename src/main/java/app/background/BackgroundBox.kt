/*
 * Draws a full-width box whose background comes from a Background style and is painted according
 * to a Transition. BackgroundBox passes both choices to backgroundModifier. That modifier first
 * resolves one Color from the theme, then paints it as a top-to-bottom fade or a solid fill, or
 * paints nothing. The background comes before the padding in the chain, so it also covers the
 * padded area.
 */
package app.background

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColors
import app.theme2.colors
import app.theme2.colorsOld

@Composable
fun BackgroundBox(
    modifier: Modifier = Modifier,
    background: Background = Background.Surface,
    transition: Transition = Transition.FADE_IN,
    content: @Composable () -> Unit,
) {
    // The two paddings add up to 16dp on the top and sides and 32dp at the bottom.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .backgroundModifier(background, transition)
            .padding(16.dp)
            .padding(bottom = 16.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        content()
    }
}

private fun Modifier.backgroundModifier(backgroundStyle: Background, transitionStyle: Transition) = composed {
    // CustomGradient keeps only the last of its gradient colours, so the box shows one colour.
    // CustomColor replaces the resolved colour's alpha with the alpha of its own ThemeColor.
    val backgroundColor = when (backgroundStyle) {
        is Background.CustomColor -> ThemeColors.resolveColor(colors, backgroundStyle.themeColor)
            .copy(alpha = backgroundStyle.themeColor.alpha)

        is Background.CustomGradient -> ThemeColors.resolveGradientColors(colors, backgroundStyle.themeColor).last()

        Background.Surface -> colors.surface.primary
        Background.Primary -> colorsOld.backgroundPrimary1
    }

    // Stops are evenly spaced at 0, 0.5 and 1, so with two transparent stops the colour only
    // begins to appear halfway down the box.
    when (transitionStyle) {
        // Transparent at the top, fading into the background colour at the bottom
        Transition.FADE_IN -> background(
            brush = Brush.verticalGradient(
                listOf(
                    Color.Transparent,
                    Color.Transparent,
                    backgroundColor,
                ),
            ),
        )

        Transition.SOLID -> background(backgroundColor)
        Transition.NONE -> this
    }
}
