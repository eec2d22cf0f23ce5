/*
 * Bottom sheet callback for the ATM map that refits the camera to the markers each time the sheet
 * reaches the expanded state.
 */
package app.map

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import eu.ralnovik.android.atm.AtmMapActivity

class BottomSheetStateListener(private val activity: AtmMapActivity) : BottomSheetBehavior.BottomSheetCallback() {

    /**
     * Slide progress is ignored.
     */
    override fun onSlide(bottomSheet: View, slideOffset: Float) {}

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (newState == BottomSheetBehavior.STATE_EXPANDED) {
            activity.fitCameraToMarkers()
        }
    }

}
