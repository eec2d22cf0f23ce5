/*
 * Callback that asks the list fragment's view model to fetch transactions again.
 */
package app.transactions3

class OnRetryLambda(val fragment: ListTransactionFragment) : () -> Unit {

    override fun invoke() {
        fragment.viewModel.fetchTransactions()
    }
}
