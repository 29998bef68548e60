/*
 * Builds the POST requests for one order's detail and for the order list, and unwraps the BaseBean
 * envelope of each response. Both methods share the same handling: status code 1 passes getData()
 * to onSucceed, and any other code passes getMessage() to onFailed. A transport failure reaches
 * onFailed with an empty string, which the views treat as "show nothing". The built Request is
 * returned to the caller.
 */
package com.bravitor.app.model.chargingPileOrderDetail;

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
 * 我的充电记录
 */
public class chargingPileOrderDetailModel extends BaseModel {

    public chargingPileOrderDetailModel(Activity context) {
        super(context);
    }

    /**
     * 充电记录订单详情
     */
    public Request GetChargingOrderDetail(String orderId, final RequestCallback httpListener) {
        Map<String, Object> params = new HashMap<>();
        // The order ID is the only parameter of the detail request.
        params.put("orderId", orderId);
        Request<String> request = HttpRequest.postRequest(getContext(), "https://api.charging.example/api/ChargingPile/OrderDetail",
                params,
                true,
                new HttpListener() {
                    @Override
                    public void onSucceed(int what, Response response) {
                        BaseBean bean = JsonHelper.parseObject(response.get().toString(),
                                BaseBean.class);
                        // When the body cannot be parsed into a BaseBean, neither callback runs,
                        // so the screen gets no success or failure call.
                        if (bean == null) {
                            return;
                        }
                        // Only status code 1 counts as success. Any other value, e.g. 0, forwards
                        // the server message as a failure.
                        if (bean.getStatusCode() == 1) {
                            httpListener.onSucceed(what, bean.getData());
                        } else {
                            httpListener.onFailed(what, bean.getMessage());
                        }
                    }

                    @Override
                    public void onFailed(int what, Response response) {
                        // The empty string lets getFailed in both activities skip the toast.
                        httpListener.onFailed(what, "");
                    }
                });
        return request;
    }


    /**
     * 充电记录订单列表
     */
    public Request GetChargingPileOrderList(final RequestCallback httpListener) {
        Map<String, Object> params = new HashMap<>();
        // Paging is fixed: the first page with Count 50. The list screen sends no other page
        // number, so at most what this page returns is shown.
        params.put("CurrentPage", 1);
        params.put("Count", 50);
        Request<String> request = HttpRequest.postRequest(getContext(), "https://api.charging.example/api/ChargingPile/OrderList",
                params,
                true,
                new HttpListener() {
                    @Override
                    public void onSucceed(int what, Response response) {
                        BaseBean bean = JsonHelper.parseObject(response.get().toString(),
                                BaseBean.class);
                        if (bean == null) {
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

}
