/*
 * Closed set of background choices read by BackgroundBox: two fixed theme colours and two variants
 * that carry a ThemeColor.
 */
package app.background

import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColor

sealed class Background {
    object Surface : Background()
    object Primary : Background()
    data class CustomColor(val themeColor: ThemeColor) : Background()
    data class CustomGradient(val themeColor: ThemeColor) : Background()
}
