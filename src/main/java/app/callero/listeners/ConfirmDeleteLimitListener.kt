/*
 * Handles the confirm button of a delete dialog by starting updateLimit for the captured limit id,
 * then closing the dialog.
 */
package app.callero.listeners

import android.content.DialogInterface
import eu.ralnovik.android.callero.presentation.SpendingLimitOverviewFragment
import eu.ralnovik.android.callero.presentation.updateLimit
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class ConfirmDeleteLimitListener(
    private val fragment: SpendingLimitOverviewFragment,
    private val limitId: String
): DialogInterface.OnClickListener{
    override fun onClick(dialog: DialogInterface, which: Int) = fragment.viewModel.run { 
        // launch returns at once, so the dialog is dismissed before updateLimit finishes; the work
        // continues in viewModelScope after the dialog is gone.
        viewModelScope.launch { updateLimit(limitId) }
        dialog.dismiss()
    }
}
