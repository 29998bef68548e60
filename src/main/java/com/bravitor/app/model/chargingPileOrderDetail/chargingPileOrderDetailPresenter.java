/*
 * Sits between the activities and chargingPileOrderDetailModel. It creates one model bound to the
 * same Activity and forwards each request's outcome to the view. Both requests report through the
 * same getSucceed/getFailed pair, so each activity parses the result according to the request it
 * made.
 */
package com.bravitor.app.model.chargingPileOrderDetail;

import android.app.Activity;

import com.yanzhenjie.nohttp.rest.Request;
import com.bravitor.app.base.presenter.BasePresenter;
import com.bravitor.app.callback.RequestCallback;

/**
 * 充电记录订单
 */
public class chargingPileOrderDetailPresenter extends BasePresenter<chargingPileOrderDetailView> {

    private chargingPileOrderDetailModel orderDetailModel;

    public chargingPileOrderDetailPresenter(Activity context) {
        super(context);
        orderDetailModel = new chargingPileOrderDetailModel(context);
    }

    /**
     * The callback hands the detail JSON object string to the view, or the failure message.
     */
    public Request GetChargingOrderDetail(String orderId) {


        return orderDetailModel.GetChargingOrderDetail(orderId, new RequestCallback() {
            @Override
            public void onSucceed(int what, String result) {
                // When the context is gone, the result is dropped and the view is not touched.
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

    /**
     * This method works like GetChargingOrderDetail but takes no arguments. On success the view
     * receives the JSON array string of orders.
     */
    public Request GetChargingPileOrderList() {


        return orderDetailModel.GetChargingPileOrderList(new RequestCallback() {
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
}
