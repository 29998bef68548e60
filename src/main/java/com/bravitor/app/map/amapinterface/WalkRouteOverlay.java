/*
 * Gives the base overlay a walking path's points: pathPoints joins the polyline of each step, in
 * step order, into one list.
 */
package com.bravitor.app.map.amapinterface;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkStep;

import java.util.ArrayList;
import java.util.List;

/**
 * 步行路线图层
 */
public class WalkRouteOverlay extends RouteOverlay {
    private final WalkPath mPath;

    public WalkRouteOverlay(Context context, AMap aMap, WalkPath path, LatLonPoint start, LatLonPoint end) {
        super(aMap, start, end);
        mPath = path;
    }

    @Override
    List<LatLonPoint> pathPoints() {
        List<LatLonPoint> points = new ArrayList<>();
        // Step order is kept, so the points run in the order the path lists them, and a path with
        // no steps gives an empty list.
        for (WalkStep step : mPath.getSteps()) {
            points.addAll(step.getPolyline());
        }
        return points;
    }
}
