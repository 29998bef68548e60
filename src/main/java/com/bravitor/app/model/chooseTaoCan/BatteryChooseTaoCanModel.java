/*
 * Wraps four POST calls to the rental server: plan list, WeChat pay order, battery info lookup and
 * order creation. Each call parses the body into a BaseBean. A status code of 1 passes the data
 * string to onSucceed; any other status passes the server message to onFailed. Transport failures
 * report an empty message. Order creation also treats status 5 and 7 as success and sends the code
 * itself as text, so the screen can tell those cases apart.
 */
package com.bravitor.app.model.chooseTaoCan;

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

public class BatteryChooseTaoCanModel extends BaseModel {
    public BatteryChooseTaoCanModel(Activity context) {
        super(context);
    }

    /**
     * Sends no parameters. On success, the data string is the JSON array that the activity parses
     * into plans.
     */
    public Request GetBatteryTaoCanList(final RequestCallback httpListener){
        Map<String, Object> params=new HashMap<>();

        Request<String> request = HttpRequest.postRequest(getContext(), "https://api.battery-rent.example/api/CostSetting/QueryRent", params, true, new HttpListener() {
            @Override
            public void onSucceed(int what, Response response) {
                // A body that does not parse into a BaseBean is reported as a failure with an
                // empty message, which the screen does not show as a toast.
                BaseBean bean= JsonHelper.parseObject(response.get().toString(),BaseBean.class);
                if(bean==null){
                    httpListener.onFailed(what,"");
                    return;
                }
                if(bean.getStatusCode()==1){
                    httpListener.onSucceed(what,bean.getData());
                }else {
                    httpListener.onFailed(what,bean.getMessage());
                }
            }
            @Override
            public void onFailed(int what, Response response) {
                httpListener.onFailed(what,"");
            }
        });
        return request;
    }

    /**
     * OrderNumber is the data string returned by order creation. On success, the data holds the
     * WeChat payment fields.
     */
    public Request WxBatteryTaoCanPay(String OrderNumber,final RequestCallback httpListener){
        Map<String, Object> params=new HashMap<>();
        params.put("OrderNumber",OrderNumber);
            Request<String> request = HttpRequest.postRequest(getContext(), "https://api.battery-rent.example/api/BatteryPay/WxOrderPay", params, true, new HttpListener() {
                @Override
                public void onSucceed(int what, Response response) {
                    BaseBean bean= JsonHelper.parseObject(response.get().toString(),BaseBean.class);
                    if(bean==null){
                        return;
                    }
                    if(bean.getStatusCode()==1){
                        httpListener.onSucceed(what,bean.getData());
                    }else {
                        httpListener.onFailed(what,bean.getMessage());
                    }
                }
                @Override
                public void onFailed(int what, Response response) {
                    httpListener.onFailed(what,"");
                }
            });
            return request;
    }

    /**
     * The battery number is sent as BatteryID. On success, the screen only checks that the data is
     * non-empty.
     */
    public Request GetBatteryQueryBatteryInfo(String BatteryID,final RequestCallback httpListener){
        Map<String, Object> params=new HashMap<>();
        params.put("BatteryID",BatteryID);
        Request<String> request = HttpRequest.postRequest(getContext(), "https://api.battery-rent.example/api/Battery/QueryBatteryInfo", params, true, new HttpListener() {
            @Override
            public void onSucceed(int what, Response response) {
                BaseBean bean= JsonHelper.parseObject(response.get().toString(),BaseBean.class);
                if(bean==null){
                    return;
                }
                if(bean.getStatusCode()==1){
                    httpListener.onSucceed(what,bean.getData());
                }else {
                    httpListener.onFailed(what,bean.getMessage());
                }
            }
            @Override
            public void onFailed(int what, Response response) {
                httpListener.onFailed(what,"");
            }
        });
        return request;
    }

    /**
     * The battery number goes under "ID" and the plan's cost ID under "CostCode".
     */
    public Request GetBatteryOrderCreateOrder(String BatteryID,String CostId,final RequestCallback httpListener){
        Map<String, Object> params=new HashMap<>();
        params.put("ID",BatteryID);
        params.put("CostCode",CostId);
        Request<String> request = HttpRequest.postRequest(getContext(), "https://api.battery-rent.example/api/BatteryOrder/CreateOrder", params, true, new HttpListener() {
            @Override
            public void onSucceed(int what, Response response) {
                BaseBean bean= JsonHelper.parseObject(response.get().toString(),BaseBean.class);
                if(bean==null){
                    httpListener.onFailed(what,"");
                    return;
                }
                if(bean.getStatusCode()==1){
                    httpListener.onSucceed(what,bean.getData());
                }else if (bean.getStatusCode()==5||bean.getStatusCode()==7){
                    httpListener.onSucceed(what,bean.getStatusCode()+"");
                } else {
                    httpListener.onFailed(what,bean.getMessage());
                }
            }
            @Override
            public void onFailed(int what, Response response) {
                httpListener.onFailed(what,"");
            }
        });
        return request;
    }

}
