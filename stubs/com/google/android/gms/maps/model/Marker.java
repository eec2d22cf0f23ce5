// Stand-in for play-services-maps' Marker (see ../GoogleMap.java): a marker the stand-in map keeps,
// with its position, icon and tag.
package com.google.android.gms.maps.model;

public final class Marker {
    private final LatLng position;
    private BitmapDescriptor icon;
    private Object tag;

    public Marker(MarkerOptions options) {
        position = options.getPosition();
        icon = options.getIcon();
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
