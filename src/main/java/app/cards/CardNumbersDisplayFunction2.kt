package app.cards

/**
 * Forwards the given string unchanged to the view model's card number display request.
 */
class CardNumbersDisplayFunction2(private val viewModel: CardDetailsViewModel): (String) -> Unit {
    override fun invoke(p1: String) {
        return viewModel.requestCardNumbersDisplay(p1)
    }
}
