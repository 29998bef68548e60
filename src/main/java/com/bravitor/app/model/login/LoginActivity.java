/*
 * Login screen that takes a phone number and a six-digit verification code and requires the
 * agreement checkbox. Clicks are checked locally, the clicked button is disabled, and
 * LoginPresenter is asked to call the server. The presenter reads the input back through
 * phoneNumber() and verCode() and reports through the LoginView callbacks, which re-enable a
 * button on failure and show any non-empty message. After a code is sent, a 60-second
 * CountDownTimer keeps the code button disabled while showing the seconds left, then restores it.
 */
package com.bravitor.app.model.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.bravitor.app.R;
import com.bravitor.app.base.view.BaseActivity;
import com.bravitor.app.util.Toast;

public class LoginActivity extends BaseActivity<LoginView, LoginPresenter> implements LoginView, View.OnClickListener {
    private EditText phoneNumberEditText;
    private EditText verCodeEditText;
    private TextView getVerCodeButton;
    private TextView loginButton;
    private TextView tv_xieyi;
    private CheckBox cb_agreement;
    /**
     * Created on the first successful code request and reused afterwards; cancelled and cleared in
     * onDestroy so its ticks stop updating views once the screen is destroyed.
     */
    private CountDownTimer downTimer;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login);
    }

    @Override
    protected void bindViews() {
        setTitle("登录");
        phoneNumberEditText = (EditText) findView(R.id.phoneNumberEditText);
        verCodeEditText = (EditText) findView(R.id.verCodeEditText);
        getVerCodeButton = (TextView) findView(R.id.getVerCodeButton);
        loginButton = (TextView) findView(R.id.loginButton);
        tv_xieyi = (TextView) findView(R.id.tv_xieyi);
        cb_agreement = (CheckBox) findView(R.id.cb_agreement);
        getVerCodeButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        tv_xieyi.setOnClickListener(this);
    }

    @Override
    public String phoneNumber() {
        return phoneNumberEditText.getText().toString();
    }

    @Override
    public String verCode() {
        return verCodeEditText.getText().toString();
    }

    @Override
    public void getVerCodeSucceed(String result) {
        Toast.show(this, result);
        // The button was already disabled in onClick; it stays disabled until the timer's
        // onFinish.
        getVerCodeButton.setEnabled(false);
        startCountDownTimer();
    }

    @Override
    public void getVerCodeFailed(String result) {
        // Re-enables the button that onClick disabled so the user can retry; an empty message, as
        // sent for a transport failure, shows no toast.
        getVerCodeButton.setEnabled(true);
        if (!TextUtils.isEmpty(result)) {
            Toast.show(this, result);
        }
    }

    @Override
    public void loginSucceed(String result) {
        if (!TextUtils.isEmpty(result)) {
            Toast.show(getContext(), result);
        }

    }

    @Override
    public void loginFailed(String result) {
        loginButton.setEnabled(true);
        if (!TextUtils.isEmpty(result)) {
            Toast.show(this, result);
        }
    }

    @Override
    protected boolean isVisibleTitleBar() {
        return true;
    }

    @Override
    public LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so onTick and onFinish no longer touch this screen's views after
        // destruction.
        if (downTimer != null) {
            downTimer.cancel();
            downTimer = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.getVerCodeButton:
                String phoneNumber = phoneNumberEditText.getText().toString();
                // Only emptiness and length are checked, not digits: "1380013800" (10 characters)
                // is rejected, while any 11 characters pass.
                if (TextUtils.isEmpty(phoneNumber) || phoneNumber.length() != 11) {
                    Toast.show(this, R.string.login_phone_error);
                    return;
                }
                getVerCodeButton.setEnabled(false);
                getPresenter().getVerCode();
                break;
            case R.id.loginButton:
                // The agreement check comes first, so with it unchecked that message appears even
                // when the phone number is also bad.
                if (!cb_agreement.isChecked()) {
                    Toast.show(this, R.string.user_agreement);
                    return;
                }
                String phone = phoneNumberEditText.getText().toString();
                if (TextUtils.isEmpty(phone) || phone.length() != 11) {
                    Toast.show(this, R.string.login_phone_error);
                    return;
                }
                String code = verCodeEditText.getText().toString();
                if (TextUtils.isEmpty(code) || code.length() != 6) {
                    Toast.show(this, R.string.login_vercode_error);
                    return;
                }
                // Disabled to block repeated submits; only loginFailed enables it again.
                loginButton.setEnabled(false);
                getPresenter().login();
                break;

        }

    }

    private void startCountDownTimer() {
        // These grey colors stay until onFinish swaps them back.
        getVerCodeButton.setTextColor(ContextCompat.getColor(this, R.color.color_666666));
        getVerCodeButton.setBackgroundResource(R.drawable.round_radius_button_cecece);
        if (downTimer == null) {
            // 60000 ms total with a tick every 1000 ms; the first tick arrives near 59999 ms left,
            // and integer division 59999 / 1000 shows "59秒".
            downTimer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    getVerCodeButton.setText(millisUntilFinished / 1000 + "秒");
                }

                @Override
                public void onFinish() {
                    getVerCodeButton.setText(R.string.login_getvercode);
                    getVerCodeButton.setEnabled(true);
                    getVerCodeButton.setTextColor(ContextCompat.getColor(LoginActivity.this.getContext(), R.color.white));
                    getVerCodeButton.setBackgroundResource(R.drawable.button_8cd621_selector);
                }
            };
        }
        // Cancelling before start makes a repeat call restart from the full 60 seconds even if a
        // countdown is still running.
        downTimer.cancel();
        downTimer.start();
    }
}
