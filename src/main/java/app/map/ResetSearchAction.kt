/*
 * Click action that collapses the bottom sheet and shows the search button again. It re-requests
 * the last known location when GPS is on and otherwise asks the activity to check location
 * settings.
 */
package app.map

import android.location.LocationManager
import android.view.View
import eu.ralnovik.android.atm.AtmMapActivity

class ResetSearchAction(private val activity: AtmMapActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        activity.apply {
            setBottomSheetExpanded(isExpanded = false)
            binding.btnSearch.visibility = View.VISIBLE
            if (localizationManager.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                // Without a loaded map nothing is requested.
                googleMap?.let { activity.requestLastKnownLocation(it) }
            } else {
                checkLocationSettings()
            }
        }
    }

}
