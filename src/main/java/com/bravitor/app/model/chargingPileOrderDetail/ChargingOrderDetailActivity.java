/*
 * Shows the detail of one charging order. bindViews reads the "orderId" extra and asks the
 * presenter for that order. The presenter later calls getSucceed with a JSON object string, which
 * fills the text views, or getFailed with a message, which is shown as a toast.
 */
package com.bravitor.app.model.chargingPileOrderDetail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bravitor.app.R;
import com.bravitor.app.base.view.BaseActivity;
import com.bravitor.app.util.Toast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充电桩订单详情
 */
public class ChargingOrderDetailActivity extends BaseActivity<chargingPileOrderDetailView, chargingPileOrderDetailPresenter> implements chargingPileOrderDetailView, View.OnClickListener {

    /**
     * Each view is filled in getSucceed from the JSON key of the same name.
     */
    private TextView DeviceInterface, DeviceNo, Money, CreatorTime, EndTime, ActualTime, AvailableTime;
    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_charging_order_details);
    }



    @Override
    protected void bindViews() {
        setTitle("充电桩记录详情");
        DeviceInterface = findView(R.id.DeviceInterface);
        DeviceNo = findView(R.id.DeviceNo);
        Money = findView(R.id.Money);
        CreatorTime = findView(R.id.CreatorTime);
        EndTime = findView(R.id.EndTime);
        ActualTime = findView(R.id.ActualTime);
        AvailableTime = findView(R.id.AvailableTime);
        // The list screen's item click puts this extra. If it is absent, null is passed on and
        // sent as the request's orderId.
        String data = getIntent().getStringExtra("orderId");
        getPresenter().GetChargingOrderDetail(data);
    }

    @Override
    public void getFailed(String result) {
        // A transport failure arrives here as an empty string, so it shows no toast.
        if (!TextUtils.isEmpty(result)) {
            Toast.show(this, result);
        }
    }

    @Override
    public void getSucceed(String result) {
        if (!TextUtils.isEmpty(result)) {

            try {
                // getString throws JSONException for a missing key. The first missing key among
                // the six required ones stops the later setText calls, and views set before it
                // keep their new text.
                JSONObject jsonObject = new JSONObject(result);
                DeviceInterface.setText(jsonObject.getString("DeviceInterface"));
                Money.setText(jsonObject.getString("Money"));
                DeviceNo.setText(jsonObject.getString("DeviceNo"));
                CreatorTime.setText(jsonObject.getString("CreatorTime"));
                // Both durations get the minutes suffix appended to the raw value, e.g. "30"
                // becomes "30分钟".
                AvailableTime.setText(jsonObject.getString("AvailableTime") + "分钟");
                ActualTime.setText(jsonObject.getString("ActualTime") + "分钟");
                // EndTime is the only optional key. Without it the view shows a fixed "not yet
                // ended" label instead of throwing.
                if (jsonObject.has("EndTime")){
                    EndTime.setText(jsonObject.getString("EndTime"));
                }else {
                    EndTime.setText("暂未结束");

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public chargingPileOrderDetailPresenter createPresenter() {
        return new chargingPileOrderDetailPresenter(this);
    }


    @Override
    protected boolean isVisibleTitleBar() {
        return true;
    }
}
