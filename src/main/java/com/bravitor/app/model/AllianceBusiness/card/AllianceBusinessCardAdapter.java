/*
 * Turns each AllianceBusinessCardEntity into one list row by inflating the layout passed at
 * construction and filling four labelled TextViews with card number, amount, time and status.
 */
package com.bravitor.app.model.AllianceBusiness.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bravitor.app.R;

import java.util.List;

public class AllianceBusinessCardAdapter extends ArrayAdapter {
    private final int resourceId;
    private final Context context;

    public AllianceBusinessCardAdapter(Context context, int textViewResourceId, List<AllianceBusinessCardEntity> objects) {
        super(context, textViewResourceId, objects);
        resourceId = textViewResourceId;
        this.context=context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AllianceBusinessCardEntity boEntity = (AllianceBusinessCardEntity) getItem(position);
        // A new row view is inflated without a parent on every call and convertView is not reused,
        // so every row builds its views again.
        View view = LayoutInflater.from(getContext()).inflate(resourceId,null);

        TextView tv_card=(TextView) view.findViewById(R.id.tv_card);
        TextView tv_money=(TextView) view.findViewById(R.id.tv_money);
        TextView tv_time=(TextView) view.findViewById(R.id.tv_time);
        TextView tv_status=(TextView) view.findViewById(R.id.tv_status);

        tv_card.setText("卡号："+boEntity.getCardNo());
        // The double is appended the way Java prints it, so 50 shows as 50.0.
        tv_money.setText("金额："+boEntity.getPayMoney());
        tv_time.setText("时间："+boEntity.getdtime());
        // Only the exact string "0" gets the available label; any other status, such as "1" or "",
        // gets the other label.
        if(boEntity.getStatus().equals("0"))
            tv_status.setText("状态：可用");
        else
            tv_status.setText("状态：不可用");
        return view;
    }
}
