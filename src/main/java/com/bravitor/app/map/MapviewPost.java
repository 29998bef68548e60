/*
 * Custom AMap map view that sets up the map once at construction, tracks the device location and
 * tells listeners when the visible area has moved far enough to reload data. Each constructor runs
 * initOptions, which caches the map, configures the UI and listeners, registers the heading sensor
 * and creates the route search; location updates then start in onMapLoaded. Each location fix
 * places a direction marker and is passed to LocationBackListener; the first fix also animates the
 * camera to it. When the camera settles, onMapStable reads the screen-center coordinate and, if
 * enough time has passed and the center moved far enough from mLastLatlng, clears markers and
 * calls RefreshMapMoveListener. The isRefreshLatlng flag turns that check off while camera
 * animations or route searches are under way.
 */
package com.bravitor.app.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.AMapGestureListener;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.ScaleAnimation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.bravitor.app.R;
import com.bravitor.app.common.CommData;
import com.bravitor.app.map.amapinterface.RideRouteOverlay;
import com.bravitor.app.map.amapinterface.WalkRouteOverlay;
import com.bravitor.app.model.bean.LocationConfig;
import com.bravitor.app.util.CollectionsWrapper;
import com.bravitor.app.util.CommonUtils;
import com.bravitor.app.util.LogUtil;
import com.bravitor.app.util.Toast;
import com.bravitor.app.util.ToolBox;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own listener for marker, camera, load, click, route-search, location and gesture
 * callbacks; these are registered in initMapOption, initRoute and resetLocation.
 */
