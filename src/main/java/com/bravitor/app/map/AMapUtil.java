/*
 * Converts between the map library's LatLng and the route-search library's LatLonPoint, keeping
 * latitude and longitude in the same order, and turns a drawable resource into a marker icon.
 */
package com.bravitor.app.map;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

/**
 * 地图与路线搜索之间的坐标转换、图标工具
 */
public class AMapUtil {

    public static LatLonPoint convertToLatLonPoint(LatLng latLng) {
        return new LatLonPoint(latLng.latitude, latLng.longitude);
    }

    public static LatLng convertToLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    public static BitmapDescriptor getBitmapDescriptor(int resId) {
        return BitmapDescriptorFactory.fromResource(resId);
    }
}
