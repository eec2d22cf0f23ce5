/*
 * Emits a ShowCardForChild event that pairs the given card id with the view model's current
 * childId.
 */
package app.cards

import app.cards.CardDetailsViewModel.ChildCardEvent

class DeliveryDetailsClickFunction(private val viewModel: CardDetailsViewModel) :
    (String) -> Unit {
    override fun invoke(cardId: String) {
        return viewModel.emitEvent(
            ChildCardEvent.ShowCardForChild(viewModel.childId, cardId)
        )
    }
}
