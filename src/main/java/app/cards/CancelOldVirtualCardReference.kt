/*
 * Adapts a card ID callback to CardDetailsViewModel.confirmDeleteCard, passing each ID unchanged
 * to the held view model.
 */
package app.cards

import cards.CardDetailsViewModel

class CancelOldVirtualCardReference(
    private val receiver: CardDetailsViewModel,
) : (String) -> Unit {
    override fun invoke(cardId: String) {
        receiver.confirmDeleteCard(cardId)
    }
}
