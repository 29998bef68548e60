/*
 * Sends the app's HTTP requests and downloads through one NoHttp request queue and one download
 * queue, both held by a lazily created singleton. request can show a WaitDialog over the calling
 * activity and then queues the request. On success or failure it closes that dialog first and then
 * passes the result to the caller's listener. download hands its work straight to the download
 * queue.
 */
package com.bravitor.app.request;

import android.app.Activity;

import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.download.DownloadListener;
import com.yanzhenjie.nohttp.download.DownloadQueue;
import com.yanzhenjie.nohttp.download.DownloadRequest;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;
import com.yanzhenjie.nohttp.rest.Response;
import com.bravitor.app.util.WaitDialog;

/**
 * 类描述：请求服务器，单例，所有请求共用一个请求队列和一个下载队列
 */
public class CallServer {

    private static CallServer callServer;

    //请求队列
    private RequestQueue requestQueue;

    //下载队列
    private DownloadQueue downloadQueue;

    private CallServer() {
        requestQueue = NoHttp.newRequestQueue();
        downloadQueue = NoHttp.newDownloadQueue();
    }

    /**
     * Synchronized so that two threads calling at the same moment cannot each build a CallServer
     * with its own pair of queues.
     */
    public synchronized static CallServer getInstance() {
        if (callServer == null) {
            callServer = new CallServer();
        }
        return callServer;
    }

    /**
     * 添加一个请求到请求队列，结果在主线程回调
     *
     * @param context       显示加载框的Activity
     * @param request       请求
     * @param httpListener  结果回调
     * @param what          用来标志请求，回调时原样返回
     * @param canCancel     加载框能否被用户取消，取消时请求也一起取消
     * @param isShowLoading 请求期间是否显示加载框
     */
    public <T> void request(Activity context, final Request<T> request, final HttpListener<T> httpListener,
                            int what, boolean canCancel, boolean isShowLoading) {
        final WaitDialog waitDialog;
        //Activity已经在关闭时不显示加载框
        if (isShowLoading && context != null && !context.isFinishing()) {
            waitDialog = new WaitDialog(context);
            waitDialog.setCancelable(canCancel);
            // When the user cancels the dialog, which setCancelable allows only if canCancel is
            // true, the queued request is cancelled too.
            waitDialog.setOnCancelListener(dialog -> request.cancel());
            waitDialog.show();
        } else {
            // waitDialog must be final for the listener below, so it is set to null here; dismiss
            // treats null as having nothing to close.
            waitDialog = null;
        }

        requestQueue.add(what, request, new OnResponseListener<T>() {
            @Override
            public void onSucceed(int what, Response<T> response) {
                // The dialog is closed before the result is handed over; with a null httpListener
                // the result is simply dropped.
                dismiss(waitDialog);
                if (httpListener != null) {
                    httpListener.onSucceed(what, response);
                }
            }

            @Override
            public void onFailed(int what, Response<T> response) {
                dismiss(waitDialog);
                if (httpListener != null) {
                    httpListener.onFailed(what, response);
                }
            }
        });
    }

    /**
     * 添加一个下载任务到下载队列
     */
    public void download(int what, DownloadRequest downloadRequest, DownloadListener downloadListener) {
        downloadQueue.add(what, downloadRequest, downloadListener);
    }

    private void dismiss(WaitDialog waitDialog) {
        // The isShowing check skips a dialog the user has already cancelled.
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }
}
