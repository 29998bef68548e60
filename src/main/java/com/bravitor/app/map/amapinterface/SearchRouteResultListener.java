/*
 * Callback reporting whether a route search succeeded, its error code and marker.
 */
package com.bravitor.app.map.amapinterface;

import com.amap.api.maps.model.Marker;

/**
 * 搜索路径的回调结果
 */

public interface SearchRouteResultListener {
    public void searchRouteResult(boolean isSucceed, int errorCode, Marker marker);

}
