/*
 * Lists a charging pile's cabinet interfaces in a grid and sends open-door commands for the
 * selected interface or for all of them. After the views are bound, the pile code is taken from
 * the "code" intent extra and passed to the presenter. The presenter then calls getSucceed with a
 * JSON array of interfaces, which fills the shared list and the adapter. Item clicks update InNo
 * and rechargeid. The two buttons send the open request for one interface or for all, and the
 * replies arrive in getOpenSucceed or getOpenFailed as toasts.
 */
package com.bravitor.app.model.chargingcabinet;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.bravitor.app.R;
import com.bravitor.app.base.view.BaseActivity;
import com.bravitor.app.util.Toast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChargingCabinetActivity extends BaseActivity<ChargingCabinetView, ChargingCabinetPresenter> implements ChargingCabinetView, View.OnClickListener {
    private GridView gridView;
    private ChargingCabinetAdapter cabinetAdapter;
    /**
     * Filled only by getSucceed. The adapter gets this same list object, so both read the same
     * entries.
     */
    private List<ChargingCabinetEntity> bolist = new ArrayList<ChargingCabinetEntity>();
    private Button charging_cabinet_button;
    private Button charging_all_cabinet_button;
    private String cabinetNo;
    /**
     * Starts as the first entry's name and changes on each grid click. It is sent as the interface
     * for the single-door open request.
     */
    private String InNo;//接口
    private String rechargeid;//充电桩编号
    int selectorPosition = 0;//判断数据  默认选中项
    private ChargingCabinetEntity cabinetEntity;
    String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_charging_cabinet);
    }

    @Override
    protected void bindViews() {
        setTitle("充电柜操作");

        gridView = (GridView) findViewById(R.id.charging_cabinet_gridView);
        charging_cabinet_button = (Button) findViewById(R.id.charging_cabinet_button);
        charging_all_cabinet_button = (Button) findViewById(R.id.charging_all_cabinet_button);
        charging_cabinet_button.setOnClickListener(this);
        charging_all_cabinet_button.setOnClickListener(this);

        // The intent must carry a "code" extra, because split runs on it without a null check.
        cabinetNo = getIntent().getStringExtra("code");
        // Only the part before the first underscore is sent to the server, so "P01_3" becomes
        // "P01". A value without an underscore is sent whole.
        code = cabinetNo.split("_")[0];//充电桩编码
        getPresenter().GetChargingCabinet(code);
    }

    @Override
    public void getOpenSucceed(String result) {
        // The model reports a transport failure as an empty string, so nothing is shown in that
        // case.
        if (!TextUtils.isEmpty(result)) {
            Toast.show(this, result);
        }

    }

    @Override
    public void getOpenFailed(String result) {
        if (!TextUtils.isEmpty(result)) {
            Toast.show(this, result);
        }
    }

    @Override
    public void getFailed(String result) {
        if (!TextUtils.isEmpty(result)) {
            Toast.show(this, result);
        }

    }

    @Override
    public void getSucceed(String result) {
        if (!TextUtils.isEmpty(result)) {

            try {
                // Each element must be an object with string fields "No" (shown as the name) and
                // "ID". A missing field throws before the adapter is set.
                JSONArray jsonArray = new JSONArray(result);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    cabinetEntity = new ChargingCabinetEntity(jsonObject.getString("No"), jsonObject.getString("ID"));
                    bolist.add(cabinetEntity);
                }
                // The adapter is only created after every element parsed, so one bad element
                // leaves the grid without an adapter.
                cabinetAdapter = new ChargingCabinetAdapter(ChargingCabinetActivity.this, bolist);
                gridView.setAdapter(cabinetAdapter);

                // Index 0 is preselected here to match the adapter's initial highlight of position
                // 0. With an empty array, InNo stays null and no click listener is set.
                if (bolist != null && bolist.size() > 0) {
                    InNo = bolist.get(0).getName();
                    rechargeid = bolist.get(0).getId();
                    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            // Redraws the grid with the tapped cell highlighted, then records that
                            // entry's name and ID for the next open request.
                            cabinetAdapter.changeState(position);
                            selectorPosition = position;
                            InNo = bolist.get(position).getName();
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.charging_cabinet_button:
                // This toast appears when the button is tapped. The server's reply is toasted
                // later through getOpenSucceed or getOpenFailed.
                Toast.show(ChargingCabinetActivity.this, "打开柜门" + cabinetNo + "接口：" + InNo);
                getPresenter().ChargingCabinetOpen(code, InNo);
                break;

            case R.id.charging_all_cabinet_button:
                Toast.show(ChargingCabinetActivity.this, "打开全部柜门" + cabinetNo);
                getPresenter().ChargingCabinetOpenAll(code);
                break;

        }
    }

    @Override
    protected boolean isVisibleTitleBar() {return true;}

    @Override
    public ChargingCabinetPresenter createPresenter() {
        return new ChargingCabinetPresenter(this);
    }
}
