package app.waveform

import androidx.compose.ui.graphics.ColorMatrix

/**
 * Float array filled with 0f once, on first access.
 */
internal object ZeroFloats {
    // A new ColorMatrix's values, then set in place by setToSaturation with 0f.
    val zeroFloats: FloatArray = ColorMatrix().apply { setToSaturation(0.0f) }.values
}
