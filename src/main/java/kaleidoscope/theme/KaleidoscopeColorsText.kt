package kaleidoscope.theme

import o1.r1_2

/**
 * Text color roles for the theme, all of type r1_2. Being a data class, equality and copy cover
 * every role, so a role added here must be supplied by every constructor call.
 */
data class KaleidoscopeColorsText(
	val primary : r1_2,
	val onColor : r1_2,
	val onLightColor : r1_2,
	val inverted : r1_2,
	val secondary : r1_2,
	val secondarySubtle : r1_2,
	val tertiary : r1_2,
	val brand : r1_2,
	val brandAlternate : r1_2,
	val brandAlternateSubtle : r1_2,
	val brandAlternateInverted : r1_2,
	val brandOnColor : r1_2,
	val brandOnColorSubtle : r1_2,
	val brandOnDarkColor : r1_2,
	val brandOnDarkColorBold : r1_2,
	val brandOnDarkColorAlternate : r1_2,
	val brandOnDarkColorSubtle : r1_2,
	val feedbackSuccess : r1_2,
	val feedbackDanger : r1_2,
	val feedbackWarning : r1_2,
	val positiveValue : r1_2,
	val negativeValue : r1_2,
	val update : r1_2,
	val accent: KaleidoscopeColorsTextAccent
)
