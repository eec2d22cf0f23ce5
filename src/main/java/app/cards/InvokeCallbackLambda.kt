/*
 * Runs the Expired status's click callback with the card id, and skips cards that have no id.
 */
package app.cards

class InvokeCallbackLambda(private val state: PhysicalCard) : Function0<Unit> {
    override fun invoke() {
        val cardId = this.state.getCardId()
        if (cardId != null) {
            // Any status other than Expired makes this cast throw.
            val expired = (this.state.getExpirationStatus() as ExpirationStatus.Expired)
            val onExpiredClick = expired.getOnExpirationStatusClick()
            onExpiredClick.invoke(cardId)
        }
    }
}
