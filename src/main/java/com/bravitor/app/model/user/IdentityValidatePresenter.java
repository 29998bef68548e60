/*
 * Connects IdentityValidateActivity to IdentityValidateModel: each public method starts the
 * matching request and forwards the model's callback to one of the four view methods. Every
 * callback first checks getContext() and returns without calling the view when it is null.
 */
package com.bravitor.app.model.user;

import android.app.Activity;

import com.yanzhenjie.nohttp.rest.Request;
import com.bravitor.app.base.presenter.BasePresenter;
import com.bravitor.app.callback.RequestCallback;

public class IdentityValidatePresenter extends BasePresenter<IdentityValidateView> {
    private IdentityValidateModel identityValidateModel;

    public IdentityValidatePresenter(Activity context) {
        super(context);
        // The model is built with the same Activity given to the base presenter.
        identityValidateModel = new IdentityValidateModel(context);
    }

    public Request GetIsCertificate() {
        return identityValidateModel.GetIsCertificate(new RequestCallback() {
            @Override
            public void onSucceed(int what, String result) {
                if (getContext() == null)
                    return;
                // Status results go to getSucceed and getFailed; validation results use the
                // separate getIdentityValidate pair.
                getView().getSucceed(result);
            }

            @Override
            public void onFailed(int what, String result) {
                if (getContext() == null)
                    return;
                getView().getFailed(result);
            }
        });
    }

    public Request GetIdentityValidate(String name, String rznumber) {
        return identityValidateModel.GetIdentityValidate(name, rznumber, new RequestCallback() {
            @Override
            public void onSucceed(int what, String result) {
                if (getContext() == null)
                    return;
                getView().getIdentityValidateSucceed(result);
            }

            @Override
            public void onFailed(int what, String result) {
                if (getContext() == null)
                    return;
                getView().getIdentityValidateFailed(result);
            }
        });
    }
}
