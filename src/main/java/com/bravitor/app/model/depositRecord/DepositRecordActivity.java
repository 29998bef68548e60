/*
 * Shows the user's deposit records as a list that can be refreshed by swiping, and opens a detail
 * screen for a tapped record. bindViews asks the presenter for page 1 with 20 records and creates
 * the two row lists. The presenter later calls getSucceed with a JSON array string. For each
 * element, getSucceed appends one display string and one record ID, then attaches a new adapter. A
 * swipe clears both lists and requests page 1 again. Tapping a row starts
 * DepositRecordDetailActivity with that row's ID as the "orderId" extra.
 */
package com.bravitor.app.model.depositRecord;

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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DepositRecordActivity extends BaseActivity<DepositRecordView, DepositRecordPresenter> implements DepositRecordView, View.OnClickListener {
    private RecyclerView recyclerView;
    private RecyclerView mRecyclerView;
    /**
     * Display text per row. It must stay index-aligned with mRecordIds, because a click reads the ID
     * at the row's position.
     */
    private List<String> mDatas;
    /**
     * Record ID per row, filled in the same loop step as mDatas and sent as the "orderId" extra
     * when that row is tapped.
     */
    private List<String> mRecordIds;
    /**
     * Replaced by a new HomeAdapter for every element parsed in getSucceed.
     */
    private HomeAdapter mAdapter;
    private SwipeRefreshLayout refreshLayout;
    private String orderId;

    @Override
    protected boolean isVisibleTitleBar() {
        return true;
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_deposit_record);
        final SwipeRefreshLayout swipeView = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout1);
        swipeView.setColorSchemeResources(android.R.color.holo_blue_light);
        swipeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                 swipeView.setRefreshing(true);
                 //重新加载数据
                mDatas.clear();
                mRecordIds.clear();
                // Both lists are cleared before page 1 is requested again. This keeps them
                // index-aligned and stops getSucceed from appending the reloaded rows after the
                // old ones.
                getPresenter().GetCostSettingUserDepositList(1, 20);
                 swipeView.setRefreshing(false);
            }
        });
    }

    @Override
    protected boolean isSetBackClick() {
        return true;
    }

    @Override
    public DepositRecordPresenter createPresenter() {
        return new DepositRecordPresenter(this);
    }

    private void findView() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout1);
        recyclerView = (RecyclerView) findViewById(R.id.id_recyclerview1);
    }

    @Override
    protected void bindViews() {
        setTitle("押金记录");
        // Asks for page 1 with a page size of 20; the records come back through getSucceed.
        getPresenter().GetCostSettingUserDepositList(1, 20);
        //rv
        mRecyclerView = (RecyclerView) findViewById(R.id.id_recyclerview1);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // getSucceed appends to these lists, and HomeAdapter reads them by position.
        mDatas = new ArrayList<>();
        mRecordIds = new ArrayList<>();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){

        }
    }

    @Override
    public void getSucceed(String data) {
        // Null or empty data leaves the list as it was.
        if (!TextUtils.isEmpty(data)){
            try {
                JSONArray jsonArray = new JSONArray(data);
                for (int i = 0; i <jsonArray.length() ; i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // getInt and getString throw JSONException when a key is missing. The catch
                    // below then ends the loop, so rows added for earlier elements stay in place.
                    Integer DepositState=jsonObject.getInt("DepositState");

                    String  CostNumber=jsonObject.getString("CostNumber");
                    String Money=jsonObject.getString("Money");
                    String status="";
                    // Codes 0 to 4 map to labels; any other code leaves status as an empty string.
                    switch (DepositState){
                        case 0:
                            status="未缴纳";
                            break;
                        case 1:
                            status="已缴纳";
                            break;
                        case 2:
                            status="申请退款";
                            break;
                        case 3:
                            status="退款成功";
                            break;
                        case 4:
                            status="退款失败";
                            break;
                    }
                    // Example: CostNumber "A", Money "99" and DepositState 1 produce
                    // "押金套餐：A\n金额：99状态：已缴纳".
                    mDatas.add("押金套餐："+CostNumber+"\n"+"金额："+Money+"状态："+status);
                    mRecordIds.add(jsonObject.getString("ID"));
                    // Because this runs once per element, the RecyclerView ends up with the
                    // adapter created for the last element. That adapter reads the full lists.
                    mRecyclerView.setAdapter(mAdapter = new HomeAdapter());
                }
                initData();
            }catch (JSONException e) {
                e.printStackTrace();
            }

        }


    }

    @Override
    public void getFailed(String error) {

    }

    protected void initData() {
    }

    /**
     * Row count and text come from mDatas; the clicked row's ID comes from mRecordIds.
     */
    public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.MyViewHolder> {


        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
            MyViewHolder holder = new MyViewHolder(LayoutInflater.from(
                    DepositRecordActivity.this).inflate(R.layout.item_deposit_record_order, parent,
                    false));
            return holder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            holder.tv.setText(mDatas.get(position));
            // Copied into a final local so the click listener can use the position this row was
            // bound with.
            final int pos =position;
            holder.tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent();
                    intent.setClass(DepositRecordActivity.this,DepositRecordDetailActivity.class);
                    // The ID is read at the same index as the text shown in this row, which relies
                    // on the two lists staying aligned.
                    intent.putExtra("orderId",mRecordIds.get(pos));

                    startActivity(intent);
                }
            });

        }

        @Override
        public int getItemCount() {
            // The row count follows mDatas alone, so an ID is only read for positions that mDatas
            // also has.
            return mDatas.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tv;

            public MyViewHolder(View view) {
                super(view);
                // This TextView both shows the row text and receives the row's click.
                tv = (TextView) view.findViewById(R.id.id_num1);
            }
        }

    }

}
