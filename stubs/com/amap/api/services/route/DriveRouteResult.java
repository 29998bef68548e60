// Stand-in for AMap's com.amap.api.services.route.DriveRouteResult (AMap is not served here):
// named by the search listener only; no drive search is made.
package com.amap.api.services.route;

public class DriveRouteResult {
}
