/*
 * Collects the theme's corner shapes in one data class that callers can copy with overrides.
 */
package theme.shapes

import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

/**
 * Defaults step on a 4 dp grid: xSmall 8 dp, small 12, medium 16, large 24, xLarge 32; rounded
 * takes 50 percent, so corners reach half the shorter side.
 */
data class KaleidoscopeShapes(
    val xSmall: CornerBasedShape = RoundedCornerShape(4.dp * 2),
    val small: CornerBasedShape = RoundedCornerShape(4.dp * 3),
    val medium: CornerBasedShape = RoundedCornerShape(4.dp * 4),
    val large: CornerBasedShape = RoundedCornerShape(4.dp * 6),
    val xLarge: CornerBasedShape = RoundedCornerShape(4.dp * 8),

    val rounded: CornerBasedShape = RoundedCornerShape(50),

    // Used for bottom sheets
    val bottomSheet: CornerBasedShape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp, bottomEnd = 0.dp, bottomStart = 0.dp)
) {
    /** Fields take the medium corners, as the text field does. */
    val field: CornerBasedShape get() = medium
}
