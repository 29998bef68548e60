/*
 * Wraps the partner-revenue API calls: each method builds a parameter map, posts it to a fixed
 * endpoint through HttpRequest.postRequest, and translates the reply for a RequestCallback. The
 * reply is parsed into a BaseBean. Status code 1 passes its data string to onSucceed, any other
 * code passes the server message to onFailed, and a transport failure reaches onFailed with an
 * empty string. Each method returns the Request built by postRequest, and the presenter hands it
 * back to its own caller.
 */
package com.bravitor.app.model.AllianceBusiness;

import android.app.Activity;

import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;
import com.bravitor.app.base.model.BaseModel;
import com.bravitor.app.callback.RequestCallback;
import com.bravitor.app.model.bean.BaseBean;
import com.bravitor.app.request.HttpListener;
import com.bravitor.app.request.HttpRequest;
import com.bravitor.app.util.JsonHelper;

import java.util.HashMap;
import java.util.Map;

public class AllianceBusinessModel extends BaseModel {
    public AllianceBusinessModel(Activity context) {
        super(context);
    }

    /**
     * This call takes no parameters, so an empty map is posted.
     */
    public Request GetSupplieStatistics(final RequestCallback httpListener) {
        Map<String, Object> params = new HashMap<>();
        // The endpoint is fixed per method, and the params map is sent even when it has no
        // entries.
        Request<String> request = HttpRequest.postRequest(getContext(), "https://api.service.example/api/Supplie/GetSupplieStatistics", params, true, new HttpListener() {
            @Override
            public void onSucceed(int what, Response response) {
                // If the body does not parse into a BaseBean, the caller gets onFailed with an
                // empty message, as for a transport failure.
                BaseBean baseBean = JsonHelper.parseObject(response.get().toString(), BaseBean.class);
                if (baseBean == null) {
                    httpListener.onFailed(what, "");
                    return;
                }
                // Only status code 1 counts as success, and the data string is forwarded without
                // being parsed, for the view to decode.
                if (baseBean.getStatusCode() == 1) {
                    httpListener.onSucceed(what, baseBean.getData());
                } else {
                    httpListener.onFailed(what, baseBean.getMessage());
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                // The Response is not inspected, and the empty message lets the view skip its
                // error toast.
                httpListener.onFailed(what, "");
            }
        });
        return request;
    }

    /**
     * CurrentPage and Count go to the server unchanged and are not checked here.
     */
    public Request GetCardByUser(int CurrentPage, int Count, final RequestCallback httpListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("CurrentPage", CurrentPage);
        params.put("Count", Count);

        Request<String> request = HttpRequest.postRequest(getContext(), "https://api.service.example/api/Supplie/GetCardByUser", params, true, new HttpListener() {
            @Override
            public void onSucceed(int what, Response response) {
                BaseBean baseBean = JsonHelper.parseObject(response.get().toString(), BaseBean.class);
                if (baseBean == null) {
                    return;
                }
                if (baseBean.getStatusCode() == 1) {
                    httpListener.onSucceed(what, baseBean.getData());
                } else {
                    httpListener.onFailed(what, baseBean.getMessage());
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                // Transport failures carry an empty message here, as in every method of this
                // class.
                httpListener.onFailed(what, "");
            }
        });
        return request;
    }

    /**
     * Uses the same paging parameters and reply handling as GetCardByUser, against the
     * charging-pile list endpoint.
     */
    public Request GetChargingPileByUser(int CurrentPage, int Count, final RequestCallback httpListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("CurrentPage", CurrentPage);
        params.put("Count", Count);

        Request<String> request = HttpRequest.postRequest(getContext(), "https://api.service.example/api/Supplie/GetChargingPileByUser", params, true, new HttpListener() {
            @Override
            public void onSucceed(int what, Response response) {
                BaseBean baseBean = JsonHelper.parseObject(response.get().toString(), BaseBean.class);
                if (baseBean == null) {
                    return;
                }
                if (baseBean.getStatusCode() == 1) {
                    httpListener.onSucceed(what, baseBean.getData());
                } else {
                    httpListener.onFailed(what, baseBean.getMessage());
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                httpListener.onFailed(what, "");
            }
        });
        return request;
    }

    /**
     * Looks up one charging pile by its DeviceNo, which is posted as given.
     */
    public Request GetChargingPileDetailsByUser(String DeviceNo, final RequestCallback httpListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("DeviceNo", DeviceNo);

        Request<String> request = HttpRequest.postRequest(getContext(), "https://api.service.example/api/Supplie/GetChargingPileDetailsByUser", params, true, new HttpListener() {
            @Override
            public void onSucceed(int what, Response response) {
                BaseBean baseBean = JsonHelper.parseObject(response.get().toString(), BaseBean.class);
                if (baseBean == null) {
                    return;
                }
                if (baseBean.getStatusCode() == 1) {
                    httpListener.onSucceed(what, baseBean.getData());
                } else {
                    httpListener.onFailed(what, baseBean.getMessage());
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                httpListener.onFailed(what, "");
            }
        });
        return request;
    }

    /**
     * ProditDate is posted unchanged alongside the paging values; the summary screen hands the
     * detail screen 0 for daily, 1 for monthly and 2 for total under the same extra name.
     */
    public Request SupplieProfitDetails(int CurrentPage, int Count, int ProditDate, final RequestCallback httpListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("CurrentPage", CurrentPage);
        params.put("Count", Count);
        params.put("ProditDate", ProditDate);

        Request<String> request = HttpRequest.postRequest(getContext(), "https://api.service.example/api/Supplie/SupplieProfitDetails", params, true, new HttpListener() {
            @Override
            public void onSucceed(int what, Response response) {
                BaseBean baseBean = JsonHelper.parseObject(response.get().toString(), BaseBean.class);
                if (baseBean == null) {
                    return;
                }
                if (baseBean.getStatusCode() == 1) {
                    httpListener.onSucceed(what, baseBean.getData());
                } else {
                    httpListener.onFailed(what, baseBean.getMessage());
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                httpListener.onFailed(what, "");
            }
        });
        return request;
    }


}
