/*
 * Shows an AMap map with markers for batteries, charging piles and change stations. The user can
 * switch among four category tabs, recenter on the current location, spin a refresh indicator, and
 * open a QR scanner after a camera permission request. A tab click clears the map and asks
 * MainMapViewPresenter for one category. The presenter answers through getSucceed with an icon
 * index, and getSucceed turns each JSON record into a marker. MapviewPost receives the fragment's
 * lifecycle calls and reports location results; the first result triggers refreshData once.
 * CommData.locationConfig is shared state, and the location and refresh buttons do nothing until
 * it is set.
 */
package com.bravitor.app.model.main;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;
import com.bravitor.app.R;
import com.bravitor.app.base.view.BaseMvpFragment;
import com.bravitor.app.common.CommData;
import com.bravitor.app.map.MapviewPost;
import com.bravitor.app.model.bean.LocationConfig;
import com.bravitor.app.model.scancode.ScancodeActivity;
import com.bravitor.app.util.AnimatorUtils;
import com.bravitor.app.util.Toast;
import com.bravitor.app.util.ToolBox;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own MVP view, the click listener for every tab and button, and the animator
 * listener for the map view.
 */
public class MainFragment extends BaseMvpFragment<MainMapView, MainMapViewPresenter> implements MainMapView, View.OnClickListener, MapviewPost.OnAnimatorListener {


    /**
     * Holds the most recently added marker; each getSucceed iteration overwrites it.
     */
    private Marker carMarker;
    private List<LatLng> points;
    private FrameLayout refreshButton;
    //定位配置项
    private LocationConfig mLocationConfig;
    //地图加载动画
    private ObjectAnimator mapLoading;
    private ImageView refreshImageView;
    //地图控制器类
    private MapviewPost mapView;
    private Button mainLocationBtn;
    private Button scanButton;
    private AMap aMap;
    private TextView tvTabAll;
    private TextView tvTabCharging;
    private TextView tvTabExchangebatterry;
    private TextView tvTabMovecar;
    /**
     * Stays true until the first location callback copies CommData.locationConfig into
     * mLocationConfig.
     */
    private  boolean isFirstLocation = true;
    /**
     * The selected tab, from 1 to 4, kept by selectTab.
     */
    private int tabType = 1;
    private String image;
    /**
     * Set by the first location success, location failure or onFinish, so refreshData runs at most
     * once per fragment instance.
     */
    private boolean isLocationed;

    @Override
    public MainMapViewPresenter createPresenter() {
        return new MainMapViewPresenter(getActivity());
    }

    @Override
    protected void onFragmentCreate(Bundle savedInstanceState) {
        // The AMap map view needs onCreate with the saved state before it can draw; mapView must
        // already be bound by initContentView or this throws.
        mapView.onCreate(savedInstanceState);
        initEvent();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onMapDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The map view pauses and resumes with the fragment only through these forwarded calls.
        mapView.onMapResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onMapPause();
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_main;
    }

    @Override
    public void initContentView(View contentView) {
        mapView = (MapviewPost) findView(R.id.main_mapview);
        tvTabAll = (TextView) findView(R.id.tv_tab_all);
        tvTabCharging = (TextView) findView(R.id.tv_tab_charging);
        tvTabExchangebatterry = (TextView) findView(R.id.tv_tab_exchangebatterry);
        tvTabMovecar = (TextView) findView(R.id.tv_tab_movecar);
        mainLocationBtn = (Button) findView(R.id.main_location_btn);
        refreshButton =  (FrameLayout) findView(R.id.refreshButton);
        refreshImageView = (ImageView)findView(R.id.refreshImageView);
        scanButton = (Button) findView(R.id.scanButton);
        // Taken once here; onClick and getSucceed reuse it to clear the map and add markers.
        aMap = mapView.getMap();
        mapView.setOnAnimatorListener(this);
        // Both callbacks call refreshData on the first result, whether it is a success or a
        // failure, so the first refresh never waits for a fix.
        mapView.setLocationBackListener(new MapviewPost.LocationBackListener() {
            @Override
            public void locationSuccess(LocationConfig locationConfig, boolean isFirst) {

                if(!isLocationed)
                {
                    refreshData();
                    isLocationed = true;
                }
                if (isFirstLocation){
                    isFirstLocation = false;
                    // Copies the shared config, not the locationConfig argument of this callback.
                    mLocationConfig = CommData.locationConfig;


                }
            }

            @Override
            public void locationFailure(String msg)
            {
                if(!isLocationed)
                {
                    refreshData();
                    isLocationed = true;
                }

            }
        });

        // An endless 1000 ms rotation of the refresh icon, created but not started.
        mapLoading = AnimatorUtils.rotation(refreshImageView, 1000, ValueAnimator.INFINITE);
    }

