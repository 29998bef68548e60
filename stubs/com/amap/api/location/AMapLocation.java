// Stand-in for AMap's com.amap.api.location.AMapLocation (AMap is not served here): an Android
// Location with an error code (0 = located) and address fields, which are empty here.
package com.amap.api.location;

import android.location.Location;
import android.os.Bundle;

public class AMapLocation extends Location {
    private int errorCode;
    private String errorInfo = "success";
    private String locationDetail = "";

    /**
     * A fix copied from the device's location.
     */
    AMapLocation(Location location) {
        super(location);
        setExtras(new Bundle());
    }

    /**
     * A failure: no position, the given error code and text.
     */
    AMapLocation(int errorCode, String errorInfo, String locationDetail) {
        super("lbs");
        setExtras(new Bundle());
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
        this.locationDetail = locationDetail;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getLocationDetail() {
        return locationDetail;
    }

    public String getCity() {
        return "";
    }

    public String getAddress() {
        return "";
    }
}
