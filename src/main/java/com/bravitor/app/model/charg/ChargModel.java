/*
 * Wraps two POST calls to the charging service: one fetches the price list for a pile number, and
 * the other pays for a charging session with device, interface, duration and amount. Both parse
 * the reply as a BaseBean and route it to the RequestCallback the same way. Status code 1 passes
 * the data, other codes pass the message, and a transport failure passes an empty string. A reply
 * that parses to null reaches neither callback method.
 */
package com.bravitor.app.model.charg;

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

public class ChargModel extends BaseModel {
    public ChargModel(Activity context) {
        super(context);
    }
    /**
     * The pile number goes out as ChargingPileNo. The data passed on is the JSON array from which
     * ChargActivity.getSucceed reads Amount.
     */
    public Request GetChargingPilePrice(String data, final RequestCallback httpListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("ChargingPileNo", data);
        Request<String> request = HttpRequest.postRequest(getContext(), "https://api.charging-service.example/api/ChargingPile/GetChargingPilePrice", params, true, new HttpListener() {

            @Override
            public void onSucceed(int what, Response response) {
                BaseBean baseBean = JsonHelper.parseObject(response.get().toString(), BaseBean.class);
                // With a null bean neither callback runs, so the activity keeps its previous
                // price.
                if (baseBean == null) {
                    return;
                } else {
                    if (baseBean.getStatusCode()==1) {
                        httpListener.onSucceed(what, baseBean.getData());
                    } else {
                        httpListener.onFailed(what, baseBean.getMessage());
                    }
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
     * The parameter keys differ in case: duration is lowercase, while DeviceNo, Interface and
     * Amount are capitalized. The map keys are sent exactly as written.
     */
    public Request ChargingPilePay(String code, String Interface,int Duration,Double Amount,final RequestCallback httpListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("DeviceNo", code);
        params.put("Interface", Interface);
        params.put("duration", Duration);
        params.put("Amount", Amount);
        Request<String> request = HttpRequest.postRequest(getContext(), "https://api.charging-service.example/api/ChargingPile/pay", params, true, new HttpListener() {

            @Override
            public void onSucceed(int what, Response response) {
                BaseBean baseBean = JsonHelper.parseObject(response.get().toString(), BaseBean.class);
                if (baseBean == null) {
                    return;
                } else {
                    if (baseBean.getStatusCode()==1) {
                        httpListener.onSucceed(what, baseBean.getData());
                    } else {
                        httpListener.onFailed(what, baseBean.getMessage());
                    }
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                // A pay failure without a server message reaches getChargingPilePayFailed as an
                // empty string.
                httpListener.onFailed(what, "");
            }
        });
        return request;
    }
}
