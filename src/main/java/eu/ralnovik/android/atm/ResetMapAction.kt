/*
 * Resets the ATM map screen, then reloads ATMs around the camera target while the search button
 * shows loading.
 */
package eu.ralnovik.android.atm

import android.view.View
import databinding.AtmMapBinding

class ResetMapAction(
        val activity: AtmMapActivity,
        val binding: AtmMapBinding
) : () -> Unit {

    override fun invoke() {

        // Detached first so emptying the list below does not reach that listener.
        binding.listAtm.unregisterOnPageChangeCallback(activity.pageChangeListener)
        binding.btnSearch.setLoading(true)

        activity.setBottomSheetExpanded(false)
        activity.atmListAdapter.submitList(emptyList())
        activity.googleMap?.clear()
        binding.cvNoResult.visibility = View.GONE

        // Reload the ATMs around the current camera target
        val updatedTarget = activity.googleMap?.cameraPosition?.target
        // No map or camera target means no reload is requested.
        updatedTarget?.apply {
            activity.viewModel.loadAtms(latitude, longitude, false)
        }
    }
}
