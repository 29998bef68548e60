/*
 * Sends the three charging-cabinet POST requests and turns each reply into a RequestCallback call.
 * Every method puts its arguments in a parameter map, posts it, and parses the reply body as a
 * BaseBean. A status code of 1 passes the bean's data to onSucceed, and any other code passes its
 * message to onFailed. A transport failure passes an empty string to onFailed. A reply that fails
 * to parse calls neither method, so the caller gets no callback. Each method returns the built
 * request to the caller.
 */
package com.bravitor.app.model.chargingcabinet;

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

public class ChargingCabinetModel extends BaseModel {

    public ChargingCabinetModel(Activity context) {
        super(context);
    }

    /**
     * Fetches the interface list for one pile. The data string passed on success is what the
     * activity parses as a JSON array.
     */
    public Request GetChargingCabinet(String CabinetNo, final RequestCallback httpListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("ChargingPileNo", CabinetNo);
        final Request<String> request = HttpRequest.postRequest(getContext(), "https://api.charging-host.example/api/ChargingPile/ChargingPileInterfaceByDeviceNo", params, true, new HttpListener() {

            @Override
            public void onSucceed(int what, Response response) {

                // JsonHelper may return null for a body it cannot parse. The next check then drops
                // the reply without calling either callback.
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

                // The response details are discarded. The empty message is what lets the activity
                // skip its failure toast.
                httpListener.onFailed(what, "");
            }
        });

        return request;
    }

    //柜门打开
    public Request ChargingCabinetOpen(String CabinetNo, String Inno, final RequestCallback httpListener) {
        // Opens one door. The pile code is sent as "DeviceNo" and the interface name as
        // "Interface".
        Map<String, Object> params = new HashMap<>();
        params.put("DeviceNo", CabinetNo);
        params.put("Interface", Inno);
        final Request<String> request = HttpRequest.postRequest(getContext(), "https://api.charging-host.example/api/ChargingPile/ChargingCabinetOpen", params, true, new HttpListener() {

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
        });

        return request;
    }
    //柜门全部打开
    public Request ChargingCabinetOpenAll(String CabinetNo, final RequestCallback httpListener) {
        // Opens every door of the pile, identified only by "DeviceNo".
        Map<String, Object> params = new HashMap<>();
        params.put("DeviceNo", CabinetNo);
        final Request<String> request = HttpRequest.postRequest(getContext(), "https://api.charging-host.example/api/ChargingPile/ChargingCabinetAllOpen", params, true, new HttpListener() {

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
        });

        return request;
    }


}
