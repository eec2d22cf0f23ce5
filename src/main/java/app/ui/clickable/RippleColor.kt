package app.ui.clickable

import androidx.compose.ui.graphics.Color
import kaleidoscope.theme.AppColors
import kaleidoscope.theme.KaleidoscopeColorsOld

/** The ripple colour of the legacy palette (the light and dark schemes share it). */
internal val KaleidoscopeColorsOld.rippleColor: Color get() = AppColors.Ripple
