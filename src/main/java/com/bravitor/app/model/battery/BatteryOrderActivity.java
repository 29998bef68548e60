/*
 * Shows the user's battery orders in a pull-to-refresh list. Binding views requests page 1 with 10
 * items. The response string, a JSON array, is parsed into entities whose numeric status becomes a
 * label, and the list gets a new adapter over the shared entity list. The refresh and load-more
 * handlers only wait two seconds, redraw the existing rows and end the spinner; they send no new
 * requests.
 */
package com.bravitor.app.model.battery;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.bravitor.app.R;
import com.bravitor.app.base.view.BaseActivity;
import com.bravitor.app.model.paging.ListView3;
import com.bravitor.app.model.paging.ToastUtil;
import com.bravitor.app.util.Toast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 电池订单记录
 */
public class BatteryOrderActivity extends BaseActivity<BatteryOrderView, BatteryOrderPresenter> implements BatteryOrderView, View.OnClickListener {
    /**
     * getSucceed appends to this list and nothing here clears it, so a second successful response
     * adds its rows after the first.
     */
    private List<BatteryOrderEntity> bolist = new ArrayList<>();
    private ListView3 listView;
    BatteryOrderAdapter adapter;
    /**
     * page starts at 1 and only the load-more handler increases it; count is the page size sent
     * with the request.
     */
    private int page=1;
    private int count=10;
    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_battery_order_list);

    }

    @Override
    protected void bindViews() {
        setTitle("电池订单记录");
        listView = (ListView3) findViewById(R.id.list_view);

        // The list view is looked up before the request, so it is already set when the response
        // reaches getSucceed.
        getPresenter().GetBatteryOrderQueryOrders(page, count);
    }

    @Override
    protected boolean isVisibleTitleBar() {
        return true;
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
    public void onClick(View v) {

    }

    @Override
    public void getFailed(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.show(this, msg);
        }
    }

    @Override
    public void getWxpayFailed(String msg) {

    }

    @Override
    public void getWxpaySucceed(String data) {

    }

    @Override
    public void getSucceed(String data) {
        String OrderNo = "";

        Double Money = 0.00;
        String OrderStatus = "";
        String OrderID = "";

        // This starting entity is replaced on each loop pass; only entities built inside the loop
        // are added to bolist.
        BatteryOrderEntity boEntity = new BatteryOrderEntity( OrderNo,OrderStatus,Money + "",OrderID);
        if (!TextUtils.isEmpty(data)) {
            try {
                // Each element must carry OrderNumber, TotalMoney, OrderStatus and ID; a missing
                // or mistyped key throws JSONException, which leaves the rows parsed so far in
                // bolist but sets no adapter.
                JSONArray jsonArray = new JSONArray(data);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject subObject = jsonArray.getJSONObject(i);
                     OrderNo = subObject.getString("OrderNumber");
                     // Money + "" below turns a parsed 12.5 into "12.5" and a whole 10 into
                     // "10.0".
                     Money = subObject.getDouble("TotalMoney");
                    int Status = subObject.getInt("OrderStatus");
                     OrderID = subObject.getString("ID");
                    // Codes 0, 1 and 2 get their own labels, and any other code, such as 3 or -1,
                    // gets the cancelled label; the adapter compares these exact strings to colour
                    // a row.
                    switch (Status) {
                        case 0:
                            OrderStatus = "等待支付";
                            break;

                        case 1:
                            OrderStatus = "进行中";
                            break;
                        case 2:
                            OrderStatus = "已结束";
                            break;
                        default:
                            OrderStatus = "已取消";
                    }


                    boEntity = new BatteryOrderEntity( OrderNo,OrderStatus,Money + "",OrderID);
                    bolist.add(boEntity);
                }
                adapter = new BatteryOrderAdapter(BatteryOrderActivity.this, R.layout.battery_order_list_item, bolist);
                listView.setAdapter(adapter);

                listView.setOnRefreshListener(new ListView3.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // The no-argument Handler posts to the looper of the thread running
                        // onRefresh; after 2000 ms the same data is simply redrawn.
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
                                // The page number grows but no request is sent here, and the user
                                // is told there is nothing more.
                                page++;
                                ToastUtil.showShortToast(getContext(), "暂无更多");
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

    @Override
    public void getBatteryOrderDetailSucceed(String data) {

    }

    @Override
    public void getBatteryOrderDetailFailed(String msg) {

    }
}
