/*
 * Holds the default stroke width used by the circular progress indicator.
 */
package app.progress2

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object IndicatorDefaults {
    val StrokeWidth = 4.dp
}
