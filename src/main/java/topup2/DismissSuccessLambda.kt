/*
 * Button action of the add-card success dialog. It dismisses the dialog, refreshes the account
 * state in the background and, when the fragment has a flow, passes that flow back to the view
 * model.
 */
package topup2

import android.content.DialogInterface
import app.di2.AccountViewModel
import eu.ralnovik.android.topup.AddTopupCardFragment

class DismissSuccessLambda(private val fragment: AddTopupCardFragment) : (DialogInterface) -> Unit {
    override fun invoke(di: DialogInterface) {
        di.dismiss()
        // Update me with topup card just added
        AccountViewModel.refreshInBackground(fragment.meState, true)
        fragment.flow?.let {
            fragment.viewModel.setFlow(it, false)
        }
    }
}
