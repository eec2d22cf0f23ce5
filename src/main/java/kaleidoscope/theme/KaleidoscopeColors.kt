package kaleidoscope.theme

import androidx.compose.ui.graphics.Color

/** The theme's colour roles, one group per kind of element. */
data class KaleidoscopeColors(
    val text: KaleidoscopeColorsText,
    val icon: KaleidoscopeColorsIcon,
    val border: KaleidoscopeColorsBorder,
    val background: KaleidoscopeColorsBackground,
    val surface: KaleidoscopeColorsSurface,
    val custom: KaleidoscopeColorsCustom,
) {
    /** Containers of controls (a field's box) take the surface roles. */
    val container: KaleidoscopeColorsSurface get() = surface
}

data class KaleidoscopeColorsBackground(
    val primary: Color,
    val secondary: Color,
    val brand: Color,
    val brandBoldest: List<Color>,
    val brandSubtlest: List<Color>,
) {
    /** Bottom sheets are drawn on the secondary background. */
    val sheet: Color get() = secondary
}

/** The dark theme: the light palette with dark backgrounds and light text. */
object AppDarkColors {
    /** No dark legacy palette is given, so legacy screens keep the light one. */
    val DarkColorScheme = AppColors.LightColorScheme

    val DarkPalette = AppColors.Palette.copy(
        text = AppColors.Palette.text.copy(
            primary = AppColors.Palette.text.inverted,
            inverted = AppColors.Palette.text.primary,
        ),
        background = KaleidoscopeColorsBackground(
            Color(0xFF1F193F), Color(0xFF2D1F54), Color(0xFF7800F0),
            AppColors.ErrorPalette, AppColors.SecondaryPalette,
        ),
    )
}
