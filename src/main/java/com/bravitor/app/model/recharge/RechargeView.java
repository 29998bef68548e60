/*
 * Declares the callbacks the presenter uses to hand each request's outcome to the screen: one
 * Succeed and one Failed method per request, each taking the result string.
 */
package com.bravitor.app.model.recharge;

import com.bravitor.app.framework.base.view.MvpView;

public interface RechargeView extends MvpView {


    public void getUserMoneySucceed(String result);

    public void getUserMoneyFailed(String result);

    public void getWxpaySucceed(String result);

    public void getWxpayFailed(String result);

    public void getRechargeRulesRechargeRulesListSucceed(String result);

    public void getRechargeRulesRechargeRulesListFailed(String result);
}
