/*
 * Sends the two identity requests with HttpRequest.postRequest and turns each reply into a
 * RequestCallback call. Both handlers parse the body into BaseBean: status code 1 passes getData()
 * to onSucceed, any other code passes getMessage() to onFailed, and a transport failure passes an
 * empty string to onFailed. If parseObject returns null, neither callback runs and the caller gets
 * no answer.
 */
package com.bravitor.app.model.user;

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

public class IdentityValidateModel extends BaseModel {
    public IdentityValidateModel(Activity context) {
        super(context);
    }

    public Request GetIsCertificate(final RequestCallback httpListener) {

        // The status request sends no parameters.
        Map<String, Object> params = new HashMap<>();

        Request<String> request = HttpRequest.postRequest(getContext(), "https://api.example/api/user/IsCertificate", params, true, new HttpListener() {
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
                // An empty message marks a network failure; the activity ignores empty strings, so
                // nothing is shown for it.
                httpListener.onFailed(what, "");
            }
        });
        // The request is returned so the presenter can hand it to its own caller.
        return request;
    }

    public Request GetIdentityValidate(String name, String rznumber, final RequestCallback httpListener) {

        Map<String, Object> params = new HashMap<>();
        // Name and Code are the only fields posted, with the values as received.
        params.put("Name", name);
        params.put("Code", rznumber);
        Request<String> request = HttpRequest.postRequest(getContext(), "https://api.example/api/Identity/Validate", params, true, new HttpListener() {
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
