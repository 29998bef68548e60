package com.bravitor.app.model.main;

import android.os.Bundle;
import android.widget.TextView;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.bravitor.app.R;
import com.bravitor.app.base.view.BaseAppCompatActivity;
import com.bravitor.app.map.GDMapView;

/**
 * 地图上点中的位置：显示其SN、名称，并在地图上标出
 */
public class MainAampActivity extends BaseAppCompatActivity {
    private GDMapView mapView;
    private Bundle savedInstanceState;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;
        setContentView(R.layout.activity_main_aamp);
    }

    @Override
    protected void bindViews() {
        setTitle("位置详情");
        LatLng point = new LatLng(getIntent().getDoubleExtra("latitude", 0), getIntent().getDoubleExtra("longitude", 0));
        ((TextView) findView(R.id.tv_sn)).setText("编号：" + getIntent().getStringExtra("SN"));
        ((TextView) findView(R.id.tv_name)).setText("名称：" + getIntent().getStringExtra("Name"));
        mapView = (GDMapView) findView(R.id.gd_mapview);
        mapView.onCreate(savedInstanceState);
        mapView.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(point, 16));
        mapView.addMarker(point, R.drawable.location_marker, false);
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
        mapView.onMapDestroy();
    }
}
