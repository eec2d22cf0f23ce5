package app.payment2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates

class TextLayoutWidthUpdater(private val widthState: MutableState<Int>) :
    (LayoutCoordinates) -> Unit {
    /**
     * For example, a packed value of 0x0000_00C8_0000_0040 gives width 200.
     */
    override fun invoke(coordinates: LayoutCoordinates) {
        // The width sits in the upper 32 bits of the packed size.
        widthState.value = coordinates.size.width
    }
}
