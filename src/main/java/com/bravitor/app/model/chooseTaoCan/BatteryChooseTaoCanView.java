/*
 * Defines how the presenter reports each request's outcome to the plan screen. Each method
 * receives either the response data string or an error message, which may be empty.
 */
package com.bravitor.app.model.chooseTaoCan;

import com.bravitor.app.framework.base.view.MvpView;

public interface BatteryChooseTaoCanView extends MvpView {
    //获取套餐列表成功
    void getSucceed(String result);
    //获取套餐列表失败
    void getFailed(String result);
    //获取微信支付成功
    void getWxpaySucceed(String result);
    //获取微信支付失败
    void getWxpayFailed(String result);
    //查询电池信息成功
    void getOrderSucceed(String result);
    //查询电池信息失败
    void getOrderFailed(String result);

    //创建订单成功
    void getCreateOrderSucceed(String result);
    //创建订单失败
    void getCreateOrderFailed(String result);

}
