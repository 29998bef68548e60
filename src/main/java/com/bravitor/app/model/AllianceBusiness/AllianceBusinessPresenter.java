/*
 * Connects the partner-revenue view to its model: each public method starts one model request and
 * supplies a callback that sends success data to getSucceed and error text to getFailed. All five
 * requests share those two view methods, so a view that issues more than one must know which reply
 * it is handling. The callbacks do nothing once getContext() returns null.
 */
package com.bravitor.app.model.AllianceBusiness;

import android.app.Activity;

import com.yanzhenjie.nohttp.rest.Request;
import com.bravitor.app.base.presenter.BasePresenter;
import com.bravitor.app.callback.RequestCallback;

public class AllianceBusinessPresenter extends BasePresenter<AllianceBusinessView> {
    /**
     * Built in the constructor from the same Activity, so the model and the presenter share one
     * context.
     */
    AllianceBusinessModel allianceBusinessModel;

    public AllianceBusinessPresenter(Activity context) {
        super(context);
        allianceBusinessModel = new AllianceBusinessModel(context);
    }

    public Request GetSupplieStatistics() {
        return allianceBusinessModel.GetSupplieStatistics(new RequestCallback() {
            @Override
            public void onSucceed(int what, String response) {
                // Checked before getView(), so a reply that arrives after the context is gone is
                // dropped without reaching the view.
                if (getContext() == null) {
                    return;
                }
                getView().getSucceed(response);
            }

            @Override
            public void onFailed(int what, String error) {
                // Failures use the same guard, so neither path calls the view without a context.
                if (getContext() == null) {
                    return;
                }
                getView().getFailed(error);
            }
        });
    }


    /**
     * ProditDate is passed through to the model unchanged.
     */
    public Request SupplieProfitDetails(int CurrentPage, int Count, int ProditDate) {
        return allianceBusinessModel.SupplieProfitDetails(CurrentPage, Count, ProditDate, new RequestCallback() {
            @Override
            public void onSucceed(int what, String response) {
                if (getContext() == null) {
                    return;
                }
                getView().getSucceed(response);
            }

            @Override
            public void onFailed(int what, String error) {
                if (getContext() == null) {
                    return;
                }
                getView().getFailed(error);
            }
        });
    }

    /**
     * Paging values pass straight through, and the replies reach the same getSucceed as the
     * statistics call.
     */
    public Request GetCardByUser(int CurrentPage, int Count) {
        return allianceBusinessModel.GetCardByUser(CurrentPage, Count, new RequestCallback() {
            @Override
            public void onSucceed(int what, String response) {
                if (getContext() == null) {
                    return;
                }
                getView().getSucceed(response);
            }

            @Override
            public void onFailed(int what, String error) {
                if (getContext() == null) {
                    return;
                }
                getView().getFailed(error);
            }
        });
    }

    public Request GetChargingPileByUser(int CurrentPage, int Count) {
        return allianceBusinessModel.GetChargingPileByUser(CurrentPage, Count, new RequestCallback() {
            @Override
            public void onSucceed(int what, String response) {
                if (getContext() == null) {
                    return;
                }
                getView().getSucceed(response);
            }

            @Override
            public void onFailed(int what, String error) {
                if (getContext() == null) {
                    return;
                }
                getView().getFailed(error);
            }
        });
    }

    /**
     * DeviceNo is passed to the model as given.
     */
    public Request GetChargingPileDetailsByUser(String DeviceNo) {
        return allianceBusinessModel.GetChargingPileDetailsByUser(DeviceNo, new RequestCallback() {
            @Override
            public void onSucceed(int what, String response) {
                if (getContext() == null) {
                    return;
                }
                getView().getSucceed(response);
            }

            @Override
            public void onFailed(int what, String error) {
                if (getContext() == null) {
                    return;
                }
                getView().getFailed(error);
            }
        });
    }
}
