/*
 * Real-name verification screen: on open it asks the presenter for the current status, and the
 * button sends the username and sfznumber texts for validation. Results return through the four
 * view callbacks, which hide the input rows once verified or hide t3 otherwise. Empty result
 * strings, which the model sends on network failure, are ignored.
 */
package com.bravitor.app.model.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravitor.app.R;
import com.bravitor.app.base.view.BaseActivity;
import com.bravitor.app.util.Toast;

import org.json.JSONException;
import org.json.JSONObject;

public class IdentityValidateActivity extends BaseActivity<IdentityValidateView, IdentityValidatePresenter> implements IdentityValidateView, View.OnClickListener {
    private EditText username;
    private TextView rzstatus;
    private EditText sfznumber;
    private Button button1;
    private LinearLayout t1, t2, t3;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_identity_validate);
    }

    @Override
    protected void bindViews() {
        setTitle("实名认证");
        username = findView(R.id.username);
        sfznumber = findView(R.id.sfznumber);
        rzstatus = findView(R.id.rzstatus);
        button1 = findView(R.id.button1);
        t1 = findView(R.id.t1);
        t2 = findView(R.id.t2);
        t3 = findView(R.id.t3);
        // The status request goes out before the user can press the button; its answer decides
        // which rows stay visible.
        getPresenter().GetIsCertificate();
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fields are sent as typed, with no check here for empty text.
                getPresenter().GetIdentityValidate(username.getText().toString(), sfznumber.getText().toString());
            }
        });
    }

    @Override
    protected boolean isVisibleTitleBar() {
        return true;
    }

    @Override
    public IdentityValidatePresenter createPresenter() {
        return new IdentityValidatePresenter(this);
    }

    @Override
    public void getSucceed(String result) {
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jo = new JSONObject(result);
                // IsVerify is read as a string and only the exact text "true" counts as verified;
                // a missing key throws JSONException, which is printed and leaves the layout
                // unchanged.
                String isVerify = jo.getString("IsVerify");
                if ("true".equals(isVerify)) {
                    t1.setVisibility(View.GONE);
                    t2.setVisibility(View.GONE);
                    username.setVisibility(View.GONE);
                    button1.setVisibility(View.GONE);
                    rzstatus.setText("已认证");
                } else {
                    t3.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void getFailed(String result) {
        // An empty string comes from a network failure in the model and is ignored; a server
        // message hides t3 and is shown as a toast.
        if (!TextUtils.isEmpty(result)) {
            t3.setVisibility(View.GONE);
            Toast.show(IdentityValidateActivity.this, result);
        }

    }

    @Override
    public void getIdentityValidateSucceed(String result) {
        if (!TextUtils.isEmpty(result)) {
            Log.v("IdentityValidateActivity", result);
            // Success is decided by comparing the message with one fixed text, and only then is t3
            // shown; any other message hides t3, and the message is toasted in both cases.
            if (result.equals("验证成功")) {
                t1.setVisibility(View.GONE);
                t2.setVisibility(View.GONE);
                t3.setVisibility(View.VISIBLE);
                username.setVisibility(View.GONE);
                button1.setVisibility(View.GONE);
                rzstatus.setText("已认证");
            } else {
                t3.setVisibility(View.GONE);
            }
            Toast.show(getContext(), result);
        }
    }

    @Override
    public void getIdentityValidateFailed(String result) {
        if (!TextUtils.isEmpty(result)) {
            t3.setVisibility(View.GONE);
            Toast.show(IdentityValidateActivity.this, result);
        }
    }

    @Override
    protected boolean isSetBackClick() {
        return true;
    }

    @Override
    public void onClick(View v) {

    }
}
