/*
 * Carries one location fix: coordinates, city, address, province, district, a type code and the
 * AMapLocation object itself. Latitude and longitude are the only fields with getters, so they are
 * the only values readable through this class. MainAampActivity builds its route start point from
 * them.
 */
package com.bravitor.app.model.bean;

import com.amap.api.location.AMapLocation;

/**
 * 定位结果：经纬度、城市、地址等
 */
public class LocationConfig {

    /**
     * Both coordinates are 0 until a setter runs.
     */
    private double latitude;
    private double longitude;
    private String cityName;
    private int locationType;
    private String locationAddress;
    private String province;
    private String district;
    private AMapLocation location;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setLocationType(int locationType) {
        this.locationType = locationType;
    }

    public void setLocationAddress(String locationAddress) {
        this.locationAddress = locationAddress;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setLocation(AMapLocation location) {
        this.location = location;
    }
}
