/*
 * Click callback that sends the Back action to the not-enough-child view model's navigate.
 */
package eu.ralnovik.android.card.reorder.virtual

class OnBackClickLambda(private val viewModel: NotEnoughChildViewModel) : Function0<Unit> {
    override fun invoke() {
        viewModel.navigate(NotEnoughChildViewModel.NotEnoughChildAction.Back)
    }
}
