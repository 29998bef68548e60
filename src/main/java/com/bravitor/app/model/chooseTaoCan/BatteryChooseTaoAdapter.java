/*
 * Backs the plan grid. Each cell shows a plan's name and price text from the activity's list. The
 * one cell whose position equals selectorPosition gets the green highlight, and every other cell
 * gets the light grey background.
 */
package com.bravitor.app.model.chooseTaoCan;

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

public class BatteryChooseTaoAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;

    /**
     * The constructor replaces this with the caller's list, so the adapter reads the same list
     * object the activity fills.
     */
    private List<BatteryChooseTaoCanEntity> bolist = new ArrayList<>();

    public BatteryChooseTaoAdapter(Context context, List<BatteryChooseTaoCanEntity> bolist) {
        this.bolist = bolist;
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
     * Starts at 0, so the first cell is highlighted before any tap. This matches the activity
     * picking the first plan by default.
     */
    private int selectorPosition;

    /**
     * Stores the tapped position and asks the grid to redraw, so getView repaints the visible
     * cells and the old highlight is cleared.
     */
    public void changeState(int pos){
        selectorPosition = pos;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        BatteryChooseTaoCanEntity boEntity = (BatteryChooseTaoCanEntity)getItem(position);
        View v = layoutInflater.inflate(
                R.layout.activity_battery_choose_tao_can_item, null);
        TextView tv = (TextView) v.findViewById(R.id.tv_gridView_item);
        TextView tv1 = (TextView) v.findViewById(R.id.tv_gridView_item1);
        LinearLayout itemLayout = (LinearLayout) v.findViewById(R.id.tv_linearlayout);
        tv.setText(boEntity.getName());
        // Money already holds the price as text, converted by the activity, e.g. "30.0".
        tv1.setText(boEntity.getMoney());
        if (selectorPosition == position) {
            itemLayout.setBackgroundColor(Color.parseColor("#4AA15E"));
        } else {
            itemLayout.setBackgroundColor(Color.parseColor("#F4F4F4"));
        }
        return v;
    }
}
