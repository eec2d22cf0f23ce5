/*
 * Dialog callback that closes the dialog and then reloads the member profile.
 */
package app.cards

import android.content.DialogInterface

class DismissLambda(
    val viewModel: CardDetailsViewModel
) : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        dialog.dismiss()
        viewModel.loadMemberProfile()
    }
}
