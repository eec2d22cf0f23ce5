/*
 * Adapts blockCard to a two-argument function, passing the card id and blocked flag unchanged.
 */
package app.cards

import cards.CardDetailsViewModel

class BlockCardReference(private val vm: CardDetailsViewModel) : (String, Boolean) -> Unit {
    override fun invoke(cardId: String, isBlocked: Boolean) = vm.blockCard(cardId, isBlocked)
}
