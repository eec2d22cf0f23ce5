/*
 * Function object that turns a transaction id into a TransactionClicked navigation event on its
 * view model.
 */
package app.transactions3

class TransactionClickHandler(
    private val viewModel: CategoryTransactionsViewModel
) : (String) -> Unit {

    // Interface implementations
    override fun invoke(transactionId: String) {
        viewModel.navigate(CategoryTransactionsViewModel.Event.TransactionClicked(transactionId))
    }
}
