/*
 * Shows one battery order's actions and picks which buttons are visible from the status passed in
 * the starting intent. On every resume it reloads the order detail to refresh the battery number.
 * Clicks either call BatteryOrderPresenter (pay, cancel) or open the use-record, return and change
 * screens with the order id under "borderId". Replies come back through the BatteryOrderView
 * callbacks: the pay reply becomes a WeChat PayReq, the detail reply fills battery_code, and
 * cancel replies return to BatteryOrderActivity when the text is exactly "true".
 */
package com.bravitor.app.model.battery;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.bravitor.app.R;
import com.bravitor.app.base.view.BaseActivity;
import com.bravitor.app.model.batteryUseRecord.BatteryUseActivity;
import com.bravitor.app.util.Toast;

import org.json.JSONException;
import org.json.JSONObject;

public class BatteryOrderOperateActivity extends BaseActivity<BatteryOrderView, BatteryOrderPresenter> implements BatteryOrderView, View.OnClickListener {
    private Button clickChangeBattary, clickBackBattary, clickCancelOrder, tapPay, useRecord;
    private TextView battery_code;
    private String payHint = "";
    //微信支付
    private IWXAPI wxApi;
    /**
     * Read from the "orderId" extra in bindViews; used for the detail request, payment and cancel,
     * and passed as "borderId" to the screens opened from onClick.
     */
    String orderId= "";
    /**
     * One Intent serves every navigation in onClick, getSucceed and getFailed; setClass replaces
     * the target but extras pile up, so a later jump to BatteryOrderActivity still carries
     * "borderId" if a sub-screen was opened first.
     */
    Intent intent = new Intent();

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_battery_order_operate);
    }

    @Override
    protected void bindViews() {
        setTitle("电池订单操作");
        battery_code=(TextView)findViewById(R.id.battery_code);
        clickChangeBattary = (Button) findViewById(R.id.clickChangeBattary);
        clickBackBattary = (Button) findViewById(R.id.clickBackBattary);
        clickCancelOrder = (Button) findViewById(R.id.clickCancelOrder);
        tapPay = (Button) findViewById(R.id.tapPay);
        useRecord = (Button) findViewById(R.id.use_record);

       final Intent intent =getIntent();
        orderId = intent. getStringExtra("orderId");
     String paystutas =intent. getStringExtra("paystutas");

        clickChangeBattary.setOnClickListener(this);
        clickBackBattary.setOnClickListener(this);
        clickCancelOrder.setOnClickListener(this);
        tapPay.setOnClickListener(this);
        useRecord.setOnClickListener(this);

        // "进行中" hides pay and cancel, "等待支付" hides change and return, and "已结束" or "已取消" hide all
        // four action buttons. The use-record button stays visible in every case, and any other
        // status leaves all five shown; INVISIBLE keeps their layout space.
        if (paystutas.equals("进行中")){
            tapPay.setVisibility(View.INVISIBLE);
            clickCancelOrder.setVisibility(View.INVISIBLE);
        }
        else if (paystutas.equals("等待支付")){
            clickChangeBattary.setVisibility(View.INVISIBLE);
            clickBackBattary.setVisibility(View.INVISIBLE);

        }else if (paystutas.equals("已结束") ||paystutas.equals("已取消")){
            tapPay.setVisibility(View.INVISIBLE);
            clickCancelOrder.setVisibility(View.INVISIBLE);
            clickChangeBattary.setVisibility(View.INVISIBLE);
            clickBackBattary.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    protected boolean isVisibleTitleBar() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and again whenever this screen returns to the front, for example
        // after the change or return screen closes, so the battery number is re-read each time.
        getPresenter().GetBatteryOrderBatteryOrderDetail(orderId);
    }

    @Override
    public BatteryOrderPresenter createPresenter() {
        return new BatteryOrderPresenter(this);
    }

    @Override
    protected boolean isSetBackClick() {
        return true;
    }

    @Override
    public void getWxpayFailed(String result) {
        Toast.show(this, result);
    }

    @Override
    public void getWxpaySucceed(String result) {
        // An empty reply does nothing. Key case matters: "package" is lower case while the others
        // are capitalised. Any missing key throws JSONException before sendReq, so no payment
        // starts and only a stack trace is printed.
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject json = new JSONObject(result);
                PayReq req = new PayReq();
                req.appId = json.getString("AppId");
                req.partnerId = json.getString("PartnerId");
                req.prepayId = json.getString("PrepayId");
                req.nonceStr = json.getString("NonceStr");
                req.timeStamp = json.getString("TimeStamp");
                req.packageValue = json.getString("package");
                req.sign = json.getString("Sign");
                // The API object is created and registered with this reply's AppId on each
                // payment, before the request is sent.
                wxApi = WXAPIFactory.createWXAPI(this, json.getString("AppId"), false);
                wxApi.registerApp(json.getString("AppId"));
                wxApi.sendReq(req);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void getBatteryOrderDetailSucceed(String result) {
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // A missing "batteryNumber" key throws before setText, so the previous text stays.
                String textBattery = jsonObject.getString("batteryNumber");
                battery_code=(TextView) findViewById(R.id.battery_code);
                battery_code.setText("电池编号:" + textBattery);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    public void getBatteryOrderDetailFailed(String result) {

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //支付
            case R.id.tapPay:
                payHint="支付";
                Toast.show(this, payHint);
               // orderId goes out as the pay request's OrderNumber; the reply arrives in
               // getWxpaySucceed or getWxpayFailed.
               getPresenter().WxBatteryTaoCanPay(orderId);
                break;
            //查看使用记录
            case R.id.use_record:
intent.setClass(BatteryOrderOperateActivity.this,BatteryUseActivity.class);
intent.putExtra("borderId",orderId);
                startActivity(intent);
                break;
            //取消订单
            case R.id.clickCancelOrder:
                // Both battery ids are empty for type 4; the reply comes back through getSucceed
                // or getFailed.
                getPresenter().GetBatteryFinishOrder(4, "", "",orderId);
                break;
            //归还电池
            case R.id.clickBackBattary:
               intent.setClass(BatteryOrderOperateActivity.this,BackBattaryActivity.class);
                intent.putExtra("borderId",orderId);
                startActivity(intent);
                break;
            case R.id.clickChangeBattary:
                intent.setClass(BatteryOrderOperateActivity.this,changeBattaryActivity.class);
                intent.putExtra("borderId",orderId);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void getFailed(String result) {
        if (!TextUtils.isEmpty(result)) {
            Toast.show(this, result);
            // Only the exact text "true" navigates, after being toasted itself; any other
            // non-empty reply is just shown. getSucceed applies the same rule, so both outcomes
            // behave alike.
            if (result.equals("true")) {
                intent.setClass(BatteryOrderOperateActivity.this, BatteryOrderActivity.class);
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    public void getSucceed(String result) {
        if (!TextUtils.isEmpty(result)) {
            Toast.show(this, result);
            if (result.equals("true")) {
                intent.setClass(BatteryOrderOperateActivity.this, BatteryOrderActivity.class);
                startActivity(intent);
                finish();
            }
            }
        }


}
