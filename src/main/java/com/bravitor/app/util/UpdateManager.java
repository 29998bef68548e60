/*
 * Acts on the result of an update check, supplied as a string map with keys such as update_type,
 * flag, version, url, title and description. doUpdate routes on update_type through mHandler: type
 * 1 shows a cancelable notice dialog, type 2 a mandatory one, and type 0 deletes a stored package
 * file. From the dialog, a package already saved at the preference path is installed straight
 * away. A mandatory update downloads in-process with a progress dialog; an optional one starts
 * NoticeUpdateService. downloadApkThread and the click handlers pass results back through shared
 * fields (progress, mSavePath, cancelUpdate) and handler messages. installApk opens the system
 * installer and then exits the process.
 */
package com.bravitor.app.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bravitor.app.R;
import com.bravitor.app.cache.PreferencesUtil;
import com.bravitor.app.common.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.zip.GZIPInputStream;

public class UpdateManager {
    public static final String UPDATE_URL = "http://www.app-update.example/download/android_version.xml";
    /*Handler消息：下载中、下载完成等*/
    private static final int DOWNLOAD = 1;
    private static final int DOWNLOAD_FINISH = 2;
    private static final int CONNECTEXCPTION = 3;
    private static final int SHOWTOAST = 4;
    private static final int SHOWDIALOG1 = 5;
    private static final int SHOWMUSTDIALOG = 6;
    private static final int STARTSERVICE = 7;
    private static final int STARTSERVICE2 = 8;
    HashMap<String, String> mHashMap;

    private Context mContext;
    private TextView progress_title;
    boolean isshow = true;
    //更新进度条
    private ProgressBar mProgress;
    private Dialog mDownloadDialog;
    private int progress;
    private boolean cancelUpdate = false;
    /**
     * A Handler built with no Looper argument binds to the Looper of the thread that constructs
     * this object, so UpdateManager must be created on a thread that has one. Worker threads post
     * message codes here and the fields they set are read at handling time.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWNLOAD:

                    // mProgress and progress_title are assigned only in showDownloadDialog, which
                    // is also the only place the thread that posts DOWNLOAD is started.
                    mProgress.setProgress(progress);
                    if (progress < 100) {
                        progress_title.setText("正在下载(" + progress + "%)");
                    } else {
                        progress_title.setText("下载完成");
                    }
                    break;

                case DOWNLOAD_FINISH:
                    if (mDownloadDialog != null)
                        mDownloadDialog.dismiss();
                    // Installs the file named by the map's version inside mSavePath. That path is
                    // set by the download thread or taken from the saved package path.
                    installApk(mSavePath, mHashMap.get("version"), mContext);
                    break;
                case CONNECTEXCPTION:
                    if (mDownloadDialog != null)
                        mDownloadDialog.dismiss();
                    Toast.show(mContext, R.string.download_faile);
                    break;

                case SHOWTOAST:
                    // Reads the preference key "apkpath" and removes that file if it exists. The
                    // dialog paths read the key "apkPath".
                    String apkPath = PreferencesUtil.getStringByPremanent("apkpath");
                    File apk = new File(apkPath);
                    if (apk.exists()) {
                        apk.delete();
                    }
                    break;
                case SHOWDIALOG1:
                    showNoticeDialog1(1);// 弹出自己的对话框，根据type判断是不是必须更新
                    break;
                case SHOWMUSTDIALOG:
                    showNoticeDialog1(2);
                    break;
                // Starts UpdateApkService with the extras its onStartCommand reads: "version" and
                // "url".
                case STARTSERVICE:
                    Intent updateIntent = new Intent(mContext, UpdateApkService.class);
                    updateIntent.putExtra("version", mHashMap.get("version"));
                    updateIntent.putExtra("url", mHashMap.get("url"));
                    mContext.startService(updateIntent);
                    break;
                case STARTSERVICE2:
                    // Hands the download to NoticeUpdateService, passing the app name, url and
                    // version as extras.
                    Intent intent = new Intent(mContext, NoticeUpdateService.class);
                    intent.putExtra("app_name", mContext.getString(R.string.app_name));
                    intent.putExtra("down_url", mHashMap.get("url"));
                    intent.putExtra("version", mHashMap.get("version"));
                    mContext.startService(intent);
                    break;
            }
        }

    };
    Thread updateThread;
    private String mSavePath;

    public UpdateManager() {
    }

    /**
     * 处理软件更新检测结果
     *
     * @param hashMap 更新信息，包含update_type、flag、version、url、title、description等。
     */
    public void doUpdate(Context context, HashMap<String, String> hashMap) {
        this.mContext = context;
        this.mHashMap = hashMap;
        // Integer.parseInt throws NumberFormatException when update_type is missing or not
        // numeric. Values 3, 4 and any other number fall through with no action.
        int update_type = Integer.parseInt(mHashMap.get("update_type"));

        switch (update_type) {
            case 2:
                mHandler.sendEmptyMessage(SHOWMUSTDIALOG);
                break;
            case 1:
                mHandler.sendEmptyMessage(SHOWDIALOG1);
                break;
            case 0:
                // The up-to-date toast appears only when flag is "1". The stored package file is
                // removed in either case.
                if ("1".equals(hashMap.get("flag"))) {
                    Toast.show(mContext, "已经是最新版本");
                }
                mHandler.sendEmptyMessage(SHOWTOAST);
                break;
            case 3:
                break;
            case 4:
                break;
        }
    }

