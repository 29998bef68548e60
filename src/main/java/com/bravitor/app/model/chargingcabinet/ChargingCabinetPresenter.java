/*
 * Links the cabinet screen to ChargingCabinetModel. Each method starts a model request and
 * forwards its result to the matching ChargingCabinetView method. Both open requests report
 * through the same two view methods.
 */
package com.bravitor.app.model.chargingcabinet;

import android.app.Activity;

import com.yanzhenjie.nohttp.rest.Request;
import com.bravitor.app.base.presenter.BasePresenter;
import com.bravitor.app.callback.RequestCallback;

public class ChargingCabinetPresenter extends BasePresenter<ChargingCabinetView> {

    /**
     * Created once with the presenter and used by all three requests.
     */
    private ChargingCabinetModel cModel;

    public ChargingCabinetPresenter(Activity context) {
        super(context);
        cModel = new ChargingCabinetModel(context);
    }

    /**
     * 获取充电桩充电柜
     */

    public Request GetChargingCabinet(String CabinetNo) {
        return cModel.GetChargingCabinet(CabinetNo, new RequestCallback() {
            @Override
            public void onSucceed(int what, String result) {
                // When getContext returns null, the result is dropped and the view is not touched.
                // The same check guards every callback in this class.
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

    public Request ChargingCabinetOpen(String CabinetNo, String InNo) {
        return cModel.ChargingCabinetOpen(CabinetNo, InNo, new RequestCallback() {
            @Override
            public void onSucceed(int what, String result) {
                if (getContext() == null) {
                    return;
                }

                getView().getOpenSucceed(result);

            }

            @Override
            public void onFailed(int what, String result) {
                if (getContext() == null) {
                    return;
                }
                getView().getOpenFailed(result);
            }
        });
    }

    /**
     * It reuses getOpenSucceed and getOpenFailed, so the view cannot tell a single-door reply from
     * an all-doors reply.
     */
    public Request ChargingCabinetOpenAll(String CabinetNo) {
        return cModel.ChargingCabinetOpenAll(CabinetNo, new RequestCallback() {
            @Override
            public void onSucceed(int what, String result) {
                if (getContext() == null) {
                    return;
                }

                getView().getOpenSucceed(result);

            }

            @Override
            public void onFailed(int what, String result) {
                if (getContext() == null) {
                    return;
                }
                getView().getOpenFailed(result);
            }
        });
    }
}
