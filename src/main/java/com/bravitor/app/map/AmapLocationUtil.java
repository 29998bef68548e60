/*
 * Wraps one AMap location client in a process-wide singleton that locates every 5000 ms with
 * addresses, turns each result into a LocationConfig stored in CommData, and passes it or an error
 * text to one listener. The isOnce flag decides, per result, whether a success stops updates or a
 * failure restarts them. onStart must be called to begin; onDestory releases the client and clears
 * the singleton, so the next getInstance builds a fresh one.
 */
package com.bravitor.app.map;

import android.content.Context;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bravitor.app.common.CommData;
import com.bravitor.app.map.amapinterface.LocationFinals;
import com.bravitor.app.model.bean.LocationConfig;
import com.bravitor.app.util.LogUtil;

/**
 * 高德地图定位工具类
 */
public class AmapLocationUtil implements AMapLocationListener {
    private AMapLocationClient mLocationClient = null;
    private AMapLocationClientOption mLocationOption = null;
    /**
     * Read only in onLocationChanged: when true, a success with a listener stops updates; when
     * false, a failure restarts them.
     */
    private Boolean isOnce = true;
    public static final String TAG = AmapLocationUtil.class.getSimpleName();

    /**
     * Cleared by onDestory, so the listener and isOnce set on the old instance do not carry over
     * to the next getInstance.
     */
    private static AmapLocationUtil mLocationUtil;
    private LocationUtilBackListener mLocationUtilBackListener;
    private Context mContext;

    private AmapLocationUtil(Context application) {
        mLocationClient = new AMapLocationClient(application);
        mLocationClient.setLocationOption(mLocationOption = getDefaultOption());
        mLocationClient.setLocationListener(this);
        mContext = application;
    }

    /**
     * Only the context passed while the singleton is null is kept; later arguments are ignored
     * until onDestory clears it. The second check inside the lock stops two threads from both
     * constructing.
     */
    public static AmapLocationUtil getInstance(Context application) {
        if (mLocationUtil == null) {
            synchronized (AmapLocationUtil.class) {
                if (mLocationUtil == null) {
                    mLocationUtil = new AmapLocationUtil(application);
                }
            }
        }
        return mLocationUtil;
    }

    /**
     * Reuses the client if it exists, else rebuilds it as the constructor does before starting.
     */
    public void onStart() {
        if (mLocationClient != null) {
            mLocationClient.startLocation();
        } else {
            mLocationClient = new AMapLocationClient(mContext);
            mLocationClient.setLocationOption(mLocationOption = getDefaultOption());
            mLocationClient.setLocationListener(this);
            mLocationClient.startLocation();
        }
    }

    /**
     * True both when no client exists and when it exists but is stopped, for example after a
     * single-shot success called stopLocation.
     */
    public boolean isDestory() {
        if (mLocationClient != null) {
            return !mLocationClient.isStarted();
        } else {
            return true;
        }
    }

    public AMapLocation getMyLastLocation() {
        if (mLocationClient != null) {
            return mLocationClient.getLastKnownLocation();
        }
        return null;
    }

