/*
 * Draws a collapsing header in which `spacing` acts as a blend fraction. It blends the title
 * style, scales and moves the slot content, and hands the title to `ScaledContainer`, whose
 * `HeaderLayoutPolicy` places it from the same fraction. At 0 the header is smallest and at 1
 * largest.
 */
package app.ui.clickable

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.text.lerp
import androidx.compose.ui.unit.dp
import app.theme2.getColors
import app.theme2.getTypography
import androidx.compose.foundation.layout.statusBarsPadding

val defaultSpacing = 4.dp

@Composable
fun HeaderSection(
        spacing: Float,
        modifier: Modifier = Modifier,
        content: @Composable (Modifier) -> Unit = ClickableSlots.clickableSlot,
        title: String
) {
    val title3TextStyle = getTypography().title3Bold
    val title1TextStyle = getTypography().title1Bold
    // Spacing 0 gives title3Bold, 1 gives title1Bold, and 0.5 a style halfway between them.
    val titleTextStyle = lerp(title3TextStyle, title1TextStyle, spacing)

    Surface(
            modifier = modifier,
            color = Color.Transparent,
            tonalElevation = defaultSpacing,
    ) {
        Box(Modifier.fillMaxWidth(), Alignment.TopStart) {
            // The vertical bias is 1 - (1 - spacing) * 0.75, so spacing 1 pins the slot to the
            // bottom (bias 1) and spacing 0 lifts it to bias 0.25, below the center.
            content(
                    Modifier
                            .fillMaxWidth()
                            .graphicsLayer {
                                // Width scale grows with spacing: 1 gives 0.75, 0.5 gives 0.375,
                                // and 0 shrinks the slot to zero width.
                                scaleX = spacing * 0.75f
                            }
                            .align(
                                    BiasAlignment(
                                            0f,
                                            1f - (
                                                    1f - spacing
                                                    ) * 0.75f
                                    )
                            )
            )

            // Status bar padding keeps the title clear of the system bar, and `fillMaxSize` gives
            // `ScaledContainer` the whole remaining area, whose bounds the policy uses to position
            // the title.
            Box(
                    Modifier.statusBarsPadding().padding(horizontal = 16.dp).fillMaxSize(),
                    Alignment.TopStart
            ) {
                ScaledContainer(spacing) {
                    Text(
                            text = title,
                            color = getColors().text.primary,
                            style = titleTextStyle
                    )
                }
            }
        }
    }
}

@Composable
fun ScaledContainer(
        spacing: Float,
        modifier: Modifier = Modifier,
        content: @Composable () -> Unit
) {
    // Keyed on spacing, so a new policy object is only built when spacing changes.
    val measurePolicy = remember(spacing) {
        HeaderLayoutPolicy(spacing)
    }
    Layout(
            content = content,
            modifier = modifier,
            measurePolicy = measurePolicy,
    )
}
