// Stand-in for NoHttp's com.yanzhenjie.nohttp.rest.RequestQueue (NoHttp is not served here):
// runs requests on background threads and answers on the main thread.
package com.yanzhenjie.nohttp.rest;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.yanzhenjie.nohttp.NoHttp;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestQueue {
    private final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "NoHttp-request");
        thread.setDaemon(true);
        return thread;
    });

    public RequestQueue() {
    }

    /**
     * 添加请求；请求被取消后不再回调
     */
    public <T> void add(final int what, final Request<T> request, final OnResponseListener<T> listener) {
        // Only onSucceed or onFailed is called here, never onStart or onFinish as in NoHttp, and a
        // failed request reaches onFailed with a null result and only a log line, where NoHttp's
        // Response also carries the exception.
        executor.execute(() -> {
            T result = null;
            try (okhttp3.Response response = NoHttp.execute(request.toOkHttp())) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code());
                }
                result = request.parse(response.body().string());
            } catch (Exception e) {
                Log.w("NoHttp", "request failed", e);
            }
            final Response<T> response = new Response<>(result);
            new Handler(Looper.getMainLooper()).post(() -> {
                if (request.isCanceled()) {
                    return;
                }
                if (response.get() != null) {
                    listener.onSucceed(what, response);
                } else {
                    listener.onFailed(what, response);
                }
            });
        });
    }
}
