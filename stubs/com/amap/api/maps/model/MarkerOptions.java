// Stand-in for AMap's com.amap.api.maps.model.MarkerOptions (AMap is not served here):
// what a marker is made from; the anchor defaults to the icon's bottom centre.
package com.amap.api.maps.model;

public final class MarkerOptions {
    LatLng position;
    BitmapDescriptor icon;
    String title;
    String snippet;
    float anchorU = 0.5f;
    float anchorV = 1f;
    float zIndex;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        this.anchorU = u;
        this.anchorV = v;
        return this;
    }

    public MarkerOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    /**
     * Markers are not dragged here.
     */
    public MarkerOptions draggable(boolean draggable) {
        return this;
    }

    /**
     * Info windows are not drawn here.
     */
    public MarkerOptions infoWindowEnable(boolean enabled) {
        return this;
    }

    public LatLng getPosition() {
        return position;
    }
}
