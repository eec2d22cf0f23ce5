/*
 * Callback that sends a ChildSelected navigation event for the view model's current child.
 */
package app.transactions3

class DeleteTransactionClick(val viewModel: ChildTransactionsViewModel) :
    Function0<Unit> {
    override fun invoke() {
        viewModel.navigate(ChildTransactionsViewModel.Event.ChildSelected(viewModel.childId))
    }
}
