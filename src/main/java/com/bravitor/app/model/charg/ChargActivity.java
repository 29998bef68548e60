/*
 * Lets the user pick a charging duration for a pile and prepay for it. bindViews sends the part of
 * the "code" extra before the first underscore as the pile number, and getSucceed keeps the lowest
 * returned Amount as the hourly price. A duration button sets Duration and opens a dialog showing
 * Duration times price. Confirming sends the pay request with code, interface, duration and the
 * cent-rounded amount, then calls JumpToMainActivity.
 */
package com.bravitor.app.model.charg;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.bravitor.app.R;
import com.bravitor.app.base.view.BaseActivity;
import com.bravitor.app.util.JumpActivityUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class  ChargActivity extends BaseActivity<ChargView, ChargPresenter> implements ChargView, View.OnClickListener {
    private Button button1;
    private Button button2;
    private Button button3;
    private Button button4;
    private Button button5;
    private Button button6;
    private String mes;
   /**
    * Lowest hourly price from the price list. It stays 0.0 until getSucceed sets it, so a dialog
    * opened earlier shows 0.00.
    */
   private double price;
    private String text;
    private int Duration;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_charge);
    }

    @Override
    protected void bindViews() {
        setTitle("充电选择");
        String textdata=this.getIntent().getStringExtra("code");
        // The extra must be present; for example, "P01_2" yields the pile number "P01".
        String code=textdata.split("_")[0];
        getPresenter().GetChargingPilePrice(code);
    }

    @Override
    public void getSucceed(String result) {
        //单价要循环拿到最低值
        if(!TextUtils.isEmpty(result)){
            // For example, amounts 1.2, 0.8 and 1.5 give a price of 0.8. An empty array or a
            // JSONException leaves price unchanged.
            List<Double> listData=new ArrayList<>();
            try {
                JSONArray jsonArray=new JSONArray(result);
                for(int i=0;i<jsonArray.length();i++){
                    JSONObject jobject=jsonArray.getJSONObject(i);
                    double amount=jobject.getDouble("Amount");
                    listData.add(amount);
                }
                if(!listData.isEmpty()){
                    price=Collections.min(listData);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void getFailed(String result) {
        // An empty message, which the model sends on transport failure, neither shows a toast nor
        // closes the screen; a server message does both.
        if(!TextUtils.isEmpty(result)){
            Toast.makeText(this,result,Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void getChargingPilePaySucceed(String result) {
    }

    @Override
    public void getChargingPilePayFailed(String result) {
        // There is no empty check here, so a transport failure shows a toast with an empty string.
        Toast.makeText(this,result,Toast.LENGTH_SHORT).show();
    }

    @Override
    protected boolean isVisibleTitleBar() {
        return true;
    }

    @Override
    public ChargPresenter createPresenter() {
        return new ChargPresenter(this);
    }

    @Override
    protected boolean isSetBackClick() {
        return true;
    }

    @Override
    public void onClick(View view) {
        // Maps each button to hours: button1 to 1, button2 to 2, button3 to 4, button4 to 5,
        // button5 to 6 and button6 to 10. Any other id does nothing.
        switch (view.getId()) {
            case R.id.button1:
                System.out.println("选择一小时");
                Duration=1;
                dialog(Duration);
                break;
            case R.id.button2:
                Duration=2;
                dialog(Duration);
                break;
            case R.id.button3:
                Duration=4;
                dialog(Duration);
                break;
            case R.id.button4:
                Duration=5;
                dialog(Duration);
                break;
            case R.id.button5:
                Duration=6;
                dialog(Duration);
                break;
            case R.id.button6:
                Duration=10;
                dialog(Duration);
                break;
        }
    }

    public void dialog(int Duration){
        DecimalFormat df = new DecimalFormat("0.00");
        // sum is used only for the message. For example, 4 hours at 1.5 gives 6.0, which the 0.00
        // pattern shows as 6.00.
        Double sum=Duration*price;
        if(Duration!=10){//不是10小时弹出框
            text=" 充电"+ Duration+"小时预付"+df.format(sum)+"元,充满自停(根据功率大小,充电结束后）多退少补";
            System.out.println(Duration);
            System.out.println(price);
            System.out.println(Duration*price);
        }else{
            text=" 充电10小时预付"+df.format(sum)+"元,充满自停(根据功率大小,充电结束后）多退少补";
        }
        AlertDialog dialog = new AlertDialog.Builder(ChargActivity.this)
                .setTitle("温馨提示")//标题
                .setMessage(text)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The second underscore piece is the interface, so "P01_2" gives "2". A
                        // code with no underscore throws here.
                        String data= getIntent().getStringExtra("code");
                        String code=data.split("_")[0];
                        String Interface=data.split("_")[1];
                        // Rounds to cents. For example, 2 hours at 0.333 is 66.6 cents, which
                        // rounds to 67, so 0.67 is sent.
                        double Amount=Math.round(Duration*price*100.00)/100.00;
                        getPresenter().ChargingPilePay(code,Interface,Duration,Amount);
                        // This call follows the pay call directly, without waiting for
                        // getChargingPilePaySucceed or getChargingPilePayFailed.
                        JumpActivityUtils.JumpToMainActivity(getContext());
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();
    }
}
