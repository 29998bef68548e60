// Stand-in for NoHttp's com.yanzhenjie.nohttp.OkHttpNetworkExecutor (NoHttp is not served here):
// makes the okhttp client that every request and download runs on.
package com.yanzhenjie.nohttp;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class OkHttpNetworkExecutor {

    OkHttpClient newClient(int connectionTimeout, int readTimeout) {
        return new OkHttpClient.Builder()
                .connectTimeout(connectionTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                .build();
    }
}
