/*
 * Suspends until the repository loads the given page of transactions for the view model's child.
 */
package app.transactions3

suspend fun loadTransactionsPage(viewModel: ChildTransactionsViewModel, page: Int) {
    viewModel.parentTransactionsRepository.loadTransactions(viewModel.childId, page)
}
