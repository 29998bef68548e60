/*
 * Shows each cabinet entry's name in a grid cell and colours one cell as selected. The activity
 * sets the selected cell through changeState, which stores the position and asks the grid to
 * redraw so every visible cell is rebuilt with the new colouring.
 */
package com.bravitor.app.model.chargingcabinet;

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

/**
 * 充电柜操作适配器
 */
public class ChargingCabinetAdapter extends BaseAdapter  {


    private List<ChargingCabinetEntity> bolist = new ArrayList<ChargingCabinetEntity>();
    private LayoutInflater layoutInflater;//用于调用XML文件，布局填充器
    /**
     * Starts at 0, so the first cell is highlighted before any tap. This matches the activity's
     * default of the first entry.
     */
    private int selectorPosition;//判断数据  默认选中项

    public ChargingCabinetAdapter(Context context, List<ChargingCabinetEntity> list) {
        this.bolist = list;
        layoutInflater = LayoutInflater.from(context);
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

    /**
     * Any int is accepted. A position outside the list simply leaves no cell highlighted.
     */
    public void changeState(int pos) {
        selectorPosition = pos;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ChargingCabinetEntity boEntity = (ChargingCabinetEntity) getItem(position);
        View v = layoutInflater.inflate(R.layout.activity_charging_cabinet_item, null);
        TextView tv = (TextView) v.findViewById(R.id.cc_gridView_item);
        LinearLayout itemLayout = (LinearLayout) v.findViewById(R.id.cc_linearlayout);
        tv.setText(boEntity.getName());//按钮里面的 值
        // Only the cell whose position equals the stored selection gets the dark background. All
        // other cells are reset to light, so a redrawn cell never keeps an old highlight.
        if (selectorPosition == position) {
            //选中的是深色
            itemLayout.setBackgroundColor(Color.parseColor("#4AA15E"));
        } else {
            //未选中的是浅色
            itemLayout.setBackgroundColor(Color.parseColor("#F4F4F4"));
        }
        return v;
    }


}
