/*
 * Connects MainMapModel requests to MainMapView. Each public method starts one request and hands
 * its outcome to the view. A success is tagged with the icon index that getSucceed uses: 0 for
 * batteries, 1 for change stations and 2 for charging piles. Both callbacks return early when the
 * presenter's context is null, so a result arriving then reaches no view.
 */
package com.bravitor.app.model.main;

import android.app.Activity;

import com.yanzhenjie.nohttp.rest.Request;
import com.bravitor.app.base.presenter.BasePresenter;
import com.bravitor.app.callback.RequestCallback;

public class MainMapViewPresenter extends BasePresenter<MainMapView> {

    private final MainMapModel mainMapModel;

    public MainMapViewPresenter(Activity context) {
        super(context);
        // The model shares the activity this presenter was created with.
        mainMapModel = new MainMapModel(context);
    }

    public Request GetChangedStationQueryStationList() {
        Request request = mainMapModel.GetChangedStationQueryStationList(new RequestCallback() {
            @Override
            public void onSucceed(int what, String result) {
                if (getContext() == null) {
                    return;
                }
                // Index 1 selects the change-station icon; MainFragment calls this method for both
                // the station tab and the move-car tab.
                getView().getSucceed(result,1);
            }

            @Override
            public void onFailed(int what, String result) {
                if (getContext() == null) {
                    return;
                }
                // The message can be an empty string when the request failed or the body could not
                // be parsed.
                getView().getFailed(result);
            }
        });
        return request;
    }

    public Request GetBatteryGetBatteryLocation() {
        Request request = mainMapModel.GetBatteryGetBatteryLocation(new RequestCallback() {
            @Override
            public void onSucceed(int what, String result) {
                if (getContext() == null) {
                    return;
                }
                getView().getSucceed(result,0);
            }

            @Override
            public void onFailed(int what, String result) {
                if (getContext() == null) {
                    return;
                }
                getView().getFailed(result);
            }
        });
        return request;
    }

    public Request GetChargingPileGetChargingPileLocation() {
        Request request = mainMapModel.GetChargingPileGetChargingPileLocation(new RequestCallback() {
            @Override
            public void onSucceed(int what, String result) {
                if (getContext() == null) {
                    return;
                }
                getView().getSucceed(result,2);

            }
            @Override
            public void onFailed(int what, String result) {
                if (getContext() == null) {
                    return;
                }
                getView().getFailed(result);
            }
        });
        return request;
    }
}
