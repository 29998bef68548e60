/*
 * Links DepositView to DepositModel: each method starts a model request and forwards its result to
 * the matching view callback. Every callback checks getContext() first, so a result that arrives
 * when the presenter has no context is dropped. Both methods return the model's request.
 */
package com.bravitor.app.model.deposit;

import android.app.Activity;

import com.yanzhenjie.nohttp.rest.Request;
import com.bravitor.app.base.presenter.BasePresenter;
import com.bravitor.app.callback.RequestCallback;

public class DepositPresenter extends BasePresenter<DepositView> {
    private DepositModel depositModel;
    public DepositPresenter(Activity context) {
        super(context);
        this.depositModel = new DepositModel(context);
    }

    public Request GetBatteryDepositQuery(){

        return depositModel.GetBatteryDepositQuery(new RequestCallback() {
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
    public Request WxBatteryPay(String CostNumber){
        // Payment results go to the Wxpay pair of view methods, kept apart from the query pair so
        // the activity knows which reply it is handling.
        return depositModel.WxBatteryPay(CostNumber, new RequestCallback() {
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
}
