/*
 * Composition local defaulting to KaleidoscopeAlphas with both values NaN, plus light and strong
 * presets with higher alphas.
 */
package app.kaleidoscope

import androidx.compose.runtime.staticCompositionLocalOf

object AlphaPresets {
    val LocalKaleidoscopeAlphas =
        staticCompositionLocalOf { KaleidoscopeAlphas() }

    val LightAlphas = KaleidoscopeAlphas(
        bottomAlpha = 0.20f,
        shadowAlpha = 0.08f,
    )

    val StrongAlphas = KaleidoscopeAlphas(
        bottomAlpha = 0.50f,
        shadowAlpha = 0.20f,
    )
}
