// Stand-in for AMap's com.amap.api.location.AMapLocationListener (AMap is not served here).
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
