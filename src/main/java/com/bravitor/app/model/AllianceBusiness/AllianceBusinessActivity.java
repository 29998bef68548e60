/*
 * Shows a partner's revenue summary and opens its detail screens. After bindViews looks up the
 * views and sets the click handlers, it asks the presenter for the statistics. The reply comes
 * back through getSucceed, which fills in the total, daily and monthly amounts and the card and
 * charging-pile counts, or through getFailed, which shows a toast. Each tile, and the total
 * button, starts a detail activity with request code 1003.
 */
package com.bravitor.app.model.AllianceBusiness;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravitor.app.R;
import com.bravitor.app.base.view.BaseActivity;
import com.bravitor.app.model.AllianceBusiness.ChargingPiles.AllianceBusinessChargingPilesActivity;
import com.bravitor.app.model.AllianceBusiness.card.AllianceBusinessCardActivity;
import com.bravitor.app.model.AllianceBusiness.detail.AllianceBusinessProfitDetailActivity;
import com.bravitor.app.util.Toast;

import org.json.JSONException;
import org.json.JSONObject;

public class AllianceBusinessActivity extends BaseActivity<AllianceBusinessView, AllianceBusinessPresenter> implements AllianceBusinessView, View.OnClickListener {
    private Button button_total;
    private TextView text_total, text_day, text_month, text_card, text_chargingdevice;
    private LinearLayout layout_day, layout_month, layout_card, layout_chargingdevice;
    /**
     * Each handled click replaces this with a new Intent, so the initial instance is never used to
     * start anything.
     */
    Intent intent = new Intent();

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_alliance_business);
    }

    @Override
    protected void bindViews() {
        setTitle("分账管理");
        button_total = (Button) findViewById(R.id.button_total);
        text_total = (TextView) findViewById(R.id.text_total);
        text_day = (TextView) findViewById(R.id.text_day);
        text_month = (TextView) findViewById(R.id.text_month);
        text_card = (TextView) findViewById(R.id.text_card);
        text_chargingdevice = (TextView) findViewById(R.id.text_chargingdevice);
        layout_day = (LinearLayout) findViewById(R.id.layout_day);
        layout_month = (LinearLayout) findViewById(R.id.layout_month);
        layout_card = (LinearLayout) findViewById(R.id.layout_card);
        layout_chargingdevice = (LinearLayout) findViewById(R.id.layout_chargingdevice);
        layout_chargingdevice.setOnClickListener(this);
        layout_card.setOnClickListener(this);
        layout_month.setOnClickListener(this);
        layout_day.setOnClickListener(this);
        button_total.setOnClickListener(this);
        // Sent only after every text view has been looked up, because getSucceed writes to them.
        getPresenter().GetSupplieStatistics();
    }

    @Override
    protected boolean isVisibleTitleBar() {
        return true;
    }

    @Override
    public AllianceBusinessPresenter createPresenter() {
        return new AllianceBusinessPresenter(this);
    }

    @Override
    protected boolean isSetBackClick() {
        return true;
    }

    @Override
    public void onClick(View v) {
        // The profit-detail entries pass ProditDate to the detail screen: 0 from the daily tile, 1
        // from the monthly tile and 2 from the total button. The card and charging-pile tiles
        // start their own screens with no extra, and views without a case are ignored.
        switch (v.getId()) {
            case R.id.layout_day:
                intent = new Intent(getContext(), AllianceBusinessProfitDetailActivity.class);
                intent.putExtra("ProditDate", 0);
                startActivityForResult(intent, 1003);
                break;
            case R.id.layout_month:
                intent = new Intent(getContext(), AllianceBusinessProfitDetailActivity.class);
                intent.putExtra("ProditDate", 1);
                startActivityForResult(intent, 1003);
                break;
            case R.id.layout_card:
                intent = new Intent(getContext(), AllianceBusinessCardActivity.class);
                startActivityForResult(intent, 1003);
                break;
            case R.id.layout_chargingdevice:
                intent = new Intent(getContext(), AllianceBusinessChargingPilesActivity.class);
                startActivityForResult(intent, 1003);
                break;
            case R.id.button_total:
                intent = new Intent(getContext(), AllianceBusinessProfitDetailActivity.class);
                intent.putExtra("ProditDate", 2);
                startActivityForResult(intent, 1003);
                break;
        }
    }


    @Override
    public void getFailed(String error) {
        // The model reports a transport failure or an unparseable statistics reply with an empty
        // string, so those cases produce no toast, and only non-empty server messages are shown.
        if (!TextUtils.isEmpty(error)) {
            Toast.show(this, error);
        }
    }

    @Override
    public void getSucceed(String result) {
        if (!TextUtils.isEmpty(result)) {
            try {
                // Fields are read in order, and a missing or non-numeric key throws JSONException.
                // The lines set before that keep their new text and the rest keep the old; for
                // example, if CardTotal is absent the three amounts update but the card and pile
                // counts do not.
                JSONObject data = new JSONObject(result);
                // getDouble yields a double, so a TotalSum of 100 shows as ￥100.0 and 12.5 shows
                // as ￥12.5.
                text_total.setText("￥" + data.getDouble("TotalSum"));
                text_day.setText("￥" + data.getDouble("EverydayMoney"));
                text_month.setText("￥" + data.getDouble("MonthlyMoney"));
                // Counts show available over total, so UsableCardTotal 3 and CardTotal 5 give 3/5;
                // the pile line shows online over total the same way.
                text_card.setText(data.getInt("UsableCardTotal") + "/" + data.getInt("CardTotal"));
                text_chargingdevice.setText(data.getInt("ChargingPilesOnLinetotal") + "/" + data.getInt("ChargingPilestotal"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
