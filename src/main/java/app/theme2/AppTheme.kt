package app.theme2

import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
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

/**
 * AppTheme.LIGHT whose content colour (icons and text that set no colour of their own) follows
 * tintColorState, so a screen can recolour its content without rebuilding it.
 */
@Composable
fun AppTheme(tintColorState: State<Color>, content: @Composable () -> Unit) =
    KaleidoscopeTheme(AppTheme.LIGHT) {
        CompositionLocalProvider(LocalContentColor provides tintColorState.value, content = content)
    }

/**
 * A screen's tint colour; the provider may read other states (as AnimatedColorProvider reads its
 * animation's progress), and tintColorState follows them.
 */
class ColorProvider(private val provider: () -> Color) {
    @Composable
    fun tintColorState(): State<Color> = remember(provider) { derivedStateOf(provider) }
}
