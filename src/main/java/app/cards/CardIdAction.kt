/*
 * Forwards a tap on one card to the view model, passing an empty id when the card has none.
 */
package app.cards

import eu.ralnovik.android.data.models.Card

class CardIdAction(
    private val owner: CardDetailsViewModel,
    private val card: Card
) : () -> Unit {
    override fun invoke() {
        owner.onCardTapped(cardId = card.id ?: "")
    }
}
