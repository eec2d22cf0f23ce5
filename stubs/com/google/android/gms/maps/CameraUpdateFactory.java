// Stand-in for play-services-maps' CameraUpdateFactory (see GoogleMap.java): only the moves the app
// asks for. A move to bounds centres the camera on them and keeps its zoom, as the stand-in map has
// no size to fit them to.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(current -> new CameraPosition(latLng, zoom, current.tilt, current.bearing));
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(current -> new CameraPosition(bounds.getCenter(), current.zoom, current.tilt, current.bearing));
    }
}
