/*
 * Callbacks through which the presenter drives the map screen: a location query, refresh-animation
 * control, and marker-data or failure delivery.
 */
package com.bravitor.app.model.main;

import com.bravitor.app.framework.base.view.MvpView;
import com.bravitor.app.model.bean.LocationConfig;

public interface MainMapView extends MvpView {


    LocationConfig locationConfig();

    void startRefreshAnimator();

    void clearRefreshAnimator();

    void getSucceed(String result, int index);

    void getFailed(String result);
}
