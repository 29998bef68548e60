// Stand-in for AMap's com.amap.api.maps.model.Circle (AMap is not served here): a circle kept in
// its map's list and drawn by the map view.
package com.amap.api.maps.model;

import android.view.View;

import java.util.List;

public class Circle {
    private final List<Circle> owner;
    private final View mapView;
    private LatLng center;
    private final double radius;
    private final float strokeWidth;
    private final int strokeColor;
    private final int fillColor;

    /**
     * Made by AMap.addCircle, which passes its circle list and the view that draws them.
     */
    public Circle(List<Circle> owner, View mapView, CircleOptions options) {
        this.owner = owner;
        this.mapView = mapView;
        center = options.center;
        radius = options.radius;
        strokeWidth = options.strokeWidth;
        strokeColor = options.strokeColor;
        fillColor = options.fillColor;
    }

    public void setCenter(LatLng center) {
        this.center = center;
        mapView.invalidate();
    }

    public LatLng getCenter() {
        return center;
    }

    public double getRadius() {
        return radius;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public int getFillColor() {
        return fillColor;
    }

    public void remove() {
        owner.remove(this);
        mapView.invalidate();
    }
}
