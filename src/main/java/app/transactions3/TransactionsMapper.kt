/*
 * Turns one loaded page of transactions into the next screen state. It drops round-up saving
 * transactions, groups the rest into sections through the view model's builder, and wraps them
 * with a next-page loader, acting as a State reducer.
 */
package app.transactions3

import app.ui.text.UiText
import app.transactions3.CategoryTransactionsViewModel.State
import app.transactions3.CategoryTransactionsViewModel.Step
import eu.ralnovik.android.data.models.Nodes
import eu.ralnovik.android.data.models.Transaction

class TransactionsMapper(
    val source: UiText,
    val viewModel: CategoryTransactionsViewModel,
    val nodes: Nodes<Transaction>,
) : (State) -> State {

    override fun invoke(state: State) = with(viewModel) {
        val sections = transactionGroupBuilder.buildSections(
            nodes.nodes.filter { it.typename != Transaction.Typename.RoundUpSavingTransaction },
            onClick = { onTransactionClicked(it) }
        )

        val screenUiModel = ListTransactionScreenUiModel(source, sections, LoadPairAction(this))

        // isFetching mirrors hasNextPage, so the list keeps expecting more data while pages
        // remain.
        state.copy(
            step = Step.Content(screenUiModel),
            isFetching = hasNextPage
        )
    }
}
