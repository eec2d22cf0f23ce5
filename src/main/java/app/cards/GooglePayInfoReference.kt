/*
 * Callback that sends the ShowCardUnfrozen event through the view model's navigate.
 */
package app.cards

class GooglePayInfoReference(
    private val receiver: CardDetailsViewModel
) : () -> Unit {
    override fun invoke() {
        receiver.navigate(CardDetailsViewModel.ChildCardEvent.ShowCardUnfrozen)
    }
}
