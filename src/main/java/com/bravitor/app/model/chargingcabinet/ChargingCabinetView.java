/*
 * Callbacks the presenter uses to give the screen list results and door-open results.
 */
package com.bravitor.app.model.chargingcabinet;

import com.bravitor.app.framework.base.view.MvpView;

public interface ChargingCabinetView extends MvpView {
    public void getOpenSucceed(String result);
    public void getOpenFailed(String result);
    public void getFailed(String result);

    public void getSucceed(String result);
}
