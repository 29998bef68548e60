// Stand-in for NoHttp's com.yanzhenjie.nohttp.rest.Request (NoHttp is not served here): url,
// method, params, files, headers and JSON body of one request, turned into an okhttp request.
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.RequestMethod;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public abstract class Request<T> {
    private final String url;
    private final RequestMethod method;
    private final Map<String, Object> params = new LinkedHashMap<>();
    private final Map<String, File> files = new LinkedHashMap<>();
    private final Map<String, String> headers = new LinkedHashMap<>();
    private String jsonBody;
    private Object tag;
    private volatile boolean canceled;

    public Request(String url, RequestMethod method) {
        this.url = url;
        this.method = method;
    }

    /**
     * 添加参数；POST为表单，GET拼在url后
     */
    public void add(Map<String, ?> params) {
        this.params.putAll(params);
    }

    /**
     * 添加文件；有文件时POST为multipart/form-data
     */
    public void add(String key, File file) {
        files.put(key, file);
    }

    /**
     * A second value under the same header name replaces the first in this stub, unlike NoHttp,
     * whose addHeader keeps both values and whose setHeader is the one that replaces.
     */
    public void addHeader(String key, String value) {
        headers.put(key, value);
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    /**
     * 以application/json发送的请求体
     */
    public void setDefineRequestBodyForJson(String json) {
        jsonBody = json;
    }

    public void cancel() {
        canceled = true;
    }

    boolean isCanceled() {
        return canceled;
    }

    abstract T parse(String body) throws Exception;

    okhttp3.Request toOkHttp() {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().tag(tag);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        if (method == RequestMethod.GET) {
            HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, Object> param : params.entrySet()) {
                urlBuilder.addQueryParameter(param.getKey(), value(param.getValue()));
            }
            return builder.url(urlBuilder.build()).get().build();
        }
        RequestBody body;
        if (jsonBody != null) {
            body = RequestBody.create(MediaType.get("application/json; charset=utf-8"), jsonBody);
        } else if (!files.isEmpty()) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, Object> param : params.entrySet()) {
                multipart.addFormDataPart(param.getKey(), value(param.getValue()));
            }
            for (Map.Entry<String, File> file : files.entrySet()) {
                multipart.addFormDataPart(file.getKey(), file.getValue().getName(),
                        RequestBody.create(MediaType.get("application/octet-stream"), file.getValue()));
            }
            body = multipart.build();
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> param : params.entrySet()) {
                form.add(param.getKey(), value(param.getValue()));
            }
            body = form.build();
        }
        return builder.url(url).post(body).build();
    }

    private static String value(Object value) {
        return value == null ? "" : String.valueOf(value);
    }
}
