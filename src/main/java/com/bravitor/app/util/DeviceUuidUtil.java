/*
 * Gives the install a lasting random identifier. The constructor reads it from a private
 * preferences file, or creates and saves a new UUID the first time. getDeviceUuid returns the
 * value held in memory.
 */
package com.bravitor.app.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * 设备标识：第一次生成一个 UUID 存入 SharedPreferences，之后一直使用它
 */
public class DeviceUuidUtil {

    private static final String PREFS_FILE = "device_id";
    private static final String PREFS_DEVICE_ID = "device_id";

    private String uuid;

    public DeviceUuidUtil(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        uuid = prefs.getString(PREFS_DEVICE_ID, null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            // commit writes synchronously, so the new id is stored before the constructor returns.
            prefs.edit().putString(PREFS_DEVICE_ID, uuid).commit();
        }
    }

    public String getDeviceUuid() {
        return uuid;
    }
}
