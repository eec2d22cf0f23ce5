/*
 * State reducer that shows the transaction list. It groups the child's transactions into sections
 * and wires row clicks and refresh back to the view model.
 */
package app.transactions3

import app.transactions3.ChildTransactionsViewModel.Step.Transactions
import app.transactions3.ChildTransactionsViewModel.State
import app.ui.text.UiText
import eu.ralnovik.android.data.models.Nodes
import eu.ralnovik.android.data.models.Transaction

class MapToListContent(
    private val offerSource: UiText,
    private val viewModel: ChildTransactionsViewModel,
    private val nodes: Nodes<Transaction>
) : Function1<State, State> {
    /**
     * copy keeps every other State field. isFetching is true exactly while the view model reports
     * another page.
     */
    override fun invoke(viewState: State): State {
        // Row clicks become TransactionSelected events. The refresh callback loads more only when
        // a next page exists.
        return viewState.copy(
            step = Transactions(
                ListTransactionScreenUiModel(
                    offerSource,
                    viewModel.transactionGroupBuilder.buildSections(
                        // Round-up savings are not listed here
                        nodes.nodes.filter { it.typename != Transaction.Typename.RoundUpSavingTransaction },
                        onClick = SelectTransactionLambda(viewModel)
                    ),
                    RefreshLambda(viewModel)
                )
            ),
            isFetching = viewModel.hasNextPage
        )
    }
}
