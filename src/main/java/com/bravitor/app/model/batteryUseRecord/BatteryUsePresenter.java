/*
 * Links BatteryUseActivity to BatteryUseModel. The activity calls the fetch method and the model
 * performs the request. The callback here then forwards success data or failure text to the
 * attached view's getSucceed or getFailed.
 */
package com.bravitor.app.model.batteryUseRecord;

import android.app.Activity;

import com.yanzhenjie.nohttp.rest.Request;
import com.bravitor.app.base.presenter.BasePresenter;
import com.bravitor.app.callback.RequestCallback;

public class BatteryUsePresenter extends BasePresenter<BatteryUseView> {
    private BatteryUseModel batteryUseModel;

    public BatteryUsePresenter(Activity context) {
        super(context);
        batteryUseModel = new BatteryUseModel(context);
    }

    public Request GetBatteryOrderReplaceBatteryLogOrderNo(String orderNo) {
        return batteryUseModel.GetBatteryOrderReplaceBatteryLogOrderNo(orderNo, new RequestCallback() {
            @Override
            public void onSucceed(int what, String result) {
                // When getContext() returns null, the result is dropped and no view method runs;
                // the failure branch uses the same guard.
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
