/*
 * Suspends until the map fragment delivers its GoogleMap and stores it on the activity. It then
 * styles and configures the map and starts location handling. If no SupportMapFragment is
 * registered under R.id.map, the activity's map is set to null and the safe calls skip every later
 * step. Location handling branches three ways. With GPS off, the activity checks location
 * settings. With GPS on and locationEnabled false, a permission request is made. With both on, the
 * my-location layer is enabled and the last known location is requested.
 */
package app.map

import android.content.res.Resources
import android.location.LocationManager
import app.ui.text3.resolveAttrResourceId
import androidx.core.view.isVisible
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.MapStyleOptions
import eu.ralnovik.android.R
import eu.ralnovik.android.atm.AtmMapActivity
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber
import kotlin.coroutines.resume

suspend fun loadMap(activity: AtmMapActivity) {
    val mapFragment = activity.supportFragmentManager.findFragmentById(R.id.map) as? SupportMapFragment
    activity.googleMap = if (mapFragment == null) {
        null
    } else {
        // The getMapAsync callback resumes the suspended coroutine with the ready map, so loadMap
        // continues only once the map exists.
        suspendCancellableCoroutine { cont -> mapFragment.getMapAsync { googleMap -> cont.resume(googleMap) } }
    }

    val styleRes = resolveAttrResourceId(R.attr.kAtm_map_json, activity)
    // setMapStyle returns false when the JSON style cannot be parsed. With no map the call yields
    // null, so nothing is logged.
    if (activity.googleMap?.setMapStyle(MapStyleOptions.loadRawResourceStyle(activity, styleRes)) == false) Timber.d("Style parsing failed.")

    activity.googleMap?.apply {
        try {
            setOnMarkerClickListener(activity)
            // The search button reloads around the camera target (ResetMapAction), so a move the
            // user starts offers it again.
            setOnCameraMoveStartedListener { reason ->
                if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) activity.binding.btnSearch.isVisible = true
            }
            uiSettings.isMyLocationButtonEnabled = false
            uiSettings.isMapToolbarEnabled = false
        } catch (e: Resources.NotFoundException) {
            Timber.d("Can't find style. Error: %s", e.message)
        }
        if (activity.localizationManager.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            if (activity.localizationManager.locationEnabled) {
                activity.enableMyLocation(map = this)
                activity.requestLastKnownLocation(map = this)
            } else {
                // The location steps run only after the listeners and UI settings are applied,
                // whether or not that block threw.
                activity.localizationManager.requestLocationPermission()
            }
        } else {
            activity.checkLocationSettings()
        }
    }
}
