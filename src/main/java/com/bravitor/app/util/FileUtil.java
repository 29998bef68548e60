/*
 * Chooses a save directory (the external storage root when mounted, otherwise the app's private
 * files directory) and publishes the result through static fields that other code reads:
 * existSDcard and updateFile, a File named after version in that directory.
 */
package com.bravitor.app.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileUtil {
    private static String mSavePath;
    public static File updateFile = null;
    public static boolean existSDcard = false;

    public static void createFile(String app_name, Context mContext, String version) {
        String state = Environment.getExternalStorageState();
        String sdpath;

        if (state.equals(Environment.MEDIA_MOUNTED)) {
            existSDcard = true;
            sdpath = Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            existSDcard = false;
            sdpath = mContext.getFilesDir().getAbsolutePath();
        }

        //保存路径为空时不创建文件
        if (sdpath == null || sdpath.trim().length() == 0) {
            return;
        }

        mSavePath = sdpath;
        File saveDir = new File(mSavePath);
        if (!saveDir.exists()) {
            // mkdir creates only the last path segment, and its result is ignored.
            saveDir.mkdir();
        }

        // app_name is unused; version is the whole file name, so "2.1.apk" gives 2.1.apk in the
        // save directory. Only the path is built here, not the file.
        updateFile = new File(mSavePath, version);
    }
}
