/*
 * Binds each charging pile entity to a row of the given layout, filling in device number, amount,
 * status and socket usage. It also makes the row open the detail screen for that device. The
 * device number goes to the detail activity as the "DeviceNo" intent extra, which is the key that
 * screen reads.
 */
package com.bravitor.app.model.AllianceBusiness.ChargingPiles;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravitor.app.R;
import com.bravitor.app.model.AllianceBusiness.ChargingPiles.detail.AllianceBusinessChargingPilesDetailActivity;

import java.util.List;

public class AllianceBusinessChargingPilesAdapter extends ArrayAdapter {

    /**
     * Layout resource passed in by the list activity; every row is inflated from it.
     */
    private final int resourceId;
    private final Context context;
    String device;

    public AllianceBusinessChargingPilesAdapter(Context context, int textViewResourceId, List<AllianceBusinessChargingPilesEntity> objects) {
        super(context, textViewResourceId, objects);
        resourceId = textViewResourceId;
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        AllianceBusinessChargingPilesEntity boEntity = (AllianceBusinessChargingPilesEntity) getItem(position);
        // A new row is inflated on every call and convertView is not used, so each row gets fresh
        // views and a fresh click listener.
        View view = LayoutInflater.from(getContext()).inflate(resourceId, null);
        LinearLayout chargingpile_linear = (LinearLayout) view.findViewById(R.id.alliance_business_chargingpile_linear);
        TextView tv_device = (TextView) view.findViewById(R.id.tv_device);
        TextView tv_money = (TextView) view.findViewById(R.id.tv_money);
        TextView tv_socket = (TextView) view.findViewById(R.id.tv_socket);
        TextView tv_status = (TextView) view.findViewById(R.id.tv_status);

        device = boEntity.getDeviceNo();
        tv_device.setText("设备号："+boEntity.getDeviceNo());
        // The double is appended with Java's default formatting, so 12.5 shows as 金额：12.5元.
        tv_money.setText("金额："+boEntity.getPayMoney()+"元");
        tv_status.setText("充电桩状态："+boEntity.getStatus());
        // Shows used sockets over total sockets; with UseSocketNumber "3" and SocketNumber "10"
        // the text is 3使用/10插座.
        tv_socket.setText(boEntity.getUseSocketNumber()+"使用/"+boEntity.getSocketNumber()+"插座");


        chargingpile_linear.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), AllianceBusinessChargingPilesDetailActivity.class);
                // The item is looked up again by position when the row is clicked, and its device
                // number is passed under the key the detail activity reads.
                intent.putExtra("DeviceNo",((AllianceBusinessChargingPilesEntity) getItem(position)).getDeviceNo());
                getContext().startActivity(intent);
            }
        });
        return view;

    }
}
