/*
 * Callbacks through which the presenter delivers deposit list results and payment order results.
 */
package com.bravitor.app.model.deposit;

import com.bravitor.app.framework.base.view.MvpView;

public interface DepositView extends MvpView{
    void getFailed(String result);
    void getSucceed(String result);
    void getWxpayFailed(String result);
    void getWxpaySucceed(String result);

}
