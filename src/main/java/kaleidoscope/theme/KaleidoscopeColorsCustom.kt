/*
 * Holds lists of Compose colours for a few specific surfaces, kept apart from the single-colour
 * role groups.
 */
package kaleidoscope.theme

import androidx.compose.ui.graphics.Color

/**
 * Each list defaults to empty, so a theme may set only the entries it needs, and readers must cope
 * with an empty list.
 */
data class KaleidoscopeColorsCustom(
    val gradientHomeBottomBar: List<Color> = emptyList(),
    val bannerTeenBlue: List<Color> = emptyList(),
    val bannerTeenGreen: List<Color> = emptyList(),
    val bannerTeenGradientGrey: List<Color> = emptyList(),
    val bannerTeenGradientLightGrey: List<Color> = emptyList(),
)
