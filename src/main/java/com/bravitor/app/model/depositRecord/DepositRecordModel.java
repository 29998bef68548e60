/*
 * Builds the three POST requests for deposit records and turns each server reply into a
 * RequestCallback call. Each method puts its parameters into a map, posts them to its endpoint
 * through HttpRequest.postRequest and returns the request. A reply is parsed into a BaseBean.
 * Status code 1 passes the bean's data to onSucceed, and any other code passes its message to
 * onFailed. A transport failure passes an empty string to onFailed. If parsing gives null, neither
 * callback runs.
 */
package com.bravitor.app.model.depositRecord;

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

/**
 * 押金记录
 */

class DepositRecordModel extends BaseModel {
    /**
     * The activity is handed to BaseModel, and getContext() returns it when each request is built.
     */
    public DepositRecordModel(Activity context) {
        super(context);
    }
    /*
    获取用户押金记录列表
     */
    public Request GetCostSettingUserDepositList(int mCurrentPage, int mCount, RequestCallback httpListener) {

        Map<String, Object> params = new HashMap<>();
        // Page number and page size go out as "CurrentPage" and "Count"; the list screen sends 1
        // and 20.
        params.put("CurrentPage", mCurrentPage);
        params.put("Count", mCount);

        Request<String> request = HttpRequest.postRequest(getContext(), "https://api.service.example/api/CostSetting/UserDepositList", params, true, new HttpListener() {
            @Override
            public void onSucceed(int what, Response response) {
                BaseBean baseBean = JsonHelper.parseObject(response.get().toString(), BaseBean.class);
                // A reply that does not parse into a BaseBean is dropped, so neither the presenter
                // nor the screen hears about this request.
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
                // The empty message lets callers tell a transport failure apart from a
                // server-reported error.
                httpListener.onFailed(what, "");
            }
        });

        return request;
    }

    /*
      获取押金记录详情
     */
    public Request GetCostSettingUserDepositById(String orderId, RequestCallback httpListener) {

        Map<String, Object> params = new HashMap<>();
        // The record ID goes out under the key "Id", the same key the refund request uses.
        params.put("Id", orderId);


        Request<String> request = HttpRequest.postRequest(getContext(), "https://api.service.example/api/CostSetting/UserDepositById", params, true, new HttpListener() {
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
    /*
 押金申请退款
 */
    public Request GetCostSettingApplyReturnDeposit(String orderId, RequestCallback httpListener) {

        Map<String, Object> params = new HashMap<>();
        // The same ID that fetched the detail record selects which deposit to refund.
        params.put("Id", orderId);


        Request<String> request = HttpRequest.postRequest(getContext(), "https://api.service.example/api/CostSetting/ApplyReturnDeposit", params, true, new HttpListener() {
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
