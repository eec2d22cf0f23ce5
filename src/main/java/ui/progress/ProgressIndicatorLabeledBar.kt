/*
 * Wraps a Material 3 linear indicator at full width and 8dp tall. The 4dp corners, half the
 * height, give round ends, and the empty stop indicator leaves no dot at the track's end.
 */
package ui.progress

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * The bar under a labelled progress figure, filled to [percent] (a fraction, 0..1) in [color].
 */
@Composable
fun progressIndicatorLabeledBar(percent: Float, modifier: Modifier = Modifier, color: Color) {
    // Progress is read through a lambda, so 0.25f fills a quarter.
    LinearProgressIndicator(
        progress = { percent },
        modifier = modifier
            .fillMaxWidth()
            .height(8.dp)
            .clip(RoundedCornerShape(4.dp)),
        color = color,
        drawStopIndicator = {}
    )
}
