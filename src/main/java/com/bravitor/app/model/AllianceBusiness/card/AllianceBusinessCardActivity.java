/*
 * Shows a paged list of card records fetched through AllianceBusinessPresenter. bindViews finds
 * the ListView3 and requests page 1, and the presenter answers through getSucceed or getFailed.
 * getSucceed parses a JSON array into AllianceBusinessCardEntity rows and appends them to bolist.
 * It then binds a fresh adapter over that shared list, along with refresh and load-more listeners.
 * Load-more bumps page and requests again, so later pages come back through the same getSucceed
 * and pile up after the earlier ones.
 */
package com.bravitor.app.model.AllianceBusiness.card;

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

public class AllianceBusinessCardActivity extends BaseActivity<AllianceBusinessView, AllianceBusinessPresenter> implements AllianceBusinessView, View.OnClickListener {

    AllianceBusinessCardAdapter adapter;

    private ListView3 listView;

    /**
     * Page number sent to the presenter; it starts at 1 and only grows, by one per load-more.
     */
    private int page=1;
    private int count=10;

    /**
     * Holds every row received so far across all pages; each adapter built in getSucceed wraps
     * this same list.
     */
    private List<AllianceBusinessCardEntity> bolist = new ArrayList<>();

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_alliance_business_card);
    }

    @Override
    protected void bindViews() {
        setTitle("充值卡记录");


        listView = (ListView3) findViewById(R.id.list_alliance_business);

        // The first request is made only after listView is assigned, because getSucceed writes to
        // listView when the response arrives.
        getPresenter().GetCardByUser(page, count);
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
        // A null or empty message shows nothing.
        if (!TextUtils.isEmpty(result)) {
            Toast.show(this, result);
        }
    }

    @Override
    public void getSucceed(String result) {
        if (!TextUtils.isEmpty(result)) {
            JSONArray jsonArray;
            try {
                // Input that is not a JSON array, or an element missing CardNo, Status or
                // PayMoney, throws JSONException. Rows parsed before the throw stay in bolist, but
                // the adapter and listeners below are not set in that call.
                jsonArray=new JSONArray(result);
                for(int i=0;i<jsonArray.length();i++) {
                    JSONObject subObject = jsonArray.getJSONObject(i);
                    String CardNo = subObject.getString("CardNo");
                    String Status = subObject.getString("Status");
                    Double Money = subObject.getDouble("PayMoney");
                    String dtime="";
                    // The time comes from CreatorTime, else from Presenttime, and is an empty
                    // string when neither key exists.
                    if(subObject.has("CreatorTime"))
                        dtime = subObject.getString("CreatorTime");
                    else if(subObject.has("Presenttime"))
                        dtime = subObject.getString("Presenttime");
                    AllianceBusinessCardEntity boEntity = new AllianceBusinessCardEntity(CardNo,Status,Money,dtime);
                    bolist.add(boEntity);
                }
                // A new adapter is set on each response so the list shows all of bolist; for
                // example, after page 2 with 10 rows per page it shows rows 1 to 20.
                adapter = new AllianceBusinessCardAdapter(getContext(),R.layout.activity_alliance_business_card_item,bolist);
                listView.setAdapter(adapter);
                listView.setOnRefreshListener(new ListView3.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Refresh sends no request: after 2000 ms it only redraws the current
                        // bolist and ends the refresh indicator.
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
                                // Runs on the main thread 2000 ms after the load-more trigger. The
                                // notify call below fires before the new page is returned; that
                                // page appears once its response reaches getSucceed.
                                page = page+1;
                                getPresenter().GetCardByUser(page, count);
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
