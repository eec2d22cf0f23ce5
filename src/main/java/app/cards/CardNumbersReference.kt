/*
 * Adapts showCardNumber of cards.CardDetailsViewModel, which is imported from another package,
 * into a (String) -> Unit callback.
 */
package app.cards

import cards.CardDetailsViewModel

class CardNumbersReference(
    private val receiver: CardDetailsViewModel
) : (String) -> Unit {
    override fun invoke(cardId: String) {
        receiver.showCardNumber(cardId)
    }
}
