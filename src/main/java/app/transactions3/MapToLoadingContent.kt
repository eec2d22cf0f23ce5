/*
 * State reducer that replaces the current step with the Empty step. That step shows the offer text
 * and a callback that sends a ChildSelected event.
 */
package app.transactions3

import app.transactions3.ChildTransactionsViewModel.Step.Empty
import app.transactions3.ChildTransactionsViewModel.State
import app.ui.text.UiText

class MapToLoadingContent(
    private val offerSource: UiText,
    private val viewModel: ChildTransactionsViewModel
) :
    Function1<State, State> {
    override fun invoke(viewState: State): State {
        return viewState.copy(
            step = Empty(
                offerSource,
                DeleteTransactionClick(viewModel)
            )
        )
    }
}
