/*
 * Suspend block that reloads one category's transactions for the view model's child. It clears the
 * repository flow, then refreshes using the view model's page size.
 */
package app.transactions3

import kotlinx.coroutines.CoroutineScope

class ReloadTransactionsLambda(val viewModel: CategoryTransactionsViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Resets the repository's transactions before reloading the category page.
        viewModel.parentTransactionsRepository.transactionsFlow.tryEmit(null)
        // The date range is read when the block runs, so a changed range takes effect on reload.
        val dateRange = viewModel.getDateRange()
        viewModel.parentTransactionsRepository.refreshCategoryTransactions(
            viewModel.childId,
            viewModel.transactionByCategory.category.id,
            dateRange.first,
            dateRange.second,
            viewModel.PAGE_SIZE
        )
    }
}
