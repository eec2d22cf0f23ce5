/*
 * Row click callback that wraps the clicked transaction id in a TransactionSelected event for
 * navigate.
 */
package app.transactions3

class SelectTransactionLambda(val viewModel: ChildTransactionsViewModel) :
    Function1<String, Unit> {
    override fun invoke(transactionId: String) {
        viewModel.navigate(
            ChildTransactionsViewModel.Event.TransactionSelected(
                transactionId
            )
        )
    }
}
