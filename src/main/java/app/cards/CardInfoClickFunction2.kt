/*
 * Emits a VirtualCardInfo event carrying childId only when isParent is set, otherwise carrying
 * null.
 */
package app.cards

import app.cards.CardDetailsViewModel.ChildCardEvent.VirtualCardInfo

class CardInfoClickFunction2(private val viewModel: CardDetailsViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.emitEvent(
            VirtualCardInfo(if (viewModel.isParent) viewModel.childId else null)
        )
    }
}
