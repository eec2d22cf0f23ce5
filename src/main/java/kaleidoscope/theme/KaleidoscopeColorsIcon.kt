/*
 * Describes the full set of Compose icon colours: fixed roles such as primary, brand and feedback
 * states, plus a nested accent palette. One property is derived from the brand colour instead of
 * being stored.
 */
package kaleidoscope.theme

import androidx.compose.ui.graphics.Color

/**
 * All twenty roles and the accent group are required; because action is a getter, copy(brand = x)
 * also changes action, and action is left out of equals, hashCode and toString.
 */
data class KaleidoscopeColorsIcon(
    val primary: Color,
    val onColor: Color,
    val onLightColor: Color,
    val inverted: Color,
    val secondary: Color,
    val secondarySubtle: Color,
    val tertiary: Color,
    val tertiarySubtle: Color,
    val brand: Color,
    val brandAlternate: Color,
    val brandAlternateSubtle: Color,
    val brandAlternateInverted: Color,
    val brandOnColor: Color,
    val brandOnDarkColorBold: Color,
    val brandOnDarkColorSubtle: Color,
    val brandOnDarkColorSubtlest: Color,
    val feedbackSuccess: Color,
    val feedbackDanger: Color,
    val feedbackWarning: Color,
    val update: Color,
    val accent: KaleidoscopeColorsIconAccent,
) {
    /** An icon that acts when tapped (copy, edit) takes the brand colour. */
    val action: Color get() = brand
}
