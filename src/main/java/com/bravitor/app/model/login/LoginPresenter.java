/*
 * Connects LoginView to LoginModel. Each call reads the current input from the view, starts the
 * model request, and relays the outcome to the matching view method. Callbacks drop the result
 * when getContext() is null, so in that case the view is not touched. On login success it shows a
 * fixed message and then opens the main screen.
 */
package com.bravitor.app.model.login;

import android.app.Activity;

import com.yanzhenjie.nohttp.rest.Request;
import com.bravitor.app.base.presenter.BasePresenter;
import com.bravitor.app.callback.RequestCallback;
import com.bravitor.app.util.JumpActivityUtils;

public class LoginPresenter extends BasePresenter<LoginView> {
    private LoginModel loginModel;

    public LoginPresenter(Activity context) {
        super(context);
        // The model shares this presenter's Activity as its context.
        loginModel = new LoginModel(context);
    }

    public Request login() {
        return loginModel.login(getView().phoneNumber(), getView().verCode(), new RequestCallback() {
            @Override
            public void onSucceed(int what, String result) {
                if (getContext() == null) {
                    return;
                }
                // Shows the fixed text "登陆成功", not the server message passed in result.
                getView().loginSucceed("登陆成功");
                JumpActivityUtils.JumpToMainActivity(getContext());
            }

            @Override
            public void onFailed(int what, String result) {
                if (getContext() == null) {
                    return;
                }
                // result is the server message, or empty after a transport failure.
                getView().loginFailed(result);
            }
        });
    }

    public Request getVerCode() {
        return loginModel.getVerCode(getView().phoneNumber(), new RequestCallback() {
            @Override
            public void onSucceed(int what, String result) {
                if (getContext() == null) {
                    return;
                }
                getView().getVerCodeSucceed(result);
            }

            @Override
            public void onFailed(int what, String result) {
                if (getContext() == null) {
                    return;
                }
                getView().getVerCodeFailed(result);
            }
        });
    }
}
