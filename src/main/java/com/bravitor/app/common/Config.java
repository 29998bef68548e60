/*
 * Fixed app settings; DEBUG here is a literal true, independent of BuildConfig.DEBUG.
 */
package com.bravitor.app.common;

public class Config {

    public static final boolean DEBUG = true;

    public static final String APP_ID_WECHATPAY = "YOUR_WECHAT_APP_ID";
    public static final String PICTURE_CACHE_NAME = "picture";//运行过程中保存用户查看图片
    public static final String APK_CACHE_NAME = "apk";

}
