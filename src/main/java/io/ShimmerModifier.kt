/*
 * Paints the modified element's background with a gradient brush built from two theme shimmer
 * colors, with box width fixed at 1500 and duration at 3000 ms.
 */
package io

import androidx.compose.foundation.background
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Brush
import app.theme2.getColorsOld

/**
 * Modifier 擴充函式：添加閃爍背景效果
 */
fun Modifier.shimmer(): Modifier = composed {
    val shimmerColors = listOf(getColorsOld().shimmerBase, getColorsOld().shimmerHighlight)

    // 建立閃爍顏色的漸層動畫筆刷
    val shimmerBrush = Brush.createBrush(
        colors = shimmerColors,
        boxWidth = 1500f,
        durationMs = 3000
    )

    background(brush = shimmerBrush)
}
