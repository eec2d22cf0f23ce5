// Stand-in for play-services-maps' BitmapDescriptorFactory (see ../GoogleMap.java): the real one
// asks the Google Play services app for the image. Only the member the app calls: the descriptor
// holds the drawable's resource id.
package com.google.android.gms.maps.model;

import com.google.android.gms.dynamic.ObjectWrapper;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(ObjectWrapper.wrap(resourceId));
    }
}
