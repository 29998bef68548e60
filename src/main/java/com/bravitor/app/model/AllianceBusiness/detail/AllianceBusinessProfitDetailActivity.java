/*
 * Shows a paged list of per-order profit records for one date, requested through
 * AllianceBusinessPresenter.SupplieProfitDetails. bindViews reads the ProditDate intent extra and
 * asks for page 1, and the presenter replies via getSucceed or getFailed. getSucceed masks each
 * user name, maps each JSON element to an AllianceBusinessProfitDetailEntity and appends it to
 * bolist. It then rebinds a new adapter over that list with refresh and load-more listeners.
 * Load-more increments page and repeats the request with the same date, so further pages pile up
 * in bolist.
 */
package com.bravitor.app.model.AllianceBusiness.detail;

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

public class AllianceBusinessProfitDetailActivity extends BaseActivity<AllianceBusinessView, AllianceBusinessPresenter> implements AllianceBusinessView, View.OnClickListener {

    AllianceBusinessProfitDetailAdapter adapter;
    /**
     * Holds only the entity parsed most recently; the full list lives in bolist.
     */
    AllianceBusinessProfitDetailEntity boEntity;

    private ListView3 listView;

    private int page=1;
    private int count=10;

    private List<AllianceBusinessProfitDetailEntity> bolist = new ArrayList<>();

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_alliance_business_profit_detail);
    }

    /**
     * Date key taken from the launching intent, 0 when absent; it is read once and sent unchanged
     * with every page request.
     */
    int ProditDate;

    @Override
    protected void bindViews() {
        setTitle("收益详情");


        listView = (ListView3) findViewById(R.id.list_alliance_business_Detail);
        ProditDate=getIntent().getIntExtra("ProditDate",0);
        getPresenter().SupplieProfitDetails(page, count,ProditDate);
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
    public void onClick(View view) {
        switch (view.getId()){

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
            JSONArray jsonArray;
            try {
                jsonArray=new JSONArray(result);
                // If an element lacks DeviceNo, Money, CreatorTime, UserName, OrderNo,
                // DeviceInterface or ActualTime, the get calls throw and parsing of this response
                // stops. Rows added before that stay in bolist, but the adapter is not rebuilt.
                for(int i=0;i<jsonArray.length();i++) {
                    JSONObject subObject = jsonArray.getJSONObject(i);
                    String DeviceNo = subObject.getString("DeviceNo");
                    Double Money = subObject.getDouble("Money");
                    String dtime = subObject.getString("CreatorTime");
                    String RealName = subObject.getString("UserName");
                    // Mask the middle digits of the user name; a shorter name keeps what it has
                    // of the first 3 and of characters 8 to 11
                    int len = RealName.length();
                    // An 11-character name such as 12345678901 becomes 123****8901. A 5-character
                    // name such as Alice becomes Ali****, since substring(5,5) is empty. A
                    // 12-character abcdefghijkl becomes abc****hijk, dropping the final character.
                    String maskedName=RealName.substring(0,Math.min(3,len)) + "****" + RealName.substring(Math.min(7,len),Math.min(11,len));
                    String OrderNo = subObject.getString("OrderNo");
                    String DeviceInterface = subObject.getString("DeviceInterface");
                    int ActualTime = subObject.getInt("ActualTime");

                    double ActualAmount=0;

                    // Only ActualAmount and DivideInto are optional, defaulting to 0 and an empty
                    // string; every other field read above is required.
                    if (subObject.has("ActualAmount"))
                    {
                        ActualAmount = subObject.getDouble("ActualAmount");
                    }
                    String DivideInto="";
                    if(subObject.has("DivideInto"))
                    {
                        DivideInto = subObject.getString("DivideInto");
                    }

                    // The constructor takes the user name second and the amount third, so
                    // maskedName and Money go in that order rather than in parse order.
                    boEntity = new AllianceBusinessProfitDetailEntity(DeviceNo,maskedName,Money,dtime,OrderNo,DeviceInterface,ActualTime,ActualAmount,DivideInto);
                    bolist.add(boEntity);
                }
                adapter = new AllianceBusinessProfitDetailAdapter(getContext(),R.layout.activity_alliance_business_profit_detail_item,bolist);
                listView.setAdapter(adapter);
                listView.setOnRefreshListener(new ListView3.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Refresh sends no new request: after 2000 ms it redraws the rows already
                        // in bolist and closes the refresh indicator.
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                ToastUtil.showShortToast(getContext(), "刷新成功");
                                adapter.notifyDataSetChanged();
                                listView.finishRefresh();
                            }

                        }, 2000);
                    }
                });
                listView.setOnLoadMoreListener(new ListView3.OnLoadMoreListener() {

                    @Override
                    public void onLoadMore() {
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                // Runs 2000 ms after the load-more trigger. notifyDataSetChanged
                                // below fires before the requested page returns; that page appears
                                // when getSucceed rebuilds the adapter.
                                page = page+1;
                                getPresenter().SupplieProfitDetails(page, count,ProditDate);
                                adapter.notifyDataSetChanged();
                                listView.finishLoadMore();
                            }

                        }, 2000);
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
