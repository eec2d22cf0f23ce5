package app.card

import eu.ralnovik.android.card.reorder.virtual.ReorderVirtualHackedViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to onSwitchClicked taking a Boolean; invoke casts the stored receiver and
 * forwards the switch state.
 */
class SwitchClickedRef(
    viewModel: ReorderVirtualHackedViewModel,
) : FunctionReferenceImpl(
    1,
    viewModel,
    ReorderVirtualHackedViewModel::class.java,
    "onSwitchClicked",
    "onSwitchClicked(Z)V",
    0
),
    Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        (receiver as ReorderVirtualHackedViewModel).onSwitchClicked(p1)
    }

}
