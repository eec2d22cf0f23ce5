/*
 * Calls the SoonExpired status's click callback with the card id when the card has one.
 */
package app.cards

class InvokeSecondaryCallbackLambda(private val state: PhysicalCard) : Function0<Unit> {
    override fun invoke() {
        val cardId = this.state.getCardId()
        if (cardId != null) {
            // Any status other than SoonExpired makes this cast throw, so callers must check the
            // status first.
            val soonExpired = (this.state.getExpirationStatus() as ExpirationStatus.SoonExpired)
            val onExpirationStatusClick = soonExpired.getOnExpirationStatusClick()
            onExpirationStatusClick.invoke(cardId)
        }
    }
}
