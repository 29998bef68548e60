/*
 * Draws a route on an AMap as one polyline plus start and end markers, and subclasses supply only
 * the path points. Start and end are converted to LatLng once, at construction. addToMap rebuilds
 * everything from pathPoints and removeFromMap takes it all off again, so the two can be called
 * repeatedly.
 */
package com.bravitor.app.map.amapinterface;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.bravitor.app.R;
import com.bravitor.app.map.AMapUtil;
import com.bravitor.app.util.ToolBox;

import java.util.ArrayList;
import java.util.List;

/**
 * 路线图层：一条路线加起点、终点两个 Marker
 */
abstract class RouteOverlay {
    private final AMap mAMap;
    private final LatLng mStart;
    private final LatLng mEnd;
    private Polyline mPolyline;
    private Marker mStartMarker;
    private Marker mEndMarker;

    RouteOverlay(AMap aMap, LatLonPoint start, LatLonPoint end) {
        mAMap = aMap;
        mStart = AMapUtil.convertToLatLng(start);
        mEnd = AMapUtil.convertToLatLng(end);
    }

    /**
     * The points of the path's steps, in order.
     */
    abstract List<LatLonPoint> pathPoints();

    /**
     * 把路线和起终点画到地图上
     */
    public void addToMap() {
        // Clearing first means calling addToMap twice replaces the drawing instead of leaving a
        // second copy on the map.
        removeFromMap();
        List<LatLng> points = new ArrayList<>();
        // Start and end bracket the path points, so a path of three points becomes a five-vertex
        // polyline.
        points.add(mStart);
        for (LatLonPoint p : pathPoints()) {
            points.add(AMapUtil.convertToLatLng(p));
        }
        points.add(mEnd);
        mPolyline = mAMap.addPolyline(new PolylineOptions().addAll(points)
                .color(ToolBox.getColor(R.color.color_64b9f5)));
        mPolyline.setWidth(12f);
        // The anchor 0.5, 0.5 centres the start icon on its point, while the end icon keeps the
        // default anchor.
        mStartMarker = mAMap.addMarker(new MarkerOptions().position(mStart)
                .icon(AMapUtil.getBitmapDescriptor(R.drawable.location)).anchor(0.5f, 0.5f));
        mEndMarker = mAMap.addMarker(new MarkerOptions().position(mEnd)
                .icon(AMapUtil.getBitmapDescriptor(R.drawable.location_marker)));
    }

    /**
     * 从地图上去掉路线和起终点
     */
    public void removeFromMap() {
        if (mPolyline != null) {
            mPolyline.remove();
            // Each field is nulled, so a repeated call finds nothing left and does nothing.
            mPolyline = null;
        }
        if (mStartMarker != null) {
            mStartMarker.destroy();
            mStartMarker = null;
        }
        if (mEndMarker != null) {
            mEndMarker.destroy();
            mEndMarker = null;
        }
    }
}
