/*
 * Shows one deposit record, fetched by the "orderId" extra, and lets the user request a refund.
 * bindViews finds the text views, registers the refund button and asks the presenter for the
 * record. getSucceed turns the record's numeric codes into labels and fills each view with labeled
 * text. It shows the refund button only when DepositState is 1. Clicking the button sends a refund
 * request with the same ID and hides the button. Non-empty errors from any request appear as a
 * toast.
 */
package com.bravitor.app.model.depositRecord;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bravitor.app.R;
import com.bravitor.app.base.view.BaseActivity;
import com.bravitor.app.util.Toast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 押金记录详情
 */

public class DepositRecordDetailActivity extends BaseActivity<DepositRecordView,DepositRecordPresenter> implements DepositRecordView, View.OnClickListener {

    private TextView CostNumber;
    private TextView DepositMoney;
    private TextView DepositState;
    private TextView UseState;
    private TextView OrderNumber;
    private TextView PayNumber;
    private TextView PayType;
    /**
     * The refund button; getSucceed makes it visible only for a paid deposit, and onClick hides it
     * again.
     */
    private Button deposit_exit;

    @Override
    protected boolean isVisibleTitleBar() {
        return true;
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_deposit_record_detail);
    }

    @Override
    protected void bindViews() {
        setTitle("押金记录详情");


        CostNumber=findView(R.id.CostNumber);
        DepositMoney=findView(R.id.DepositMoney);
        DepositState=findView(R.id.DepositState);
        UseState=findView(R.id.UseState);
        OrderNumber=findView(R.id.OrderNumber);
        PayNumber=findView(R.id.PayNumber);

        PayType=findView(R.id.PayType);
        deposit_exit=(Button) findViewById(R.id.deposit_exit);
        deposit_exit.setOnClickListener(this);
        // This is the ID the list screen put in the extra; the model sends it to the server under
        // the key "Id".
        String orderId =getIntent().getStringExtra("orderId");
        //获取押金记录详情
        getPresenter().GetCostSettingUserDepositById(orderId);
    }

    @Override
    public DepositRecordPresenter createPresenter() {
        return new DepositRecordPresenter(this);
    }

    @Override
    public void getFailed(String error) {
        // Transport failures arrive here as an empty string from the model, so they show no toast.
        if (!TextUtils.isEmpty(error)){
            Toast.show(this,error);
        }
    }

    @Override
    public void getSucceed(String data) {
        if (!TextUtils.isEmpty(data)){
            try {

                JSONObject jsonObject = new JSONObject(data);
                Integer depositState=jsonObject.getInt("DepositState");
                Integer payType=jsonObject.getInt("PayType");
                String status="";
                // Codes 0 to 4 map to payment-state labels; any other code leaves status empty.
                switch (depositState){
                    case 0:
                        status="未缴纳";
                        break;
                    case 1:
                        status="已缴纳";
                        // Only state 1 shows the refund button, so a refund can be requested only
                        // for a paid deposit.
                        findView(R.id.deposit_exit).setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        status="申请退款";
                        break;
                    case 3:
                        status="退款成功";
                        break;
                    case 4:
                        status="退款失败";
                        break;
                }
                String  ptype="";
                // Codes 1 to 4 map to payment methods; any other code, including 0, leaves ptype
                // empty.
                switch (payType){
                    case 1:
                        ptype="支付宝支付";
                        break;
                    case 2:
                        ptype="微信支付";
                        break;
                    case 3:
                        ptype="余额支付";
                        break;
                    case 4:
                        ptype="银联支付";
                        break;
                }
                String useState="";
                // 0 and 1 map to unused and used; any other value leaves useState empty.
                if (jsonObject.getInt("UseState")==0){
                    useState="未使用";
                }else if (jsonObject.getInt("UseState")==1){
                    useState="已使用";
                }

                CostNumber.setText("套餐:"+jsonObject.getString("CostNumber"));
                // Example: Money "99" is shown as "押金:99元".
                DepositMoney.setText("押金"+":"+jsonObject.getString("Money")+"元");
                DepositState.setText("支付状态:"+status);
                UseState.setText("使用状态:"+useState);
                OrderNumber.setText("订单号:"+jsonObject.getString("OrderNumber"));
                PayNumber.setText("支付单号:"+jsonObject.getString("PayNumber"));

                PayType.setText("支付方式:"+ptype);

            }catch (JSONException e) {
                // The setText calls run in order, so a missing key stops at the first failing
                // getString. For example, if "OrderNumber" is missing, CostNumber, DepositMoney,
                // DepositState and UseState are already filled, while the last three views keep
                // their old text. A refund response also comes through getSucceed and is parsed
                // the same way.
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.deposit_exit:  //退款
                // This reads the same extra that bindViews used, so the refund targets the record
                // being shown.
                String orderId =getIntent().getStringExtra("orderId");
                getPresenter().GetCostSettingApplyReturnDeposit(orderId);
                // The button is hidden as soon as the request is sent, before any reply arrives,
                // so each visible button sends at most one refund request.
                findView(R.id.deposit_exit).setVisibility(View.GONE);

                break;

        }
    }
}
