package kaleidoscope.theme

import o1.r1_2

/**
 * Accent text colors, nested in KaleidoscopeColorsText as accent. Each hue has a base value and
 * usually a Subtle or Bold variant.
 */
data class KaleidoscopeColorsTextAccent(
	val blue : r1_2,
	val blueBold : r1_2,
	val magenta : r1_2,
	val coral : r1_2,
	val coralSubtle : r1_2,
	val lightBlue : r1_2,
	val lightBlueSubtle : r1_2,
	val cyan : r1_2,
	val cyanSubtle : r1_2,
	val green : r1_2,
	val lime : r1_2,
	val limeSubtle : r1_2,
	val pink : r1_2,
	val pinkSubtle : r1_2,
	val orange : r1_2,
	val orangeSubtle : r1_2,
	val neon : r1_2,
	val neonSubtle : r1_2,
	val yellow : r1_2,
	val yellowSubtle : r1_2,
)
