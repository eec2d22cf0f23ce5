/*
 * Holds the five colors a segmented control uses, with defaults derived from the old theme
 * palette, either read from composition or passed in.
 */
package segmentedcontrol

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.theme2.getColorsOld
import kaleidoscope.theme.KaleidoscopeColorsOld

data class KSegmentedControlColors(
  val backgroundColor: Color,
  val indicatorColor: Color,
  val selectedItemTint: Color,
  val unselectedItemTint: Color,
  val dividerColor: Color,
) {
  object Defaults {
    @Composable
    fun colors(): KSegmentedControlColors = fromColors(getColorsOld())

    /**
     * Background and divider are translucent copies of theme colors (alpha 0.4 and 0.2); the other
     * three are used unchanged.
     */
    fun fromColors(colors: KaleidoscopeColorsOld): KSegmentedControlColors {
      return KSegmentedControlColors(
        backgroundColor = colors.backgroundQuaternary4.copy(alpha = 0.4f),
        indicatorColor = colors.backgroundPrimary1,
        selectedItemTint = colors.textPrimary,
        unselectedItemTint = colors.textSecondary1,
        dividerColor = colors.iconSecondary1.copy(alpha = 0.2f),
      )
    }
  }
}
