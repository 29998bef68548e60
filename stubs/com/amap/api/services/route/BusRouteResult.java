// Stand-in for AMap's com.amap.api.services.route.BusRouteResult (AMap is not served here):
// named by the search listener only; no bus search is made.
package com.amap.api.services.route;

public class BusRouteResult {
}
