package com.bravitor.app.model.chargingPileOrderDetail;

import android.app.Activity;

import com.yanzhenjie.nohttp.rest.Request;
import com.bravitor.app.base.presenter.BasePresenter;
import com.bravitor.app.callback.RequestCallback;

/**
 * 充电记录订单
 */
public class chargingPileOrderDetailPresenter extends BasePresenter<chargingPileOrderDetailView> {

    private chargingPileOrderDetailModel rechargeModel;

    public chargingPileOrderDetailPresenter(Activity context) {
        super(context);
        rechargeModel = new chargingPileOrderDetailModel(context);
    }

    public Request GetChargingOrderDetail(String orderId) {


        return rechargeModel.GetChargingOrderDetail(orderId, new RequestCallback() {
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

    public Request GetChargingPileOrderList() {


        return rechargeModel.GetChargingPileOrderList(new RequestCallback() {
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
