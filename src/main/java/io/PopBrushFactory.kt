/*
 * Builds a linear-gradient brush whose start and end points slide diagonally, driven by an
 * infinite transition, so it must be called from composition.
 */
package io

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

@Composable
fun Brush.Companion.createBrush(colors:List<Color>, boxWidth:Float, durationMs:Int):Brush{
    val gradientColors = colors
    // Moves linearly from 0 to boxWidth over durationMs, then restarts from 0 on every pass.
    val animatedOffset by rememberInfiniteTransition().animateFloat(
        initialValue = 0f,
        targetValue = boxWidth,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = durationMs, easing = LinearEasing)
        )
    )

    // 创建线性渐变，实现流光效果
    return Brush.linearGradient(
        colors = gradientColors,
        start = Offset(animatedOffset, animatedOffset),
        end = Offset(animatedOffset + boxWidth / 2, animatedOffset + boxWidth / 2)
    )
}
