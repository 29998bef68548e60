/*
 * Builds NoHttp requests for the app's server, queues them through the CallServer singleton, and
 * filters replies before they reach the caller's HttpListener. Most builders attach the stored
 * Token, a DeviceCode and Source "2" as headers, and each request is tagged with its URL so it can
 * be cancelled by that tag. In the post and get builders, a wrapping listener parses each
 * non-empty body into a BaseBean; status code 2 clears the saved token and opens the login screen
 * instead of calling the caller back. downloadAPK saves a package to external storage and records
 * its size in preferences.
 */
package com.bravitor.app.request;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.download.DownloadListener;
import com.yanzhenjie.nohttp.download.DownloadRequest;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.StringRequest;
import com.bravitor.app.cache.PreferencesUtil;
import com.bravitor.app.common.CommData;
import com.bravitor.app.model.bean.BaseBean;
import com.bravitor.app.util.DeviceUuidUtil;
import com.bravitor.app.util.JsonHelper;
import com.bravitor.app.util.JumpActivityUtils;
import com.bravitor.app.util.LogUtil;
import com.bravitor.app.util.SPUtils;
import com.bravitor.app.util.Toast;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Holds only static builders; each returns the request it has already queued, so the caller can
 * keep it after CallServer has taken it.
 */
public class HttpRequest {

