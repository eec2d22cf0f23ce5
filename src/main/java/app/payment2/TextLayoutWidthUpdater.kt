package app.payment2

import androidx.compose.runtime.MutableState

class TextLayoutWidthUpdater(private val widthState: MutableState<Int>) :
    (e2.r_2) -> Unit {
    /**
     * For example, a packed value of 0x0000_00C8_0000_0040 gives width 200.
     */
    override fun invoke(p1: e2.r_2) {
        // The width sits in the upper 32 bits of the packed size.
        widthState.value = (p1.a() shr 32).toInt()
    }
}
