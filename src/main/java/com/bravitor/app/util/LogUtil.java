/*
 * Writes log lines only when the build flag LOG_DEBUG is set, using either the fixed tag or the
 * caller's tag. json also pretty-prints JSON text with fastjson before logging it at debug level.
 */
package com.bravitor.app.util;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.bravitor.app.BuildConfig;

/**
 * 日志工具，BuildConfig.LOG_DEBUG 为 true 时才输出
 */
public class LogUtil {

    private static final String TAG = "bravitor";

    public static void i(String msg) {
        // String.valueOf makes a null message log as the text "null".
        if (BuildConfig.LOG_DEBUG) Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, Object msg) {
        if (BuildConfig.LOG_DEBUG) Log.i(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        if (BuildConfig.LOG_DEBUG) Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, Object msg) {
        if (BuildConfig.LOG_DEBUG) Log.e(tag, String.valueOf(msg));
    }

    public static void ee(String msg) {
        if (BuildConfig.LOG_DEBUG) Log.e(TAG, String.valueOf(msg));
    }

    /**
     * 格式化输出 JSON，不是 JSON 时原样输出
     */
    public static void json(String tag, String json) {
        if (!BuildConfig.LOG_DEBUG) return;
        String text = json;
        try {
            // Parses the text and serialises it again with pretty formatting; if parsing throws,
            // text still holds the input.
            text = JSON.toJSONString(JSON.parse(json), true);
        } catch (Exception e) {
            // 原样输出
        }
        Log.d(tag, String.valueOf(text));
    }
}
