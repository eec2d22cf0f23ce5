/*
 * Show listener that opens a bottom sheet fragment's dialog fully expanded and skips the collapsed
 * state when the sheet is dragged down.
 */
package app.dialogs

import android.content.DialogInterface
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class SkipCollapsedShowListener(private val fragment: BottomSheetDialogFragment) : DialogInterface.OnShowListener {

    override fun onShow(dialog: DialogInterface) {

        // Uses the fragment's dialog, not the parameter; if that dialog is not a
        // BottomSheetDialog, nothing changes.
        val dialog = (fragment.dialog as? BottomSheetDialog)
        val behavior = dialog?.behavior
        behavior?.skipCollapsed = true
        behavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
