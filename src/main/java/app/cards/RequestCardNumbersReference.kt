/*
 * Adapts requestCardNumbersDisplay to a (cardId) callback so the UI can ask the view model to
 * display a card's numbers.
 */
package app.cards

class RequestCardNumbersReference(private val receiver: CardDetailsViewModel) : (String) -> Unit {
    override fun invoke(cardId: String) {
        receiver.requestCardNumbersDisplay(cardId)
    }
}
