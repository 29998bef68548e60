/*
 * Builds the Uri used to give a downloaded installer file to another app, choosing the form by
 * Android version.
 */
package com.bravitor.app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 安装包相关
 */
public class AppUtils {

    /**
     * 取安装包的 Uri：N 及以上经 FileProvider（authority "com.bravitor.app"）给出 content Uri，
     * 并给 intent 加上读权限；以下直接用 file Uri
     */
    public static Uri getUriWithPermission(Context context, File file, Intent intent) {
        // From Android 7.0, file Uris passed to other apps are rejected, so a FileProvider content
        // Uri is used and the intent gets read permission for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            return FileProvider.getUriForFile(context, "com.bravitor.app", file);
        }
        return Uri.fromFile(file);
    }
}
