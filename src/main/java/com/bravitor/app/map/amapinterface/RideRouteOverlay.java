/*
 * Gives the base overlay a ride path's points: pathPoints joins the polyline of each step, in step
 * order, into one list.
 */
package com.bravitor.app.map.amapinterface;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideStep;

import java.util.ArrayList;
import java.util.List;

/**
 * 骑行路线图层
 */
public class RideRouteOverlay extends RouteOverlay {
    private final RidePath mPath;

    public RideRouteOverlay(Context context, AMap aMap, RidePath path, LatLonPoint start, LatLonPoint end) {
        super(aMap, start, end);
        mPath = path;
    }

    @Override
    List<LatLonPoint> pathPoints() {
        List<LatLonPoint> points = new ArrayList<>();
        // A path with no steps yields an empty list, and the overlay then draws a straight line
        // from start to end.
        for (RideStep step : mPath.getSteps()) {
            points.addAll(step.getPolyline());
        }
        return points;
    }
}