    private void initEvent() {
        scanButton.setOnClickListener(this);
        tvTabAll.setOnClickListener(this);
        tvTabCharging.setOnClickListener(this);
        tvTabExchangebatterry.setOnClickListener(this);
        tvTabMovecar.setOnClickListener(this);
        mainLocationBtn.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
       // This simulated click runs onClick for the all tab: it highlights the tab, clears the map
       // and requests battery locations, so markers load on creation.
       tvTabAll.performClick();

    }

    @Override
    public LocationConfig locationConfig() {
        // Always returns null; mLocationConfig is not exposed through this method.
        return null;
    }

    @Override
    public void onClick(View v) {
        // Each tab case clears every marker before its request, so the new category replaces the
        // old one. The presenter method that is called fixes the icon index, for example 0 for
        // batteries.
        switch (v.getId()) {
            case R.id.tv_tab_all:
                selectTab(1);
                aMap.clear();
                getPresenter().GetBatteryGetBatteryLocation();
                break;
            case R.id.tv_tab_charging:
                selectTab(2);
                aMap.clear();
                getPresenter().GetChargingPileGetChargingPileLocation();
                break;
            case R.id.tv_tab_exchangebatterry:
                selectTab(3);
                aMap.clear();
                getPresenter().GetChangedStationQueryStationList();
                break;
            case R.id.tv_tab_movecar:
                // Issues the same station-list request as tab 3, so these markers get index 1 and
                // the station icon, while tabType becomes 4.
                selectTab(4);
                aMap.clear();
                getPresenter().GetChangedStationQueryStationList();
                break;
            case R.id.scanButton:
                getCameraPermission();
                break;
            case R.id.main_location_btn:
                // Recentering passes three guards: with no shared location yet it shows a toast, a
                // running refresh animation ignores the tap, and the map view can refuse through
                // isRefreshLatlng.
                if (CommData.locationConfig == null) {
                    Toast.show(getContext(), "亲，拼命定位中...");
                    return;
                }
                if (getMapLoading().isRunning()) {
                    return;
                }
                if (!mapView.isRefreshLatlng()) {
                    return;
                }
                mapView.onLocationButtonClick();
                break;
            case R.id.refreshButton:
                if(CommData.locationConfig== null)
                {
                    Toast.show(getContext(), "亲，正在定位中...");
                    return;
                }

                if (getMapLoading().isRunning()) {
                    return;
                }
                // Spins the indicator for a fixed 2000 ms and then cancels it through the base
                // handler. The isRunning check above stops taps inside that window from queueing
                // more cancels.
                getMapLoading().start();
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        getMapLoading().cancel();
                    }
                }, 2000L);
                break;
            case R.id.refreshImageView:
                break;

        }
    }

    /**
     * 选中tab type:1-全部，2-充电桩，3-换电站
     */
    private void selectTab(int type) {
        // Every tab is reset to white first, so exactly one tab ends up green; any type outside 1
        // to 4 falls back to the all tab with tabType 1.
        tvTabAll.setBackgroundResource(R.drawable.bg_round_white);
        tvTabCharging.setBackgroundResource(R.drawable.bg_round_white);
        tvTabExchangebatterry.setBackgroundResource(R.drawable.bg_round_white);
        tvTabMovecar.setBackgroundResource(R.drawable.bg_round_white);
        switch (type) {
            case 1:
                tvTabAll.setBackgroundResource(R.drawable.bg_round_green);
                tabType = 1;
                break;
            case 2:
                tvTabCharging.setBackgroundResource(R.drawable.bg_round_green);
                tabType = 2;
                break;
            case 3:
                tvTabExchangebatterry.setBackgroundResource(R.drawable.bg_round_green);
                tabType = 3;
                break;
            case 4:
                tvTabMovecar.setBackgroundResource(R.drawable.bg_round_green);
                tabType = 4;
                break;
            default:
                tvTabAll.setBackgroundResource(R.drawable.bg_round_green);
                tabType = 1;
                break;
        }
    }


    /**
     * 获取相机权限
     */
    private void getCameraPermission() {
        // Request code 1003 links this request to the methods annotated with 1003 below, and
        // callback(this) makes the library look for them on this fragment.
        AndPermission.with(this)
                .requestCode(1003)
                .permission(Permission.CAMERA, Permission.STORAGE)
                .callback(this)
                .start();
    }


    @PermissionYes(1003)
    private void getPermissionYes(List<String> grantedPermissions) {
        Intent intent = new Intent(getActivity(), ScancodeActivity.class);
        // Opens the scanner with the same code 1003; onActivityResult only passes the result on to
        // super.
        startActivityForResult(intent, 1003);
    }

    @PermissionNo(1003)
    private void getPermissionNo(List<String> deniedPermissions) {
        // The dialog appears only while one of the three permissions is still missing. It cannot
        // be cancelled by back or outside taps, and confirming runs the request again, which can
        // lead back here.
        if (!AndPermission.hasPermission(getActivity(), Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            new AlertDialog.Builder(getActivity()).setCancelable(false).setMessage("扫描二维码需要相机权限才可正常运行").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    getCameraPermission();
                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }).show();
        }
    }




    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }



    public void refreshData()
    {
        ToolBox.isLogin();
    }

    @Override
    public void startRefreshAnimator() {
        if (!getMapLoading().isRunning()) {
            getMapLoading().start();
        }
    }

    @Override
    public void clearRefreshAnimator() {
        getMapLoading().cancel();
    }
    @Override
    public void getSucceed(String result, int index) {
        // A null or empty result leaves the current markers in place.
        if (TextUtils.isEmpty(result)) {
            return;
        } else {
            try {
                // Expects an array whose elements carry Latitude, Longitude, Name, and either SN
                // or Description. A missing key throws JSONException, which ends the loop, and
                // markers already added stay on the map.
                JSONArray jsonArray = new JSONArray(result);

                Log.d("位置",result);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    Double lat= jsonObject.getDouble("Latitude");
                    Double lon= jsonObject.getDouble("Longitude");
                    LatLng latlng = new LatLng(lat,lon);

                     // The list order fixes the index mapping: 0 battery, 1 change station, 2
                     // charging station, 3 move car. For example, index 2 from the charging-pile
                     // request picks chargingstation.
                     List<BitmapDescriptor> icon = new ArrayList<>();
                    icon.add(BitmapDescriptorFactory.fromResource(R.drawable.battery));
                    icon.add(BitmapDescriptorFactory.fromResource(R.drawable.changedstation));
                    icon.add(BitmapDescriptorFactory.fromResource(R.drawable.chargingstation));
                    icon.add(BitmapDescriptorFactory.fromResource(R.drawable.move_change_car));
                    // SN becomes the marker title when present, otherwise Description; a marker
                    // click later sends this title as the SN extra.
                    String Sn;
                    if (jsonObject.has("SN")){
                        Sn = jsonObject.getString("SN");
                    }
                    else {
                        Sn = jsonObject.getString("Description");
                    }

                    carMarker = aMap.addMarker(new MarkerOptions()
                            .position(latlng).title(Sn)
                            .snippet(jsonObject.getString("Name"))
                            .icon(icon.get(index)).zIndex(9).draggable(true));
                    // Set again for every element, each time replacing the previous listener with
                    // the same logic. One listener therefore serves all markers and reads
                    // position, title and snippet from the tapped marker.
                    aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
                        @Override
                        public boolean onMarkerClick(Marker marker) {

                            MarkerOptions markerOptions = marker.getOptions();
                            LatLng position = markerOptions.getPosition();
                            Toast.show(getContext(), marker.getTitle());
                            Intent intent = new Intent(getContext(), MainAampActivity.class);
                            intent.putExtra("latitude",position.latitude);
                            intent.putExtra("longitude",position.longitude);
                            intent.putExtra("SN",marker.getTitle());
                            intent.putExtra("Name",marker.getSnippet());
                            startActivity(intent);
                            Log.d("调试日志", position+"0latlng-------"+marker.getTitle()+"----"+marker.getSnippet());
                            // Returning true consumes the tap, so the map's default marker-click
                            // handling does not run.
                            return true;
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void getFailed(String result) {

    }


    public ObjectAnimator getMapLoading() {
        // Falls back to rotating refreshButton only when the field is still null, for example when
        // called before initContentView.
        if (mapLoading == null) {
            mapLoading = AnimatorUtils.rotation(refreshButton, 1000, ValueAnimator.INFINITE);
        }
        return mapLoading;
    }

    @Override
    public void onFinish() {
        // The same once-only refresh as the location listener, so whichever of onFinish or a
        // location callback arrives first triggers it.
        if(!isLocationed)
        {
            refreshData();
            isLocationed =true;
        }
        if(isFirstLocation)
        {
            isFirstLocation= false;
            mLocationConfig= CommData.locationConfig;
        }
        // Overwrites the value copied just above, so after each onFinish mLocationConfig holds the
        // map view's current config.
        mLocationConfig = mapView.getCurLocationConfig();
    }
}
