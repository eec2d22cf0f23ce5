package app.waveform

import androidx.compose.ui.graphics.ColorMatrix

/**
 * Float array filled with 0f once, on first access.
 */
internal object ZeroFloats {
    // Values from u1_2.a(), then updated in place by u1_2.b with 0f.
    val zeroFloats: FloatArray = ColorMatrix().apply { setToSaturation(0.0f) }.values
}
