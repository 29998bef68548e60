/*
 * Sends three POST requests, each with an empty parameter map, that fetch change-station, battery
 * and charging-pile locations. Every method parses the response body into BaseBean. When the
 * status code is 1 it forwards getData to the RequestCallback; otherwise it forwards getMessage as
 * a failure. Transport failures reach the callback as an empty message. Each method returns its
 * Request to the caller.
 */
package com.bravitor.app.model.main;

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

public class MainMapModel extends BaseModel {

    public MainMapModel(Activity context) {
        // The base model keeps this activity; getContext supplies it to HttpRequest.
        super(context);

    }


    //放置换电站
    public Request GetChangedStationQueryStationList(final RequestCallback httpListener) {
        Map<String,Object> params = new HashMap<>();

        Request<String> request = HttpRequest.postRequest(getContext(), "https://api.mapservice.example/api/ChangedStation/QueryStationList",
                params, true, new HttpListener() {
                    @Override
                    public void onSucceed(int what, Response response) {
                        // If the body cannot be parsed into BaseBean, the caller gets onFailed with
                        // an empty message.
                        BaseBean bean = JsonHelper.parseObject(response.get().toString(), BaseBean.class);
                        if(bean==null){
                            httpListener.onFailed(what, "");
                            return;

                        }
                        // Status code 1 is the only success value; any other code sends the
                        // server's message to onFailed, where the presenter passes it to the view.
                        if (bean.getStatusCode() == 1){

                            httpListener.onSucceed(what,bean.getData());
                        }else{

                            httpListener.onFailed(what,bean.getMessage());
                        }
                    }

                    @Override
                    public void onFailed(int what, Response response) {
                        // A network or HTTP-level failure carries no message through, so the
                        // caller sees the same empty string as it does for an unparseable body
                        // above.
                        httpListener.onFailed(what,"");
                    }
                });
        return request;
    }

    //放置电池
    public Request GetBatteryGetBatteryLocation(final RequestCallback httpListener) {
        Map<String,Object> params = new HashMap<>();

        Request<String> request = HttpRequest.postRequest(getContext(), "https://api.mapservice.example/api/Battery/GetBatteryLocation",
                params, true, new HttpListener() {
                    @Override
                    public void onSucceed(int what, Response response) {
                        BaseBean bean = JsonHelper.parseObject(response.get().toString(), BaseBean.class);
                        // Unlike the station request, a body that cannot be parsed returns here
                        // without calling either callback method, so the presenter and view
                        // receive nothing.
                        if(bean==null){
                            return;

                        }
                        if (bean.getStatusCode() == 1){

                            // The data goes on as the string that the fragment's getSucceed parses
                            // as a JSON array of locations.
                            httpListener.onSucceed(what,bean.getData());
                        }else{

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


    //放置充电桩
    public Request GetChargingPileGetChargingPileLocation(final RequestCallback httpListener) {
        Map<String,Object> params = new HashMap<>();

        Request<String> request = HttpRequest.postRequest(getContext(), "https://api.mapservice.example/api/ChargingPile/GetChargingPileLocation",
                params, true, new HttpListener() {
                    @Override
                    public void onSucceed(int what, Response response) {
                        BaseBean bean = JsonHelper.parseObject(response.get().toString(), BaseBean.class);
                        // Returns without a callback when parsing yields null, the same as the
                        // battery request.
                        if(bean==null){
                            return;

                        }
                        if (bean.getStatusCode() == 1){

                            httpListener.onSucceed(what,bean.getData());
                        }else{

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
