/*
 * Builds a border modifier whose brush is a repeating horizontal gradient. The gradient's start is
 * moved by an infinite linear animation from 0 to 1, and the element's measured width is kept in
 * state so each new size rebuilds the brush.
 */
package io

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.border
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.Dp

/**
 * Draws a border whose linear gradient of [colors] slides along the element, one full width every
 * [durationMillis], repeating forever.
 */
fun Modifier.borderAnimatedLinear(
    width: Dp,
    colors: List<Color>,
    durationMillis: Int,
    shape: Shape,
): Modifier = composed {
    // A gradient needs two colours at least; with fewer the border is not drawn.
    if (colors.size < 2) return@composed this
    // The width is 0 until the first measure, and coerceAtLeast(1f) below keeps the gradient's end
    // at least 1px past its start.
    var elementWidth by remember { mutableStateOf(0f) }
    val offset by rememberInfiniteTransition(label = "borderAnimatedLinear").animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(durationMillis, easing = LinearEasing), RepeatMode.Restart),
        label = "borderOffset",
    )
    // Example: with width 200 and offset 0.25, the gradient runs from x 50 to 250. Repeated tiling
    // copies the colours outside that span, and since start equals the width at offset 1, the
    // restart from 0 looks unbroken.
    val start = offset * elementWidth
    val brush = Brush.linearGradient(
        colors = colors,
        start = Offset(start, 0f),
        end = Offset(start + elementWidth.coerceAtLeast(1f), 0f),
        tileMode = TileMode.Repeated,
    )
    // onSizeChanged sits before border, so a new width updates the state and the next
    // recomposition redraws the border with the resized gradient.
    onSizeChanged { elementWidth = it.width.toFloat() }.border(width, brush, shape)
}
