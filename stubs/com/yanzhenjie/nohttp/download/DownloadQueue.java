// Stand-in for NoHttp's com.yanzhenjie.nohttp.download.DownloadQueue (NoHttp is not served
// here): downloads files (GET) on background threads and reports on the main thread.
package com.yanzhenjie.nohttp.download;

import android.os.Handler;
import android.os.Looper;

import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.NoHttp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadQueue {
    private final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "NoHttp-download");
        thread.setDaemon(true);
        return thread;
    });

    public DownloadQueue() {
    }

    /**
     * No path here calls onCancel, and nothing can stop a download once it is added, while
     * NoHttp's queue can cancel downloads and then reports onCancel.
     */
    public void add(final int what, final DownloadRequest request, final DownloadListener listener) {
        executor.execute(() -> {
            try {
                download(what, request, listener);
            } catch (Exception e) {
                post(() -> listener.onDownloadError(what, e));
            }
        });
    }

    private void download(int what, DownloadRequest request, DownloadListener listener) throws IOException {
        File folder = new File(request.fileFolder);
        File file = new File(folder, request.fileName);
        if (file.exists()) {
            if (!request.isDeleteOld) {
                post(() -> listener.onFinish(what, file.getAbsolutePath()));
                return;
            }
            file.delete();
        }
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("Cannot create folder " + folder);
        }
        File temp = new File(folder, request.fileName + ".nohttp");
        long rangeSize = request.isRange && temp.exists() ? temp.length() : 0;

        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.url);
        if (rangeSize > 0) {
            builder.header("Range", "bytes=" + rangeSize + "-");
        }
        try (okhttp3.Response response = NoHttp.execute(builder.build())) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            boolean isResume = response.code() == 206;
            if (!isResume) {
                rangeSize = 0;
            }
            long length = response.body().contentLength();
            long allCount = length < 0 ? 0 : rangeSize + length;
            Headers headers = new Headers();
            headers.putAll(response.headers().toMultimap());
            long startSize = rangeSize;
            post(() -> listener.onStart(what, isResume, startSize, headers, allCount));

            long startTime = System.currentTimeMillis();
            long count = rangeSize;
            int lastProgress = -1;
            byte[] buffer = new byte[8192];
            try (InputStream in = response.body().byteStream();
                 OutputStream out = new FileOutputStream(temp, isResume)) {
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    count += read;
                    int progress = allCount > 0 ? (int) (count * 100 / allCount) : 0;
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        long fileCount = count;
                        long speed = (count - rangeSize) * 1000 / Math.max(1, System.currentTimeMillis() - startTime);
                        post(() -> listener.onProgress(what, progress, fileCount, speed));
                    }
                }
            }
        }
        if (!temp.renameTo(file)) {
            throw new IOException("Cannot save file " + file);
        }
        post(() -> listener.onFinish(what, file.getAbsolutePath()));
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
