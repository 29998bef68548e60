/*
 * Receives a request's raw data string on success, or its error message.
 */
package com.bravitor.app.model.AllianceBusiness;

import com.bravitor.app.framework.base.view.MvpView;

public interface AllianceBusinessView extends MvpView {

    void getSucceed(String result);

    void getFailed(String error);
}
