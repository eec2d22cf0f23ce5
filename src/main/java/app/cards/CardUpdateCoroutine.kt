/*
 * Reruns the owner's card-delivery check for one virtual card, using the card's id.
 */
package app.cards

class CardUpdateCoroutine(
    val owner: CardDetailsViewModel,
    val item: CardState.VirtualCard
) {
    suspend fun invoke() {
        owner.checkCardDeliveryAsync(owner.isParent, item, item.cardId3)
    }
}
