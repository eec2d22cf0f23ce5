/*
 * Passes a card ID to CardDetailsViewModel.renewCard, casting the untyped receiver on each call,
 * so a receiver of another type throws ClassCastException.
 */
package app.cards

import cards.CardDetailsViewModel

class ExpiredReorderClickReference(
    private val receiver: Any,
) : (String) -> Unit {
    override fun invoke(cardId: String) {
        (receiver as CardDetailsViewModel).renewCard(cardId)
    }
}
