/*
 * Draws an animated gradient border whose brush width follows the element's measured size. invoke
 * attaches onSizeChanged to store that size in remembered state. Each change recomposes,
 * createBrush is rebuilt with the new width, and border draws it using radius as the width in dp.
 */
package io

import androidx.compose.foundation.border
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize

// 创建一个流动的流光

class ImagePopModifier(val radius:Float, val colors:List<Color>, val durationMs:Int, val shape:Shape) {
    @Composable
    operator fun Modifier.invoke(): Modifier {
        // Starts at zero, so until the first measurement the brush animates over a width of 0.
        var boxWidth by remember { mutableStateOf(IntSize.Zero) }
        var modifier: Modifier
        modifier = onSizeChanged { newSize ->
            if (boxWidth != newSize) {
                boxWidth = newSize
            }
        }

        val brush = Brush.createBrush(colors, boxWidth.width.toFloat(), durationMs)

        modifier = modifier.border(
            width = Dp(radius),
            brush = brush,
            shape = shape,
        )

        return modifier
    }

}
