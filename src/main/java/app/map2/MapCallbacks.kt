/*
 * Holds the map's event handlers as Compose mutable states, so a handler can be replaced at
 * runtime and readers of the state recompose. Each state starts with a stateless singleton
 * default. The nested objects ignore their arguments, and FalseSupplier reports my-location as
 * disabled. Because the defaults are objects, every MapCallbacks instance shares the same default
 * handlers until one is replaced.
 */
package app.map2

import android.location.Location
import androidx.compose.runtime.mutableStateOf
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.PointOfInterest

class MapCallbacks {
    val mapCallback = mutableStateOf(PrivaLorViewModel)
    val onMapClick = mutableStateOf<(LatLng) -> Unit>(LatLngClickAction)
    val onMapLongClick = mutableStateOf<(LatLng) -> Unit>(LatLngLongClickAction)
    val onMapLoaded = mutableStateOf<() -> Unit>(EmptyUnitAction)
    /**
     * This state holds a function rather than a Boolean, so the answer is computed again on each
     * call.
     */
    val myLocationEnabled = mutableStateOf<() -> Boolean>(FalseSupplier)
    val onMyLocationChange = mutableStateOf<(Location) -> Unit>(LocationAction)
    val onPoiClick = mutableStateOf<(PointOfInterest) -> Unit>(PoiAction)

    object LatLngClickAction : (LatLng) -> Unit {
        override fun invoke(latLng: LatLng) {}
    }

    object LatLngLongClickAction : (LatLng) -> Unit {
        override fun invoke(latLng: LatLng) {}
    }

    object EmptyUnitAction : () -> Unit {
        override fun invoke() {}
    }

    object FalseSupplier : () -> Boolean {
        override fun invoke(): Boolean = false
    }

    object LocationAction : (Location) -> Unit {
        override fun invoke(location: Location) {}
    }

    object PoiAction : (PointOfInterest) -> Unit {
        override fun invoke(poi: PointOfInterest) {}
    }
}
