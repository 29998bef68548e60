// Stand-in for AMap's com.amap.api.services.route.WalkPath (AMap is not served here): a walking
// path of one step.
package com.amap.api.services.route;

import java.util.Collections;
import java.util.List;

public class WalkPath {
    private final float distance;
    private final long duration;
    private final List<WalkStep> steps;

    WalkPath(float distance, long duration, WalkStep step) {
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

    public List<WalkStep> getSteps() {
        return steps;
    }
}
