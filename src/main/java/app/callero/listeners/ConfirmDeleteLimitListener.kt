package app.callero.listeners

import android.content.DialogInterface
import eu.ralnovik.android.callero.presentation.SpendingLimitOverviewFragment

class ConfirmDeleteLimitListener(
    private val fragment: SpendingLimitOverviewFragment,
    private val limitId: String
): DialogInterface.OnClickListener{
    override fun onClick(dialog: DialogInterface, which: Int) = fragment.viewModel.run { 
        // Deletion is requested before the dialog is dismissed.
        deleteLimit(limitId)
        dialog.dismiss()
    }
}
