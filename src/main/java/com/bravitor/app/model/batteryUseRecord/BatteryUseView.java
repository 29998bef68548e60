/*
 * Callbacks the presenter uses to deliver the replacement-log data or a failure message.
 */
package com.bravitor.app.model.batteryUseRecord;

import com.bravitor.app.framework.base.view.MvpView;

public interface BatteryUseView extends MvpView {

    void getFailed(String result);

    void getSucceed(String result);
}
