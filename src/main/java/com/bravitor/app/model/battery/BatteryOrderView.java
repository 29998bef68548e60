package com.bravitor.app.model.battery;

import com.bravitor.app.framework.base.view.MvpView;

/**
 * Callbacks from BatteryOrderPresenter. getSucceed and getFailed are shared by the order query and
 * the finish-order request.
 */
public interface BatteryOrderView extends MvpView {


    void getFailed(String result);

    void getSucceed(String result);
   //查看详情
    void getBatteryOrderDetailFailed(String Failed);
    void getBatteryOrderDetailSucceed(String Succeed);

    //微信支付
    void getWxpayFailed(String Failed);
    void getWxpaySucceed(String Succeed);
}
