/*
 * Dialog callback that closes the dialog, puts the fragment's button into loading and tells the
 * view model the deletion is confirmed.
 */
package cards

import android.content.DialogInterface
import eu.ralnovik.android.topup.cards.CardDetailFragment

class ConfirmLoadingAction(
    private val fragment: CardDetailFragment
) : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        dialog.dismiss()

        // binding is nullable, so the spinner is skipped when the view is gone, but the
        // confirmation is still sent.
        fragment.binding?.button?.setLoading(true)
        fragment.viewModel.confirmDelete(true)
    }
}
