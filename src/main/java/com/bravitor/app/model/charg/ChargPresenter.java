/*
 * Connects ChargActivity to ChargModel for two requests, the price lookup and the payment, each
 * with its own callback pair. Price results go to getSucceed or getFailed, and payment results go
 * to getChargingPilePaySucceed or getChargingPilePayFailed. Every callback first checks
 * getContext() and drops the result when it is null.
 */
package com.bravitor.app.model.charg;

import android.app.Activity;

import com.yanzhenjie.nohttp.rest.Request;
import com.bravitor.app.base.presenter.BasePresenter;
import com.bravitor.app.callback.RequestCallback;

public class ChargPresenter extends BasePresenter<ChargView> {
    private ChargModel chargModel;

    public ChargPresenter(Activity context) {
        super(context);
        chargModel = new ChargModel(context);
    }

    public Request GetChargingPilePrice(String data) {
        return chargModel.GetChargingPilePrice(data, new RequestCallback() {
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
    /**
     * Amount arrives as a primitive double and is boxed into the model's Double parameter; the
     * rounding to cents was already done in the activity.
     */
    public Request ChargingPilePay(String code, String Interface, int Duration, double Amount) {
        return chargModel.ChargingPilePay(code, Interface, Duration,Amount, new RequestCallback() {
            @Override
            public void onSucceed(int what, String result) {
                if (getContext() == null) {
                    return;
                }
                getView().getChargingPilePaySucceed(result);
            }

            @Override
            public void onFailed(int what, String result) {
                if (getContext() == null) {
                    return;
                }
                getView().getChargingPilePayFailed(result);
            }
        });
    }
}
