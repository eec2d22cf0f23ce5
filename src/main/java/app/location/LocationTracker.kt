/*
 * Lifecycle observer that registers a multiple-permission request when its owner is created, then
 * publishes the user's answer through a state flow. Callers call requestLocationPermission after
 * onCreate and observe locationState. The other lifecycle callbacks only forward to the defaults.
 * The location request, client, callback and manager are held as fields but are not used by this
 * class's methods.
 */
package app.location

import android.Manifest
import android.location.LocationManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.Granularity
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.Priority
import kotlinx.coroutines.flow.MutableStateFlow

class LocationTracker(
    private val registry: ActivityResultRegistry,
) : DefaultLifecycleObserver {
    /**
     * High accuracy with a 1000 ms interval, updates only after 100 m of movement, and the first
     * fix waits for an accurate location.
     */
    val locationRequest: LocationRequest =
        LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 1000).apply {
            setMinUpdateDistanceMeters(100f)
            setGranularity(Granularity.GRANULARITY_PERMISSION_LEVEL)
            setWaitForAccurateLocation(true)
        }.build()

    private lateinit var locationPermissionRequest: ActivityResultLauncher<Array<String>>
    val locationState = MutableStateFlow<Boolean?>(null)
    lateinit var fusedLocationProviderClient: FusedLocationProviderClient
    lateinit var locationCallback: LocationListener
    var locationEnabled: Boolean = false
        set(value) {
            field = value
        }
    lateinit var locationManager: LocationManager


    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // Must run before the owner reaches STARTED, as the registry rejects later registration
        // with a lifecycle owner.
        locationPermissionRequest =
            registry.register(
                "",
                owner,
                ActivityResultContracts.RequestMultiplePermissions(),
                ::onPermissionResult
            )
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)

    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)

    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)

    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)

    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    private fun onPermissionResult(grants: Map<String, Boolean>) {
        // True if any permission was granted, so coarse-only access with fine denied still yields
        // true.
        locationState.value = grants.values.any { it }
    }

    fun requestLocationPermission() {
        val permissions = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )

        // The answer arrives asynchronously in onPermissionResult. Calling this before onCreate
        // fails because the launcher is still uninitialized.
        locationPermissionRequest.launch(permissions)

    }

}
