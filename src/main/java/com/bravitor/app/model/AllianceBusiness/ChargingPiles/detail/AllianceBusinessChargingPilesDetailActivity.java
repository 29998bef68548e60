/*
 * Shows one charging pile's details. bindViews reads the device number from the launching intent,
 * binds the views and asks the presenter for that device. The reply reaches getSucceed as a JSON
 * object: its totals fill the header text views, and its optional Socket array becomes a list of
 * socket entities shown by the detail adapter. getFailed toasts any non-empty error message.
 */
package com.bravitor.app.model.AllianceBusiness.ChargingPiles.detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bravitor.app.R;
import com.bravitor.app.base.view.BaseActivity;
import com.bravitor.app.model.AllianceBusiness.AllianceBusinessPresenter;
import com.bravitor.app.model.AllianceBusiness.AllianceBusinessView;
import com.bravitor.app.util.Toast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllianceBusinessChargingPilesDetailActivity extends BaseActivity<AllianceBusinessView, AllianceBusinessPresenter> implements AllianceBusinessView, View.OnClickListener{

    AllianceBusinessChargingPilesDetailAdapter adapter;
    AllianceBusinessChargingPilesDetailEntity boEntity;
    private ListView listView;
    String DeviceNo;
    TextView tv_ProfitMoney,tv_Address,tv_DivideInto;
    /**
     * Filled only from the Socket array of a reply, and each reply appends to it.
     */
    private List<AllianceBusinessChargingPilesDetailEntity> bolist = new ArrayList<>();
    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {

        setContentView(R.layout.activity_alliance_business_charging_piles_detail);

    }

    @Override
    protected void bindViews() {
        setTitle("充电桩详情");
        // Set by the list adapter's row click; the value is passed to the presenter unchanged.
        DeviceNo =getIntent().getStringExtra("DeviceNo");
        tv_ProfitMoney = (TextView) findViewById(R.id.tv_ProfitMoney);
        tv_Address = (TextView) findViewById(R.id.tv_Address);
        tv_DivideInto = (TextView) findViewById(R.id.tv_DivideInto);
        listView = (ListView) findViewById(R.id.list_alliance_business_chargingpiles_detail);
        // Called after the text views and list are bound, because getSucceed writes into them.
        getPresenter().GetChargingPileDetailsByUser(DeviceNo);
    }

    @Override
    protected boolean isVisibleTitleBar() {
        return true;
    }

    @Override
    public AllianceBusinessPresenter createPresenter() {
        return new AllianceBusinessPresenter(this);
    }

    @Override
    protected boolean isSetBackClick() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }

    @Override
    public void getFailed(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.show(this, msg);
        }
    }

    @Override
    public void getSucceed(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            // The raw reply is logged at warn level under the tag get.
            Log.w("get",msg);
            try {
                JSONObject jsonObject = new JSONObject(msg);
                // DivideInto and ProfitMoney are required: getDouble throws when either is missing
                // or not numeric, and the catch then skips everything after it.
                Double DivideInto = jsonObject.getDouble("DivideInto");
                // Concatenation with an empty string turns the Double into text, so 0.3 shows as
                // 0.3. ProfitMoney gets a yuan sign, so 12.0 shows as ￥12.0.
                tv_DivideInto.setText(""+ DivideInto);
                Double ProfitMoney = jsonObject.getDouble("ProfitMoney");
                tv_ProfitMoney.setText("￥"+ProfitMoney);
                // Address is optional; when it is absent the text view keeps its layout text.
                if (jsonObject.has("Address")) {
                    String Address = jsonObject.getString("Address");
                    tv_Address.setText(Address);
                }
                if (jsonObject.has("Socket")){
                    // getString returns the array's JSON text when Socket is an array, or the
                    // string itself when it holds array text, so both forms parse here.
                    JSONArray jsonArray = new JSONArray(jsonObject.getString("Socket"));
                    for (int i = 0;i < jsonArray.length();i++){
                        // Every socket needs all seven keys. A missing key throws, leaving the
                        // earlier sockets in bolist without an adapter being set.
                        JSONObject subObject = jsonArray.getJSONObject(i);
                        String SocketNo =subObject.getString("SocketNo");
                        String SocketStatus =subObject.getString("SocketStatus");
                        String OnlineStatus =subObject.getString("OnlineStatus");
                        int ServicePointUse =subObject.getInt("ServicePointUse");
                        int ServicePointUseCard =subObject.getInt("ServicePointUseCard");
                        int DurationOfUse =subObject.getInt("DurationOfUse");
                        int Status =subObject.getInt("Status");
                        boEntity= new AllianceBusinessChargingPilesDetailEntity(SocketNo,SocketStatus,OnlineStatus,ServicePointUse,ServicePointUseCard,DurationOfUse,Status);
                        bolist.add(boEntity);
                    }
                    // Without a Socket key no adapter is set, and the list stays empty.
                    adapter = new AllianceBusinessChargingPilesDetailAdapter(getContext(), R.layout.activity_alliance_business_charging_piles_detail_item, bolist);
                    listView.setAdapter(adapter);

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }        }
    }
}
