// Stand-in for AMap's com.amap.api.location.AMapLocationClient (AMap is not served here): a
// start reports, on the main thread, the device's last known location from LocationManager
// (GPS, then network, then passive), or error 12 when there is none; then again every interval
// until stopped, unless the option is once-only.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private static final String[] PROVIDERS = {
            LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER};

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private boolean started;
    private AMapLocation lastLocation;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            AMapLocation location = locate();
            if (location.getErrorCode() == 0) {
                lastLocation = location;
            }
            if (listener != null) {
                listener.onLocationChanged(location);
            }
            if (started && !option.onceLocation) {
                mainHandler.postDelayed(this, option.interval);
            }
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /**
     * Nothing is reported if the client is stopped before the main thread's next turn.
     */
    public void startLocation() {
        started = true;
        mainHandler.removeCallbacks(report);
        mainHandler.post(report);
    }

    public void stopLocation() {
        started = false;
        mainHandler.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * The last fix this client reported, or null.
     */
    public AMapLocation getLastKnownLocation() {
        return lastLocation;
    }

    private AMapLocation locate() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            for (String provider : PROVIDERS) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null) {
                    return new AMapLocation(location);
                }
            }
        } catch (SecurityException e) {
            return new AMapLocation(12, "缺少定位权限", "请在设备的设置中开启app的定位权限");
        }
        return new AMapLocation(12, "缺少定位权限或未获取到位置", "设备没有最近的位置");
    }
}
