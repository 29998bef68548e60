/*
 * Shows battery deposit options from the server in a grid and starts a WeChat payment for the
 * chosen one. On creation the presenter queries the options. getSucceed fills the list shared with
 * the adapter and preselects the first entry, and grid taps move the selection. The pay button
 * sends the selected Id as CostNumber through the presenter. getWxpaySucceed then either shows a
 * prompt for the status results "5" and "7" or builds a PayReq from the order data and passes it
 * to the WeChat SDK.
 */
package com.bravitor.app.model.deposit;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.bravitor.app.R;
import com.bravitor.app.base.view.BaseActivity;
import com.bravitor.app.util.JumpActivityUtils;
import com.bravitor.app.util.Toast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BatteryDepositActivity extends BaseActivity<DepositView,DepositPresenter> implements DepositView,View.OnClickListener {
    private GridView gridView;
    private Button batterypay_button;
    /**
     * The adapter holds this same list by reference, so entries added here are what the grid
     * shows; each successful query appends to it.
     */
    private List<BatteryDepositEntity> bolist=new ArrayList<>();
    private BatteryDepositAdapter bAdapter;
    /**
     * Id of the selected entry, sent as the order parameter; it stays null until a query succeeds
     * with at least one entry.
     */
    private String CostNumber;
    private IWXAPI wxApi;
    private String name;
    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_battery_deposit);
        gridView= (GridView) findViewById(R.id.gridView);
        batterypay_button= (Button) findViewById(R.id.batterypay_button);
        batterypay_button.setOnClickListener(this);
        getPresenter().GetBatteryDepositQuery();
    }

    @Override
    protected void bindViews() {
        setTitle("电池押金列表");
    }

    @Override
    public void getFailed(String result) {
        // An empty message is dropped; the model passes "" for transport failures and null parses,
        // so those show no toast.
        if(TextUtils.isEmpty(result)){
            return;
        }
        Toast.show(this, result);
    }

    @Override
    public void getSucceed(String result) {
        if(TextUtils.isEmpty(result)){
            return;
        }
        JSONArray jsonArray;
        try {
            jsonArray = new JSONArray(result);
            // Each element needs DepositDescrpition, Deposit and Id; a missing key throws, which
            // skips the rest of the loop and the adapter setup, while entries already added stay
            // in the list.
            for (int i=0;i<jsonArray.length();i++){
                JSONObject subObject=jsonArray.getJSONObject(i);
                String DepositDescrpition = subObject.getString("DepositDescrpition");
                Double Deposit = subObject.getDouble("Deposit");
                // The amount becomes text through Double, so a Deposit of 200 is shown as "200.0".
                BatteryDepositEntity boEntity=new BatteryDepositEntity(DepositDescrpition,""+Deposit,false,subObject.getString("Id"));
                bolist.add(boEntity);
            }
            bAdapter=new BatteryDepositAdapter(BatteryDepositActivity.this,bolist);
            gridView.setAdapter(bAdapter);
            // Preselecting index 0 matches the adapter's initial highlight, so pressing pay
            // without a tap uses the first entry.
            if (!bolist.isEmpty()) {
                name = bolist.get(0).getName();
                CostNumber= bolist.get(0).getId();
            }
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The highlight and the stored name and Id are updated together so the grid
                    // shows what will be paid.
                    bAdapter.changeState(position);
                    selectorPosition=position;
                    name= bolist.get(position).getName();
                    CostNumber= bolist.get(position).getId();
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getWxpayFailed(String result) {

    }

    @Override
    public void getWxpaySucceed(String result) {
        if(TextUtils.isEmpty(result)){
            return;
        }
        // The model turns status codes 5 and 7 into these strings. 5 opens a dialog saying no
        // deposit is paid, with a button to the deposit screen. 7 says the user lacks real-name
        // verification and offers the verification screen. Both return before JSON parsing, which
        // would fail on these strings.
        if (result.equals("5")) {
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setTitle("温馨提示")//设置对话框的标题
                    .setMessage("用户未缴纳押金")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            android.widget.Toast.makeText(BatteryDepositActivity.this, "点击了取消按钮", android.widget.Toast.LENGTH_SHORT).show();
                            dialog.dismiss();

                        }
                    }).setPositiveButton("交押金", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            JumpActivityUtils.JumpToBatteryDepositActivity(getContext());
                            dialog.dismiss();
                        }
                    }).create();
            dialog.show();
            return;
        }
        if (result.equals("7")) {
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setTitle("温馨提示")//设置对话框的标题
                    .setMessage("用户未实名认证")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            android.widget.Toast.makeText(BatteryDepositActivity.this, "点击了取消按钮", android.widget.Toast.LENGTH_SHORT).show();
                            dialog.dismiss();

                        }
                    }).setPositiveButton("实名认证", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            JumpActivityUtils.JumpToIsCertificateActivity(getContext());
                            dialog.dismiss();
                        }
                    }).create();
            dialog.show();
            return;
        }
        try {

            // Otherwise the result is the order object; key names must match exactly, including
            // the lowercase "package".
            JSONObject json = new JSONObject(result);

            PayReq req = new PayReq();
            req.appId = json.getString("AppId");
            req.partnerId = json.getString("PartnerId");
            req.prepayId = json.getString("PrepayId");
            req.nonceStr = json.getString("NonceStr");
            req.timeStamp = json.getString("TimeStamp");
            req.packageValue = json.getString("package");
            req.sign = json.getString("Sign");
            //初始化微信api
            wxApi = WXAPIFactory.createWXAPI(BatteryDepositActivity.this, json.getString("AppId"), false);
//                请求app注册
            wxApi.registerApp(json.getString("AppId"));
//                发送数据
            wxApi.sendReq(req);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    int selectorPosition=0;
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.batterypay_button:
                // Without a selected Id no request is made; the toast appends the value, so a null
                // Id shows the text followed by "null".
                if(CostNumber !=null&& !CostNumber.isEmpty()){
                getPresenter().WxBatteryPay(CostNumber);

            }else {
                Toast.show(this,"参数为空"+CostNumber);
            }
            break;
        }
    }

    @Override
    public DepositPresenter createPresenter() {
        return new DepositPresenter(this);
    }

    @Override
    protected boolean isVisibleTitleBar() {
        return true;
    }
}
