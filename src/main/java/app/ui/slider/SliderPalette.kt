package app.ui.slider

import androidx.compose.ui.graphics.Color
import kaleidoscope.theme.KaleidoscopeColors

/** The slider's colours: the accent of thumb and filled track, the dot on the thumb, the empty track. */
internal class SliderPalette(val accent: Color, val onAccent: Color, val track: Color)

internal val KaleidoscopeColors.palette: SliderPalette
    get() = SliderPalette(accent = surface.brand, onAccent = icon.onColor, track = surface.tertiary)
