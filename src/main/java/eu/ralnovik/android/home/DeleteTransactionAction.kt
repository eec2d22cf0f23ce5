/*
 * When invoked, this action emits an OpenTransactionDetail state carrying the stored transaction's
 * id through the view model.
 */
package eu.ralnovik.android.home

import eu.ralnovik.android.data.models.Transaction

class DeleteTransactionAction(
    private val transaction: Transaction,
    private val viewModel: HomeViewModel2,
) : () -> Unit {
    override fun invoke() {
        viewModel.emit(HomeViewModel2.HomeState.OpenTransactionDetail(transaction.id))
    }
}
