/*
 * Callbacks the presenter uses to give the screen a request's result data or its error text.
 */
package com.bravitor.app.model.depositRecord;

import com.bravitor.app.framework.base.view.MvpView;

/**
 * 押金记录当前页面
 */

public interface DepositRecordView extends MvpView {
    void getSucceed(String data);
    void getFailed(String error);
}
