/*
 * Callbacks that ChargPresenter uses to deliver results of the price lookup (getSucceed,
 * getFailed) and of the payment request.
 */
package com.bravitor.app.model.charg;

import com.bravitor.app.framework.base.view.MvpView;

public interface ChargView extends MvpView {

    void getFailed(String result);

    void getSucceed(String result);
    void getChargingPilePaySucceed(String result);

    void getChargingPilePayFailed(String result);
}
