package app.cards

/**
 * Forwards the card id to the view model's old virtual card cancel handler.
 */
private class CancelOldVirtualCardReference(
    private val receiver: CardDetailsViewModel,
) : (String) -> Unit {
    override fun invoke(cardId: String) {
        receiver.onCancelOldVirtualCardClick(cardId)
    }
}
