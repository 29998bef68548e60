/*
 * Shows a paged list of the user's charging piles. bindViews asks the presenter for page 1, and
 * the presenter answers through getSucceed or getFailed. getSucceed parses a JSON array into
 * entities, appends them to bolist and puts a new adapter over that same list on the ListView3.
 * Its load-more listener moves page forward and asks again, so each later page also arrives
 * through getSucceed.
 */
package com.bravitor.app.model.AllianceBusiness.ChargingPiles;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.bravitor.app.R;
import com.bravitor.app.base.view.BaseActivity;
import com.bravitor.app.model.AllianceBusiness.AllianceBusinessPresenter;
import com.bravitor.app.model.AllianceBusiness.AllianceBusinessView;
import com.bravitor.app.model.paging.ListView3;
import com.bravitor.app.model.paging.ToastUtil;
import com.bravitor.app.util.Toast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllianceBusinessChargingPilesActivity extends BaseActivity<AllianceBusinessView, AllianceBusinessPresenter> implements AllianceBusinessView, View.OnClickListener{

    AllianceBusinessChargingPilesAdapter adapter;
    AllianceBusinessChargingPilesEntity boEntity;
    private ListView3 listView;
    /**
     * Page index sent to the presenter, starting at 1. Only the load-more callback increments it,
     * so the requests go page 1, 2, 3 and so on, with count 10 each.
     */
    private int page = 1;
    private int count = 10;
    /**
     * Grows across replies: each getSucceed appends to it and nothing clears it, so after two
     * pages of 10 the adapter shows 20 rows.
     */
    private List<AllianceBusinessChargingPilesEntity> bolist = new ArrayList<>();
    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {

        setContentView(R.layout.activity_alliance_business_charging_piles);

    }

    @Override
    protected void bindViews() {
        setTitle("充电桩记录");
        listView = (ListView3) findViewById(R.id.list_alliance_business_charging_piles);
        // Runs after listView is bound, because the reply is handled in getSucceed, which sets the
        // adapter on that view.
        getPresenter().GetChargingPileByUser(page,count);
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
        // A null or empty message is ignored, so no toast appears.
        if (!TextUtils.isEmpty(msg)) {
            Toast.show(this, msg);
        }
    }

    @Override
    public void getSucceed(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            try {
                // The reply must be JSON array text; any other shape throws JSONException, and
                // then nothing is added or shown.
                JSONArray jsonArray = new JSONArray(msg);
                for (int i = 0;i < jsonArray.length();i++){
                    JSONObject subObject = jsonArray.getJSONObject(i);
                    // getString and getDouble throw when a key is missing, which ends the loop.
                    // Entities added before that stay in bolist, but the adapter lines below are
                    // skipped.
                    String DeviceNo =subObject.getString("DeviceNo");
                    String SocketNumber =subObject.getString("SocketNumber");
                    String UseSocketNumber =subObject.getString("UseSocketNumber");
                    String Status =subObject.getString("Status");
                    // ProfitMoney from the reply becomes the entity's PayMoney, which the list row
                    // shows as the amount.
                    Double Money = subObject.getDouble("ProfitMoney");
                    // CreatorTime is optional and defaults to an empty string when absent.
                    String dtime = "";
                    if (subObject.has("CreatorTime")){
                        dtime =subObject.getString("CreatorTime");
                    }
                    boEntity= new AllianceBusinessChargingPilesEntity(DeviceNo,Status,Money,dtime,SocketNumber,UseSocketNumber);
                    bolist.add(boEntity);
                }

                // Each reply builds a new adapter over the shared bolist and sets both listeners
                // below again, replacing the previous ones.
                adapter = new AllianceBusinessChargingPilesAdapter(getContext(), R.layout.activity_alliance_business_charging_piles_item, bolist);
                listView.setAdapter(adapter);
                listView.setOnRefreshListener(new ListView3.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Refresh waits 2000 ms, then shows a short toast and redraws the rows
                        // already in bolist; it makes no request.
                        new Handler().postDelayed(new Runnable(){
                            public void run() {
                                ToastUtil.showShortToast(getContext(),"刷新成功");
                                adapter.notifyDataSetChanged();
                                listView.finishRefresh();
                            }
                        }, 2000);
                    }
                });
                listView.setOnLoadMoreListener(new ListView3.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        new Handler().postDelayed(new Runnable(){
                            public void run() {
                                // The page is incremented before the call so the request asks for
                                // the next page. The new rows arrive later through getSucceed, so
                                // the notify here redraws the current list before they come.
                                page++;
                                getPresenter().GetChargingPileByUser(page, count);
                                adapter.notifyDataSetChanged();
                                listView.finishLoadMore();
                            }
                        }, 2000);
                    }
                });

            } catch (JSONException e) {
                e.printStackTrace();
            }        }
    }
}
