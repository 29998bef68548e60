/*
 * Sends the two deposit requests as POSTs and turns each reply into a RequestCallback result. The
 * reply is parsed as a BaseBean. Status 1 hands its data to onSucceed, and other codes hand the
 * server message to onFailed. Transport failures report an empty message. Both methods return the
 * request object.
 */
package com.bravitor.app.model.deposit;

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

public class DepositModel extends BaseModel {
    public DepositModel(Activity context) {
        super(context);
    }

    /**
     * 查询押金列表 返回 StatusCode=1表示成功，其他表示有误
     */
    public Request GetBatteryDepositQuery(final RequestCallback httpListener) {
        // The query sends no parameters.
        Map<String, Object> params = new HashMap<>();
        Request<String> request = HttpRequest.postRequest(getContext(), "https://api.deposit-service.example/api/CostSetting/QueryDeposit", params, true, new HttpListener() {
            @Override
            public void onSucceed(int what, Response response) {
                BaseBean bean = JsonHelper.parseObject(response.get().toString(), BaseBean.class);
                // A null parse result is reported as a failure with an empty message, which the
                // activity does not show.
                if (bean == null) {
                    httpListener.onFailed(what, "");
                    return;
                }
                if (bean.getStatusCode() == 1) {
                    httpListener.onSucceed(what, bean.getData());
                } else {
                    httpListener.onFailed(what, bean.getMessage());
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
     * 微信提交预付订单，StatusCode为5或7时作为成功结果传回状态码
     */
    public Request WxBatteryPay(String CostNumber, final RequestCallback httpListener) {
        Map<String, Object> params = new HashMap<>();
        // The selected entry's Id is the only parameter.
        params.put("CostNumber", CostNumber);
        Request<String> request = HttpRequest.postRequest(getContext(), "https://api.deposit-service.example/api/BatteryPay/WxPayDeposit", params, true, new HttpListener() {
            @Override
            public void onSucceed(int what, Response response) {
                BaseBean bean = JsonHelper.parseObject(response.get().toString(), BaseBean.class);
                // A null parse result ends the handler here with neither callback called, so the
                // view gets no reply for this request.
                if (bean == null) {
                    return;
                }
                if (bean.getStatusCode() == 1) {
                    httpListener.onSucceed(what, bean.getData());
                }else if (bean.getStatusCode() == 5 || bean.getStatusCode() == 7){
                    httpListener.onSucceed(what, ""+bean.getStatusCode());
                }else {
                    httpListener.onFailed(what, bean.getMessage());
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
