/*
 * Passes the virtual card's id to its Unblock expiration-status click handler; cards without an id
 * do nothing.
 */
package app.cards

class UnblockActionLambda(
    val item: CardState.VirtualCard
) : () -> Unit {
    override fun invoke() {
        val cardId = item.cardId3
        if (cardId != null) {
            (item.expirationStatus3 as CardState.ExpirationStatus.Unblock).onExpirationStatusClick(cardId)
        }
    }
}
