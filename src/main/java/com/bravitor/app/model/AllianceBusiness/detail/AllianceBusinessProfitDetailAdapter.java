/*
 * Builds one row per AllianceBusinessProfitDetailEntity by inflating the given layout and filling
 * five TextViews. They show the order number, the time, the ActualAmount figure, the device with
 * its socket, and a sentence combining the masked user name, charging minutes and amount paid.
 */
package com.bravitor.app.model.AllianceBusiness.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bravitor.app.R;

import java.util.List;

public class AllianceBusinessProfitDetailAdapter extends ArrayAdapter{
    private final int resourceId;
    private final Context context;

    public AllianceBusinessProfitDetailAdapter(Context context, int textViewResourceId, List<AllianceBusinessProfitDetailEntity> objects) {
        super(context, textViewResourceId, objects);
        resourceId = textViewResourceId;
        this.context=context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AllianceBusinessProfitDetailEntity boEntity = (AllianceBusinessProfitDetailEntity) getItem(position);
        // Each call inflates a fresh row without a parent and leaves convertView unused.
        View view = LayoutInflater.from(getContext()).inflate(resourceId,null);

        TextView tv_orderno=(TextView) view.findViewById(R.id.tv_orderno);
        TextView tv_time=(TextView) view.findViewById(R.id.tv_time);
        TextView tv_totalmoney=(TextView) view.findViewById(R.id.tv_totalmoney);
        TextView tv_user=(TextView) view.findViewById(R.id.tv_user);
        TextView tv_device=(TextView) view.findViewById(R.id.tv_device);

        tv_orderno.setText("订单号："+boEntity.getOrderNo());
        tv_time.setText("时间："+boEntity.getdtime());
        // This shows ActualAmount, so a row whose response lacked that key shows 0.0.
        tv_totalmoney.setText("提成金额："+boEntity.getActualAmount());
        tv_device.setText("设备号："+boEntity.getDeviceNo()+"-插座"+boEntity.getDeviceInterface());
        // ActualTime is printed as minutes and PayMoney, which came from the Money key, as the
        // amount; for example, 30 and 2.5 print as 30 and 2.5.
        tv_user.setText("用户：（"+boEntity.getUserName()+"）充电结束，共充电"+boEntity.getActualTime()+"分钟,共消费"+boEntity.getPayMoney()+"元");
        return view;
    }
}
