/*
 * Opens card selection by emitting SelectTopupCard with a SetCardIdAction bound to this same view
 * model.
 */
package eu.ralnovik.android.recurring.confirm

import app.recurring.topup.SetCardIdAction

class OnSelectTopupCardCallback(private val viewModel: RecurringTopUpConfirmViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.navigate(RecurringTopUpConfirmViewModel.RecurringConfirmEvent.SelectTopupCard(SetCardIdAction(viewModel)))
    }
}
