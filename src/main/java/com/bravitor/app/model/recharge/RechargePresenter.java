/*
 * Connects RechargeActivity to RechargeModel. Each public method starts the matching model request
 * with a callback that forwards the result string to the same-named Succeed or Failed method on
 * the view. Each callback checks getContext() first and drops the reply when it returns null. The
 * model is created once in the constructor with the same Activity passed to the base presenter.
 */
package com.bravitor.app.model.recharge;

import android.app.Activity;

import com.yanzhenjie.nohttp.rest.Request;
import com.bravitor.app.base.presenter.BasePresenter;
import com.bravitor.app.callback.RequestCallback;

public class RechargePresenter extends BasePresenter<RechargeView> {

    private RechargeModel rechargeModel;

    public RechargePresenter(Activity context) {
        super(context);
        // One model instance serves all three requests for the life of the presenter.
        rechargeModel = new RechargeModel(context);
    }


    public Request GetUserMoney() {
        return rechargeModel.GetUserMoney(new RequestCallback() {
            @Override
            public void onSucceed(int what, String result) {
                // The null-context guard comes before getView(), so no view method runs for a
                // dropped reply.
                if (getContext() == null) return;
                getView().getUserMoneySucceed(result);
            }

            @Override
            public void onFailed(int what, String result) {
                if (getContext() == null) return;
                getView().getUserMoneyFailed(result);
            }
        });
    }


    /**
     * rechargeId and code pass straight through to the model, which sends them as RecharageRuleId
     * and Mpsource.
     */
    public Request Wxpay(String rechargeId,int code) {
        return rechargeModel.Wxpay(rechargeId,code,new RequestCallback() {
            @Override
            public void onSucceed(int what, String result) {
                if (getContext() == null) return;
                getView().getWxpaySucceed(result);
            }

            @Override
            public void onFailed(int what, String result) {
                if (getContext() == null) return;
                getView().getWxpayFailed(result);
            }
        });
    }

    public Request GetRechargeRulesRechargeRulesList() {
        // The activity calls this first in bindViews; its success path builds the grid and sets
        // the default selection.
        return rechargeModel.GetRechargeRulesRechargeRulesList(new RequestCallback() {
            @Override
            public void onSucceed(int what, String result) {
                if (getContext() == null) return;
                getView().getRechargeRulesRechargeRulesListSucceed(result);
            }

            @Override
            public void onFailed(int what, String result) {
                if (getContext() == null) return;
                getView().getRechargeRulesRechargeRulesListFailed(result);
            }
        });
    }


}
