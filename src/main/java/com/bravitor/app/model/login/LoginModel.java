/*
 * Sends the two login-related requests and turns their JSON replies into RequestCallback calls.
 * Each reply is parsed with JsonHelper. Status code 1 counts as success and passes the server
 * message to onSucceed, any other status passes it to onFailed, and a transport failure passes an
 * empty string. A successful login also stores the returned token and phone through SPUtils. Each
 * method returns the Request built by HttpRequest.
 */
package com.bravitor.app.model.login;

import android.app.Activity;

import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;
import com.bravitor.app.base.model.BaseModel;
import com.bravitor.app.callback.RequestCallback;
import com.bravitor.app.model.bean.BaseBean;
import com.bravitor.app.model.bean.LoginBean;
import com.bravitor.app.request.HttpListener;
import com.bravitor.app.request.HttpRequest;
import com.bravitor.app.util.JsonHelper;
import com.bravitor.app.util.SPUtils;

import java.util.HashMap;
import java.util.Map;

public class LoginModel extends BaseModel {
    public LoginModel(Activity context) {
        super(context);
    }

    public Request login(String phoneNumber, String code, final RequestCallback httpListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("PhoneNumber", phoneNumber);
        params.put("VerifyCode", code);
        // The device code is always the fixed text "android".
        params.put("DeviceCode", "android");
        Request<String> request = HttpRequest.postRequest1(getContext(), "https://api.service.example/api/User/UserLoginByPhone", params, true, new HttpListener() {
            @Override
            public void onSucceed(int what, Response response) {
                LoginBean loginBean = JsonHelper.parseObject(response.get().toString(), LoginBean.class);
                // If the reply does not parse into a bean, neither callback runs, so the caller
                // gets no result for this request.
                if (loginBean == null) {
                    return;
                }
                if (loginBean.getStatusCode() == 1) {
                    // The caller is notified before Token and Phone are written, so code inside
                    // its onSucceed still sees the previously stored values.
                    httpListener.onSucceed(what, loginBean.getMessage());
                    SPUtils.put(LoginModel.this.getContext(), "Token", loginBean.getData().getToken());
                    SPUtils.put(LoginModel.this.getContext(), "Phone", loginBean.getData().getPhone());
                } else {
                    httpListener.onFailed(what, loginBean.getMessage());
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                // An empty message makes the view skip its toast, because the view's failure
                // handlers only show non-empty text.
                httpListener.onFailed(what, "");
            }
        });
        return request;
    }

    public Request getVerCode(String phoneNumber, final RequestCallback httpListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("Phone", phoneNumber);
        Request<String> request = HttpRequest.postRequest(getContext(), "https://api.service.example/api/Message/SendMessage", params, true, new HttpListener() {
            @Override
            public void onSucceed(int what, Response response) {
                BaseBean bean = JsonHelper.parseObject(response.get().toString(), BaseBean.class);
                if (bean == null) {
                    return;
                }
                if (bean.getStatusCode() == 1) {
                    httpListener.onSucceed(what, bean.getMessage());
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
