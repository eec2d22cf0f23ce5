/*
 * Exposes KaleidoscopeShapes through a static composition local that falls back to the default
 * shapes.
 */
package theme.shapes

import androidx.compose.runtime.staticCompositionLocalOf

object ShapesLocal {

val LocalShapes =
    staticCompositionLocalOf {
        KaleidoscopeShapes()
    }
}
