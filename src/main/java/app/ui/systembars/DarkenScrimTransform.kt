/*
 * Darkens a color by compositing the 30% black DefaultScrim over it.
 */
package app.ui.systembars

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver

object DarkenScrimTransform : (Color) -> Color {
    override fun invoke(color: Color): Color {
        return DefaultScrim.compositeOver(color)
    }
}
