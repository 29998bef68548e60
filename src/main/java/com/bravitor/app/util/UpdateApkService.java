/*
 * Downloads an update package in the background when started with "version" and "url" extras, then
 * hands it to UpdateManager for installation. Each start stores the extras and spawns a
 * downloadApkThread. That thread writes the response into a file named after the version, either
 * under the external storage root or in the app's private files directory. If anything throws, the
 * thread logs the failure and stops the service. After a successful copy it calls
 * UpdateManager.installApk, which needs the Looper the thread prepares first.
 */
package com.bravitor.app.util;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPInputStream;

/**
 * 下载更新APK
 */
public class UpdateApkService extends Service {
    /**
     * Static, so every instance shares it. Each start overwrites it, and the worker thread reads
     * it only when it opens the connection.
     */
    private static String down_url;
    private String version;//版本号
    private Intent updateIntent;
    private String mSavePath;

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A restarted service can be handed a null intent. With no extras there is nothing to
        // download, so it stops at once and asks not to be restarted.
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        updateIntent = new Intent(this, UpdateApkService.class);
        version = intent.getStringExtra("version");
        down_url = intent.getStringExtra("url");
        new downloadApkThread().start();
        // The base implementation returns a sticky mode, which is why the null-intent case above
        // can occur.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private class downloadApkThread extends Thread {
        @Override
        public void run() {
            // UpdateManager builds a Handler in its constructor, and that throws on a thread
            // without a Looper, so this must run before the manager is created.
            Looper.prepare();
            //运行在自己的线程当中，使toast在非UI线程也能工作

            FileOutputStream fos = null;
            InputStream is = null;
            try {
                boolean existSDcard = false;
                String sdpath;
                // With shared storage mounted the file goes to its root; otherwise it goes to the
                // app files directory through openFileOutput, which takes a bare file name.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    existSDcard = true;
                    sdpath = Environment.getExternalStorageDirectory().getAbsolutePath();
                } else {
                    sdpath = getFilesDir().getAbsolutePath();
                }
                if (!TextUtils.isEmpty(sdpath)) {
                    mSavePath = sdpath;
                    LogUtil.ee("下载apk的位置：" + sdpath);
                    File file = new File(mSavePath);
                    if (!file.exists()) {
                        file.mkdir();
                    }
                    // The version string is used as the file name. installApk later rebuilds the
                    // same path from this directory and version.
                    File apkFile = new File(mSavePath, version);
                    if (existSDcard) {
                        fos = new FileOutputStream(apkFile);
                    } else {
                        //文件保存在内部存储器中，不存在生成，存在则覆盖
                        fos = openFileOutput(apkFile.getName(), Context.MODE_WORLD_READABLE);
                    }
                    URL url = new URL(down_url);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                 int timeout = 10 * 1000;
                conn.setConnectTimeout(timeout);
                conn.setReadTimeout(timeout);
                    conn.setDoInput(true);
                    conn.setRequestMethod("GET");
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    conn.setRequestProperty("Accept-Encoding", "gzip,deflate");
                    conn.setRequestProperty("Connection", "close");
                    conn.setRequestProperty("User-Agent", "Mozilla/4.0(compatible;MSIE6.0;Windows NT 5.0) ");

                    conn.connect();
                    String gzip = conn.getContentEncoding();
                    is = conn.getInputStream();
                    // Only a response labelled gzip is wrapped for decompression. Any other
                    // encoding is copied as received.
                    if (!TextUtils.isEmpty(gzip) && gzip.equalsIgnoreCase("gzip")) {
                        is = new GZIPInputStream(is);
                    }

                    //流复制
                    byte[] buf = new byte[1024 * 10];
                    int numread;
                    // Copies in chunks of up to 10240 bytes until read returns -1 at end of
                    // stream.
                    while (true) {
                        numread = is.read(buf);
                        if (numread < 0) {
                            break;
                        } else {
                            fos.write(buf, 0, numread);
                        }
                    }
                    LogUtil.ee("示例下载更新：下载完成" + mSavePath + "--" + version);
                    UpdateManager updateManager = new UpdateManager();
                    // installApk returns without doing anything if the file is missing. Otherwise
                    // it launches the installer and ends the process, so the lines after it run
                    // only in the first case.
                    updateManager.installApk(mSavePath, version, UpdateApkService.this);
                    stopService(updateIntent);
                }
            } catch (Exception e) {
                LogUtil.ee("---------下载出错-----------");
                // Returning here skips Looper.loop below, so the thread ends right after the
                // finally block closes the streams.
                stopSelf();
                return;
            } finally {
                try {
                    if (fos != null) {
                        fos.close();
                    }
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Blocks this thread, processing its message queue, for as long as the Looper runs.
            Looper.loop();
        }
    }

}
