/*
 * Static helpers that read and write typed values in two private SharedPreferences files, one kept
 * across logout and one cleared on it. Each call resolves its file through
 * BaseApplication.getInstance(), so nothing here works before the application's onCreate has run.
 * Each save opens an editor, puts one value and commits, so every save is a separate synchronous
 * disk write.
 */
package com.bravitor.app.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.bravitor.app.common.BaseApplication;

public class PreferencesUtil {
    /**
     * These names identify the files on disk, so changing either one abandons the data stored
     * under it.
     */
    private static final String TEMP_DATA_NAME = "XIAOMI_TEMP_DATA";
    private static final String PREMANENT_DATA_NAME = "XIAOMI_PREMANENT_DATA";

    /**
     * Throwing here blocks instantiation even through reflection, since every member is static.
     */
    private PreferencesUtil() {
        throw new AssertionError();
    }

    public static boolean getBooleanByPremanent(String key) {
        return getSharedPreferencesByPremanent().getBoolean(key, false);
    }

    public static void saveBooleanByPremanent(String key, boolean value) {
        SharedPreferences.Editor editor = getSharedPreferencesByPremanent().edit();
        editor.putBoolean(key, value);
        // commit writes synchronously on the calling thread, and its boolean result is ignored, so
        // a failed write goes unreported.
        editor.commit();
    }

    public static String getStringByPremanent(String key) {
        return getSharedPreferencesByPremanent().getString(key, "");
    }

    public static void saveStringByPremanent(String key, String value) {
        SharedPreferences.Editor editor = getSharedPreferencesByPremanent().edit();
        editor.putString(key, value);
        editor.commit();
    }
    /**
     * normal is returned when the key is absent; a key stored under a different type throws
     * ClassCastException instead.
     */
    public static int getIntByPremanent(String key,int normal) {
        return getSharedPreferencesByPremanent().getInt(key, normal);
    }

    public static void saveIntByPremanent(String key, int value) {
        SharedPreferences.Editor editor = getSharedPreferencesByPremanent().edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static long getLongByPremanent(String key,long normal) {
        return getSharedPreferencesByPremanent().getLong(key, normal);
    }

    public static void saveLongByPremanent(String key, long value) {
        SharedPreferences.Editor editor = getSharedPreferencesByPremanent().edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public static boolean getBooleanByTemp(String key) {
        return getSharedPreferencesByTemp().getBoolean(key, false);
    }

    public static void saveBooleanByTemp(String key, boolean value) {
        SharedPreferences.Editor editor = getSharedPreferencesByTemp().edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static String getStringByTemp(String key) {
        // An absent key yields an empty string.
        return getSharedPreferencesByTemp().getString(key, "");
    }

    public static void saveStringByTemp(String key, String value) {
        SharedPreferences.Editor editor = getSharedPreferencesByTemp().edit();
        editor.putString(key, value);
        editor.commit();
    }
    public static int getIntByTemp(String key, int normal) {
        return getSharedPreferencesByTemp().getInt(key, normal);
    }

    public static void saveIntByTemp(String key, int value) {
        SharedPreferences.Editor editor = getSharedPreferencesByTemp().edit();
        editor.putInt(key, value);
        editor.commit();
    }
    public static float getFloatByTemp(String key, float normal) {
        return getSharedPreferencesByTemp().getFloat(key, normal);
    }

    public static void saveFloatByTemp(String key, float value) {
        SharedPreferences.Editor editor = getSharedPreferencesByTemp().edit();
        editor.putFloat(key, value);
        editor.commit();
    }

    /**
     * Android caches SharedPreferences per file name, so repeated calls reuse one instance rather
     * than rereading the file.
     */
    static SharedPreferences getSharedPreferencesByTemp() {
        return BaseApplication.getInstance().getSharedPreferences(TEMP_DATA_NAME,
                Context.MODE_PRIVATE);
    }

    static SharedPreferences getSharedPreferencesByPremanent() {
        return BaseApplication.getInstance().getSharedPreferences(PREMANENT_DATA_NAME,
                Context.MODE_PRIVATE);
    }

    /**
     * Removes the key only from the temporary file; permanent entries are unaffected.
     */
    public static void removeData(String key) {
        SharedPreferences.Editor editor = getSharedPreferencesByTemp().edit();
        editor.remove(key);
        editor.commit();
    }


    /**
     * 用于用户退出，清除全部临时数据
     */
    public static void clearTempData() {
        SharedPreferences.Editor editor = getSharedPreferencesByTemp().edit();
        // Drops every key in the temporary file in one commit, while permanent entries stay.
        editor.clear();
        editor.commit();
    }
}
