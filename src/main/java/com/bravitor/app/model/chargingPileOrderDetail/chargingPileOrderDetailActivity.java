/*
 * Shows the user's charging orders as a list. bindViews requests the list, and getSucceed parses
 * the JSON array into two parallel lists: display text and order ID. HomeAdapter renders the text,
 * and tapping a row opens ChargingOrderDetailActivity with the ID at the same position.
 * Pull-to-refresh clears both lists and requests the list again, since each response is appended,
 * not merged.
 */
package com.bravitor.app.model.chargingPileOrderDetail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravitor.app.R;
import com.bravitor.app.base.view.BaseActivity;
import com.bravitor.app.util.Toast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充电桩订单
 */
public class chargingPileOrderDetailActivity extends BaseActivity<chargingPileOrderDetailView, chargingPileOrderDetailPresenter> implements chargingPileOrderDetailView, View.OnClickListener {

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView mRecyclerView, recyclerView;
    private HomeAdapter mAdapter;
    /**
     * Parallel lists: index i of mDatas and index i of mOrderIds describe the same order. Any
     * change to one must be made to the other.
     */
    private List<String> mDatas, mOrderIds;
    private String orderId;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_charging_pile_order_detail);
        final SwipeRefreshLayout swipeView = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);

        swipeView.setColorSchemeResources(android.R.color.holo_blue_light);
        swipeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is switched off right after the request call returns, without
                // waiting for getSucceed or getFailed.
                swipeView.setRefreshing(true);


                // Clearing first keeps the next response from being appended after the old rows.
                // notifyDataSetChanged empties the visible list at once.
                mOrderIds.clear();
                mDatas.clear();
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                getPresenter().GetChargingPileOrderList();
                swipeView.setRefreshing(false);
            }
        });
    }

    private void findView() {
        refreshLayout = findViewById(R.id.swipe_refresh_layout);
        recyclerView = findViewById(R.id.id_recyclerview);
    }

    @Override
    protected void bindViews() {
        setTitle("充电桩订单记录");
        mRecyclerView = (RecyclerView) findViewById(R.id.id_recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        getPresenter().GetChargingPileOrderList();
        // Both lists start empty. getSucceed appends to them and onRefresh clears them.
        mDatas = new ArrayList<String>();
        mOrderIds = new ArrayList<String>();
    }

    @Override
    public void getSucceed(String result) {
        if (!TextUtils.isEmpty(result)) {
            try {

                JSONArray jsonArray = new JSONArray(result);
                // These are declared outside the loop, so a Status outside 0–4 keeps the previous
                // item's label. For statuses 1 then 7, the second row also shows the in-progress
                // label; for a first item it stays empty.
                String payStatus = "";
                Double money = 0.0;
                // A JSONException on any item ends the loop. Items already appended remain in both
                // lists.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject subObject = jsonArray.getJSONObject(i);
                    String OrderNo = subObject.getString("OrderNo");
                    money = subObject.getDouble("Money");
                    int Status = subObject.getInt("Status");
                    // Status codes 0 to 4 map to created, in progress, closed, refunding and
                    // refunded.
                    switch (Status) {
                        case 0:
                            payStatus = "已创建";
                            break;
                        case 1:
                            payStatus = "进行中";
                            break;
                        case 2:
                            payStatus = "已关闭";
                            break;
                        case 3:
                            payStatus = "退款中";
                            break;
                        case 4:
                            payStatus = "已退款";
                            break;
                    }

                    // The order number is on the first line, then amount and status with no
                    // separator between them. The amount uses Double's text form, so 12.5 shows as
                    // "12.5" and 10 as "10.0".
                    mDatas.add("充电订单：" + OrderNo + "\n" + "金额：" + money + "状态：" + payStatus);

                    // The ID is appended at the same index as the display text above, keeping the
                    // lists aligned for the click handler.
                    mOrderIds.add(subObject.getString("ID"));

                    // A fresh adapter is set on every pass, and the last one reads the complete
                    // lists. An empty array sets no adapter in this call.
                    mRecyclerView.setAdapter(mAdapter = new HomeAdapter());
                }

                initData();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void getFailed(String result) {
        if (!TextUtils.isEmpty(result)) {
            Toast.show(this, result);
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


    protected void initData() {

    }

    /**
     * The adapter reads mDatas and mOrderIds directly, so its row count follows mDatas.size().
     */
    class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.MyViewHolder> {


        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MyViewHolder holder = new MyViewHolder(
                    LayoutInflater.from(chargingPileOrderDetailActivity.this).inflate(R.layout.item_charging_order,
                            parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            holder.tv.setText(mDatas.get(position));


            // The listener captures position when the row is bound and uses it to pick the
            // matching ID from mOrderIds.
            holder.tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(chargingPileOrderDetailActivity.this, ChargingOrderDetailActivity.class);
                    // This extra is read by ChargingOrderDetailActivity.bindViews under the same
                    // key.
                    intent.putExtra("orderId", mOrderIds.get(position));
                    chargingPileOrderDetailActivity.this.startActivity(intent);
                }
            });

        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tv;

            public MyViewHolder(View view) {
                super(view);
                // The single id_num view holds the whole two-line row text.
                tv = (TextView) view.findViewById(R.id.id_num);
            }
        }

    }
}
