/*
 * Passes a card ID unchanged to the view model's openReorderPhysicalCardReason.
 */
package app.cards

private class OpenReorderPhysicalCardReference(
    private val receiver: CardDetailsViewModel,
) : (String) -> Unit {
    override fun invoke(cardId: String) {
        receiver.openReorderPhysicalCardReason(cardId)
    }
}
