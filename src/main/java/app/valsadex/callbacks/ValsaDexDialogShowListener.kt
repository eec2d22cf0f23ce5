/*
 * Runs when the dialog appears and finds the Material bottom sheet container by its library id. It
 * then adjusts that container's behavior and layout.
 */
package app.valsadex.callbacks

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import eu.ralnovik.android.R
import eu.ralnovik.android.redirection.valsadex.ValsaDexFragment

// Shows the bottom sheet expanded to full height, without a collapsed state.
class ValsaDexDialogShowListener(
    private val fragment: ValsaDexFragment
) : DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface) {
        // The cast throws if the listener is attached to anything but a BottomSheetDialog.
        val dialog = dialogInterface as BottomSheetDialog
        val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet)
        // If the container is not found, nothing changes and the default sizing stays.
        if (bottomSheet != null) {
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.skipCollapsed = true
            val layoutParams = bottomSheet.layoutParams
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            // Reassigning the params makes the view apply the new height.
            bottomSheet.layoutParams = layoutParams
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