    //正常的post请求
    public static Request<String> postRequest1(final Activity context, final String requestUrl,
                                               Map<String, Object> params, final boolean isShowLoading, final HttpListener httpListener) {
        // Every reply from this builder carries what 1; the overload that takes what is the one to
        // use when one listener must tell several requests apart.
        final int what = 1;
        // Unlike the other post builders, no Token, DeviceCode or Source header is added, so the
        // server receives this call without the stored login token.
        final Request<String> request = new StringRequest(requestUrl, RequestMethod.POST);

        // Replacing null with an empty map keeps params.toString() in the log line below from
        // throwing.
        if (params == null) {
            params = new HashMap<String, Object>();
        }

        //添加postS等多种类型;
        if (params != null) {
            request.add(params);
        }

        //取消请求的时候会根据Tag取消
        request.setTag(requestUrl);

        LogUtil.i("URL==>" , requestUrl);
        LogUtil.i("Params==>" , params.toString());

        // The anonymous listener runs before the caller's; its what parameter shadows the local
        // what, so the value forwarded is the one CallServer reports.
        CallServer.getInstance().request(context, request, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                // context is captured when the request is built, so this only drops replies for
                // requests made with a null Activity; neither callback fires then.
                if (context == null) {
                    return;
                }
                if (response.get() != null) {
                    if (! TextUtils.isEmpty(response.get().toString())) {
                        BaseBean baseBean = JsonHelper.parseObject(response.get().toString(), BaseBean.class);
                        // Status code 2 is treated as a lost session: the saved token is emptied,
                        // the login screen opens, and the caller's listener gets no callback at
                        // all; any other code, or a parse that yields null, passes the reply on as
                        // a success.
                        if (baseBean != null && baseBean.getStatusCode() ==  2) {
                            SPUtils.put(context,"Token","");
                            JumpActivityUtils.JumpToLoginActivity(context);
                            return;
                        }

                        if (httpListener != null) {
                            httpListener.onSucceed(what, response);
                        }
                    } else {
                        // An empty body is reported only as a toast, and the caller's listener
                        // hears nothing for this request.
                        Toast.show(context,"服务器异常");
                    }
                } else {
                    // A null body counts as a failure and goes to onFailed with the same response
                    // object.
                    if (httpListener != null) {
                        httpListener.onFailed(what, response);
                    }
                }
            }

            // Transport failures go straight to the caller's onFailed, with no token or body
            // checks.
            @Override
            public void onFailed(int what, Response<String> response) {
                if (context == null) {
                    return;
                }
                if (httpListener != null) {
                    httpListener.onFailed(what, response);
                }
            }
        }, what, false, isShowLoading);
        return request;
    }

    //正常的post请求
    public static Request<String> postRequest(final Activity context, final String requestUrl,
                                              Map<String, Object> params, final boolean isShowLoading, final HttpListener httpListener) {
        final int what = 1;
        final Request<String> request = new StringRequest(requestUrl, RequestMethod.POST);
        // The token is read from SharedPreferences on every call, so one saved after login applies
        // to the next request; with none saved, an empty string is sent.
        request.addHeader("Token", (String) SPUtils.get(context,"Token",""));
        request.addHeader("DeviceCode", new DeviceUuidUtil(context).getDeviceUuid());
        request.addHeader("Source", "2");
        if (params == null) {
            params = new HashMap<String, Object>();
        }

        //添加postS等多种类型;
        if (params != null) {
            request.add(params);
        }

        //取消请求的时候会根据Tag取消
        request.setTag(requestUrl);

        LogUtil.i("URL==>" , requestUrl);
        LogUtil.i("Params==>" , params.toString());

        CallServer.getInstance().request(context, request, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                if (context == null) {
                    return;
                }
                if (response.get() != null) {
                    if (! TextUtils.isEmpty(response.get().toString())) {
                        BaseBean baseBean = JsonHelper.parseObject(response.get().toString(), BaseBean.class);
                        // Same session rule as postRequest1: code 2 clears Token and redirects,
                        // and the caller is skipped.
                        if (baseBean != null && baseBean.getStatusCode() ==  2) {
                            SPUtils.put(context,"Token","");
                            JumpActivityUtils.JumpToLoginActivity(context);
                            return;
                        }

                        if (httpListener != null) {
                            httpListener.onSucceed(what, response);
                        }
                    } else {
                        Toast.show(context,"服务器异常");
                    }
                } else {
                    if (httpListener != null) {
                        httpListener.onFailed(what, response);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                if (context == null) {
                    return;
                }
                if (httpListener != null) {
                    httpListener.onFailed(what, response);
                }
            }
        }, what, false, isShowLoading);
        return request;
    }

    //正常的post请求
    public static Request<String> postRequest(final Activity context, final String requestUrl,
                                              Map<String, Object> params, final boolean isShowLoading, final int what,final HttpListener httpListener) {
        // The caller chooses what here, so one listener can route several replies; params may stay
        // null because they are neither replaced nor logged.
        final Request<String> request = new StringRequest(requestUrl, RequestMethod.POST);
        request.addHeader("Token", (String) SPUtils.get(context,"Token",""));
        request.addHeader("DeviceCode", new DeviceUuidUtil(context).getDeviceUuid());
        request.addHeader("Source", "2");

        //添加postS等多种类型;
        if (params != null) {
            request.add(params);
        }

        //取消请求的时候会根据Tag取消
        request.setTag(requestUrl);

        LogUtil.i("URL==>" , requestUrl);

        CallServer.getInstance().request(context, request, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                if (context == null) {
                    return;
                }
                // In this overload a null body reaches neither callback, whereas the five-argument
                // postRequest sends it to onFailed.
                if (response.get() != null) {
                    if (! TextUtils.isEmpty(response.get().toString())) {
                        String data = response.get();
                        LogUtil.i("JSON==>" + data);
                        BaseBean baseBean = JsonHelper.parseObject(response.get().toString(), BaseBean.class);
                        if (baseBean != null && baseBean.getStatusCode() ==  2) {
                            SPUtils.put(context,"Token","");
                            JumpActivityUtils.JumpToLoginActivity(context);
                            return;
                        }

                        if (httpListener != null) {
                            httpListener.onSucceed(what, response);
                        }
                    } else {
                        Toast.show(context,"服务器异常");
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                if (context == null) {
                    return;
                }
                if (httpListener != null) {
                    httpListener.onFailed(what, response);
                }
            }
        }, what, false, isShowLoading);
        return request;
    }

    //正常的post请求
    public static Request<JSONObject> postJsonRequest(final Activity context, final String requestUrl,
                                               Map<String, Object> params, final boolean isShowLoading, final HttpListener httpListener) {
        final int what = 1;
        // The reply is parsed into a JSONObject before any listener sees it, and the params map
        // becomes a raw JSON body instead of form fields.
        final Request<JSONObject> request = NoHttp.createJsonObjectRequest(requestUrl, RequestMethod.POST);
        request.addHeader("Token", (String) SPUtils.get(context,"Token",""));
        request.addHeader("DeviceCode", new DeviceUuidUtil(context).getDeviceUuid());
        request.addHeader("Source", "2");

        //取消请求的时候会根据Tag取消
        request.setTag(requestUrl);
        // fastjson serializes the map as the body; for example params {page=1} becomes the text
        // {"page":1}.
        String json = JSON.toJSONString(params);
        request.setDefineRequestBodyForJson(json);

        CallServer.getInstance().request(context, request, new HttpListener<JSONObject>() {
            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                if (context == null) {
                    return;
                }
                if (response.get() != null) {
                    if (! TextUtils.isEmpty(response.get().toString())) {
                        JSONObject data = response.get();
                        LogUtil.i("JSON==>" + data.toString());
                        // The JSONObject is turned back into text so the same BaseBean status
                        // check as in the string builders applies.
                        BaseBean baseBean = JsonHelper.parseObject(response.get().toString(), BaseBean.class);
                        if (baseBean != null && baseBean.getStatusCode() ==  2) {
                            SPUtils.put(context,"Token","");
                            JumpActivityUtils.JumpToLoginActivity(context);
                            return;
                        }

                        if (httpListener != null) {
                            httpListener.onSucceed(what, response);
                        }
                    } else {
                        Toast.show(context,"服务器异常");
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<JSONObject> response) {
                if (context == null) {
                    return;
                }
                if (httpListener != null) {
                    httpListener.onFailed(what, response);
                }
            }
        }, what, true, isShowLoading);
        return request;
    }



    //get请求
    public static Request<String> getRequest(final Activity context, final String requestUrl,
                                             Map<String, Object> params, final boolean isShowLoading, final HttpListener httpListener) {
        //得到一个Request对象，默认为Get请求
        final Request<String> request = new StringRequest(requestUrl, RequestMethod.GET);

        request.addHeader("Token", (String) SPUtils.get(context,"Token",""));
        request.addHeader("DeviceCode", new DeviceUuidUtil(context).getDeviceUuid());
        request.addHeader("Source", "2");

        if (params == null) {
            params = new HashMap<String, Object>();
        }

        if (params != null) {
            request.add(params);
        }

        //取消请求的时候会根据Tag取消
        request.setTag(requestUrl);

        CallServer.getInstance().request(context, request, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                // This listener has no null-context check, so every reply goes through the body
                // and status checks below.
                if (response.get() != null) {
                    if (! TextUtils.isEmpty(response.get().toString())) {
                        String data = response.get();
                        LogUtil.i("JSON==>" + data);
                        BaseBean baseBean = JsonHelper.parseObject(response.get().toString(), BaseBean.class);
                        if (baseBean != null && baseBean.getStatusCode() ==  2) {
                            SPUtils.put(context,"Token","");
                            JumpActivityUtils.JumpToLoginActivity(context);
                            return;
                        }

                        if (httpListener != null) {
                            httpListener.onSucceed(what, response);
                        }
                    } else {
                        Toast.show(context,"服务器异常");
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                if (httpListener != null) {
                    httpListener.onFailed(what, response);
                }
            }
        }, 1, true, isShowLoading);
        return request;
    }



    /**
     * Posts the params plus one file to requestUrl with the usual headers and returns the request
     * without a type argument.
     */
    public static Request uploadFile(final Activity context, final String requestUrl,
                                     Map<String, Object> params, File file, final boolean isShowLoading, final HttpListener httpListener) {
        final int what = 1;
        final Request<String> request = new StringRequest(requestUrl, RequestMethod.POST);
        request.addHeader("Token", (String) SPUtils.get(context,"Token",""));
        request.addHeader("DeviceCode", new DeviceUuidUtil(context).getDeviceUuid());
        request.addHeader("Source", "2");
        //添加post等多种类型;
        if (params != null) {
            request.add(params);

        }
        // The file goes under the form field name file, after any params added as ordinary fields.
        request.add("file", file);

        //取消请求的时候会根据Tag取消
        request.setTag(requestUrl);

        CallServer.getInstance().request(context, request, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                if (context == null) {
                    return;
                }
                // Upload replies skip the status-code check: a code 2 reply still goes to
                // onSucceed and the token is kept, an empty string is forwarded too, and a null
                // body reaches neither callback.
                if (response.get() != null) {
                    LogUtil.json("XiaoMi HttpResponse JSON===>", response.get());
                    if (httpListener != null) {
                        httpListener.onSucceed(what, response);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                if (context == null) {
                    return;
                }
                if (httpListener != null) {
                    httpListener.onFailed(what, response);
                }
            }
        }, what, true, isShowLoading);
        return request;
    }

    //下载App
    public static DownloadRequest downloadAPK(Context context, String version, String apkUrl) {
        //得到sd卡存储路径
        String SDPATH = Environment.getExternalStorageDirectory() + "";

        // The file is written to the root of external storage as xiaomi_<version>.apk; for version
        // 3.2 the name is xiaomi_3.2.apk.
        DownloadRequest downloadRequest = new DownloadRequest(apkUrl, RequestMethod.GET, SDPATH, "xiaomi_" + version + ".apk",
                true, true);

        // Download id 0 is used, and these callbacks only log or store the size, so the caller
        // gets nothing back except the returned DownloadRequest.
        CallServer.getInstance().download(0, downloadRequest, new DownloadListener() {

            @Override
            public void onDownloadError(int what, Exception exception) {

                LogUtil.i("onDownloadError==>" , exception);
            }

            @Override
            public void onStart(int what, boolean isResume, long rangeSize,
                                Headers responseHeaders, long allCount)
            {
                LogUtil.i("onStart==>" , rangeSize + "--allCount:" +allCount);
            }

            @Override
            public void onProgress(int what, int progress, long fileCount,
                                   long speed)
            {
                LogUtil.i("onProgress==>" , progress);

            }

            @Override
            public void onFinish(int what, String filePath)
            {
                LogUtil.ee("nohttp下载apk成功，开始安装" + filePath);
                // The size comes from a path rebuilt from the storage root and version, not from
                // filePath, so it matches only while this name stays in step with the one built
                // above; if no file exists there, File.length() gives 0.
                PreferencesUtil.saveLongByPremanent(CommData.APKSIZE,new File(Environment.getExternalStorageDirectory()+"/xiaomi_" + version + ".apk").length());

            }

            @Override
            public void onCancel(int what) {
            }
        });
        return downloadRequest;
    }
}
