// Stand-in for AMap's com.amap.api.maps.Projection (AMap is not served here): Web Mercator with
// 256-pixel tiles, the camera target at the view's centre
// (metres per pixel = 156543.03 * cos(lat) / 2^zoom).
package com.amap.api.maps;

import android.graphics.Point;
import android.graphics.PointF;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

/**
 * Points are placed from the camera's target and zoom alone, with no bearing or tilt, whereas
 * AMap's projection also takes a rotated or tilted camera into account.
 */
public class Projection {
    private final CameraPosition camera;
    private final int width;
    private final int height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    public LatLng fromScreenLocation(Point point) {
        double world = worldSize(camera.zoom);
        double x = worldX(camera.target.longitude, world) + point.x - width / 2.0;
        double y = worldY(camera.target.latitude, world) + point.y - height / 2.0;
        double lng = x / world * 360 - 180;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / world))));
        return new LatLng(lat, lng);
    }

    public Point toScreenLocation(LatLng latLng) {
        PointF p = toScreen(latLng);
        return new Point(Math.round(p.x), Math.round(p.y));
    }

    PointF toScreen(LatLng latLng) {
        double world = worldSize(camera.zoom);
        double x = worldX(latLng.longitude, world) - worldX(camera.target.longitude, world) + width / 2.0;
        double y = worldY(latLng.latitude, world) - worldY(camera.target.latitude, world) + height / 2.0;
        return new PointF((float) x, (float) y);
    }

    /**
     * Pixels for the given number of metres at the given latitude.
     */
    float metresToPixels(double metres, double latitude) {
        return (float) (metres / (156543.03 * Math.cos(Math.toRadians(latitude)) / Math.pow(2, camera.zoom)));
    }

    private static double worldSize(float zoom) {
        return 256 * Math.pow(2, zoom);
    }

    private static double worldX(double longitude, double world) {
        return (longitude + 180) / 360 * world;
    }

    private static double worldY(double latitude, double world) {
        double sin = Math.sin(Math.toRadians(latitude));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * world;
    }
}
