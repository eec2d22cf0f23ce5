package eu.ralnovik.android.homeParent

import android.content.DialogInterface

class TopupDialogDismissLambda(
    private val viewModel: ParentHomeViewModel,
    private val selectedId: String
) : (DialogInterface) -> Unit {

    /**
     * Same as confirm: dismissing also sends LorviNia with the selected id.
     */
    override fun invoke(dialog: DialogInterface) {
        dialog.dismiss()
        viewModel.sendAction(ParentHomeViewModel.Action.LorviNia(kardId = selectedId))
    }
}
