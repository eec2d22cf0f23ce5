/*
 * Lists the accent colours used inside the icon colour set; most hues come as a pair of a base
 * colour and a subtle or bold variant.
 */
package kaleidoscope.theme

import androidx.compose.ui.graphics.Color

/**
 * There are no defaults, so all twenty colours must be given when the icon colours are built.
 */
data class KaleidoscopeColorsIconAccent(
    val blue: Color,
    val blueBold: Color,
    val magenta: Color,
    val coral: Color,
    val coralSubtle: Color,
    val lightBlue: Color,
    val lightBlueSubtle: Color,
    val cyan: Color,
    val cyanSubtle: Color,
    val green: Color,
    val lime: Color,
    val limeSubtle: Color,
    val pink: Color,
    val pinkSubtle: Color,
    val orange: Color,
    val orangeSubtle: Color,
    val neon: Color,
    val neonSubtle: Color,
    val yellow: Color,
    val yellowSubtle: Color,
)
