// Stand-in for AMap's com.amap.api.services.route.RideStep (AMap is not served here): one
// straight step from start to end.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.Arrays;
import java.util.List;

public class RideStep {
    private final List<LatLonPoint> polyline;

    RideStep(LatLonPoint from, LatLonPoint to) {
        polyline = Arrays.asList(from, to);
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }
}
