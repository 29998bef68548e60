/*
 * Binds each socket entity to a row showing socket number, socket status, online status, combined
 * use count and duration of use; the entity's Status value is not displayed.
 */
package com.bravitor.app.model.AllianceBusiness.ChargingPiles.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bravitor.app.R;

import java.util.List;

public class AllianceBusinessChargingPilesDetailAdapter extends ArrayAdapter {

    /**
     * Layout resource from the detail activity; every row is inflated from it.
     */
    private final int resourceId;
    private final Context context;
    String device;

    public AllianceBusinessChargingPilesDetailAdapter(Context context, int textViewResourceId, List<AllianceBusinessChargingPilesDetailEntity> objects) {
        super(context, textViewResourceId, objects);
        resourceId = textViewResourceId;
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        AllianceBusinessChargingPilesDetailEntity boEntity = (AllianceBusinessChargingPilesDetailEntity) getItem(position);
        // A new row is inflated on every call; convertView is not used.
        View view = LayoutInflater.from(getContext()).inflate(resourceId, null);
        TextView tv_SocketNo = (TextView) view.findViewById(R.id.tv_SocketNo);
        TextView tv_SocketStatus = (TextView) view.findViewById(R.id.tv_SocketStatus);
        TextView tv_OnlineStatus = (TextView) view.findViewById(R.id.tv_OnlineStatus);
        TextView tv_user = (TextView) view.findViewById(R.id.tv_user);
        TextView tv_DurationOfUse = (TextView) view.findViewById(R.id.tv_DurationOfUse);
        // total uses: service point uses plus card uses
        int useNo = boEntity.getServicePointUse()+boEntity.getServicePointUseCard();
        // Concatenating with "" yields text, so a null socket number would show as null.
        tv_SocketNo.setText(""+boEntity.getSocketNo());
        tv_SocketStatus.setText(""+boEntity.getSocketStatus());
        tv_OnlineStatus.setText(""+boEntity.getOnlineStatus());
        // useNo is the sum computed above, so 4 service point uses and 2 card uses show as 6. The
        // "" prefix makes it a String, because setText with a bare int would be read as a string
        // resource id.
        tv_user.setText(""+useNo);
        // Shown as a bare number; no unit is added here.
        tv_DurationOfUse.setText(""+boEntity.getDurationOfUse());



        return view;

    }
}
