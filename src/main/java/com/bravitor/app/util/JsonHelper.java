/*
 * Wraps fastjson so that failures never reach the caller: each parse method returns null for null
 * or empty input and for malformed JSON, logging the exception message, and toJson returns an
 * empty string when serialization throws. Input is trimmed before parsing.
 */
package com.bravitor.app.util;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.List;
import java.util.Map;

/**
 * Json的转换类
 */
public class JsonHelper {

    /**
     * Null is returned for empty input and for parse errors alike, so the result alone cannot tell
     * the two apart.
     */
    public static <T> T parseObject(String value, Class<T> clazz) {
        T res = null;
        try {
            // TextUtils.isEmpty treats null and "" as empty; whitespace-only text passes this
            // check and reaches fastjson as "" after trimming.
            if (!TextUtils.isEmpty(value)) {
                res = JSON.parseObject(value.trim(), clazz);
            }
        } catch (Exception e) {
            Log.e("数据转换出错", "exception:" + e.getMessage());
        }
        return res;
    }

    public static <T> List<T> parseArray(String value, Class<T> clazz) {
        List<T> res = null;
        try {
            if (!TextUtils.isEmpty(value)) {
                res = JSON.parseArray(value.trim(), clazz);
            }
        } catch (Exception e) {
            Log.e("数据转换出错", "exception:" + e.getMessage());
        }
        return res;
    }

    public static <T> List<T> parseArrayObject(String value) {
        List<T> res = null;
        try {
            if (!TextUtils.isEmpty(value)) {
                // T is erased, so this TypeReference carries no concrete element type; use
                // parseArray with a Class when elements must be instances of a specific class.
                res = JSON.parseObject(value.trim(), new TypeReference<List<T>>() {
                });
            }
        } catch (Exception e) {
            Log.e("数据转换出错", "exception:" + e.getMessage());
        }
        return res;
    }

    public static <T> List<Map<Object, T>> parseListMap(String value) {
        List<Map<Object, T>> res = null;
        try {
            if (!TextUtils.isEmpty(value)) {
                // The map value type is likewise not resolved to any concrete class here.
                res = JSON.parseObject(value.trim(), new TypeReference<List<Map<Object, T>>>() {
                });
            }
        } catch (Exception e) {
            Log.e("数据转换出错", "exception:" + e.getMessage());
        }
        return res;
    }

    public static <T> Map<Object, T> parseMap(String value) {
        Map<Object, T> res = null;
        try {
            if (!TextUtils.isEmpty(value)) {
                res = JSON.parseObject(value.trim(), new TypeReference<Map<Object, T>>() {
                });
            }
        } catch (Exception e) {
            Log.e("数据转换出错", "exception:" + e.getMessage());
        }
        return res;
    }

    public static <T> String toJson(T t) {
        try {
            return JSON.toJSONString(t);
        } catch (Exception e) {
            Log.e("数据转换出错", "exception:" + e.getMessage());
        }
        // Reached only after JSON.toJSONString throws.
        return "";
    }
}
