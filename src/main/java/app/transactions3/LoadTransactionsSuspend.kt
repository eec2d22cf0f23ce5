/*
 * Asks the repository to load further transactions for the current child. RefreshLambda calls it.
 */
package app.transactions3

suspend fun loadTransactionsSuspend(viewModel: ChildTransactionsViewModel) {
    viewModel.parentTransactionsRepository.loadMoreTransactions(viewModel.childId)
}
