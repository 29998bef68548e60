// Stand-in for AMap's com.amap.api.maps.model.Polyline (AMap is not served here): a line kept in
// its map's list and drawn by the map view.
package com.amap.api.maps.model;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class Polyline {
    private final List<Polyline> owner;
    private final View mapView;
    private final List<LatLng> points;
    private final int color;
    private final boolean dottedLine;
    private float width = 10;

    /**
     * Made by AMap.addPolyline, which passes its line list and the view that draws them.
     */
    public Polyline(List<Polyline> owner, View mapView, PolylineOptions options) {
        this.owner = owner;
        this.mapView = mapView;
        points = new ArrayList<>(options.points);
        color = options.color;
        dottedLine = options.dottedLine;
    }

    public void setWidth(float width) {
        this.width = width;
        mapView.invalidate();
    }

    public float getWidth() {
        return width;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public int getColor() {
        return color;
    }

    public boolean isDottedLine() {
        return dottedLine;
    }

    public void remove() {
        owner.remove(this);
        mapView.invalidate();
    }
}
