/*
 * Shows a point picked on the map. bindViews reads its coordinates, SN and name from the intent,
 * centres the map on it at zoom 16 and drops a marker there. Each successful location fix stores
 * the start point and starts a walking route search to the target. Each walking result replaces
 * the drawn route with a new overlay. Resume, pause and destroy are forwarded to the map view.
 */
package com.bravitor.app.model.main;

import android.os.Bundle;
import android.widget.TextView;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.WalkPath;
import com.bravitor.app.R;
import com.bravitor.app.base.view.BaseAppCompatActivity;
import com.bravitor.app.map.AMapUtil;
import com.bravitor.app.map.GDMapView;
import com.bravitor.app.map.MapCallback;
import com.bravitor.app.map.amapinterface.WalkRouteOverlay;
import com.bravitor.app.model.bean.LocationConfig;
import com.bravitor.app.util.Toast;

/**
 * 地图上点中的位置：显示其SN、名称，在地图上标出，并画出从当前位置步行到该点的路线
 */
public class MainAampActivity extends BaseAppCompatActivity {
    private GDMapView mapView;
    private Bundle savedInstanceState;
    private LatLonPoint startPoint;
    private WalkRouteOverlay walkRouteOverlay;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // Kept because the map view's onCreate runs later, in bindViews, and needs the saved
        // state.
        this.savedInstanceState = savedInstanceState;
        setContentView(R.layout.activity_main_aamp);
    }

    @Override
    protected void bindViews() {
        setTitle("位置详情");
        // If the latitude or longitude extra is missing, it defaults to 0.
        LatLng point = new LatLng(getIntent().getDoubleExtra("latitude", 0), getIntent().getDoubleExtra("longitude", 0));
        ((TextView) findView(R.id.tv_sn)).setText("编号：" + getIntent().getStringExtra("SN"));
        ((TextView) findView(R.id.tv_name)).setText("名称：" + getIntent().getStringExtra("Name"));
        mapView = (GDMapView) findView(R.id.gd_mapview);
        mapView.onCreate(savedInstanceState);
        // Zoom 16 frames the target, and the camera jumps there without animation.
        mapView.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(point, 16));
        mapView.addMarker(point, R.drawable.location_marker, false);
        final LatLonPoint targetPoint = AMapUtil.convertToLatLonPoint(point);
        mapView.setLocationBackCallback(new MapCallback.OnLocationCallback() {
            @Override
            public void onLocationSuccess(LocationConfig locationConfig) {
                // Stored in a field because the route callback builds the overlay from it.
                startPoint = new LatLonPoint(locationConfig.getLatitude(), locationConfig.getLongitude());
                mapView.searchRouteResult(GDMapView.ROUTE_TYPE_WALK, startPoint, targetPoint, true);
            }

            @Override
            public void onLocationFailure(String error) {
                Toast.show(MainAampActivity.this, error);
            }
        });
        mapView.setOnSearchRouteResultCallback(new MapCallback.OnSearchRouteResultCallback() {
            @Override
            public void onWalkSearchRouteResult(boolean isSuccess, int distance, WalkPath path) {
                if (walkRouteOverlay != null) {
                    // The previous route is removed first, so only the latest result stays on the
                    // map.
                    walkRouteOverlay.removeFromMap();
                }
                walkRouteOverlay = new WalkRouteOverlay(MainAampActivity.this, mapView.getMap(), path, startPoint, targetPoint);
                walkRouteOverlay.addToMap();
            }

            @Override
            public void onRideSearchRouteResult(boolean isSuccess, int distance, RidePath path, LatLonPoint startPoint, LatLonPoint targetPoint) {
            }
        });
    }

    @Override
    protected boolean isVisibleTitleBar() {
        return true;
    }

    @Override
    protected boolean isSetBackClick() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onMapResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onMapPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy, so the base class has already cleared its handler queue.
        mapView.onMapDestroy();
    }
}
