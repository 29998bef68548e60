/*
 * Contract that LoginPresenter uses: two getters for the current input, plus success and failure
 * callbacks for the code request and for login.
 */
package com.bravitor.app.model.login;

import com.bravitor.app.framework.base.view.MvpView;

public interface LoginView extends MvpView {
    String phoneNumber();

    String verCode();

    void getVerCodeSucceed(String result);

    void getVerCodeFailed(String result);

    void loginSucceed(String result);

    void loginFailed(String result);
}
