/*
 * Hands received card numbers straight to the view model's display request.
 */
package app.cards

class CardNumbersDisplayFunction(private val mReceiver: ChildCardsViewModel) :
    Function1<String, Unit> {
    override fun invoke(cardNumbers: String) {
        this.mReceiver.requestCardNumbersDisplay(cardNumbers)
    }
}
