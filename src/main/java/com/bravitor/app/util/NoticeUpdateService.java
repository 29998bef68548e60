/*
 * Downloads an update APK in a started Service and reports on one notification with tag
 * "Downloading" and id 7. onStartCommand reads app_name, down_url and version from the Intent,
 * calls CommonUtils.createFile, posts a 0% notification and starts DownLoadThread. The thread
 * streams the URL into CommonUtils.updateFile, refreshing progress at most about once a second,
 * and then posts DOWN_OK or DOWN_ERROR to handler. On success handler points the notification at
 * the installer, launches the installer, saves the file path and stops the service.
 * createNotification has to run before the thread starts, because the thread uses mCBuilder and
 * mNotificationManager.
 */
package com.bravitor.app.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;

import com.bravitor.app.R;
import com.bravitor.app.cache.PreferencesUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NoticeUpdateService extends Service {

    public static final String TAG = NoticeUpdateService.class.getSimpleName();
    private static final int DOWN_ERROR = 0;
    private static final int DOWN_OK = 1;
    private static final String DOWNLOADING = "Downloading";
    /**
     * Static, so every instance shares it; the download thread reads it after onStartCommand has
     * set it.
     */
    private static String mDownUrl;
    private String mAppName;
    private String mVersion;
    /**
     * A field initializer runs during construction, so mContext is always this service.
     */
    private Context mContext = this;
    private PendingIntent mPendingIntent;
    private NotificationCompat.Builder mCBuilder;
    private Notification mNotification;
    private NotificationManager mNotificationManager;
    /**
     * Ten seconds, applied both to connecting and to each read.
     */
    private static final int TIMEOUT = 10 * 1000;
    /**
     * The no-argument Handler binds to the looper of the constructing thread; services are created
     * on the main thread, so handleMessage runs there and may update the notification and start
     * activities.
     */
    private final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWN_ERROR:
                    // 下载失败处理
                    mCBuilder.setContentTitle(ToolBox.getString(R.string.app_name));
                    mCBuilder.setContentText(ToolBox.getString(R.string.download_faile));
                    // Reusing the same tag and id replaces the progress notification instead of
                    // adding a second one.
                    mNotificationManager.notify(DOWNLOADING, 7, mCBuilder.build());
                    stopSelf();
                    break;
                case DOWN_OK:
                    File apkfile = CommonUtils.updateFile;
                    String apkPath = apkfile.getAbsoluteFile().getAbsolutePath();
                    // 在下载完成之后点击notification能够进行安装工作
                    Intent mIntent = new Intent(Intent.ACTION_VIEW);
                    // The same content Uri serves both the notification's Intent and the direct
                    // install Intent below.
                    Uri mContentUri = AppUtils.getUriWithPermission(mContext, apkfile, mIntent);
                    mIntent.setDataAndType(mContentUri, "application/vnd.android.package-archive");
                    mPendingIntent = PendingIntent.getActivity(NoticeUpdateService.this, 0, mIntent,
                            0);

                    mCBuilder.setContentTitle(ToolBox.getString(R.string.app_name));
                    mCBuilder.setContentText(ToolBox.getString(R.string.download_downs));
                    // The bar is shown full (100 of 100) once the download succeeds.
                    mCBuilder.setProgress(100, 100, false);
                    mCBuilder.setContentIntent(mPendingIntent);
                    // This rebuilt notification lacks FLAG_ONGOING_EVENT, which createNotification
                    // set only on its own built object, so the user can dismiss it.
                    mNotificationManager.notify(DOWNLOADING, 7, mCBuilder.build());
                    // 安装app代码
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(mContentUri, "application/vnd.android.package-archive");
                    // NEW_TASK is required because startActivity is called from a Service context
                    // rather than an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The read grant lets the package installer open the content Uri.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    mContext.startActivity(intent);
                    PreferencesUtil.saveStringByPremanent("apkPath", apkPath);
                    stopSelf();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public IBinder onBind(Intent arg0) {

        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system can pass a null Intent when it recreates a sticky service after its process
        // was killed; there is nothing to download then, so the service stops.
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        mAppName = intent.getStringExtra("app_name");
        mDownUrl = intent.getStringExtra("down_url");
        mVersion = intent.getStringExtra("version");
        // 创建文件
        CommonUtils.createFile(mAppName, mContext, mVersion);
        // 创建通知
        createNotification();
        // 开启线程
        createThread();
        // Service's default return is START_STICKY, which is what makes the null-Intent restart
        // above possible.
        return super.onStartCommand(intent, flags, startId);
    }

    public void createThread() {

        // Network I/O is not allowed on the main thread, so the download runs on its own thread.
        new DownLoadThread().start();
        // 线程下载
    }

    // 创建下载进度通知
    public void createNotification() {
        mCBuilder = new NotificationCompat.Builder(getApplicationContext());
        mCBuilder.setSmallIcon(R.mipmap.ic_launcher);
        mCBuilder.setTicker(ToolBox.getString(R.string.downloadtip));
        mCBuilder.setContentTitle(ToolBox.getString(R.string.app_name) + ToolBox.getString(R.string.downloading));
        mCBuilder.setContentText("0%");
        mCBuilder.setWhen(System.currentTimeMillis());
        mCBuilder.setProgress(100, 0, false);
        mNotification = mCBuilder.build();
        // The flag is set on this built object only; later builds from mCBuilder do not carry it.
        mNotification.flags = Notification.FLAG_ONGOING_EVENT;
        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        mNotificationManager.notify(DOWNLOADING, 7, mNotification);
    }

    /**
     * 下载文件.
     */
    public long downloadUpdateFile(String mDownUrl, boolean existSDcard, File file)
            throws Exception {
        int totalSize;// 文件总大小
        int downloadCount = 0;// 已经下载好的大小
        int updateCount = 0;// 下载进度百分比
        InputStream inputStream;
        FileOutputStream outputStream;

        URL url = new URL(mDownUrl);
        HttpURLConnection httpURLConnection = (HttpURLConnection) url
                .openConnection();
        httpURLConnection.setConnectTimeout(TIMEOUT);
        httpURLConnection.setReadTimeout(TIMEOUT);
        // 获取下载文件的size
        totalSize = httpURLConnection.getContentLength();
        // Only 404 is rejected here; for other codes of 400 and above, getInputStream throws an
        // IOException that ends in DOWN_ERROR.
        if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND) {
            throw new Exception("fail!");
        }
        inputStream = httpURLConnection.getInputStream();
        // 根据是否存在SD卡来选择提供不同的下载
        if (existSDcard) {
            outputStream = new FileOutputStream(file);
        } else {
            outputStream = mContext.openFileOutput(file.getName(),
                    MODE_WORLD_READABLE);
        }
        byte[] buffer = new byte[1024];
        int readsize = 0;
        outputStream = new FileOutputStream(file, false);// 文件存在则覆盖掉
        long time = System.currentTimeMillis();// 得到当前时间
        while ((readsize = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, readsize);
            // 解析进度
            downloadCount += readsize;
            // Throttles notifications so that a fast download posts at most about one progress
            // update per second.
            if (System.currentTimeMillis() - time > 1000) {
                time = System.currentTimeMillis();
                if (totalSize >= 0) {
                    // The float cast avoids integer division: 512000 of 2048000 bytes gives 0.25 *
                    // 100 = 25%.
                    updateCount = (int) (((float) downloadCount / totalSize) * 100);// 总进度百分比
                    // 通知进度
                    mCBuilder.setProgress(100, updateCount, false);
                    // 设置自定义cBuilder消息提示栏
                    mCBuilder.setContentText((updateCount) + "%");
                    mNotificationManager.notify(DOWNLOADING, 7,
                            mCBuilder.build());
                }
            }
        }
        if (httpURLConnection != null) {
            httpURLConnection.disconnect();
        }
        inputStream.close();
        outputStream.close();
        // The byte count is returned, and DownLoadThread treats only a count above 0 as success,
        // so an empty body counts as failure.
        return downloadCount;
    }

    /**
     * 下载文件线程类
     **/
    private class DownLoadThread extends Thread {

        @Override
        public void run() {
            // The result is posted to handler so that it is handled on the main thread.
            Message message = new Message();
            try {
                long downloadSize = downloadUpdateFile(mDownUrl, CommonUtils.existSDcard, CommonUtils.updateFile);
                if (downloadSize > 0) {// 下载成功
                    message.what = DOWN_OK;
                    handler.sendMessage(message);
                } else {
                    message.what = DOWN_ERROR;
                    handler.sendMessage(message);
                }
            } catch (Exception e) {
                // Any exception, including the 404 case and timeouts, is reported as DOWN_ERROR.
                e.printStackTrace();
                message.what = DOWN_ERROR;
                handler.sendMessage(message);
            }

        }
    }
}
