/*
 * Wraps the view model's card customization sharing call as a four-argument function, forwarding
 * all arguments unchanged.
 */
package app.cards

class CardCustoSharingReference(private val receiver: ChildCardsViewModel)
        : Function4<String, String, String, String, Unit> {
    override fun invoke(childId: String, cardId: String, design: String, scheme: String) {
        receiver.openCardCustoSharing(childId, cardId, design, scheme)
    }
}
