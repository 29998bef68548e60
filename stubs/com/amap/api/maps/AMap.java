// Stand-in for AMap's com.amap.api.maps.AMap (AMap is not served here): keeps the markers,
// circles, polygons, lines and camera that its MapView draws, and calls the app's listeners.
package com.amap.api.maps;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.amap.api.maps.model.AMapGestureListener;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * There are no map tiles here, only the markers, circles, polygons and lines kept in these lists,
 * which MapView reads when it draws; each camera change takes effect at once, calls onCameraChange
 * synchronously and holds the zoom between 3 and the max zoom level.
 */
public class AMap {
    private static final float MIN_ZOOM = 3;

    private final MapView view;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    final List<Marker> markers = new ArrayList<>();
    final List<Circle> circles = new ArrayList<>();
    final List<Polygon> polygons = new ArrayList<>();
    final List<Polyline> polylines = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    /**
     * Starts over Beijing at zoom 10.
     */
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10);
    private float maxZoom = 20;

    OnMapLoadedListener mapLoadedListener;
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private OnCameraChangeListener cameraChangeListener;
    private AMapGestureListener gestureListener;

    AMap(MapView view) {
        this.view = view;
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition cameraPosition);

        void onCameraChangeFinish(CameraPosition cameraPosition);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Projection getProjection() {
        return new Projection(camera, view.getWidth(), view.getHeight());
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        setCamera(update.applyTo(camera));
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChangeFinish(camera);
        }
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, 250, null);
    }

    /**
     * The camera jumps to its end on the main thread's next turn, then the callback's onFinish
     * runs; an animation is never cancelled.
     */
    public void animateCamera(final CameraUpdate update, long duration, final CancelableCallback callback) {
        mainHandler.post(() -> {
            moveCamera(update);
            if (callback != null) {
                callback.onFinish();
            }
        });
    }

    public void setMaxZoomLevel(float zoom) {
        maxZoom = zoom;
        setCamera(camera);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(markers, view, options);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    /**
     * The camera is not moved to the markers, whatever moveToCenter says.
     */
    public ArrayList<Marker> addMarkers(ArrayList<MarkerOptions> options, boolean moveToCenter) {
        ArrayList<Marker> added = new ArrayList<>();
        for (MarkerOptions o : options) {
            added.add(addMarker(o));
        }
        return added;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(circles, view, options);
        circles.add(circle);
        view.invalidate();
        return circle;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(polygons, view, options);
        polygons.add(polygon);
        view.invalidate();
        return polygon;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(polylines, view, options);
        polylines.add(polyline);
        view.invalidate();
        return polyline;
    }

    public void clear() {
        markers.clear();
        circles.clear();
        polygons.clear();
        polylines.clear();
        view.invalidate();
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        mapLoadedListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setAMapGestureListener(AMapGestureListener listener) {
        gestureListener = listener;
    }

    // Info windows, custom styles, buildings and the SDK's own location layer are not drawn.

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
    }

    public void setCustomMapStylePath(String path) {
    }

    public void setMapCustomEnable(boolean enable) {
    }

    public void showBuildings(boolean show) {
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    private void setCamera(CameraPosition position) {
        float zoom = Math.max(MIN_ZOOM, Math.min(maxZoom, position.zoom));
        camera = new CameraPosition(position.target, zoom);
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(camera);
        }
        view.invalidate();
    }

    /**
     * Markers in drawing order: by z-index, then in the order they were added.
     */
    List<Marker> markersInOrder() {
        List<Marker> sorted = new ArrayList<>(markers);
        Collections.sort(sorted, (a, b) -> Float.compare(a.getZIndex(), b.getZIndex()));
        return sorted;
    }

    /**
     * Where the marker's icon stands on the screen, or null when it is not drawn.
     */
    static RectF iconBounds(Marker marker, Projection projection) {
        if (!marker.isVisible() || marker.getPosition() == null || marker.getIcon() == null) {
            return null;
        }
        PointF p = projection.toScreen(marker.getPosition());
        float w = marker.getIcon().getWidth();
        float h = marker.getIcon().getHeight();
        float left = p.x - marker.getAnchorU() * w;
        float top = p.y - marker.getAnchorV() * h;
        return new RectF(left, top, left + w, top + h);
    }

    /**
     * A tap (touch up without a drag) on the view: the topmost marker whose icon holds the point
     * goes to the marker click listener, otherwise the point goes to the map click listener.
     */
    void tap(float x, float y) {
        Projection projection = getProjection();
        List<Marker> sorted = markersInOrder();
        for (int i = sorted.size() - 1; i >= 0; i--) {
            RectF bounds = iconBounds(sorted.get(i), projection);
            if (bounds != null && bounds.contains(x, y)) {
                if (markerClickListener != null) {
                    // The boolean that onMarkerClick returns is ignored here; in AMap, returning
                    // false lets the map's own marker click handling run as well.
                    markerClickListener.onMarkerClick(sorted.get(i));
                }
                return;
            }
        }
        if (mapClickListener != null) {
            mapClickListener.onMapClick(projection.fromScreenLocation(new Point((int) x, (int) y)));
        }
    }

    /**
     * A drag moves the map with the finger.
     */
    void dragBy(float dx, float dy) {
        Point centre = new Point(Math.round(view.getWidth() / 2f - dx), Math.round(view.getHeight() / 2f - dy));
        setCamera(new CameraPosition(getProjection().fromScreenLocation(centre), camera.zoom));
    }

    void dragEnded() {
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChangeFinish(camera);
        }
        if (gestureListener != null) {
            gestureListener.onMapStable();
        }
    }

    boolean isScrollEnabled() {
        return uiSettings.scrollGesturesEnabled;
    }
}
