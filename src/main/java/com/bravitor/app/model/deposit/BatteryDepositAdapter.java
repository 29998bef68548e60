/*
 * Draws each deposit entry's name and amount in the grid and highlights one selected cell. It
 * reads the caller's list directly, and changeState moves the highlight and triggers a redraw.
 */
package com.bravitor.app.model.deposit;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravitor.app.R;

import java.util.ArrayList;
import java.util.List;

public class BatteryDepositAdapter extends BaseAdapter {
    /**
     * The constructor replaces this with the caller's list, so changes to that list appear on the
     * next redraw.
     */
    private List<BatteryDepositEntity> bolist=new ArrayList<>();
    /**
     * Starts at 0, so the first cell is highlighted before any tap.
     */
    private int selectorPosition;
    private LayoutInflater layoutInflater;

    public BatteryDepositAdapter(Context context , List<BatteryDepositEntity> bolist) {
        this.bolist = bolist;
        layoutInflater=LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        return bolist.size();
    }

    @Override
    public Object getItem(int position) {
        return bolist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    public void changeState(int pos) {
        selectorPosition=pos;
        notifyDataSetChanged();
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BatteryDepositEntity boEntity= (BatteryDepositEntity) getItem(position);
        // A new row is inflated on every call, so no background from an earlier position carries
        // over; the branch below always sets it from the current selection.
        convertView=layoutInflater.inflate(R.layout.activity_battery_deposit_item,null);
        TextView tv = (TextView)convertView.findViewById(R.id.tv_gridView_item);
        TextView tv1 = (TextView)convertView.findViewById(R.id.tv_gridView_item1);
        LinearLayout itemLayout = (LinearLayout)convertView.findViewById(R.id.tv_linearlayout);
        tv.setText(boEntity.getName());
        tv1.setText(boEntity.getMoney());
        if (selectorPosition == position ) {
            itemLayout.setBackgroundColor(Color.parseColor("#4AA15E"));
        } else {
            itemLayout.setBackgroundColor(Color.parseColor("#F4F4F4"));
        }
        return convertView;
    }
}