    private void showNoticeDialog1(final int type) {
        final Dialog dialog = new Dialog(mContext, R.style.MyDialogStyle);
        View localView = ToolBox.getLayoutInflater(mContext).inflate(R.layout.update_dialog, null);
        int screenWidth = ToolBox.getDisplayMetrics().widthPixels;
        // The dialog takes 80% of the screen width, for example 864 px on a 1080 px wide screen,
        // and wraps its content height.
        dialog.setContentView(localView, new ViewGroup.LayoutParams(
                (int) (0.8 * screenWidth), ViewGroup.LayoutParams.WRAP_CONTENT));
        // A mandatory dialog (type 2) cannot be dismissed with Back. It also stays open after
        // confirming, below.
        if (type == 2) {
            dialog.setCancelable(false);
        } else {
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
        }
        dialog.show();
        TextView tipTitle = (TextView) localView.findViewById(R.id.update_dialog_title);
        TextView tipTextView = (TextView) localView.findViewById(R.id.update_dialog_tips);
        Button updateDialogCancel = (Button) localView.findViewById(R.id.update_dialog_cancel);
        Button btn_update = (Button) localView.findViewById(R.id.update_dialog_sure);
        tipTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
        tipTitle.setText(String.valueOf(mHashMap.get("title")));
        tipTextView.setText(String.valueOf(mHashMap.get("description")));
        updateDialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        btn_update.setOnClickListener(new View.OnClickListener() {

            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View arg0) {
                // Reuses a previously saved package when the stored path exists. For "/a/b/1.2"
                // the directory "/a/b" becomes mSavePath, and installApk then looks there for a
                // file named after the current version, so it returns silently if the names
                // differ.
                String apkPath = PreferencesUtil.getStringByPremanent("apkPath");
                File file = new File(apkPath);
                if (file.exists()) {
                    int pos = apkPath.lastIndexOf('/');

                    mSavePath = apkPath.substring(0, pos);
                    mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
                    if (type != 2) {
                        dialog.dismiss();
                    }
                } else {
                    if (type == 2) {
                        showDownloadDialog(2);
                    } else {
                        // Optional updates download in the background only if notifications are
                        // allowed. Otherwise the settings screen opens and the dialog stays up so
                        // the user can try again.
                        if (CommonUtils.isNotificationEnabled(mContext)) {
                            mHandler.sendEmptyMessage(STARTSERVICE2);
                            Toast.show(BaseApplication.getInstance(), "已在后台下载");
                            dialog.dismiss();
                        } else {   //如果用户没有开通通知栏权限
                            Toast.show(BaseApplication.getInstance(), "请先打开通知栏权限");
                            CommonUtils.toSetting(mContext);
                        }
                    }
                }
            }
        });

    }

    //获取版本号
    private String getVersionName() throws Exception {
        PackageManager packageManager = mContext.getPackageManager();
        PackageInfo packInfo = packageManager.getPackageInfo(mContext.getPackageName(), 0);
        // Throws if the package lookup fails, and returns whatever versionName the manifest
        // declares.
        String version = packInfo.versionName;
        return version;
    }

    private void showDownloadDialog(int type) {
        // The progress dialog cannot be cancelled by Back or by touching outside. The only way out
        // is the cancel button, which a mandatory update (type 2) hides.
        mDownloadDialog = new Dialog(mContext, R.style.MyDialogStyle);
        mDownloadDialog.setContentView(R.layout.wenxin_prompt);

        mDownloadDialog.setCancelable(false);
        mDownloadDialog.show();
        progress_title = (TextView) mDownloadDialog.findViewById(R.id.progress_title);
        mProgress = (ProgressBar) mDownloadDialog.findViewById(R.id.update_progress);
        Button cancelbtn = (Button) mDownloadDialog.findViewById(R.id.promptBtn);
        View promptBtn_libe = mDownloadDialog.findViewById(R.id.promptBtn_libe);
        if (type == 2) {
            promptBtn_libe.setVisibility(View.INVISIBLE);
            cancelbtn.setVisibility(View.GONE);
        } else {
            cancelbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // Sets the shared flag that the download loop checks after each chunk, which
                    // stops it at the next iteration.
                    mDownloadDialog.dismiss();
                    cancelUpdate = true;
                }
            });
        }

        downloadApk();
    }


    /**
     * 下载apk
     */
    private void downloadApk() {
        // Same shortcut as the dialog's confirm button: an existing saved package skips the
        // network and goes straight to installation.
        String apkPath = PreferencesUtil.getStringByPremanent("apkPath");
        File file = new File(apkPath);
        if (file.exists()) {
            int pos = apkPath.lastIndexOf('/');

            mSavePath = apkPath.substring(0, pos);
            mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
        } else {
            new downloadApkThread().start();
        }

    }

    public void installApk(String mSavePath, String version, Context context) {

        // Returns silently when the file is missing, so callers see no error for a failed or
        // renamed download.
        File apkfile = new File(mSavePath, version);
        LogUtil.ee(mSavePath);
        if (!apkfile.exists()) {
            return;
        }
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android N on, a file Uri cannot be passed to another app. A FileProvider
            // content Uri is used instead, and its authority must match a provider declared by the
            // app. The read grant lets the installer open it.
            Uri contentUri = FileProvider.getUriForFile(context, "com.bravitor.app", apkfile);
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            i.setDataAndType(contentUri, "application/vnd.android.package-archive");

        } else {
            i.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
        }
        context.startActivity(i);
        PreferencesUtil.getStringByPremanent("apkpath");
        // Ends the app's process right after handing the Intent to the installer, so nothing after
        // this call runs.
        System.exit(0);

    }

    /**
     * Runs the same download steps as UpdateApkService's thread, but takes url and version from
     * mHashMap. It reports through mHandler: DOWNLOAD per chunk, DOWNLOAD_FINISH at end of stream,
     * CONNECTEXCPTION on any exception.
     */
    private class downloadApkThread extends Thread {
        @Override
        public void run() {
            FileOutputStream fos = null;
            InputStream is = null;
            try {
                boolean existSDcard = false;
                String sdpath;
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    existSDcard = true;
                    sdpath = Environment.getExternalStorageDirectory().getAbsolutePath();
                } else {
                    sdpath = mContext.getFilesDir().getAbsolutePath();
                }
                if (!TextUtils.isEmpty(sdpath)) {
                    // Shared with the handler, which builds the install path from this directory
                    // when DOWNLOAD_FINISH arrives.
                    mSavePath = sdpath;
                    File file = new File(mSavePath);
                    if (!file.exists()) {
                        file.mkdir();
                    }
                    File apkFile = new File(mSavePath, mHashMap.get("version"));
                    if (existSDcard) {
                        fos = new FileOutputStream(apkFile);
                    } else {
                        //文件保存在内部存储器中，不存在生成，存在则覆盖
                        fos = mContext.openFileOutput(apkFile.getName(), Context.MODE_WORLD_READABLE);
                    }
                    URL url = new URL(mHashMap.get("url"));
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                     int timeout = 10 * 1000;
                conn.setConnectTimeout(timeout);
                conn.setReadTimeout(timeout);
                    conn.setDoInput(true);
                    conn.setRequestMethod("GET");
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    conn.setRequestProperty("Accept-Encoding", "gzip,deflate");
                    conn.setRequestProperty("Connection", "Keep-Alive");
                    conn.setRequestProperty("User-Agent", "Mozilla/4.0(compatible;MSIE6.0;Windows NT 5.0) ");

                    conn.connect();
                    String gzip = conn.getContentEncoding();
                    is = conn.getInputStream();
                    if (!TextUtils.isEmpty(gzip) && gzip.equalsIgnoreCase("gzip")) {
                        is = new GZIPInputStream(is);
                    }

                    // The Content-Length header value, or -1 when the server does not send one.
                    int length = conn.getContentLength();
                    int count = 0;
                    int numread;
                    byte[] buf = new byte[1024 * 16];
                    while (true) {
                        numread = is.read(buf);
                        count += numread;
                        // Percentage of bytes read so far. For example, 4,000,000 of 16,000,000
                        // bytes gives 0.25 × 100 = 25.
                        this.setProgress((int) (((float) count / (float) length) * 100));
                        if (numread < 0) {
                            mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
                            break;
                        } else {
                            fos.write(buf, 0, numread);
                        }
                        if (cancelUpdate) {
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure, whether in storage, URL parsing, connection or reading, dismisses
                // the progress dialog and shows the download-failed toast through the handler.
                mHandler.sendEmptyMessage(CONNECTEXCPTION);
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (Exception e) {
                    }
                }
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (Exception e) {
                    }
                }
            }
        }

        /**
         * Writes the shared field before posting. The handler reads the value current when it
         * runs, so several posts may display the same percentage.
         */
        private void setProgress(int i) {
            progress = i;
            mHandler.sendEmptyMessage(DOWNLOAD);
        }
    }
}
