/*
 * Wraps the AMap map view so a screen can show a custom-styled map, track the device location,
 * draw shapes and markers, and plan walking or riding routes. Each constructor caches the map,
 * copies a style file from the app assets into a cache folder, configures gestures and listeners,
 * and creates a route searcher, in that order. The class acts as its own SDK listener and passes
 * map clicks, marker clicks, info windows, map-stable events, location fixes and route results to
 * MapCallback listeners set through its setters. The host must call onMapResume, onMapPause and
 * onMapDestroy to keep the map and the sensor listener in step with its lifecycle.
 */
package com.bravitor.app.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.AMapGestureListener;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.bravitor.app.R;
import com.bravitor.app.dialog.RouteLoading;
import com.bravitor.app.model.bean.LocationConfig;
import com.bravitor.app.util.CollectionsWrapper;
import com.bravitor.app.util.FileIOUtils;
import com.bravitor.app.util.FileUtils;
import com.bravitor.app.util.Toast;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * 高德地图
 *
 */

public class GDMapView extends MapView implements
        // 地图Marker点击事件
        AMap.OnMarkerClickListener,
        // 地图初始化完成
        AMap.OnMapLoadedListener,
        // 路线搜索监听
        RouteSearch.OnRouteSearchListener,
        // 地图点击
        AMap.OnMapClickListener,
        // 定位回调
        AmapLocationUtil.LocationUtilBackListener,

        AMapGestureListener {

    /**
     * MAP
     */
    private AMap mAMap;
    /**
     * Assigned only in initMapOption, and only when the map exists; setScrollGesturesEnabled calls
     * it without a null check.
     */
    private UiSettings mUISet;
    /**
     * 定位Marker
     */
    private Marker mLocationMarker;
    /**
     * 定位
     */
    private AmapLocationUtil mLocationUtil;
    /**
     * 路线搜索
     */
    private RouteSearch mRouteSearch;


    /**
     * 路线类型
     */
    public static final int ROUTE_TYPE_WALK = 3;
    public static final int ROUTE_TYPE_RIDE = 4;
    /**
     * Created on the first request to show loading and reused afterwards; each route callback
     * dismisses it if it is showing.
     */
    private RouteLoading mProgDialog;


    /**
     * 自定义皮肤
     */
    private String mPath;
    /**
     * 是否开启定位
     */
    private boolean mLocationAble;

    /**
     * Created lazily by getSensorHelper on the first location fix; the lifecycle methods handle it
     * only once it exists.
     */
    private SensorEventHelper mSensorHelper;

    /**
     * This constructor skips initAttr, so mLocationAble stays false, no location utility is
     * obtained, and onMapLoaded never starts location.
     */
    public GDMapView(Context context) {
        super(context);
        initOptions();
    }

    /**
     * initAttr must run before initOptions, because initMapOption reads mLocationAble to decide
     * whether to obtain the location utility.
     */
    public GDMapView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initAttr(context, attributeSet);
        initOptions();
    }

    public GDMapView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initAttr(context, attributeSet);
        initOptions();
    }

    /**
     * Sets location on whatever the attributes say; ctx and attrs are not read.
     */
    private void initAttr(Context ctx, AttributeSet attrs) {
        mLocationAble = true;
    }

    /**
     * Finds a path for the map style file in the external cache folder, or the internal one if
     * that is unavailable, and copies the asset there only when no file exists yet.
     */
    private void initMapFile(Context ctx) {
        try {
            File file = ctx.getExternalCacheDir();
            if (file != null) {
                mPath = file.getAbsolutePath() + "/" + "mystyle_sdk_1501573662_0100.data";
            } else {
                mPath = ctx.getCacheDir().getAbsolutePath() + "/" + "mystyle_sdk_1501573662_0100.data";
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while reading the external cache folder falls back to the internal cache
            // path, so mPath is always assigned before initMapOption uses it.
            mPath = ctx.getCacheDir().getAbsolutePath() + "/" + "mystyle_sdk_1501573662_0100.data";
        }
        // An existing file is kept as is, so the asset is copied once per cache folder and is not
        // refreshed on later starts.
        boolean isHave = FileUtils.isFileExists(mPath);
        if (!isHave) {
            try {
                FileIOUtils.writeFileFromIS(mPath, ctx.getAssets().open("mystyle_sdk_1501573662_0100.data"));
            } catch (IOException e) {
                // A failed copy is only printed; mPath is still passed to the map, which then has
                // no file at that path.
                e.printStackTrace();
            }
        }
    }

    /**
     * Order matters: getMap fills mAMap, initMapFile sets mPath, initMapOption needs both, and
     * initRoute registers this view for route results.
     */
    private void initOptions() {
        getMap();
        initMapFile(getContext());
        initMapOption();
        initRoute();
    }

    /**
     * Registers the sensor listener right away; getSensorHelper is the only caller.
     */
    private void initHelper() {
        mSensorHelper = new SensorEventHelper(getContext());
        if (mSensorHelper != null) {
            mSensorHelper.registerSensorListener();
        }
    }

    /**
     * Route results arrive asynchronously through the on...RouteSearched methods below, all on
     * this instance.
     */
    private void initRoute() {
        mRouteSearch = new RouteSearch(getContext());
        mRouteSearch.setRouteSearchListener(this);
    }


    /**
     * 搜索路线结果
     */
    public void searchRouteResult(int routeType, LatLonPoint mStartPoint, LatLonPoint mEndPoint, boolean isShowLoading) {
        // Only ROUTE_TYPE_WALK and ROUTE_TYPE_RIDE issue a query; any other value sends nothing.
        // ROUTE_TYPE_RIDE runs a riding query.
        if (isShowLoading)
            showProgressDialog();
        // Uses mUISet, so it throws if the map was null when initMapOption ran.
        setScrollGesturesEnabled(true);
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(mStartPoint, mEndPoint);
        if (routeType == ROUTE_TYPE_WALK) {// 步行路线规划
            RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo);
            // The result comes back in onWalkRouteSearched, which dismisses the loading dialog.
            mRouteSearch.calculateWalkRouteAsyn(query);
        } else if (routeType == ROUTE_TYPE_RIDE) {
            RouteSearch.RideRouteQuery query = new RouteSearch.RideRouteQuery(fromAndTo);
            mRouteSearch.calculateRideRouteAsyn(query);
        }
    }

    /**
     * Does nothing to the map when mAMap is null, but still sets up location if enabled.
     */
    private void initMapOption() {
        if (mAMap != null) {
            mAMap.setCustomMapStylePath(mPath);
            mAMap.setMapCustomEnable(true);
            mUISet = mAMap.getUiSettings();
            mUISet.setCompassEnabled(false);
            mUISet.setMyLocationButtonEnabled(false);
            mUISet.setRotateGesturesEnabled(false);
            mUISet.setTiltGesturesEnabled(false);
            mUISet.setZoomControlsEnabled(false);
            // Pinch zoom scales around the map centre rather than the fingers, and rotation and
            // tilt are off, so the map stays flat and north-up.
            mUISet.setGestureScaleByMapCenter(true);

            mAMap.showBuildings(false);
            // Starts at zoom 16, animated, and caps zoom at 19.
            mAMap.animateCamera(CameraUpdateFactory.zoomTo(16));
            mAMap.setMaxZoomLevel(19);
            mAMap.setAMapGestureListener(this);

            // The SDK's own location layer is off; this class draws its own marker in
            // addLocationMarker.
            mAMap.setMyLocationEnabled(false);

            // 设置点击事件
            mAMap.setOnMapClickListener(this);
            // 设置Marker点击事件
            mAMap.setOnMarkerClickListener(this);

            mAMap.setOnMapLoadedListener(this);
            // Both info-window hooks send their work to infoWindowCallback.
            mAMap.setInfoWindowAdapter(infoWindowAdapter);

            mAMap.setOnInfoWindowClickListener(listener);
        }

        // Only obtains the location utility and sets its listener; locating starts later, in
        // onMapLoaded.
        if (mLocationAble) {
            mLocationUtil = AmapLocationUtil.getInstance(getContext());
            mLocationUtil.setLocationUtilBackListener(this);
        }

    }

    private MapCallback.OnInfoWindowCallback infoWindowCallback;

    private MapCallback.OnAnimatorCallback onAnimatorCallback;

    /**
     * Forwards only when both the marker and the callback are non-null.
     */
    AMap.OnInfoWindowClickListener listener = new AMap.OnInfoWindowClickListener() {
        @Override
        public void onInfoWindowClick(Marker marker) {
            if (marker != null && infoWindowCallback != null)
                infoWindowCallback.onInfoWindowClick(marker);
        }
    };

    /**
     * Every marker gets the same view from infoWindowCallback.
     */
    AMap.InfoWindowAdapter infoWindowAdapter = new AMap.InfoWindowAdapter() {
        @Override
        public View getInfoWindow(Marker marker) {
            if (infoWindowCallback != null) {
                return infoWindowCallback.infoWindowView();
            }
            return null;
        }

        @Override
        public View getInfoContents(Marker marker) {
            return null;
        }
    };

    /**
     * 返回一个新的空 LocationConfig
     */
    public LocationConfig getCenterLocationConfig(boolean isChangeLocation) {
        LocationConfig config = new LocationConfig();
        return config;
    }


    /**
     * 创建一个圆形选项
     */
    public CircleOptions createCircleOptions(LatLng center, int radius, int fillColor, int storkeColor) {
        // With a stroke width of 0, storkeColor has no visible effect unless the width is changed
        // later.
        CircleOptions mCircleOptions = new CircleOptions();
        mCircleOptions.center(center);
        mCircleOptions.strokeWidth(0);//线性宽度
        mCircleOptions.fillColor(fillColor);
        mCircleOptions.strokeColor(storkeColor);
        mCircleOptions.radius(radius);//m
        return mCircleOptions;
    }

    /**
     * 添加一个圆形到地图上
     */
    public Circle addMarkerCircle(LatLng center, int radius, int fillColor, int storkeColor) {
        // Needs mAMap to be non-null; unlike addMarker there is no guard.
        Circle mCircle = mAMap.addCircle(createCircleOptions(center, radius, fillColor, storkeColor));
        return mCircle;
    }

    /**
     * 添加一个线
     */
    public Polyline addLine(List<LatLng> points, int color, int width) {
        // A null or empty list draws nothing and returns null.
        if (CollectionsWrapper.isEmpty(points))
            return null;
        if (points.size() > 0) {
            // Appends to the caller's own list, so a list A,B,C becomes A,B,C,A and the dotted
            // line closes into a loop.
            points.add(points.get(0));//首尾相连
        }
        PolylineOptions pOption = new PolylineOptions();
        pOption.addAll(points);
        pOption.color(color);
        pOption.geodesic(true);
        pOption.setDottedLine(true);
        Polyline mPolyline = mAMap.addPolyline(pOption);
        // The width is set on the added polyline rather than in the options.
        mPolyline.setWidth(width);
        return mPolyline;
    }

    /**
     * 添加一个区域
     */
    public Polygon addArea(List<LatLng> points, int storkWidth, int stork, int fillClor) {
        // A null or empty list returns null; otherwise the vertices are used in list order.
        if (CollectionsWrapper.isEmpty(points))
            return null;
        PolygonOptions polygonOptions = new PolygonOptions();
        // 添加 多边形的每个顶点（顶点的经纬度）
        polygonOptions.addAll(points);
        polygonOptions.strokeWidth(storkWidth)
                .strokeColor(stork) // 多边形的边框
                .fillColor(fillClor);   // 多边形的填充色
        Polygon polygon = mAMap.addPolygon(polygonOptions);
        return polygon;
    }


    /**
     * 停止定位
     */
    public void stopLocation() {
        // Clearing mLocationAble also stops onMapLoaded from starting location again.
        mLocationAble = false;
        if (mLocationUtil != null) {
            mLocationUtil.onDestory();
        }
        if (mSensorHelper != null) {
            mSensorHelper.unRegisterSensorListener();
            mSensorHelper.setCurrentMarker(null);
        }
    }

    /**
     * Reports stopped when no location utility exists, as after the one-argument constructor.
     */
    public boolean isLocationStop() {
        if (mLocationUtil != null) {
            return mLocationUtil.isDestory();
        }
        return true;
    }

    /**
     * Re-registers the sensor only if a location fix has already created the helper.
     */
    public void onMapResume() {
        super.onResume();
        if (mSensorHelper != null) {
            mSensorHelper.registerSensorListener();
        }
    }

    public void onMapPause() {
        super.onPause();
        if (mSensorHelper != null) {
            mSensorHelper.unRegisterSensorListener();
            mSensorHelper.setCurrentMarker(null);
        }
    }

    public void onMapDestroy() {
        super.onDestroy();
        // The isDestory check keeps a utility already stopped by stopLocation from being destroyed
        // twice.
        if (mLocationUtil != null && !mLocationUtil.isDestory()) {
            mLocationUtil.onDestory();
        }
        if (mSensorHelper != null) {
            mSensorHelper.unRegisterSensorListener();
            mSensorHelper.setCurrentMarker(null);
        }
    }

    /**
     * Only one location marker exists at a time; the previous one is destroyed before each new fix
     * is drawn.
     */
    private void addLocationMarker(LatLng locationLatLng) {
        if (mLocationMarker != null)
            mLocationMarker.destroy();
        BitmapDescriptor bitmapDescriptor = AMapUtil.getBitmapDescriptor(R.drawable.location);
        MarkerOptions options = new MarkerOptions();
        options.icon(bitmapDescriptor);
        // Centre anchor, so the icon sits on the location point.
        options.anchor(0.5f, 0.5f);
        options.position(locationLatLng);
        mLocationMarker = mAMap.addMarker(options);
        // The first call creates and registers the sensor helper, which is then given the new
        // marker.
        getSensorHelper().setCurrentMarker(mLocationMarker);
	}

    @Override
    public AMap getMap() {
        // Caches the first map from the superclass; the constructors call this before any other
        // setup.
        if (mAMap == null) {
            mAMap = super.getMap();
        }
        return mAMap;
    }

    private MapCallback.OnMapClickListener onMapClickListener;

    private MapCallback.OnMarkerClickListener onMarkerClickListener;

    @Override
    public void onMapClick(LatLng point) {
        if (onMapClickListener != null) {
            onMapClickListener.onMapClick(point);
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // The listener gets only the marker; its result is not used.
        if (onMarkerClickListener != null) {
            onMarkerClickListener.onMarkerClick(marker);
        }
        // Returns true in every case, telling the map the click was handled.
        return true;
    }

    @Override
    public void onMapLoaded() {
        // Runs after the map has loaded, so the first fix arrives on a ready map.
        if (mLocationAble && mLocationUtil != null) {
            mLocationUtil.onStart();
        }
    }


    /**
     * These gesture hooks are empty; of the gesture events, only onMapStable is passed on.
     */
    @Override
    public void onDoubleTap(float x, float y) {
    }

    @Override
    public void onSingleTap(float x, float y) {
    }

    @Override
    public void onFling(float x, float y) {
    }

    @Override
    public void onScroll(float x, float y) {
    }

    @Override
    public void onLongPress(float x, float y) {
    }

    @Override
    public void onDown(float x, float y) {
    }

    @Override
    public void onUp(float x, float y) {
    }

    @Override
    public void onMapStable() {
        if (mapStableCallback != null) {
            mapStableCallback.onMapStable();
        }
    }


    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int errorCode) {
        // This class issues no bus or driving queries; these callbacks only close the dialog.
        dissmissProgressDialog();
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int errorCode) {
        dissmissProgressDialog();
    }

    /**
     * 搜索路径回调
     */
    private MapCallback.OnSearchRouteResultCallback onSearchRouteResultCallback;

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
        dissmissProgressDialog();
        // Only code 1000 is handled; any other code just closes the dialog and re-enables
        // scrolling, with no message.
        if (errorCode == 1000) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    // Only the first path is reported, and isSuccess is always true here.
                    WalkPath path = result.getPaths().get(0);
                    // The cast truncates the distance, so 1234.9 becomes 1234.
                    int distance = (int) path.getDistance();
                    if (onSearchRouteResultCallback != null) {
                        onSearchRouteResultCallback.onWalkSearchRouteResult(true, distance, path);
                    }
                } else {
                    Toast.show(getContext(), R.string.no_result);
                }
            } else {
                Toast.show(getContext(), R.string.no_result);
            }
        }
        // Runs on every outcome, matching searchRouteResult.
        setScrollGesturesEnabled(true);
    }

    @Override
    public void onRideRouteSearched(RideRouteResult result, int errorCode) {
        dissmissProgressDialog();
        if (errorCode == 1000) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    RidePath path = result.getPaths().get(0);
                    int distance = (int) path.getDistance();
                    if (onSearchRouteResultCallback != null) {
                        // Also passes the start and target points from the result, which the walk
                        // callback does not.
                        onSearchRouteResultCallback.onRideSearchRouteResult(true, distance, path, result.getStartPos(), result.getTargetPos());
                    }
                } else {
                    Toast.show(getContext(), R.string.no_result);
                }
            } else {
                Toast.show(getContext(), R.string.no_result);
            }
        }
        setScrollGesturesEnabled(true);
    }

    /**
     * 定位结果回调
     */
    private MapCallback.OnLocationCallback mLocationBackCallback;

    @Override
    public void locationSuccess(LocationConfig config) {
        // The marker is drawn before the listener is told, whether or not a listener is set.
        this.addLocationMarker(new LatLng(config.getLatitude(), config.getLongitude()));
        if (mLocationBackCallback != null) {
            mLocationBackCallback.onLocationSuccess(config);
        }
    }

    @Override
    public void locationFailure(String message) {
        if (mLocationBackCallback != null) {
            mLocationBackCallback.onLocationFailure(message);
        }
    }

    /**
     * 添加Marker
     */

    public Marker addMarker(LatLng point, int resourceId, boolean isWindow, boolean isDraw) {
        // Returns null instead of adding anything when the map or the point is missing.
        if (mAMap != null && point != null) {
            BitmapDescriptor markerICO = BitmapDescriptorFactory.fromResource(resourceId);
            MarkerOptions markerOption = new MarkerOptions().icon(markerICO).position(point)
                    .infoWindowEnable(isWindow)
                    .draggable(isDraw);
            Marker marker = mAMap.addMarker(markerOption);
            return marker;
        }
        return null;
    }

    public Marker addMarker(LatLng point, int resourceId, boolean isWindow, boolean isDraw, float x, float y) {
        if (mAMap != null && point != null) {
            BitmapDescriptor markerICO = BitmapDescriptorFactory.fromResource(resourceId);
            MarkerOptions markerOption = new MarkerOptions().icon(markerICO).position(point)
                    .infoWindowEnable(isWindow)
                    .anchor(x == 0 ? 0.5f : x, y == 0 ? 1.0f : y)
                    .draggable(isDraw);
            Marker marker = mAMap.addMarker(markerOption);
            return marker;
        }
        return null;
    }

    /**
     * Non-draggable, with the SDK's default anchor.
     */
    public Marker addMarker(LatLng point, int resourceId, boolean isWindow) {
        return addMarker(point, resourceId, isWindow, false);
    }

    /**
     * Non-draggable, with the 0-means-default anchor rule.
     */
    public Marker addMarker(LatLng point, int resourceId, boolean isWindow, float x, float y) {
        return addMarker(point, resourceId, isWindow, false, x, y);
    }

    public Marker addMarker(LatLng point, View view, boolean isWindow, boolean isDraw, float x, float y) {
        if (mAMap != null && point != null) {
            // The view is turned into the icon bitmap, so later changes to the view do not affect
            // the marker.
            BitmapDescriptor markerICO = BitmapDescriptorFactory.fromView(view);
            MarkerOptions markerOption = new MarkerOptions().icon(markerICO).position(point)
                    .infoWindowEnable(isWindow)
                    .anchor(x == 0 ? 0.5f : x, y == 0 ? 1.0f : y)
                    .draggable(false);
            Marker marker = mAMap.addMarker(markerOption);
            return marker;
        }
        return null;
    }


    public Marker addMarker(LatLng point, View view, boolean isWindow) {
        // Passing 0, 0 gives the bottom-centre anchor.
        return addMarker(point, view, isWindow, false, 0, 0);
    }

    /**
     * 清除Marker
     */
    public void clearMarker(List<Marker> markerList) {
        // Destroys each marker but leaves them in the caller's list.
        if (!CollectionsWrapper.isEmpty(markerList)) {
            for (Marker m : markerList) {
                m.destroy();
            }
        }
    }

    public void clearMarker(Marker m) {
        if (m != null) {
            m.destroy();
        }
    }


    private void showProgressDialog() {
        if (mProgDialog == null)
            mProgDialog = new RouteLoading(getContext());
        mProgDialog.show();
    }

    private void dissmissProgressDialog() {
        if (mProgDialog != null && mProgDialog.isShowing()) {
            mProgDialog.dismiss();
        }
    }

    /**
     * Public, so callers can lock panning, and each route search and route result turns it back
     * on.
     */
    public void setScrollGesturesEnabled(boolean isScroll) {
        mUISet.setScrollGesturesEnabled(isScroll);
    }

    public SensorEventHelper getSensorHelper() {
        if (mSensorHelper == null) {
            initHelper();
        }
        return mSensorHelper;
    }

    /**
     * Each setter replaces the earlier listener; passing null stops forwarding of that event.
     */
    public void setLocationBackCallback(MapCallback.OnLocationCallback mLocationBackCallback) {
        // 监听 定位结果的回调
        this.mLocationBackCallback = mLocationBackCallback;
    }

    public void setInfoWindowCallback(MapCallback.OnInfoWindowCallback infoWindowCallback) {
        // 监听 infowindow Callback
        this.infoWindowCallback = infoWindowCallback;
    }

    public void setOnAnimatorCallback(MapCallback.OnAnimatorCallback onAnimatorCallback) {
        // 监听 动画事件完成
        this.onAnimatorCallback = onAnimatorCallback;
    }

    /**
     * marker 点击的回调
     */
    public void setOnMarkerClickListener(MapCallback.OnMarkerClickListener l) {
        this.onMarkerClickListener = l;
    }

    /**
     * 地图的点击事件
     */
    public void setOnMapClickListener(MapCallback.OnMapClickListener l) {
        this.onMapClickListener = l;
    }

    /**
     * 监听 路径搜索完成 回调
     */
    public void setOnSearchRouteResultCallback(MapCallback.OnSearchRouteResultCallback l) {
        this.onSearchRouteResultCallback = l;
    }

    private MapCallback.OnMapStableCallback mapStableCallback;

    public void setMapStableCallback(MapCallback.OnMapStableCallback mapStableCallback) {
        this.mapStableCallback = mapStableCallback;
    }
}
