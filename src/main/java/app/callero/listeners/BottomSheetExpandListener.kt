/*
 * When the fragment's dialog is shown, forces its bottom sheet into the fully expanded state
 * rather than its default starting state.
 */
package app.callero.listeners

import android.content.DialogInterface
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import eu.ralnovik.android.callero.presentation.SpendingLimitInfoFragment

class BottomSheetExpandListener(private val fragment: SpendingLimitInfoFragment): DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface) = fragment.run {
        // The dialogInterface argument is not used; the fragment's own dialog is read and must be
        // a BottomSheetDialog, or the cast throws.
        val dialog = this.dialog as BottomSheetDialog
        val bottomSheet = dialog.behavior
        bottomSheet.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
