package kaleidoscope.theme

import androidx.compose.ui.graphics.Color

/**
 * Text color roles for the theme, all of type Color. Being a data class, equality and copy cover
 * every role, so a role added here must be supplied by every constructor call.
 */
data class KaleidoscopeColorsText(
	val primary : Color,
	val onColor : Color,
	val onLightColor : Color,
	val inverted : Color,
	val secondary : Color,
	val secondarySubtle : Color,
	val tertiary : Color,
	val brand : Color,
	val brandAlternate : Color,
	val brandAlternateSubtle : Color,
	val brandAlternateInverted : Color,
	val brandOnColor : Color,
	val brandOnColorSubtle : Color,
	val brandOnDarkColor : Color,
	val brandOnDarkColorBold : Color,
	val brandOnDarkColorAlternate : Color,
	val brandOnDarkColorSubtle : Color,
	val feedbackSuccess : Color,
	val feedbackDanger : Color,
	val feedbackWarning : Color,
	val positiveValue : Color,
	val negativeValue : Color,
	val update : Color,
	val accent: KaleidoscopeColorsTextAccent
)
