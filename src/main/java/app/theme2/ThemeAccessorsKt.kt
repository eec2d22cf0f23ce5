package app.theme2

import androidx.compose.runtime.Composable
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

/**
 * Outside a KaleidoscopeTheme this returns AppTheme.LIGHT, the default of AppThemeLocal.
 */
@Composable
fun getAppTheme(): AppTheme = AppThemeLocal.current
@Composable
fun getColors(): KaleidoscopeColors = ThemeColors.LocalDarkThemeColors.current

@Composable
fun getColorsOld(): KaleidoscopeColorsOld = ThemeColors.LocalLightThemeColors.current

@Composable
fun getShapes(): KaleidoscopeShapes =
    ShapesLocal.LocalShapes.current

@Composable fun getTypography(): KaleidoscopeTypography = LocalTypography.current
