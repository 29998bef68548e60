/*
 * Groups the listener interfaces that the map view uses to send map events to its host, so the
 * host receives location fixes, clicks, info windows, route results and map-stable events without
 * touching SDK listeners.
 */
package com.bravitor.app.map;

import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.WalkPath;
import com.bravitor.app.model.bean.LocationConfig;

public class MapCallback {

	public interface OnInfoWindowCallback {
		/**
		 * infowindow map 回调事件  添加自定义View
		 */
		View infoWindowView();


		/**
		 * Called only when an info window is clicked on a non-null marker.
		 */
		void onInfoWindowClick(Marker marker);
	}





	public interface OnLocationCallback{
		/**
		 * 接口回调 定位成功
		 * @param locationConfig
		 */
		void onLocationSuccess(LocationConfig locationConfig);

		/**
		 * 接口回调 定位失败
		 * @param error
		 */
		void onLocationFailure(String error);
	}


	public interface OnAnimatorCallback{
		/**
		 * 接口回调 动画完成
		 * @param locationConfig
		 */
		void onFinish(LocationConfig locationConfig);
	}

	/**
	 * 地图 Marker点击回调
	 */
	public interface OnMarkerClickListener{
		void onMarkerClick(Marker marker);
	}


	/**
	 * 地图点击回调
	 */
	public interface OnMapClickListener{
		void onMapClick(LatLng point);
	}


	/**
	 * 路径搜索
	 */
	public interface OnSearchRouteResultCallback {
		
		/**
		 * Distance is the first path's length truncated to an int.
		 */
		void onWalkSearchRouteResult(boolean isSuccess,int distance,WalkPath path);
		
		/**
		 * The start and target points come from the route result itself.
		 */
		void onRideSearchRouteResult(boolean isSuccess,int distance,RidePath path,LatLonPoint startPoint,LatLonPoint targetPoint);

	}


	/**
	 * 地图状态稳定
	 */
	public interface OnMapStableCallback {

		/**
		 * Called when the map has stopped moving.
		 */
		void onMapStable();

	}
}