public class MapviewPost extends MapView implements AMap.OnMarkerClickListener, AMap.OnCameraChangeListener, AMap.OnMapLoadedListener, AMap.OnMapClickListener
        , RouteSearch.OnRouteSearchListener, AmapLocationUtil.LocationUtilBackListener, AMapGestureListener {
    /**
     * ROUTE_TYPE_RIDE selects a riding query and ROUTE_TYPE_WALK a walking query. Any other type
     * starts no query.
     */
    public static final int ROUTE_TYPE_RIDE = 4100;
    public static final int ROUTE_TYPE_WALK = 4099;

    /**
     * Receives each location result; isFirst is true only for the first fix after construction or
     * after onMapPause.
     */
    private LocationBackListener mLocationBackListener;

    /**
     * 是否处理地理位置
     */
    private boolean mLocationAble = true;
    /**
     * 是否首次定位
     */
    private boolean mFirstLocation = false;

    /**
     * Last known screen-center coordinate, updated by onMapStable, getCurLocationConfig and the
     * first fix; used to re-center after a walking route is removed and by
     * isLocationMarkerOnCenter.
     */
    private LatLng mCurLatlng;    // 当前centerMap

    private AMap mAMap;
    private UiSettings mUISet;

    /**
     * Replaced on every fix by addLocationMarker, and handed to mSensorHelper so its heading
     * follows the device.
     */
    private Marker mLocMarker;// 定位图标
    /**
     * Used as the fallback target of info-window taps when the tapped marker is null or carries no
     * attached object; mapClear resets it to null.
     */
    private Marker curMarker;//当前选中的marker
    /**
     * Markers that clearMarker destroys before each move-triggered data refresh.
     */
    private List<Marker> markerList;//地图上的marker
    private AmapLocationUtil mLocationUtil;

    /**
     * Registered on construction and on resume, unregistered on pause; rotates whichever marker is
     * passed to setCurrentMarker.
     */
    private SensorEventHelper mSensorHelper;

    /**
     * Built by creatCircleOptions the first time a radius circle is drawn, then reused with its
     * center and radius overwritten.
     */
    private CircleOptions mCircleOptions;
    private Circle mCircle;
    /**
     * When false, onMapStable ignores camera settles. It is cleared during the first-fix animation
     * and route searches, and set again when those camera animations finish or are cancelled.
     */
    private boolean isRefreshLatlng = true;

    /**
     * The listener receives taps forwarded by the info-window click handler built in
     * initMapOption.
     */
    public void setInfoWindowClickListener(OnInfoWindowClickListener infoWindowClickListener) {
        this.infoWindowClickListener = infoWindowClickListener;
    }

    private OnInfoWindowClickListener infoWindowClickListener;

    /**
     * Both methods return null here, because infoWindow is never assigned.
     */
    AMap.InfoWindowAdapter infoWindowAdapter = new AMap.InfoWindowAdapter() {
        View infoWindow = null;

        @Override
        public View getInfoWindow(Marker marker) {
            return infoWindow;
        }

        @Override
        public View getInfoContents(Marker marker) {
            return null;
        }
    };
    /**
     * Reference point for the movement check in onMapStable; reset on the first fix, when its
     * animation ends, in getCurLocationConfig and whenever a refresh fires.
     */
    private LatLng mLastLatlng;
    private boolean mMarkerClickEnable = true;
    /**
     * Created in initRoute with this view as listener, so results arrive in the on...RouteSearched
     * callbacks.
     */
    private RouteSearch mRouteSearch;

    /**
     * 路线规划图层
     */
    private WalkRouteOverlay mWalkRouteOverlay;
    private RideRouteOverlay mRideRouteOverlay;// 骑行图层

    /**
     * Minimum straight-line distance in meters between mLastLatlng and the new center before a
     * refresh fires; for example, a 1500 m pan does nothing and a 2500 m pan reloads.
     */
    private int REFRESH_DATA_BY_MOVE_DISTANCE = 2000;
    /**
     * Starts as the latest fix, then is overwritten with the center coordinate in onMapStable and
     * getCurLocationConfig; this is the object passed to RefreshMapMoveListener.
     */
    private LocationConfig curLocationConfig;
    /**
     * When false, onMapClick returns at once.
     */
    private boolean isMapClick = true;

    public void setLocationBackListener(LocationBackListener locationBackListener) {
        this.mLocationBackListener = locationBackListener;
    }

    /**
     * Callback for location results; failure reasons are passed through unchanged from
     * AmapLocationUtil.
     */
    public interface LocationBackListener {
        void locationSuccess(LocationConfig locationConfig, boolean isFirst);

        void locationFailure(String msg);
    }

    /**
     * Each constructor sets the location flag and runs initOptions, so all creation paths end in
     * the same configured state.
     */
    public MapviewPost(Context context) {
        super(context);
        mLocationAble = true;
        initOptions();
    }

    public MapviewPost(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        mLocationAble = true;
        initOptions();

    }

    public MapviewPost(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        mLocationAble = true;
        initOptions();

    }

    public MapviewPost(Context context, AMapOptions aMapOptions) {
        super(context, aMapOptions);
        mLocationAble = true;
        initOptions();

    }

    /**
     * onMapStable clears markers and requests a reload only when this is set.
     */
    private RefreshMapMoveListener mRefreshMapMoveListener;
    private MapCancleClickListener mMapCancleClickListener;

    public void setRefreshMapMoveListener(RefreshMapMoveListener refreshMapMoveListener) {
        this.mRefreshMapMoveListener = refreshMapMoveListener;
    }

    public void setMapCancleClickListener(MapCancleClickListener mapClickListener) {
        mMapCancleClickListener = mapClickListener;
    }

    /**
     * getMap must run first so mAMap is cached before initMapOption uses it; initHelper then
     * unregisters the sensor helper that initMapOption created and registers a fresh one.
     */
    private void initOptions() {
        getMap();
        initMapOption();
        initHelper();
        initRoute();
    }

    /**
     * Returning false does not consume the click, so the SDK's default marker handling still runs.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    private Polygon limitArea;

    /**
     * Road-forbidden markers are visible only at zoom 10 or more; for example, zoom 9.5 hides them
     * and 10 shows them.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        if (!CollectionsWrapper.isEmpty(roadForbiddenMarkers)) {
            for (Marker marker : roadForbiddenMarkers) {
                marker.setVisible(cameraPosition.zoom >= 10);
            }
        }
    }


    /**
     * Location updates start only once the map has loaded, and only while locating is enabled and
     * the util exists.
     */
    @Override
    public void onMapLoaded() {
        if (mLocationAble && this.mLocationUtil != null) {
            mLocationUtil.onStart();
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        if (!isMapClick) return;
        if (!mMarkerClickEnable) return;
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int errorCode) {
        dissmissProgressDialog();
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int errorCode) {
        dissmissProgressDialog();
    }

    /**
     * Removes existing route overlays with havenewroute true, so the old walking overlay goes
     * without the camera-reset animation.
     */
    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int errorCode) {
        dissmissProgressDialog();
        removeRouteOverlay(true);
    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int errorCode) {
        dissmissProgressDialog();
    }

    /**
     * Sets mLocationSucess so onLocationButtonClick can work, places the marker, then stores the
     * fix both here and in CommData for mapClear and moveToPointNoAnimate.
     */
    @Override
    public void locationSuccess(LocationConfig locationConfig) {
        mLocationSucess = true;
        setLocationIcoAndMarker(locationConfig);
        curLocationConfig = locationConfig;
        CommData.locationConfig = locationConfig;
    }

    @Override
    public void locationFailure(String reason) {
        if (mLocationBackListener != null) {
            mLocationBackListener.locationFailure(reason);
        }
    }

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

    /**
     * Runs each time the camera comes to rest; a refresh needs both the time gate and the distance
     * gate to pass.
     */
    @Override
    public void onMapStable() {
        if (!isRefreshLatlng) return;
        // Screen midpoint in pixels, converted to a map coordinate; for example, a 1080x1920
        // screen gives the point (540, 960).
        LatLng latLng = mAMap.getProjection()
                .fromScreenLocation(new Point(CommData.screen[0] / 2, CommData.screen[1] / 2));
        // Creates a config when no fix has arrived yet, so the center can still be recorded.
        if (curLocationConfig == null) {
            curLocationConfig = new LocationConfig();
        }
        if (curLocationConfig != null) {
            curLocationConfig.setLatitude(latLng.latitude);
            curLocationConfig.setLongitude(latLng.longitude);
        }
        mCurLatlng = latLng;

        // Time gate of DEFAULT_TIME ms since the last refresh; with the last refresh at t=10000, a
        // settle at t=11000 is skipped and one at t=11600 goes on to the distance check.
        if (System.currentTimeMillis() - mLastTouchTime >= DEFAULT_TIME) {
            float distance = AMapUtils.calculateLineDistance(mLastLatlng, latLng);
            if (REFRESH_DATA_BY_MOVE_DISTANCE <= distance) {
                // Time and position are recorded only when a refresh fires, so small pans add up
                // against the same reference point until they pass 2000 m.
                mLastTouchTime = System.currentTimeMillis();
                mLastLatlng = latLng;
                if (mRefreshMapMoveListener != null) {
                    // Markers are cleared before the listener reloads, so the old results do not
                    // stay on the map.
                    clearMarker();
                    mRefreshMapMoveListener.onRefreshDatanow(curLocationConfig, true);
                }
            }
        }

    }

    /**
     * Set true on the first successful fix and never cleared in this class.
     */
    private boolean mLocationSucess;
    /**
     * Zoom that the camera returns to when route overlays are removed.
     */
    private float currentZoom = 14;
    /**
     * Time of the last move-triggered refresh; it starts at 0, so the first settle passes the time
     * gate.
     */
    private long mLastTouchTime;
    /**
     * Called after the first-fix camera animation finishes, right after a zoom back to 16 is
     * started.
     */
    private OnAnimatorListener onAnimatorListener;

    public void setOnAnimatorListener(OnAnimatorListener onAnimatorListener) {
        this.onAnimatorListener = onAnimatorListener;
    }

    public interface OnAnimatorListener {
        void onFinish();
    }

    /**
     * Caches the SDK map on the first call; the constructors call this through initOptions, so
     * mAMap is set before the rest of setup.
     */
    public AMap getMap() {
        if (mAMap == null) {
            mAMap = super.getMap();
        }
        return mAMap;
    }

    /**
     * Turns off compass, location button, rotate, tilt and zoom controls, makes pinch zoom scale
     * around the map center, caps zoom at 19 and registers this view for callbacks.
     */
    private void initMapOption() {
        boolean openBuildings = false;
        if (mAMap != null) {
            mAMap.setMapCustomEnable(true);
            mUISet = mAMap.getUiSettings();
            mUISet.setCompassEnabled(false);
            mUISet.setMyLocationButtonEnabled(false);
            mUISet.setRotateGesturesEnabled(false);
            mUISet.setTiltGesturesEnabled(false);
            mUISet.setZoomControlsEnabled(false);
            mUISet.setGestureScaleByMapCenter(true);
            mAMap.showBuildings(openBuildings);
            mAMap.animateCamera(CameraUpdateFactory.zoomTo(16));
            mAMap.setMaxZoomLevel(19);
            mAMap.setAMapGestureListener(this);
            mAMap.setMyLocationEnabled(false);
            mAMap.setOnCameraChangeListener(this);
            mAMap.setOnMapClickListener(this);
            mAMap.setOnMarkerClickListener(this);
            mAMap.setOnMapLoadedListener(this);
            mAMap.setInfoWindowAdapter(infoWindowAdapter);
        }
        // Falls back to curMarker when the tapped marker is null or has no attached object, and
        // forwards only a non-null marker to a registered listener.
        AMap.OnInfoWindowClickListener listener = new AMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                if (marker == null || marker.getObject() == null) {
                    if (curMarker != null) {
                        marker = curMarker;
                    }
                }
                if (marker != null && infoWindowClickListener != null) {
                    infoWindowClickListener.onInfoWindowClick(marker);
                }
            }

        };

        mSensorHelper = new SensorEventHelper(getContext());
        if (mSensorHelper != null) {
            mSensorHelper.registerSensorListener();
        }
        mAMap.setOnInfoWindowClickListener(listener);
        mLocationAble = true;
        // Only binds the location callback; locating actually starts in onMapLoaded.
        resetLocation();

    }

    /**
     * Takes the instance from AmapLocationUtil.getInstance and makes this view its callback
     * target; it does not start locating.
     */
    public void resetLocation() {
        mLocationUtil = AmapLocationUtil.getInstance(getContext());
        mLocationUtil.setLocationUtilBackListener(this);
    }

    /**
     * Their visibility follows zoom level in onCameraChangeFinish.
     */
    private ArrayList<Marker> roadForbiddenMarkers;

    /**
     * A null or empty list leaves the current markers untouched; otherwise the old batch is
     * destroyed and the new batch is added, with false keeping the camera where it is.
     */
    public void setRoudForbiddenMapMarker(ArrayList<MarkerOptions> options) {
        if (mAMap == null || CommonUtils.isEmpty(options)) {
            return;
        }
        if (roadForbiddenMarkers != null) {
            for (Marker marker : roadForbiddenMarkers) {
                marker.destroy();
            }
        }
        roadForbiddenMarkers = mAMap.addMarkers(options, false);
    }

    /**
     * Destroys the map first, then stops the location util if it is still running.
     */
    public void onMapDestroy() {
        super.onDestroy();

        if (mLocationUtil != null && !mLocationUtil.isDestory()) {
            mLocationUtil.onDestory();
        }
    }

    /**
     * Resetting mFirstLocation makes the next fix after resume re-center the camera and report
     * isFirst true; the sensor gets a marker again on the next addLocationMarker.
     */
    public void onMapPause() {
        super.onPause();
        if (mSensorHelper != null) {
            mSensorHelper.unRegisterSensorListener();
            mSensorHelper.setCurrentMarker(null);
        }
        mFirstLocation = false;
    }

    public void onMapResume() {
        super.onResume();
        if (mSensorHelper != null) {
            mSensorHelper.registerSensorListener();
        }
    }

    /**
     * Restarts the util only when it reports itself destroyed; if it is running, only the flag is
     * set.
     */
    public void startLocaton() {
        mLocationAble = true;
        if (this.mLocationUtil != null && mLocationUtil.isDestory()) {
            mLocationUtil.onStart();
        }
    }

    /**
     * Clears the flag so a later onMapLoaded will not restart locating, then destroys the util.
     */
    public void stopLocation() {
        mLocationAble = false;
        this.mLocationUtil.onDestory();
    }

    /**
     * No util counts as stopped.
     */
    public boolean isLocationStop() {
        if (this.mLocationUtil != null) {
            return this.mLocationUtil.isDestory();
        }
        return true;
    }


    /**
     * 初始化方向图标
     */
    private void initHelper() {
        // Unregisters the previous helper before replacing it, so it is not left listening to the
        // sensor.
        if (mSensorHelper != null) {
            mSensorHelper.unRegisterSensorListener();
        }
        mSensorHelper = new SensorEventHelper(getContext());
        if (mSensorHelper != null) {
            mSensorHelper.registerSensorListener();
        }
    }

    /**
     * 路线规划初始化
     */
    private void initRoute() {
        mRouteSearch = new RouteSearch(getContext());
        mRouteSearch.setRouteSearchListener(this);
    }

    /**
     * 开始规划路线    走路规划 or 骑行规划
     *
     * @param type
     * @param sPoint
     * @param marker
     */
    public void searchRouteResult(int type, LatLonPoint sPoint, Marker marker) {
        showProgressDialog();
        final LatLonPoint mEndPoint = AMapUtil.convertToLatLonPoint(marker.getPosition());
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(sPoint, mEndPoint);

        if (type == ROUTE_TYPE_WALK) {// 步行路线规划
            RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo);
            mRouteSearch.calculateWalkRouteAsyn(query);// 异步路线规划步行模式查询
        } else if (type == ROUTE_TYPE_RIDE) {// 骑行路线规划
            RouteSearch.RideRouteQuery query = new RouteSearch.RideRouteQuery(fromAndTo);
            mRouteSearch.calculateRideRouteAsyn(query);// 异步路线规划骑行模式查询
        }
    }

    /**
     * Turns off move-triggered refresh while a route is shown and enables scrolling; the end point
     * is given directly rather than read from a marker.
     */
    public void searchRouteResult(int type, LatLonPoint sPoint, LatLonPoint mEndPoint, boolean needAnim, int is_free) {
        isRefreshLatlng = false;
        setScrollGesturesEnabled(true);
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(sPoint, mEndPoint);

        if (type == ROUTE_TYPE_WALK) {// 步行路线规划
            RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo);
            mRouteSearch.calculateWalkRouteAsyn(query);// 异步路线规划步行模式查询
        } else if (type == ROUTE_TYPE_RIDE) {// 骑行路线规划
            RouteSearch.RideRouteQuery query = new RouteSearch.RideRouteQuery(fromAndTo);
            mRouteSearch.calculateRideRouteAsyn(query);// 异步路线规划骑行模式查询
        }
    }

    private void showProgressDialog() {
    }

    private void dissmissProgressDialog() {
    }

    public interface MapCancleClickListener {
        public void onMapClick(boolean isCancle, Marker marker);
    }

    /**
     * Clears markers and overlays without the camera reset, and adds the location marker back from
     * CommData only when none exists.
     */
    private void mapClear() {
        clearMarker();
        removeRouteOverlay(true);
        curMarker = null;
        if (CommData.locationConfig != null && mLocMarker == null) {
            addLocationMarker(new LatLng(CommData.locationConfig.getLatitude(), CommData.locationConfig.getLongitude()));
        }
    }

    /**
     * Destroys the previous marker so only one location marker stays; the centered anchor puts the
     * icon's middle on the fix.
     */
    private void addLocationMarker(LatLng latLng) {
        if (mLocMarker != null) {
            mLocMarker.destroy();
        }
        BitmapDescriptor des = getBitmapDescriptor(R.drawable.map_direction);
        MarkerOptions options = new MarkerOptions();
        options.icon(des);
        options.anchor(0.5f, 0.5f);
        options.position(latLng);
        mLocMarker = mAMap.addMarker(options);
        mSensorHelper.setCurrentMarker(mLocMarker);
    }

    /**
     * Decodes the drawable resource on every call; nothing is cached.
     */
    private BitmapDescriptor getBitmapDescriptor(int id) {
        Bitmap bMap = BitmapFactory.decodeResource(getResources(), id);
        BitmapDescriptor des = BitmapDescriptorFactory.fromBitmap(bMap);
        return des;
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    // 定位图标
    public boolean isLocationMarkerOnCenter() {
        // True when the last recorded center lies within 10 m of the location marker, for example
        // 8 m gives true and 12 m gives false; it uses mCurLatlng from the last settle, not the
        // live camera.
        if (mAMap != null && mLocMarker != null) {
            LatLng markerLatlng = mLocMarker.getPosition();
            return AMapUtils.calculateLineDistance(mCurLatlng, markerLatlng) <= 10;
        }
        return false;
    }


    /**
     * Before any fix it shows a toast. If the marker is missing it restarts locating; otherwise it
     * pans to the marker and keeps the zoom.
     */
    public void onLocationButtonClick() {
        if (!mLocationSucess) {
            Toast.show(getContext(), "拼命定位中...");
            return;
        }
        if (mLocMarker == null) {
            startLocaton();
            return;
        }
        LatLng mLocationLatLng = mLocMarker.getPosition();
        if (mAMap != null) {
            mAMap.animateCamera(CameraUpdateFactory.changeLatLng(mLocationLatLng));
        }
    }

    /**
     * Also resets mLastLatlng, so the next onMapStable measures movement from this point.
     */
    public LocationConfig getCurLocationConfig() {

        LatLng latLng = mAMap.getProjection()
                .fromScreenLocation(new Point(CommData.screen[0] / 2, CommData.screen[1] / 2));
        if (curLocationConfig == null) {
            curLocationConfig = new LocationConfig();
        }
        if (curLocationConfig != null) {
            curLocationConfig.setLatitude(latLng.latitude);
            curLocationConfig.setLongitude(latLng.longitude);
        }
        mCurLatlng = latLng;
        mLastLatlng = latLng;
        return curLocationConfig;
    }

    /**
     * On the first fix, refresh is paused during a 300 ms pan; finish and cancel both restore it
     * and reset mLastLatlng. Later fixes only move the marker and report isFirst false.
     */
    private void setLocationIcoAndMarker(final LocationConfig location) {
        final LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        addLocationMarker(latLng);
        if (!mFirstLocation) {
            isRefreshLatlng = false;
            mAMap.animateCamera(CameraUpdateFactory.newLatLng(latLng), 300, new AMap.CancelableCallback() {
                @Override
                public void onFinish() {
                    mLastLatlng = new LatLng(location.getLatitude(), location.getLongitude());
                    isRefreshLatlng = true;
                    if (onAnimatorListener != null) {
                        mAMap.animateCamera(CameraUpdateFactory.zoomTo(16));
                        onAnimatorListener.onFinish();
                    }
                }

                @Override
                public void onCancel() {
                    mLastLatlng = new LatLng(location.getLatitude(), location.getLongitude());
                    isRefreshLatlng = true;
                }
            });
            // The listener is told isFirst true at once, before the pan animation ends.
            if (mLocationBackListener != null) {
                mLocationBackListener.locationSuccess(location, true);
            }
            mFirstLocation = true;

            // Set straight away so the center and reference point are valid even before the
            // animation callback runs.
            mLastLatlng = latLng;
            mCurLatlng = latLng;
        } else {
            if (mLocationBackListener != null) {
                mLocationBackListener.locationSuccess(location, false);
            }
        }
    }

    /**
     * Relies on mUISet, which initMapOption sets only when the map was available.
     */
    public void setScrollGesturesEnabled(boolean scrollGesturesEnabled) {
        LogUtil.e("setScrollGesturesEnabled", scrollGesturesEnabled);
        mUISet.setScrollGesturesEnabled(scrollGesturesEnabled);
    }

    public void clearMarker() {
        if (!CollectionsWrapper.isEmpty(markerList)) {
            for (Marker marker : markerList) {
                marker.destroy();
            }
        }
    }

    /**
     * Moves an existing circle rather than adding a second one.
     */
    private void addMarkerCircle(LatLng latLng) {
        if (mCircle != null) {
            mCircle.setCenter(latLng);
            return;
        }
        mCircleOptions.center(latLng);
        mCircle = mAMap.addCircle(mCircleOptions);
    }

    /**
     * With isNewCircle false the old circle is removed first, so one circle remains; with true the
     * old one stays on the map and mCircle points to the new one.
     */
    private void addMarkerCircle(boolean isNewCircle, LatLng latLng, int meter) {
        if (mCircle != null && !isNewCircle) {
            mCircle.remove();
        }
        if (mCircleOptions == null) {
            creatCircleOptions(latLng, meter);
            mCircle = mAMap.addCircle(mCircleOptions);
            return;
        }
        mCircleOptions.center(latLng);
        mCircleOptions.radius(meter);
        mCircle = mAMap.addCircle(mCircleOptions);
    }

    private static final String FILL_COLOR = "#33108fe1";
    private static final String STROKE_COLOR = "#33108fe1";

    /**
     * Stroke width 0 means only the translucent fill is drawn.
     */
    private void creatCircleOptions(LatLng latLng, int meter) {
        mCircleOptions = new CircleOptions();
        mCircleOptions.center(latLng);
        mCircleOptions.strokeWidth(0);
        mCircleOptions.fillColor(Color.parseColor(FILL_COLOR));// 设置填充颜色
        mCircleOptions.strokeColor(Color.parseColor(STROKE_COLOR));
        mCircleOptions.radius(meter);
    }

    public void removeCircle() {

        if (mCircle != null) {
            mCircle.remove();
        }
    }

    /**
     * The bottom-center anchor puts the icon's tip on the point. The radius string is read as
     * meters, so "500" draws a 500 m circle; text that is not a number makes Integer.parseInt
     * throw NumberFormatException.
     */
    public void setMarker(int id, LatLng latLng, boolean showRadius, String radius) {
        //显示marker
        BitmapDescriptor markerDescriptor = getBitmapDescriptor(id);
        MarkerOptions markerOption = new MarkerOptions()
                .anchor(0.5f, 1).icon(markerDescriptor).draggable(false);
        Marker marker = null;
        if (mAMap != null) {
            marker = mAMap.addMarker(markerOption);
        }

        marker.setToTop();
        marker.setPosition(latLng);
        if (showRadius && !TextUtils.isEmpty(radius)) {
            addMarkerCircle(latLng, Integer.parseInt(radius));
        }


    }

    private void addMarkerCircle(LatLng latlng, int meter) {
        addMarkerCircle(false, latlng, meter);
    }

    public boolean isMarkerClickEnable() {
        return mMarkerClickEnable;
    }

    public void setMarkerClickEnable(boolean markerClickEnable) {
        this.mMarkerClickEnable = markerClickEnable;
    }

    /**
     * Removes both overlays without touching the camera or isRefreshLatlng.
     */
    public void clearRouteOverlayNoChangeLatLng() {
        if (mWalkRouteOverlay != null) {
            mWalkRouteOverlay.removeFromMap();// 步行线路
            mWalkRouteOverlay = null;
        }
        if (mRideRouteOverlay != null) {
            mRideRouteOverlay.removeFromMap();// 骑行线路
            mRideRouteOverlay = null;
        }

    }

    public void removeRouteOverlay() {
        removeRouteOverlay(false);
    }

    /**
     * With havenewroute false, removing the walking overlay pans to mCurLatlng in 1 ms, then zooms
     * to currentZoom over 300 ms. Refresh is turned back on only if no new walking overlay exists
     * by then. With true, refresh stays off for the route that follows.
     */
    public void removeRouteOverlay(boolean havenewroute) {
        if (mWalkRouteOverlay != null) {
            mWalkRouteOverlay.removeFromMap();// 步行线路
            mWalkRouteOverlay = null;
            if (!havenewroute)
                mAMap.animateCamera(CameraUpdateFactory.changeLatLng(mCurLatlng), 1, new AMap.CancelableCallback() {
                    @Override
                    public void onFinish() {
                        mAMap.animateCamera(CameraUpdateFactory.zoomTo(currentZoom), 300, new AMap.CancelableCallback() {
                            @Override
                            public void onFinish() {
                                if (mWalkRouteOverlay == null)
                                    isRefreshLatlng = true;
                            }

                            @Override
                            public void onCancel() {
                                if (mWalkRouteOverlay == null) {
                                    // When the zoom is cancelled, it jumps to the center without
                                    // animation so the view still ends on mCurLatlng.
                                    mAMap.moveCamera(CameraUpdateFactory.changeLatLng(mCurLatlng));
                                    isRefreshLatlng = true;
                                }
                            }
                        });
                    }

                    @Override
                    public void onCancel() {

                    }
                });
        }

        if (mRideRouteOverlay != null) {
            mRideRouteOverlay.removeFromMap();// 骑行线路
            mRideRouteOverlay = null;
            // The riding overlay only zooms back; the center is not restored.
            mAMap.animateCamera(CameraUpdateFactory.zoomTo(currentZoom));
        }

    }


    /**
     * Draws a 10-pixel geodesic line and centers on the first point at zoom 16; the polyline is
     * not kept, so this class cannot remove it later.
     */
    public void drawLine(List<LatLng> latLngs) {
        if (CollectionsWrapper.isEmpty(latLngs)) return;
        PolylineOptions pOption = new PolylineOptions();
        pOption.addAll(latLngs);
        pOption.color(ToolBox.getColor(R.color.color_64b9f5));
        pOption.geodesic(true);
        Polyline p = mAMap.addPolyline(pOption);
        p.setWidth(10f);

        mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLngs.get(0), 16));
    }

    /**
     * Jumps without animation and always sets zoom 14.
     */
    public void moveCamera(LatLng latLng) {
        mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14));
    }

    public void moveToCurLatlng() {
        LatLngBounds.builder().include(mCurLatlng).build();
    }

    // 定位图标
    public void moveToLocationLatlng() {
        // Same pan as onLocationButtonClick but without the location-success check.
        if (mLocMarker == null) {
            return;
        }
        LatLng mLocationLatLng = mLocMarker.getPosition();
        if (mAMap != null) {
            mAMap.animateCamera(CameraUpdateFactory.changeLatLng(mLocationLatLng));
        }
    }

    /**
     * A null or empty list still removes the previous polygon, so it clears the area. Each inner
     * list is [longitude, latitude]; for example, [116.39, 39.9] becomes LatLng(39.9, 116.39).
     */
    public void setArea(List<List<Double>> data) {
        if (limitArea != null) limitArea.remove();
        if (data == null || CollectionsWrapper.isEmpty(data)) return;
        PolygonOptions polygonOptions = new PolygonOptions();
        ArrayList<LatLng> latLngs = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            LatLng latLng = new LatLng(data.get(i).get(1), data.get(i).get(0));
            latLngs.add(latLng);
        }
        polygonOptions.addAll(latLngs);
        polygonOptions.strokeWidth(5).strokeColor(Color.parseColor("#ff0000")).
                fillColor(Color.parseColor("#19ff0000"));
        limitArea = mAMap.addPolygon(polygonOptions);
    }

    /**
     * Animated pan that keeps the current zoom.
     */
    public void moveToPoint(LatLng latLng) {
        mAMap.animateCamera(CameraUpdateFactory.changeLatLng(latLng));
    }

    /**
     * Requires CommData.locationConfig to be set; it also updates mCurLatlng so later re-centering
     * uses this point.
     */
    public void moveToPointNoAnimate() {
        mCurLatlng = new LatLng(CommData.locationConfig.getLatitude(), CommData.locationConfig.getLongitude());
        mAMap.moveCamera(CameraUpdateFactory.changeLatLng(mCurLatlng));
    }

    public void zoomToSpanWithCenter(List<LatLng> list, LatLng mCurLatlng) {


    }

    /**
     * 以中心点为对称中心，计算包含所有点的范围
     *
     * @param centerpoint
     * @param lstLatLngs
     * @return
     */
    private LatLngBounds getLatLngBounds(LatLng centerpoint, List<LatLng> lstLatLngs) {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        if (centerpoint != null) {
            for (int i = 0; i < lstLatLngs.size(); i++) {
                LatLng pointLatLng = lstLatLngs.get(i);
                // 从中心点向四个边扩散
                LatLng newpoint = new LatLng(
                        2 * centerpoint.latitude - pointLatLng.latitude,
                        2 * centerpoint.longitude - pointLatLng.longitude);
                // Each point and its mirror through the center are both included; for example,
                // center (30,120) and point (31,121) add (29,119), so the center ends up in the
                // middle of the bounds.
                builder.include(pointLatLng);
                builder.include(newpoint);
            }
        }

        return builder.build();
    }

    /**
     * Minimum time in milliseconds between move-triggered refreshes in onMapStable.
     */
    private static final int DEFAULT_TIME = 1500;

    /**
     * marker缩放弹出动画
     *
     * @param marker
     */
    private void addGrowMarker(final Marker marker) {
        // Scales from 0 to full size on both axes over 100 ms.
        Animation annimation = new ScaleAnimation(0f, 1f, 0f, 1f);
        annimation.setDuration(100);
        marker.setAnimation(annimation);
        marker.startAnimation();

    }

    public boolean isRefreshLatlng() {
        return isRefreshLatlng;
    }

    /**
     * onMapStable is the only caller and always passes needRegeo as true.
     */
    public interface RefreshMapMoveListener {
        void onRefreshDatanow(LocationConfig locationConfig, boolean needRegeo);
    }
}
