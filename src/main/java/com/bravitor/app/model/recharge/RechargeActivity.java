/*
 * Runs the recharge screen, which shows a grid of recharge options, the user's balance and a pay
 * button that starts a WeChat payment. bindViews asks the presenter for the option list and the
 * balance. The results come back through the RechargeView callbacks, which fill the grid, set the
 * balance text, or build a PayReq and hand it to the WeChat SDK. Grid taps store the chosen
 * option's id and name in fields, and onClick reads them. The IWXAPIEventHandler methods show the
 * openid of requests and responses passed to this handler.
 */
package com.bravitor.app.model.recharge;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.bravitor.app.R;
import com.bravitor.app.base.view.BaseActivity;
import com.bravitor.app.util.JumpActivityUtils;
import com.bravitor.app.util.SPUtils;
import com.bravitor.app.util.Toast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RechargeActivity extends BaseActivity<RechargeView, RechargePresenter> implements IWXAPIEventHandler,RechargeView,android.view.View.OnClickListener {
    /**
     * Index of the tapped grid option, kept in step with the adapter's highlighted cell.
     */
    int selectorPosition = 0;
    private GridView gridView;
    private RechargeAdapter adapter;
    float paymoney = 0;
    private Button pay_button;
    /**
     * Options parsed from the rules reply. The adapter gets this same list object, so grid
     * positions index straight into it.
     */
    private List<RechargeEntity> bolist = new ArrayList<RechargeEntity>();
    private RadioButton wx,zfb;
    private TextView ntest;
    private IWXAPI wxApi;
    /**
     * Id of the selected option, sent as the rule id when paying. It stays null until a non-empty
     * rules list arrives.
     */
    private String rechargeid;
    private float amount;
    private int code;
    String name;
    @Override
    protected void onActivityCreate(Bundle bundle) {
        setContentView(R.layout.activity_recharge);
        gridView = (GridView) findViewById(R.id.recharge_gridView);
    }

    @Override
    protected void bindViews() {
        setTitle("充值");
        // The outcome arrives later through getRechargeRulesRechargeRulesListSucceed or
        // getRechargeRulesRechargeRulesListFailed.
        getPresenter().GetRechargeRulesRechargeRulesList();
        // The token is read from shared preferences with an empty default. If it is null or empty,
        // the user is sent to the login screen.
        String Token = (String) SPUtils.get(getContext(), "Token", "");
        if (Token == null || Token.equals("")) {
            JumpActivityUtils.JumpToLoginActivity(this);
        }

        getPresenter().GetUserMoney();
        pay_button = (Button) findViewById(R.id.pay_button);
        wx = (RadioButton) findViewById(R.id.wx);
        zfb = (RadioButton) findViewById(R.id.zfb);
        ntest = (TextView) findView(R.id.ntest);
        pay_button.setOnClickListener(this);
    }

    @Override
    public void getUserMoneySucceed(String result) {
        // An empty result leaves the balance text as it was.
        if (!TextUtils.isEmpty(result)) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(result);
                Double balance = jsonObject.getDouble("balance");
                // The BigDecimal is built from the double's string form, so the text matches how
                // Double prints the value: 0.1 shows as 0.1. new BigDecimal(0.1) would instead
                // print the long exact binary expansion.
                BigDecimal bg = new BigDecimal(balance + "");
                ntest.setText("" + bg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void getUserMoneyFailed(String result) {
        // An empty message, which the model sends on transport or parse failure, shows no toast.
        if (!TextUtils.isEmpty(result)){
            Toast.show(this,result);
        }
    }


    @Override
    public void getWxpayFailed(String result) {

    }

    @Override
    public void getWxpaySucceed(String result) {
        // result is the data field of the server reply. Its keys fill the PayReq fields WeChat
        // needs to open its payment screen. Only the packageValue key is lowercase ("package");
        // the others are capitalised.
        if (!TextUtils.isEmpty(result)){
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(result);
                PayReq req = new PayReq();
                req.appId = jsonObject.getString("AppId");
                req.partnerId = jsonObject.getString("PartnerId");
                req.prepayId = jsonObject.getString("PrepayId");
                req.nonceStr = jsonObject.getString("NonceStr");
                req.timeStamp = jsonObject.getString("TimeStamp");
                req.packageValue = jsonObject.getString("package");
                req.sign = jsonObject.getString("Sign");
                // The API object is created and registered with the AppId from the same reply,
                // then sendReq hands the request to WeChat. getString throws on any missing key
                // before sendReq, so an incomplete reply sends nothing.
                wxApi = WXAPIFactory.createWXAPI(this, jsonObject.getString("AppId"), false);
                wxApi.registerApp(jsonObject.getString("AppId"));
                wxApi.sendReq(req);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }



    @Override
    public void getRechargeRulesRechargeRulesListSucceed(String result) {
        // Each array element becomes an option with its Name and ID, an empty money string (so the
        // price line in the cell is blank) and isChecked set to true.
        if (!TextUtils.isEmpty(result)){
            JSONArray jsonArray = null;
            try {
                jsonArray = new JSONArray(result);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    RechargeEntity bean = new RechargeEntity(jsonObject.getString("Name"),
                            "", true, jsonObject.getString("ID"));
                    // Items are appended to bolist, which is never cleared here.
                    bolist.add(bean);
                }

                adapter = new RechargeAdapter(this, bolist);
                gridView.setAdapter(adapter);
                // Defaults the selection to the first option, matching the adapter's initial
                // highlight at 0, so paying without a tap uses option 0. With an empty array, no
                // click listener is set and rechargeid stays null.
                if (bolist!=null && bolist.size()>0){
                    name=bolist.get(0).getName();
                    rechargeid = bolist.get(0).getId();
                    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // changeState moves the highlight. The activity's own fields record
                            // the id and name that onClick will use.
                            adapter.changeState(position);
                            selectorPosition = position;
                            name = bolist.get(position).getName();
                            rechargeid = bolist.get(position).getId();
                        }

                    });
                }



            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void getRechargeRulesRechargeRulesListFailed(String result) {

    }



    private long genTimeStamp() {
        return System.currentTimeMillis() / 1000;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the WeChat choice sends a request, passing code 2, which the model sends as
            // Mpsource. Alipay shows a notice, and with neither checked nothing happens.
            case R.id.pay_button:
                if (wx.isChecked()) {
                    pay(rechargeid ,2);
                } else if (zfb.isChecked()) {
                    android.widget.Toast.makeText(getApplicationContext(), "暂不支持支付宝，请选择微信支付", android.widget.Toast.LENGTH_LONG).show();
                }
                break;
        }
    }


    /**
     * Forwards to the presenter. The payment fields come back through getWxpaySucceed or
     * getWxpayFailed.
     */
    public void pay(String rechargeid, int code) {
        getPresenter().Wxpay(rechargeid,code);
    }




    @Override
    public RechargePresenter createPresenter() {
        return new RechargePresenter(this);
    }

    @Override
    protected boolean isVisibleTitleBar() {
        return true;
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Shows the sender's openid before looking at the request type.
        android.widget.Toast.makeText(this, "openid = " + baseReq.openId, android.widget.Toast.LENGTH_SHORT).show();
        switch (baseReq.getType()) {
            // Only show-message requests from WeChat go on to goToShowMsg; every other type is
            // ignored.
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                goToShowMsg((ShowMessageFromWX.Req) baseReq);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Any response, payment results included, just shows its openid in a toast.
        android.widget.Toast.makeText(this, "openid = " + baseResp.openId, android.widget.Toast.LENGTH_SHORT).show();
    }

    private void goToShowMsg(ShowMessageFromWX.Req showReq) {
        WXMediaMessage wxMsg = showReq.message;
        // The cast throws ClassCastException if the message carries another media type.
        WXAppExtendObject obj = (WXAppExtendObject) wxMsg.mediaObject;

        StringBuffer msg = new StringBuffer();
        msg.append("description: ");
        msg.append(wxMsg.description);
        msg.append("\n");
        msg.append("extInfo: ");
        msg.append(obj.extInfo);
        msg.append("\n");
        msg.append("filePath: ");
        msg.append(obj.filePath);

        // Closes the recharge screen once the message has been read.
        finish();
    }

}
