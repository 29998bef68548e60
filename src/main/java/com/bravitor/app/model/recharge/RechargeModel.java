/*
 * Sends the recharge screen's three requests (balance, WeChat recharge order and recharge option
 * list) as POSTs to fixed endpoints through HttpRequest.postRequest, and returns each request
 * object. Each response body is parsed into a BaseBean. Status code 1 passes its data string to
 * the caller's onSucceed, and any other status passes the server message to onFailed. A null parse
 * result or a transport failure reaches onFailed with an empty string, which is what lets
 * RechargeActivity skip the toast for those cases.
 */
package com.bravitor.app.model.recharge;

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

public class RechargeModel extends BaseModel {

    public RechargeModel(Activity context) {
        super(context);
    }



    /**
     * 获取用户余额
     * @param httpListener
     * @return
     */
    public Request GetUserMoney(final RequestCallback httpListener) {
        // The map is left empty, so this request carries no form fields.
        Map<String, Object> params = new HashMap<>();

        Request<String> request = HttpRequest.postRequest(getContext(), "https://api.paycenter.example/api/User/GetBalance", params, true,

                new HttpListener() {
                    @Override
                    public void onSucceed(int what, Response response) {
                        // response.get() is the raw body. Its data and message become the strings
                        // handed on.
                        BaseBean bean = JsonHelper.parseObject(response.get().toString(), BaseBean.class);
                        // If parsing yields null, the view gets onFailed with an empty message.
                        if (bean == null) {
                            httpListener.onFailed(what, "");
                            return;
                        }
                        // Only status 1 counts as success. For example, status 0 with message "x"
                        // calls onFailed with "x", and data is not passed on.
                        if (bean.getStatusCode() == 1) {
                            httpListener.onSucceed(what, bean.getData());
                        }
                        else {
                            httpListener.onFailed(what, bean.getMessage());
                        }
                    }

                    @Override
                    public void onFailed(int what, Response response) {
                        // Transport errors drop the response and report an empty message.
                        httpListener.onFailed(what, "");
                    }
                });
        // The request is returned so the presenter can pass it back to its caller.
        return request;
    }


    /**
     * 微信支付
     * @param rechargeId
     * @param code
     * @param httpListener
     * @return
     */
    public Request Wxpay(String rechargeId,int code,final RequestCallback httpListener) {
        Map<String, Object> params = new HashMap<>();
        // Parameter names go out exactly as spelled here, RecharageRuleId included, so renaming
        // them changes the request.
        params.put("RecharageRuleId", rechargeId);
        // code comes from the activity, which passes 2 for the WeChat choice.
        params.put("Mpsource", code);
        Request<String> request = HttpRequest.postRequest(getContext(), "https://api.paycenter.example/api/User/APPUserRecharge", params, true,

                new HttpListener() {
                    @Override
                    public void onSucceed(int what, Response response) {
                        BaseBean bean = JsonHelper.parseObject(response.get().toString(), BaseBean.class);
                        if (bean == null) {
                            httpListener.onFailed(what, "");
                            return;
                        }
                        if (bean.getStatusCode() == 1) {
                            // This data string holds the AppId, PartnerId, PrepayId and other
                            // fields that the activity copies into a PayReq.
                            httpListener.onSucceed(what, bean.getData());
                        }
                        else {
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
     * 获取充值列表
     * @param httpListener
     * @return
     */
    public Request GetRechargeRulesRechargeRulesList(final RequestCallback httpListener) {
        Map<String, Object> params = new HashMap<>();

        // Like the balance call, this sends an empty parameter map.
        Request<String> request = HttpRequest.postRequest(getContext(), "https://api.paycenter.example/api/RechargeRules/RechargeRulesList", params, true,

                new HttpListener() {
                    @Override
                    public void onSucceed(int what, Response response) {
                        BaseBean bean = JsonHelper.parseObject(response.get().toString(), BaseBean.class);
                        if (bean == null) {
                            httpListener.onFailed(what, "");
                            return;
                        }
                        if (bean.getStatusCode() == 1) {
                            // The activity parses this data as a JSON array of objects with Name
                            // and ID keys.
                            httpListener.onSucceed(what, bean.getData());
                        }
                        else {
                            httpListener.onFailed(what, bean.getMessage());
                        }
                    }

                    @Override
                    public void onFailed(int what, Response response) {
                        // As in the other two requests, a transport failure reports an empty
                        // message.
                        httpListener.onFailed(what, "");
                    }
                });
        return request;
    }

}
