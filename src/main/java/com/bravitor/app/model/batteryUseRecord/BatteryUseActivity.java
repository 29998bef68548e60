/*
 * Shows the battery replacement log for one order. bindViews reads the order id from the intent
 * and asks the presenter to fetch the log, and the result comes back through getSucceed or
 * getFailed. getSucceed parses a JSON array into BatteryUseEntity rows held in bolist and attaches
 * a BatteryUseAdapter to the list view. getFailed only shows a message when it is non-empty.
 */
package com.bravitor.app.model.batteryUseRecord;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.bravitor.app.R;
import com.bravitor.app.base.view.BaseActivity;
import com.bravitor.app.util.Toast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BatteryUseActivity extends BaseActivity<BatteryUseView, BatteryUsePresenter> implements BatteryUseView, View.OnClickListener {
    private ListView listView;
    private String orderId;
    /**
     * Holds the parsed rows and is handed to the adapter as its data set; each parsed row is
     * appended here.
     */
    private List<BatteryUseEntity> bolist=new ArrayList<>();
    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_battery_use_record_list);
    }

    @Override
    protected void bindViews() {
        setTitle("电池使用记录");
        // The value under the "borderId" extra is sent by the model as the OrderNumber parameter.
        orderId=getIntent().getStringExtra("borderId");
        listView=findViewById(R.id.list_view_use);
        getPresenter().GetBatteryOrderReplaceBatteryLogOrderNo(orderId);
    }

    @Override
    protected boolean isVisibleTitleBar() {
        return true;
    }

    @Override
    public BatteryUsePresenter createPresenter() {
        return new BatteryUsePresenter(this);
    }

    @Override
    protected boolean isSetBackClick() {
        return true;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void getFailed(String result) {
        // The model reports transport failures with an empty string, so those produce no toast;
        // only server messages are shown.
        if(!TextUtils.isEmpty(result))
            Toast.show(this,result);
    }

    @Override
    public void getSucceed(String result) {
        if(!TextUtils.isEmpty(result)){
            try {
                // Expects a JSON array whose elements each have NewBatteryNumber and CreatorTime.
                // A missing key makes getString throw, and the catch then skips the remaining
                // elements and leaves the adapter unset for this call.
                JSONArray jsonArray=new JSONArray(result);
                for(int i=0;i<jsonArray.length();i++){
                    JSONObject jObject=jsonArray.getJSONObject(i);
                    String newBatteryNumber=jObject.getString("NewBatteryNumber");
                    String creatorTime=jObject.getString("CreatorTime");
                     BatteryUseEntity boEntity=new BatteryUseEntity(newBatteryNumber,creatorTime);
                     bolist.add(boEntity);
                }
                BatteryUseAdapter adapter = new BatteryUseAdapter(this, R.layout.battery_use_record_item, bolist);
                listView.setAdapter(adapter);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
