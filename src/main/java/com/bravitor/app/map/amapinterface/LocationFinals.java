package com.bravitor.app.map.amapinterface;

/**
 * 高德地图使用的字符常量类
 */
public class LocationFinals {
    //errorCode 错误码
    public static final String ERROR_CODE = "errorCode";
    //errorInfo 错误信息
    public static final String ERROR_INFO = "errorInfo";
    //PoiName poi名称
    public static final String POI_NAME = "poiName";
    //LocationType 定位类型
    public static final String LOCATION_TYPE = "LocationType";
    //Country	国家	String	当前定位的国家信息
    public static final String COUNTRY = "Country";
    //Province	省	String	当前定位的省信息
    public static final String PROVINCE = "Province";
    //City	城市	String	当前定位的城市信息
    public static final String CITY = "City";
    //cityCode 城市编码
    public static final String CITY_CODE = "CityCode";
    //District	区	String	当前定位的区信息
    public static final String DISTRICT = "District";
    //Street	街道	String	当前定位的街道信息
    public static final String STREET = "street";
    //StreetNum 当前定位的街道门牌号信息
    public static final String STREET_NUM = "streetNum";
    //AdCode	地区编码	String	当前定位的区域编码
    public static final String AD_CODE = "adCode";
    //Address 详细地址
    public static final String ADDRESS = "Address";


}
