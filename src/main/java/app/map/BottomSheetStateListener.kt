package app.map

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import eu.ralnovik.android.atm.AtmMapActivity

class BottomSheetStateListener(private val activity: AtmMapActivity) : BottomSheetBehavior.c_2() {

    override fun b(bottomSheet: View) {}

    /**
     * Only STATE_EXPANDED refits the camera to the markers; other states do nothing.
     */
    override fun c(newState: Int, bottomSheet: View) {
        if (newState == BottomSheetBehavior.STATE_EXPANDED) {
            activity.fitCameraToMarkers()
        }
    }

}
