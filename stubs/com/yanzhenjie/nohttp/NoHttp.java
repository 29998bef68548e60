// Stand-in for NoHttp's com.yanzhenjie.nohttp.NoHttp (NoHttp is not served here): set-up, the
// JSON-object request, the queues, and the okhttp call that all of them go through.
package com.yanzhenjie.nohttp;

import com.yanzhenjie.nohttp.download.DownloadQueue;
import com.yanzhenjie.nohttp.rest.JsonObjectRequest;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public class NoHttp {
    /**
     * A client with 10 s timeouts exists before initialize is called, so requests work without it,
     * unlike NoHttp, which requires initialize first.
     */
    private static OkHttpClient sClient = new OkHttpNetworkExecutor().newClient(10 * 1000, 10 * 1000);

    public static void initialize(InitializationConfig config) {
        sClient = config.networkExecutor.newClient(config.connectionTimeout, config.readTimeout);
    }

    public static Request<JSONObject> createJsonObjectRequest(String url, RequestMethod method) {
        return new JsonObjectRequest(url, method);
    }

    public static RequestQueue newRequestQueue() {
        return new RequestQueue();
    }

    public static DownloadQueue newDownloadQueue() {
        return new DownloadQueue();
    }

    /**
     * 执行请求；设置了系统属性api.server（如http://127.0.0.1:8077）时，改发到该服务器，保留原路径和参数
     */
    public static okhttp3.Response execute(okhttp3.Request request) throws IOException {
        String server = System.getProperty("api.server");
        if (server != null && server.length() > 0) {
            // Only the scheme, host and port are taken from api.server, so any path in it is
            // dropped.
            HttpUrl to = HttpUrl.get(server);
            HttpUrl url = request.url().newBuilder()
                    .scheme(to.scheme()).host(to.host()).port(to.port()).build();
            request = request.newBuilder().url(url).build();
        }
        Logger.d(request.method() + " " + request.url());
        return sClient.newCall(request).execute();
    }
}
