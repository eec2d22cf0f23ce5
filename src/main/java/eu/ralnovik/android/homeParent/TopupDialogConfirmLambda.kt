package eu.ralnovik.android.homeParent

import android.content.DialogInterface

class TopupDialogConfirmLambda(
    private val viewModel: ParentHomeViewModel,
    private val selectedId: String
) : (DialogInterface) -> Unit {

    /**
     * Dismisses before sending LorviNia, so the dialog is closed whatever the action then does.
     */
    override fun invoke(dialog: DialogInterface) {
        dialog.dismiss()
        viewModel.sendAction(ParentHomeViewModel.Action.LorviNia(kardId = selectedId))
    }
}
