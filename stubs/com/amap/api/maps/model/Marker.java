// Stand-in for AMap's com.amap.api.maps.model.Marker (AMap is not served here): a marker kept
// in its map's list; the map view draws its icon and hit-tests taps on it.
package com.amap.api.maps.model;

import android.view.View;

import com.amap.api.maps.model.animation.Animation;

import java.util.List;

public class Marker {
    private final List<Marker> owner;
    private final View mapView;
    private LatLng position;
    private final BitmapDescriptor icon;
    private final String title;
    private final String snippet;
    private final float anchorU;
    private final float anchorV;
    private float zIndex;
    private boolean visible = true;
    private float rotateAngle;

    /**
     * Made by AMap.addMarker, which passes its marker list and the view that draws them.
     */
    public Marker(List<Marker> owner, View mapView, MarkerOptions options) {
        this.owner = owner;
        this.mapView = mapView;
        position = options.position;
        icon = options.icon;
        title = options.title;
        snippet = options.snippet;
        anchorU = options.anchorU;
        anchorV = options.anchorV;
        zIndex = options.zIndex;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        mapView.invalidate();
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    /**
     * Nothing in the app attaches an object, so this is always null.
     */
    public Object getObject() {
        return null;
    }

    /**
     * A fresh copy of what the marker shows now.
     */
    public MarkerOptions getOptions() {
        return new MarkerOptions().position(position).icon(icon).title(title).snippet(snippet)
                .anchor(anchorU, anchorV).zIndex(zIndex);
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        mapView.invalidate();
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * Degrees, counter-clockwise.
     */
    public void setRotateAngle(float rotateAngle) {
        this.rotateAngle = rotateAngle;
        mapView.invalidate();
    }

    public float getRotateAngle() {
        return rotateAngle;
    }

    public void setToTop() {
        for (Marker m : owner) {
            zIndex = Math.max(zIndex, m.zIndex);
        }
        owner.remove(this);
        owner.add(this);
        mapView.invalidate();
    }

    /**
     * The marker is drawn at its final size at once, so animations have nothing to do.
     */
    public void setAnimation(Animation animation) {
    }

    public void startAnimation() {
    }

    public void destroy() {
        owner.remove(this);
        mapView.invalidate();
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public float getZIndex() {
        return zIndex;
    }
}
