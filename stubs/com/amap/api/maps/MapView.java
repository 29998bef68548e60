// Stand-in for AMap's com.amap.api.maps.MapView (AMap is not served here): a plain view that
// draws its AMap's polygons, circles, lines and marker icons on a plain background, reports the
// map loaded once it has a size, and turns taps and drags into the map's callbacks.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.Polyline;

import java.util.List;

/**
 * Polygons, circles, lines and then markers by z-index are drawn over a flat land colour instead
 * of map tiles, with no zoom buttons, logo or compass, unlike AMap's view.
 */
public class MapView extends FrameLayout {
    private static final int LAND_COLOR = 0xFFF2EFE9;

    private AMap map;
    private boolean loaded;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downX, downY, lastX, lastY;
    private boolean dragging;

    public MapView(Context context) {
        super(context);
        init(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The options are ignored here, whereas AMap's MapView applies them to the new map.
     */
    public MapView(Context context, AMapOptions options) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        BitmapDescriptorFactory.setContext(context);
        setWillNotDraw(false);
        setBackgroundColor(LAND_COLOR);
        map = new AMap(this);
    }

    public AMap getMap() {
        return map;
    }

    // Nothing is kept across the life-cycle calls; the map stays as it is.

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!loaded && getWidth() > 0 && getHeight() > 0) {
            loaded = true;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (map.mapLoadedListener != null) {
                    map.mapLoadedListener.onMapLoaded();
                }
            });
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Projection projection = map.getProjection();
        for (Polygon polygon : map.polygons) {
            Path path = path(polygon.getPoints(), projection);
            path.close();
            fill(canvas, path, polygon.getFillColor());
            stroke(canvas, path, polygon.getStrokeColor(), polygon.getStrokeWidth(), false);
        }
        for (Circle circle : map.circles) {
            if (circle.getCenter() == null) {
                continue;
            }
            PointF c = projection.toScreen(circle.getCenter());
            Path path = new Path();
            path.addCircle(c.x, c.y, projection.metresToPixels(circle.getRadius(), circle.getCenter().latitude), Path.Direction.CW);
            fill(canvas, path, circle.getFillColor());
            stroke(canvas, path, circle.getStrokeColor(), circle.getStrokeWidth(), false);
        }
        for (Polyline line : map.polylines) {
            stroke(canvas, path(line.getPoints(), projection), line.getColor(), line.getWidth(), line.isDottedLine());
        }
        for (Marker marker : map.markersInOrder()) {
            RectF bounds = AMap.iconBounds(marker, projection);
            if (bounds == null) {
                continue;
            }
            PointF p = projection.toScreen(marker.getPosition());
            canvas.save();
            canvas.rotate(-marker.getRotateAngle(), p.x, p.y);
            canvas.drawBitmap(marker.getIcon().getBitmap(), bounds.left, bounds.top, null);
            canvas.restore();
        }
    }

    private static Path path(List<LatLng> points, Projection projection) {
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            PointF p = projection.toScreen(points.get(i));
            if (i == 0) {
                path.moveTo(p.x, p.y);
            } else {
                path.lineTo(p.x, p.y);
            }
        }
        return path;
    }

    private void fill(Canvas canvas, Path path, int color) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        paint.setPathEffect(null);
        canvas.drawPath(path, paint);
    }

    private void stroke(Canvas canvas, Path path, int color, float width, boolean dotted) {
        if (width <= 0) {
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setStrokeWidth(width);
        paint.setPathEffect(dotted ? new DashPathEffect(new float[]{width * 2, width * 2}, 0) : null);
        canvas.drawPath(path, paint);
    }

    /**
     * A touch that moves less than the touch slop is a tap (marker or map click); a longer one
     * drags the map, if scrolling is on, and ends with the map stable.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && map.isScrollEnabled()
                        && Math.hypot(x - downX, y - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragging = true;
                }
                if (dragging) {
                    map.dragBy(x - lastX, y - lastY);
                }
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    map.dragEnded();
                } else {
                    map.tap(x, y);
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    map.dragEnded();
                }
                dragging = false;
                return true;
            // Only one-finger taps and drags are handled, so a second finger goes to the default
            // handling; AMap's own view also zooms with a pinch and with a double tap.
            default:
                return super.onTouchEvent(event);
        }
    }
}
