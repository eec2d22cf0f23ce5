/*
 * Reads the theme values that KaleidoscopeTheme supplies through composition locals; each accessor
 * must be called from composable code, and outside that theme it returns whatever its local yields
 * with no provider, such as AppTheme.LIGHT for getAppTheme.
 */
package app.theme2

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.kaleidoscope.AlphaPresets
import app.kaleidoscope.KaleidoscopeAlphas
import app.typography.KaleidoscopeTypography
import app.typography.LocalTypography
import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColors
import kaleidoscope.theme.KaleidoscopeColors
import kaleidoscope.theme.KaleidoscopeColorsOld
import theme.shapes.KaleidoscopeShapes
import theme.shapes.ShapesLocal

@Composable
fun getAlphas(): KaleidoscopeAlphas = AlphaPresets.LocalKaleidoscopeAlphas.current

@Composable
fun getAppTheme(): AppTheme = AppThemeLocal.current
/**
 * Despite the local's name, KaleidoscopeTheme fills it with the palette of the active theme, light
 * or dark.
 */
@Composable
fun getColors(): KaleidoscopeColors = ThemeColors.LocalDarkThemeColors.current

/**
 * Returns the ThemeColors.paletteFor result for the active theme, as KaleidoscopeTheme provides
 * it.
 */
@Composable
fun getColorsOld(): KaleidoscopeColorsOld = ThemeColors.LocalLightThemeColors.current

@Composable
fun getShapes(): KaleidoscopeShapes =
    ShapesLocal.LocalShapes.current

@Composable fun getTypography(): KaleidoscopeTypography = LocalTypography.current

/**
 * The full-screen background gradients: brand-subtlest behind parent screens, brand-boldest behind
 * child screens.
 */
class KaleidoscopeGradients(val parentBackground: List<Color>, val childBackground: List<Color>)

@Composable
fun getGradients(): KaleidoscopeGradients =
    KaleidoscopeGradients(getColors().background.brandSubtlest, getColors().background.brandBoldest)
