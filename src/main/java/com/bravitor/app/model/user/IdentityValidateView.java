/*
 * Callbacks through which the presenter hands the activity the status and validation results as
 * strings.
 */
package com.bravitor.app.model.user;

import com.bravitor.app.framework.base.view.MvpView;

public interface IdentityValidateView extends MvpView {
    void getSucceed(String result);
    void getFailed(String result);
    void getIdentityValidateSucceed(String result);
    void getIdentityValidateFailed(String result);

}
