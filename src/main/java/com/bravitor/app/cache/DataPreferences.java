/*
 * Typed static accessors over PreferencesUtil that give each app setting a fixed key and choose
 * one of two stores. The open date and the debug-API flag go to the permanent store, and every
 * other value goes to the temporary store, which removeUserInfo wipes. getLoginData copies stored
 * login values into the CommData statics. CommData therefore does not reflect a save until
 * getLoginData runs again.
 */
package com.bravitor.app.cache;

import com.bravitor.app.common.CommData;

public class DataPreferences {

    /**
     * These key strings are what gets persisted, so renaming one makes values already saved under
     * it unreachable.
     */
    private static final String IDENTITY_CARD_STATUS = "IDENTITY_CARD_STATUS";

    private static final String LOGIN_TYPE = "LOGIN_TYPE";
    /**
     * The stored key text differs from the constant name, and existing data sits under this text.
     */
    private static final String FIRST_OPEN_DATE = "FIRST_OPEN_DATE_TWO";
    private static final String DEBUG_API = "DEBUG_API";
    private static final String UID = "uid";
    private static final String VID = "vid";
    private static final String ISLOGIN = "isLogin";
    private static final String SESSION_KEY = "session_key";
    private static final String SESSION_ID = "SESSION_ID";
    private static final String USER_TOKEN = "USER_TOKEN";
    private static final String VERIFY_STATUS = "VERIFY_STATUS";
    private static final String MOBILE = "MOBILE";
    private static final String PAYABLE = "PAYABLE";
    private static final String REQUEST_PERMISSION = "REQUEST_PERMISSION";

    public static void saveOpenDate(String date) {
        PreferencesUtil.saveStringByPremanent(FIRST_OPEN_DATE, date);
    }

    public static String getOpenDate() {
        // Returns an empty string, not null, when no date has been saved.
        return PreferencesUtil.getStringByPremanent(FIRST_OPEN_DATE);
    }

    public static void saveDebugAPI(boolean value) {
        PreferencesUtil.saveBooleanByPremanent(DEBUG_API, value);
    }

    public static boolean getDebugAPI() {
        return PreferencesUtil.getBooleanByPremanent(DEBUG_API);
    }

    public static void saveUID(String uid) {
        PreferencesUtil.saveStringByTemp(UID, uid);
    }

    public static String getUID() {
        return PreferencesUtil.getStringByTemp(UID);
    }

    public static void saveVID(String vid) {
        PreferencesUtil.saveStringByTemp(VID, vid);
    }

    public static String getVID() {
        return PreferencesUtil.getStringByTemp(VID);
    }

    public static void saveIsLogin(String isLogin) {
        PreferencesUtil.saveStringByTemp(ISLOGIN, isLogin);
    }

    public static String getIslogin() {
        return PreferencesUtil.getStringByTemp(ISLOGIN);
    }

    public static void saveSessionId(String value) {
        PreferencesUtil.saveStringByTemp(SESSION_ID, value);
    }

    public static String getSessionId() {
        return PreferencesUtil.getStringByTemp(SESSION_ID);
    }

    public static void saveSessionKey(String value) {
        PreferencesUtil.saveStringByTemp(SESSION_KEY, value);
    }

    public static String getSessionKey() {
        return PreferencesUtil.getStringByTemp(SESSION_KEY);
    }

    public static void saveLoginType(int value) {
        PreferencesUtil.saveIntByTemp(LOGIN_TYPE, value);
    }

    public static int getLoginType() {
        // -1 means nothing is stored, either because saveLoginType was never called or because the
        // temporary store was cleared.
        return PreferencesUtil.getIntByTemp(LOGIN_TYPE, -1);
    }

    public static void saveUserToken(String value) {
        PreferencesUtil.saveStringByTemp(USER_TOKEN, value);
    }

    public static String getUserToken() {
        return PreferencesUtil.getStringByTemp(USER_TOKEN);
    }

    public static void saveVerifyStatus(int value) {
        PreferencesUtil.saveIntByTemp(VERIFY_STATUS, value);
    }

    public static int getVerifyStatus() {
        return PreferencesUtil.getIntByTemp(VERIFY_STATUS, -1);
    }

    public static void saveMobile(String value) {
        PreferencesUtil.saveStringByTemp(MOBILE, value);
    }

    public static String getMobile() {
        return PreferencesUtil.getStringByTemp(MOBILE);
    }

    public static void savePayable(float value) {
        PreferencesUtil.saveFloatByTemp(PAYABLE, value);
    }

    public static float getPayable() {
        // A missing value reads back as -1f, which keeps it distinct from a stored zero.
        return PreferencesUtil.getFloatByTemp(PAYABLE, -1);
    }

    /**
     * 权限请求是否成功
     */
    public static void saveRequestPermission(boolean value) {
        PreferencesUtil.saveBooleanByTemp(REQUEST_PERMISSION, value);
    }

    /**
     * Reads false both when the permission was never recorded and after the temporary store is
     * cleared.
     */
    public static boolean getRequestPermission() {
        return PreferencesUtil.getBooleanByTemp(REQUEST_PERMISSION);
    }

    /**
     * 保存用户认证状态
     */
    public static void saveIdentityCardStatus(int value) {
        PreferencesUtil.saveIntByTemp(IDENTITY_CARD_STATUS, value);
    }

    public static int getIdentityCardStatus() {
        return PreferencesUtil.getIntByTemp(IDENTITY_CARD_STATUS, -1);
    }

    /**
     * 获取 登录数据
     */
    public static void getLoginData() {

        // Seven fields are refreshed here; the LOGIN_TYPE, VERIFY_STATUS, VID and
        // IDENTITY_CARD_STATUS fields in CommData are not touched.
        CommData.ISLOGIN = DataPreferences.getIslogin();
        CommData.SESSION_ID = DataPreferences.getSessionId();
        CommData.UID = DataPreferences.getUID();
        CommData.USER_TOKEN = DataPreferences.getUserToken();
        CommData.SESSION_KEY = DataPreferences.getSessionKey();
        CommData.MOBILE = DataPreferences.getMobile();
        CommData.PAYABLE = DataPreferences.getPayable();

    }

    /**
     * 清除登录相关信息
     */
    public static void removeUserInfo() {
        // Clears only the temporary store, so the open date and the debug-API flag survive.
        PreferencesUtil.clearTempData();

        // Reloading after the clear resets the CommData login fields: the strings become empty and
        // PAYABLE becomes -1.
        getLoginData();
    }
}
