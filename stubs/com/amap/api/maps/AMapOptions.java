// Stand-in for AMap's com.amap.api.maps.AMapOptions (AMap is not served here): passed to a
// MapView's constructor; no option is read here.
package com.amap.api.maps;

public class AMapOptions {
}
