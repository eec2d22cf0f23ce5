package app.waveform

import o1.u1_2

/**
 * Float array filled with 0f once, on first access.
 */
internal object ZeroFloats {
    // Values from u1_2.a(), then updated in place by u1_2.b with 0f.
    val zeroFloats: FloatArray = u1_2.a().also { u1_2.b(0.0f, it) }
}
