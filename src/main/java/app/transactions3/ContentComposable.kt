/*
 * Adapts the fragment's Content call to a composable function type so it can be handed on as
 * content.
 */
package app.transactions3

import app.transactions3.TransactionByCategoryViewModel.State
import androidx.compose.runtime.Composer

class ContentComposable(
    private val taskEditText: TransactionByCategoryFragment,
    private val categoryTransactionsViewState: State,
    private val taskViewModel: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // The stored flags are passed with the lowest bit forced on, so 0 becomes 1 and 6 becomes
        // 7. The incoming changed value is ignored.
        taskEditText.Content(
            viewState = categoryTransactionsViewState,
            composer = composer,
            changed = taskViewModel or 1
        )
    }
}
