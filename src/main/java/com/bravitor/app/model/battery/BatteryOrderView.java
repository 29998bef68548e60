/*
 * Callbacks through which BatteryOrderPresenter hands server replies to a screen: generic results,
 * order detail and WeChat payment data.
 */
package com.bravitor.app.model.battery;

import com.bravitor.app.framework.base.view.MvpView;

public interface BatteryOrderView extends MvpView {


    void getFailed(String result);

    void getSucceed(String result);
   //查看详情
    void getBatteryOrderDetailFailed(String msg);
    void getBatteryOrderDetailSucceed(String result);

    //微信支付
    void getWxpayFailed(String msg);
    void getWxpaySucceed(String result);
}
