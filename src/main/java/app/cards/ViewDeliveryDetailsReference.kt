/*
 * Posts ShowCardForChild with the view model's current childId and the given card id.
 */
package app.cards

class ViewDeliveryDetailsReference(private val receiver: CardDetailsViewModel) : (String) -> Unit {
    override fun invoke(cardId: String) {
        val childId = receiver.childId
        receiver.postEvent(CardDetailsViewModel.ChildCardEvent.ShowCardForChild(childId, cardId))
    }
}
