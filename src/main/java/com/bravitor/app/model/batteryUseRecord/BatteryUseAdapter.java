/*
 * Turns each BatteryUseEntity into a list row. It inflates the layout passed to the constructor
 * and writes the battery number and the creation time, each after a fixed label, into the bu1 and
 * bu2 text views.
 */
package com.bravitor.app.model.batteryUseRecord;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bravitor.app.R;

import java.util.List;

public class BatteryUseAdapter extends ArrayAdapter {
    private  final int resourceId;
    private  final Context context;
    public BatteryUseAdapter(Context context, int textViewResourceId, List<BatteryUseEntity> objects) {
        super(context, textViewResourceId, objects);
        resourceId=textViewResourceId;
        this.context=context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BatteryUseEntity boEntity= (BatteryUseEntity) getItem(position);
        // Inflates a fresh row on each call. The layout must contain bu1 and bu2, or the setText
        // calls below throw on null.
        View view= LayoutInflater.from(getContext()).inflate(resourceId,null);
        TextView bu1=view.findViewById(R.id.bu1);
        TextView bu2=view.findViewById(R.id.bu2);
        bu1.setText("电池编号:"+boEntity.getNewBatteryNumber());
        bu2.setText("创建时间："+boEntity.getCreatorTime());
        return view;
    }
}
