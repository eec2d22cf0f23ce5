/*
 * Draws a determinate circular progress arc in Compose. The composable converts the stroke width
 * to pixels and exposes progress to accessibility as a 0 to 1 range. It then turns progress into a
 * sweep angle and passes it to a DrawScope extension that draws the arc inside a fixed-size
 * canvas. For example, progress 0.25 gives a 90 degree arc from the top running clockwise.
 */
package app.progress2

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.progressBarRangeInfo
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Fixed canvas size, applied after any caller modifier.
 */
val IndicatorSize = 40.dp
private val AnimationEasing = CubicBezierEasing(0.4f, 0f, 0.2f, 1f)
@Composable
fun CircularProgressIndicator(
    progress: Float,
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colorScheme.primary,
    strokeWidth: Dp = IndicatorDefaults.StrokeWidth
) {

    // The conversion needs the current density, and round caps give the arc rounded ends.
    val stroke = with(LocalDensity.current) {
        Stroke(width = strokeWidth.toPx(), cap = StrokeCap.Round, join = StrokeJoin.Miter)
    }

    Canvas(
        modifier = modifier
            .semantics(mergeDescendants = true) {
                // Progress is reported as is, without clamping to the declared range.
                progressBarRangeInfo = ProgressBarRangeInfo(progress, 0f..1f)
            }
            .size(IndicatorSize)
    ) {

        val currentRawProgress = progress
        // Progress 0.5 gives a 180 degree sweep. Progress is not clamped, so values above 1 ask
        // for more than a full turn.
        val currentRotation = currentRawProgress * 360f

        drawDeterminateCircularIndicator(currentRotation, stroke, color)

    }
}

private fun DrawScope.drawDeterminateCircularIndicator(
    sweep: Float,
    stroke: Stroke,
    color: Color
) {
    // Inset the arc by half the stroke width so it stays inside the canvas bounds
    val diameterOffset = stroke.width / 2
    // With a 40dp canvas and a 4dp stroke, the offset is 2dp and the arc is 36dp across, so the
    // stroke's outer edge meets the canvas edge. Only width is used, so the arc assumes a square
    // canvas.
    val arcDimen = size.width - 2 * diameterOffset
    // In Compose, angle 0 points to three o'clock and angles grow clockwise, so 270 starts the arc
    // at twelve o'clock.
    drawArc(
        color = color,
        startAngle = 270f,
        sweepAngle = sweep,
        useCenter = false,
        topLeft = Offset(diameterOffset, diameterOffset),
        size = Size(arcDimen, arcDimen),
        style = stroke
    )
}