    /**
     * Stops before destroying the client, then drops both fields and the singleton; with no client
     * it does nothing and the singleton stays.
     */
    public void onDestory() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
            mLocationOption = null;
            mLocationUtil = null;
        }
    }

    /**
     * 定位回调
     *
     * @param amapLocation
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // The extras bundle is required: when it is null nothing is stored and no listener is
        // told.
        LogUtil.i("bravitor", "onLocationChanged=========>" + amapLocation.getLatitude() + ":" + amapLocation.getLongitude());
        StringBuffer sb = new StringBuffer();
        Bundle bundle = amapLocation.getExtras();
        if (bundle != null) {
            String Address = bundle.getString(LocationFinals.ADDRESS);
            String City = bundle.getString(LocationFinals.CITY);
            String Province = bundle.getString(LocationFinals.PROVINCE);
            String District = bundle.getString(LocationFinals.DISTRICT);

            // 定位类型，可能为GPS WIFI等
            int LocationType = bundle.getInt(LocationFinals.LOCATION_TYPE);
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    //定位成功回调信息，设置相关消息
                    LocationConfig locationConfig = new LocationConfig();
                    locationConfig.setLatitude(amapLocation.getLatitude());//获取纬度
                    locationConfig.setLongitude(amapLocation.getLongitude());//获取经度
                    // City and address are first taken from the extras, then overwritten by
                    // getCity() and getAddress() below; the later setters win.
                    locationConfig.setCityName(City);
                    locationConfig.setLocationType(LocationType);
                    locationConfig.setLocationAddress(Address);
                    locationConfig.setProvince(Province);
                    locationConfig.setDistrict(District);
                    locationConfig.setLocation(amapLocation);
                    locationConfig.setCityName(amapLocation.getCity());
                    locationConfig.setLocationAddress(amapLocation.getAddress());
                    // Stored in CommData on every success, whether or not a listener is set.
                    CommData.locationConfig = locationConfig;
                    if (mLocationUtilBackListener != null) {
                        mLocationUtilBackListener.locationSuccess(locationConfig);
                        // Single-shot updates stop only when a listener is set; without one,
                        // locating continues at the set interval.
                        if (isOnce) {
                            stopLocation();
                        }
                    }
                } else {
                    //定位失败
                    sb.append("定位失败" + "\n");
                    // With the heading, the message has four newline-ended lines: heading, error
                    // code, error info and detail.
                    sb.append("错误码:" + amapLocation.getErrorCode() + "\n");
                    sb.append("错误信息:" + amapLocation.getErrorInfo() + "\n");
                    sb.append("错误描述:" + amapLocation.getLocationDetail() + "\n");
                    if (mLocationUtilBackListener != null) {
                        mLocationUtilBackListener.locationFailure(sb.toString());
                    }
                    // In continuous mode (isOnce false) a failure calls onStart, which calls
                    // startLocation on the existing client again.
                    if (!isOnce) {
                        onStart();
                    }
                }
            } else {
                if (mLocationUtilBackListener != null) {
                    sb.append("定位失败");
                    mLocationUtilBackListener.locationFailure(sb.toString());
                }
            }
        }
    }

    /**
     * 默认的定位参数
     *
     * @return
     */
    private AMapLocationClientOption getDefaultOption() {
        // A new option object per call; the constructor and onStart store it in mLocationOption,
        // which setInterval later edits.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        //高精度模式
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mOption.setGpsFirst(false);// 设置是否gps优先，只在高精度模式下有效。默认关闭
        mOption.setHttpTimeOut(30000);// 设置网络请求超时时间。默认为30秒。在仅设备模式下无效
        mOption.setNeedAddress(true);// 设置是否返回地址信息（默认返回地址信息）
        mOption.setOnceLocation(false);// 设置是否只定位一次,默认为false
        mOption.setOnceLocationLatest(false);// 设置是否等待wifi刷新，默认为false.如果设置为true,会自动变为单次定位，持续定位时不要使用
        // setLocationProtocol is static, so HTTPS applies to every location client in the process,
        // not only this option.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTPS); // 设置定位协议类型,可选：HTTP,HTTPS。默认为HTTP
        mOption.setSensorEnable(true);// 设置是否使用传感器。默认是false
        mOption.setWifiScan(true); // 设置是否开启wifi扫描。默认为true，如果设置为false会同时停止主动刷新，停止以后完全依赖于系统刷新，定位位置可能存在误差
        mOption.setLocationCacheEnable(false); // 设置是否使用缓存定位，默认为true
        // With setOnceLocation(false) the client reports once every 5000 ms, until a single-shot
        // success (setOnce) stops it.
        mOption.setInterval(5000); //设置定位间隔,单位毫秒,默认为2000ms，最低1000ms。
        return mOption;
    }

    /***
     * 是否单次定位
     */
    public void setOnce(Boolean once) {
        // A null value throws NullPointerException when onLocationChanged unboxes isOnce.
        isOnce = once;
    }

    /**
     * 设置定位间隔,单位毫秒,默认为2000ms，最低1000ms。
     */
    public void setInterval(Long Mills) {
        // Values below 1000 ms are ignored, so 500 leaves the interval at 5000; a null argument
        // throws on unboxing here, before the try.
        if (Mills < 1000) {
            return;
        }
        try {
            // The edited option is passed to the client again; after onDestory both fields are
            // null, the call throws, and the catch only prints the trace.
            mLocationOption.setInterval(Mills);
            mLocationClient.setLocationOption(mLocationOption);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }


    /***
     * 停止定位
     */
    private void stopLocation() {
        // 停止定位
        if (mLocationClient != null) {
            // Stops updates but keeps the client, so a later onStart resumes with it and its
            // options.
            mLocationClient.stopLocation();
        }
    }


    /**
     * 定位回调接口
     */
    public interface LocationUtilBackListener {
        /**
         * Receives the same LocationConfig instance just stored in CommData.locationConfig.
         */
        void locationSuccess(LocationConfig location);

        void locationFailure(String err);
    }

    /**
     * 设置回调
     *
     * @param locationUtilBackListener
     */
    public void setLocationUtilBackListener(LocationUtilBackListener locationUtilBackListener) {
        // One listener at a time, each replacing the last; with null, results are only stored in
        // CommData and a success no longer stops single-shot updates.
        this.mLocationUtilBackListener = locationUtilBackListener;
    }
}
