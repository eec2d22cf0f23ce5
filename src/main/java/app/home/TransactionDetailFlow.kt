/*
 * Loads one transaction. If the id is already in the loaded list it fetches that transaction;
 * otherwise it reloads the list. On a null result it publishes the errors to the view model.
 */
package app.home

import eu.ralnovik.android.home.HomeTransactionsViewModel

class TransactionDetailFlow(
  private val viewModel: HomeTransactionsViewModel,
  private val transactionId: String,
) : suspend () -> Unit {

  override suspend fun invoke() {
    val isKnownTransaction = viewModel.transactions.transactions.nodes.any { it.id == transactionId }
    val transactionWrapper = if (!isKnownTransaction) {
      viewModel.transactions.loadTransactions(false)
    } else {
      viewModel.transactions.loadTransaction(transactionId, 5)
    }
    // An empty list is published when data is null but no errors were given.
    if (transactionWrapper.data == null) {
      viewModel.errors.value = transactionWrapper.errors.orEmpty()
    }
  }
}
