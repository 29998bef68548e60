// Stand-in for AMap's com.amap.api.services.route.WalkRouteResult (AMap is not served here).
package com.amap.api.services.route;

import java.util.Collections;
import java.util.List;

public class WalkRouteResult {
    private final List<WalkPath> paths;

    WalkRouteResult(WalkPath path) {
        paths = Collections.singletonList(path);
    }

    public List<WalkPath> getPaths() {
        return paths;
    }
}
