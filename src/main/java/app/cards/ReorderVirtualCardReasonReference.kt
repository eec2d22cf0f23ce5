/*
 * Posts an EventConnection event with the given card id and the view model's childId. The childId
 * is read each time the callback runs, not when it is created.
 */
package app.cards

class ReorderVirtualCardReasonReference(private val receiver: CardDetailsViewModel) : (String) -> Unit {
    override fun invoke(cardId: String) {
        receiver.postEvent(
            CardDetailsViewModel.ChildCardEvent.EventConnection(
                cardId = cardId,
                childId = receiver.childId
            )
        )
    }
}
