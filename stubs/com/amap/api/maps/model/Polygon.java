// Stand-in for AMap's com.amap.api.maps.model.Polygon (AMap is not served here): a polygon kept
// in its map's list and drawn by the map view.
package com.amap.api.maps.model;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class Polygon {
    private final List<Polygon> owner;
    private final View mapView;
    private final List<LatLng> points;
    private final float strokeWidth;
    private final int strokeColor;
    private final int fillColor;

    /**
     * Made by AMap.addPolygon, which passes its polygon list and the view that draws them.
     */
    public Polygon(List<Polygon> owner, View mapView, PolygonOptions options) {
        this.owner = owner;
        this.mapView = mapView;
        points = new ArrayList<>(options.points);
        strokeWidth = options.strokeWidth;
        strokeColor = options.strokeColor;
        fillColor = options.fillColor;
    }

    public List<LatLng> getPoints() {
        return points;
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
