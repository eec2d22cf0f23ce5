/*
 * Parameterless callback that sets the view model's card status to CardStatus.Expired each time it
 * runs.
 */
package app.cards

private class ReorderClickLambda(
    private val viewModel: CardDetailsViewModel,
) : Function0<Unit> {
    override fun invoke() {
        viewModel.updateCardStatus(CardStatus.Expired)
    }
}
