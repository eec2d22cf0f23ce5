/*
 * Adapts CardDetailsViewModel.onActivateGooglePayClick into a (String) -> Unit callback.
 */
package app.cards

class ActivateGooglePayReference2(
    private val receiver: CardDetailsViewModel
) : (String) -> Unit {
    override fun invoke(cardId: String) {
        receiver.onActivateGooglePayClick(cardId)
    }
}
