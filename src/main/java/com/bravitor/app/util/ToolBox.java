/*
 * Reads strings, colors and display metrics through the BaseApplication instance, so callers need
 * no context of their own. It also answers the login state from the saved "Token" preference.
 */
package com.bravitor.app.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;

import com.bravitor.app.common.BaseApplication;

/**
 * 常用的取资源、取屏幕信息和登录判断
 */
public class ToolBox {

    /**
     * 已登录：保存的 Token 不为空
     */
    public static boolean isLogin() {
        // The String default makes SPUtils.get read the value with getString; a Token that is
        // absent or empty counts as not logged in.
        return !TextUtils.isEmpty((String) SPUtils.get(BaseApplication.getInstance(), "Token", ""));
    }

    public static LayoutInflater getLayoutInflater(Context context) {
        return LayoutInflater.from(context);
    }

    public static DisplayMetrics getDisplayMetrics() {
        return BaseApplication.getInstance().getResources().getDisplayMetrics();
    }

    public static String getString(int resId) {
        return BaseApplication.getInstance().getString(resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(BaseApplication.getInstance(), resId);
    }
}
