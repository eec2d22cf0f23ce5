package app.theme2

import androidx.compose.runtime.Composable
import app.typography.KaleidoscopeTypography
import kaleidoscope.theme.KaleidoscopeColors
import kaleidoscope.theme.KaleidoscopeColorsOld
import theme.shapes.KaleidoscopeShapes

/**
 * The app's two looks. `AppTheme(theme) { ... }` lays one over its content, and inside it
 * AppTheme.colors, .colorsOld, .typography and .shapes read it back. With isChildInverted the
 * content is drawn in the other look's colours, the status bars keep the given theme's.
 */
enum class AppTheme {
    LIGHT,
    DARK;

    companion object {
        val colors: KaleidoscopeColors @Composable get() = getColors()
        val colorsOld: KaleidoscopeColorsOld @Composable get() = getColorsOld()
        val typography: KaleidoscopeTypography @Composable get() = getTypography()
        val shapes: KaleidoscopeShapes @Composable get() = getShapes()
    }
}

@Composable
fun AppTheme(
    theme: AppTheme,
    lightStatusBars: Boolean = theme == AppTheme.LIGHT,
    isChildInverted: Boolean = false,
    content: @Composable () -> Unit,
) = KaleidoscopeTheme(if (isChildInverted) AppTheme.entries.first { it != theme } else theme, lightStatusBars, content)

val colors: KaleidoscopeColors @Composable get() = getColors()
val colorsOld: KaleidoscopeColorsOld @Composable get() = getColorsOld()
val typography: KaleidoscopeTypography @Composable get() = getTypography()
val shapes: KaleidoscopeShapes @Composable get() = getShapes()
