/*
 * Process-wide mutable statics that hold session and user state. The fields are plain public and
 * unsynchronized, and DataPreferences.getLoginData fills the login fields.
 */
package com.bravitor.app.common;

import com.bravitor.app.model.bean.LocationConfig;

import java.util.ArrayList;
import java.util.List;

public class CommData {

    public static LocationConfig locationConfig;//地理位置信息

    public static String ISLOGIN;// 登录标志

    public static int[] screen;//屏幕宽度

    public static String SESSION_ID;// 会话id
    public static int LOGIN_TYPE;//用户登录方式
    public static int VERIFY_STATUS;//用户认证状态
    public static String MOBILE;//用户手机号
    /**
     * Holds -1 after getLoginData runs when no value is stored.
     */
    public static float PAYABLE;//充电押金

    public static String UID;// 用户uid
    public static String VID;// 用户vid
    /**
     * Starts as an empty string, whereas the other session strings stay null until getLoginData
     * runs.
     */
    public static String SESSION_KEY = "";// 登陆的钥匙
    public static String USER_TOKEN;// 用户Token

    public static String CLIENDID = "";// 设备id

    public static int IDENTITY_CARD_STATUS;
    public static boolean isTokenTimeOut = false; //用户信息是否重新获取

    public static String APKSIZE = "apksize";

    public static int curOrderStatus = 0;// 正在进行中的订单当前状态

    public static boolean isRefreshMainData = false;

    public static List<List<Double>> forbiddenArealist = new ArrayList<>();


}
