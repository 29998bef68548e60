/*
 * Supplies the recharge grid's cells. Each cell shows an option's name and money text, with a
 * green background at selectorPosition and light grey elsewhere. The activity calls changeState on
 * a tap, which stores the position and triggers a redraw, so visible cells re-check the highlight.
 * selectorPosition starts at 0, so the first option is highlighted before any tap.
 */
package com.bravitor.app.model.recharge;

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

public class RechargeAdapter extends BaseAdapter{
	//定义集合类
	private List<RechargeEntity> bolist = new ArrayList<RechargeEntity>();
	//定义布局格式
	private LayoutInflater layoutInflater;
	private int selectorPosition;
	//继承数据
	public RechargeAdapter(Context context, List<RechargeEntity> bolist) {
		// Keeps the caller's list object itself, so items the activity adds to that list show
		// after the next notify.
		this.bolist = bolist;
		layoutInflater = LayoutInflater.from(context);
	}
	//得到个数
	public int getCount() {
		return bolist.size();
	}

	@Override
	public Object getItem(int position) {
		return bolist.get(position);
	}
	//得到item的id
	public long getItemId(int position) {
		// The position doubles as the item id.
		return position;
	}

	public void changeState(int pos) {
		selectorPosition = pos;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RechargeEntity boEntity = (RechargeEntity) getItem(position);
		// A new cell is inflated on each call, so the highlight colour is always set on a fresh
		// view.
		View v = layoutInflater.inflate(R.layout.activity_recharge_item, null);
		//初始化控件
		TextView tv= (TextView) v.findViewById(R.id.recharge_gridView_item);
		TextView tv1= (TextView) v.findViewById(R.id.recharge_gridView_item1);
		LinearLayout itemLayout= (LinearLayout) v.findViewById(R.id.recharge_linearlayout);
		//设置不同选项的内容
		tv.setText(boEntity.getName());//名字
		tv1.setText(boEntity.getMoney());//价格
		//设置选中时item颜色
		if(selectorPosition==position){
			//颜色是绿色
			itemLayout.setBackgroundColor(Color.parseColor("#4AA15E"));
		}else{
			//其他是浅灰色
			itemLayout.setBackgroundColor(Color.parseColor("#F4F4F4"));
		}
		return v;
	}

}
