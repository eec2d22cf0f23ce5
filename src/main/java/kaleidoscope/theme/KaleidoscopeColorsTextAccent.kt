/*
 * Groups the accent text colors, each a Compose Color, which the text color set carries in its
 * accent field.
 */
package kaleidoscope.theme

import androidx.compose.ui.graphics.Color

/**
 * No role has a default value, so every constructor call must pass all twenty colors.
 */
data class KaleidoscopeColorsTextAccent(
	val blue : Color,
	val blueBold : Color,
	val magenta : Color,
	val coral : Color,
	val coralSubtle : Color,
	val lightBlue : Color,
	val lightBlueSubtle : Color,
	val cyan : Color,
	val cyanSubtle : Color,
	val green : Color,
	val lime : Color,
	val limeSubtle : Color,
	val pink : Color,
	val pinkSubtle : Color,
	val orange : Color,
	val orangeSubtle : Color,
	val neon : Color,
	val neonSubtle : Color,
	val yellow : Color,
	val yellowSubtle : Color,
)
