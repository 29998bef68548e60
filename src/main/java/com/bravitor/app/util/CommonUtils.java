/*
 * Holds shared helpers for the update download and the notification permission. createFile fills
 * the static existSDcard and updateFile fields, so updateFile stays null until createFile has run.
 * isNotificationEnabled checks the app's notification switch, and toSetting opens the screen where
 * the user can change it.
 */
package com.bravitor.app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;

import java.io.File;
import java.util.Collection;

/**
 * 更新下载文件、通知权限等公共方法
 */
public class CommonUtils {

    /** 是否有外部存储（决定 updateFile 放在哪里） */
    public static boolean existSDcard = false;
    /** NoticeUpdateService 下载的安装包 */
    public static File updateFile;

    /**
     * 准备安装包文件：有外部存储时放在外部存储根目录（与 UpdateManager 相同），否则放在应用内部文件目录
     */
    public static void createFile(String appName, Context context, String version) {
        // The storage state is read again on each call, so the directory follows whether external
        // storage is mounted at that moment.
        existSDcard = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        File dir = existSDcard ? Environment.getExternalStorageDirectory() : context.getFilesDir();
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The name joins appName and version with nothing between them; for example, "app" and
        // "1.2" give "app1.2.apk". Only the File object is made here; nothing is created on disk.
        updateFile = new File(dir, appName + version + ".apk");
    }

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * 打开本应用的通知设置页
     */
    public static void toSetting(Context context) {
        Intent intent = new Intent();
        // Android 8.0 and later have a page for one app's notification settings. Older versions
        // open the app details page, which is addressed by a package: Uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        // NEW_TASK lets this be started from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
