/*
 * Adapts the view model's blockCard to a (cardId, isBlocked) callback type.
 */
package app.cards

class BlockCardReference2(private val receiver: CardDetailsViewModel) : (String, Boolean) -> Unit {
    override fun invoke(cardId: String, isBlocked: Boolean) {
        receiver.blockCard(cardId, isBlocked)
    }
}
