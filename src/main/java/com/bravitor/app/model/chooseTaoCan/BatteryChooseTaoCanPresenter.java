/*
 * Sits between the plan screen and the model. Each public method starts one model request with a
 * callback that forwards the result to the matching view method. Every callback first checks
 * getContext() and drops the result when it is null, so a reply that arrives after the screen is
 * gone reaches no view. The returned Request is whatever the model created.
 */
package com.bravitor.app.model.chooseTaoCan;

import android.app.Activity;

import com.yanzhenjie.nohttp.rest.Request;
import com.bravitor.app.base.presenter.BasePresenter;
import com.bravitor.app.callback.RequestCallback;

public class BatteryChooseTaoCanPresenter extends BasePresenter<BatteryChooseTaoCanView>  {

    /**
     * Built once in the constructor with the same activity context, and used for all four
     * requests.
     */
    private BatteryChooseTaoCanModel taocanModel;

    public BatteryChooseTaoCanPresenter(Activity context) {
        super(context);
        taocanModel = new BatteryChooseTaoCanModel(context);
    }

    public Request GetBatteryTaoCanList() {

        return taocanModel.GetBatteryTaoCanList(new RequestCallback() {
            @Override
            public void onSucceed(int what, String result) {
                if (getContext() == null) {
                    return;
                }
                getView().getSucceed(result);
            }

            @Override
            public void onFailed(int what, String result) {
                if (getContext() == null) {
                    return;
                }
                getView().getFailed(result);
            }
        });
    }

    public Request WxBatteryTaoCanPay(String OrderNumber) {

        return taocanModel.WxBatteryTaoCanPay(OrderNumber,new RequestCallback() {
            @Override
            public void onSucceed(int what, String result) {
                if (getContext() == null) {
                    return;
                }
                getView().getWxpaySucceed(result);
            }

            @Override
            public void onFailed(int what, String result) {
                if (getContext() == null) {
                    return;
                }
                getView().getWxpayFailed(result);
            }
        });
    }

    /**
     * Battery info results go to getOrderSucceed and getOrderFailed. The screen relies on
     * getOrderSucceed to start order creation.
     */
    public Request GetBatteryQueryBatteryInfo(String BatteryID) {

        return taocanModel.GetBatteryQueryBatteryInfo(BatteryID,new RequestCallback() {
            @Override
            public void onSucceed(int what, String result) {
                if (getContext() == null) {
                    return;
                }
                getView().getOrderSucceed(result);
            }

            @Override
            public void onFailed(int what, String result) {
                if (getContext() == null) {
                    return;
                }
                getView().getOrderFailed(result);
            }
        });
    }

    /**
     * Success here includes the status strings "5" and "7" from the model. getCreateOrderSucceed
     * must check for them before treating the result as an order number.
     */
    public Request GetBatteryOrderCreateOrder(String BatteryID,String CostId) {

        return taocanModel.GetBatteryOrderCreateOrder(BatteryID,CostId,new RequestCallback() {
            @Override
            public void onSucceed(int what, String result) {
                if (getContext() == null) {
                    return;
                }
                getView().getCreateOrderSucceed(result);
            }

            @Override
            public void onFailed(int what, String result) {
                if (getContext() == null) {
                    return;
                }
                getView().getCreateOrderFailed(result);
            }
        });
    }

}
