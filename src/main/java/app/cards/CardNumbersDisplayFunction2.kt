/*
 * Passes the clicked card id straight to requestCardNumbersDisplay.
 */
package app.cards

class CardNumbersDisplayFunction2(private val viewModel: CardDetailsViewModel): (String) -> Unit {
    override fun invoke(cardId: String) {
        return viewModel.requestCardNumbersDisplay(cardId)
    }
}
