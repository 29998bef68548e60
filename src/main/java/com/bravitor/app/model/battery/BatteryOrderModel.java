/*
 * Builds POST requests for the battery order endpoints through HttpRequest.postRequest and returns
 * each Request to the caller. Every request sends a parameter map, and its listener parses the
 * response body into a BaseBean. Status code 1 passes the bean's data to the RequestCallback's
 * onSucceed, any other code passes the bean's message to onFailed, and a network failure calls
 * onFailed with an empty message. The activities' getFailed methods skip empty messages, so those
 * failures show no toast.
 */
package com.bravitor.app.model.battery;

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

public class BatteryOrderModel extends BaseModel {
    public BatteryOrderModel(Activity context) {
        super(context);
    }

    /**
     *
     * @param CurrentPage    页数
     */
    public Request GetBatteryOrderQuery(int  CurrentPage,int  Count, final RequestCallback httpListener) {
        // Both numbers go to the server unchanged under their own keys; no range check is made
        // here.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("CurrentPage", CurrentPage);
        params.put("Count", Count);
        Request<String> request = HttpRequest.postRequest(getContext(),"https://api.shop.example/api/BatteryOrder/QueryOrders", params, true, new HttpListener() {
                    @Override
                    public void onSucceed(int what, Response response) {
                        BaseBean bean = JsonHelper.parseObject(response.get().toString(), BaseBean.class);
                        // When parsing yields null, neither callback is called, so the caller gets
                        // no answer for this request.
                        if (bean == null) {
                            return;
                        }
                        // Only status code 1 counts as success; 0 or any other code forwards the
                        // server's message to onFailed.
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
                }
        );
        return request;
    }

    public Request GetBatteryOrderBatteryOrderDetail(String data, final RequestCallback httpListener) {
        Map<String, Object> params = new HashMap<String, Object>();
        // The argument is sent under the order-number key, not as an order id.
        params.put("OrderNumber", data);
        Request<String> request = HttpRequest.postRequest(getContext(), "https://api.shop.example/api/BatteryOrder/BatteryOrderDetail", params, true, new HttpListener() {
                    @Override
                    public void onSucceed(int what, Response response) {
                        BaseBean bean = JsonHelper.parseObject(response.get().toString(), BaseBean.class);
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
                }
        );
        return request;
    }

    /**
     *
     * @param operateType  值为 1 为换电池接口，值为 2 为回收电池接口，值为 3 为结束订单，值为 4 为取消订单
     * @param OldBatteryID   旧电池编号/回收电池编号
     * @param NewBatteryID   新电池编号
     * @param orderId  订单号
     */
    public Request GetBatteryFinishOrder(int  operateType,String OldBatteryID, String NewBatteryID, String orderId, final RequestCallback httpListener) {
        Map<String, Object> params = new HashMap<String, Object>();
         // operateType picks the endpoint and the keys sent. For example, a return call with type
         // 2, battery number B7 and order id 42 sends BatteryID=B7 and OrderID=42 and drops the
         // new-battery id; types 3 and 4 send the order id under OrderNumber.
         String url="";
        if (operateType == 1) {
            // Type 1 sends both battery numbers, the one taken back and the one handed out, plus
            // the order id.
            params.put("OldBatteryID", OldBatteryID);
            params.put("NewBatteryID", NewBatteryID);
            params.put("OrderID", orderId);
             url="https://api.shop.example/api/ChangeBattery/ChangeBattery";
        } else if (operateType == 2) {
            params.put("BatteryID", OldBatteryID);
            params.put("OrderID", orderId);
            url="https://api.shop.example/api/ChangeBattery/ReturnBattery";
        } else if (operateType == 3) {
            params.put("OrderNumber", orderId);
            url="https://api.shop.example/api/BatteryOrder/FinishOrder";
        }else if (operateType == 4) {
            params.put("OrderNumber", orderId);
            url="https://api.shop.example/api/BatteryOrder/CancelOrder";
        }
        Request<String> request = HttpRequest.postRequest(getContext(), url, params, true, new HttpListener() {
                    @Override
                    public void onSucceed(int what, Response response) {
                        BaseBean bean = JsonHelper.parseObject(response.get().toString(), BaseBean.class);
                        // Unlike the other methods, this one reports a null parse result as a
                        // failure with an empty message, so the caller still gets an answer.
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
                }
        );
        return request;
    }
    /**
     * Posts only the order number; the reply is handled as in the query methods, including no
     * callback when parsing yields null.
     */
    public Request WxBatteryTaoCanPay(String OrderNumber, final RequestCallback httpListener) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("OrderNumber", OrderNumber);
        Request<String> request = HttpRequest.postRequest(getContext(),  "https://api.shop.example/api/BatteryPay/WxOrderPay", params, true, new HttpListener() {
                    @Override
                    public void onSucceed(int what, Response response) {
                        BaseBean bean = JsonHelper.parseObject(response.get().toString(), BaseBean.class);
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
                }
        );
        return request;
    }
}
