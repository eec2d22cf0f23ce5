package app.card

import eu.ralnovik.android.card.reorder.virtual.ReorderVirtualHackedViewModel

/**
 * Bound reference to onSwitchClicked taking a Boolean; invoke forwards the switch state.
 */
class SwitchClickedRef(
    private val receiver: ReorderVirtualHackedViewModel,
) : Function1<Boolean, Unit> {
    override fun invoke(blocked: Boolean) {
        receiver.onSwitchClicked(blocked)
    }

}
