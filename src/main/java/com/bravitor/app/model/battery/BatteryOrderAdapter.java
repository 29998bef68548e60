/*
 * Turns each BatteryOrderEntity into a row showing order number, status and amount, with
 * waiting-payment and in-progress statuses in red. A fresh view is inflated on every getView call.
 * Tapping a row opens BatteryOrderOperateActivity with the order id and the status label as
 * extras.
 */
package com.bravitor.app.model.battery;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravitor.app.R;

import java.util.List;

public class BatteryOrderAdapter extends ArrayAdapter {
    private final int resourceId;
    /**
     * Kept so row click handlers can start the operate screen.
     */
    private final Context context;
    public BatteryOrderAdapter(Context context, int textViewResourceId,List<BatteryOrderEntity> objects){
        super(context,textViewResourceId,objects);
        resourceId=textViewResourceId;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        BatteryOrderEntity boEntity = (BatteryOrderEntity)getItem(position);
        // convertView is not reused, so each row starts from the layout's default text colour and
        // never keeps red from an earlier row.
        View view= LayoutInflater.from(getContext()).inflate(resourceId,null);

        LinearLayout battery_linear = (LinearLayout)view.findViewById(R.id.battery_linear);

        TextView tv1 = (TextView)view.findViewById(R.id.tv1);
        TextView tv2 = (TextView)view.findViewById(R.id.tv2);
        TextView tv3 = (TextView)view.findViewById(R.id.tv3);



        tv1.setText("订单号："+boEntity.getOrderNo());
        tv2.setText("状态："+boEntity.getOrderStatus());
        // Final so the click listener below can capture them.
        final String OrderID = boEntity.getOrderID();
        final String paystutas = boEntity.getOrderStatus();

        // The labels matched here are the ones BatteryOrderActivity assigns for status codes 1 and
        // 0.
        if (paystutas.equals("进行中")||paystutas.equals("等待支付")) {
            tv2.setTextColor(Color.RED);
        }
        battery_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent();
                intent.setClass(context,BatteryOrderOperateActivity.class);
                intent.putExtra("orderId",OrderID);
                intent.putExtra("paystutas",paystutas);
                context.startActivity(intent);

            }
        });
        tv3.setText("金额："+boEntity.getTotalMoney());



        return view;
    }
}
