// Stand-in for AMap's com.amap.api.services.route.RidePath (AMap is not served here): a riding
// path of one step.
package com.amap.api.services.route;

import java.util.Collections;
import java.util.List;

public class RidePath {
    private final float distance;
    private final long duration;
    private final List<RideStep> steps;

    RidePath(float distance, long duration, RideStep step) {
        this.distance = distance;
        this.duration = duration;
        this.steps = Collections.singletonList(step);
    }

    /**
     * Metres.
     */
    public float getDistance() {
        return distance;
    }

    /**
     * Seconds.
     */
    public long getDuration() {
        return duration;
    }

    public List<RideStep> getSteps() {
        return steps;
    }
}
