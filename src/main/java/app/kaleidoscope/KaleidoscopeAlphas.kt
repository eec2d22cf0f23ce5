/*
 * Bottom and shadow alpha, each meant for 0 to 1, defaulting to NaN.
 */
package app.kaleidoscope

import androidx.annotation.FloatRange

data class KaleidoscopeAlphas(
    @FloatRange(from = 0.0, to = 1.0)
    val bottomAlpha: Float = Float.NaN,
    @FloatRange(from = 0.0, to = 1.0)
    val shadowAlpha: Float = Float.NaN,
)
