/*
 * Casts the shown dialog to a BottomSheetDialog, finds its sheet view and forces it open at full
 * screen height with no collapsed stop.
 */
package cards

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import eu.ralnovik.android.R
import eu.ralnovik.android.topup.cards.CardDetailFragment

class BottomSheetShowListener(
    private val fragment: CardDetailFragment
) : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface?) {
        // The cast throws if the listener is attached to any other dialog type or if di is null.
        val bottomSheetDialog = di as BottomSheetDialog
        val bottomSheet = bottomSheetDialog.findViewById<View?>(
            R.id.design_bottom_sheet
        )

        bottomSheet?.let { v ->
            val baseBehavior = BottomSheetBehavior.from(v)
            // With skipCollapsed set, dragging the sheet down hides it instead of stopping at the
            // peek height.
            baseBehavior.skipCollapsed = true

            // Stretch the sheet to the full height before expanding it
            val layoutParams = v.layoutParams
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            // Reassigning the params makes the view lay out again with the new height before the
            // state change.
            v.layoutParams = layoutParams
            baseBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        }
    }
}
