/*
 * Wraps CardDetailsViewModel.blockCard as a (String?, Boolean) -> Unit callback and passes both
 * arguments unchanged.
 */
package app.cards

class BlockCardReference3(
    private val receiver: CardDetailsViewModel
) : (String?, Boolean) -> Unit {
    override fun invoke(cardId: String?, blocked: Boolean) {
        receiver.blockCard(cardId, blocked)
    }
}
