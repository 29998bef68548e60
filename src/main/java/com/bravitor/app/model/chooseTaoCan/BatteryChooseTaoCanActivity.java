/*
 * Lets the user pick a battery rental plan and then pay for it through WeChat. The plan list is
 * loaded into the grid, and a tap records the chosen plan's name and ID. The pay button asks for
 * camera and storage access and, once granted, passes the plan ID to the scan screen. When the
 * screen opens with a battery number, it runs a chain: battery info query, then order creation,
 * then either a deposit or verification prompt or a WeChat payment built from the server's reply.
 */
package com.bravitor.app.model.chooseTaoCan;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;
import com.bravitor.app.R;
import com.bravitor.app.base.view.BaseActivity;
import com.bravitor.app.model.scancode.BatteryScancodeActivity;
import com.bravitor.app.util.JumpActivityUtils;
import com.bravitor.app.util.Toast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BatteryChooseTaoCanActivity extends BaseActivity<BatteryChooseTaoCanView, BatteryChooseTaoCanPresenter> implements BatteryChooseTaoCanView,View.OnClickListener {

    private GridView gridView;
    private BatteryChooseTaoAdapter tcAdapter;
    private IWXAPI wxApi;
    private Button batterypay_button;
    /**
     * Holds the chosen plan's ID, not an amount. It is set to the first plan when the list arrives
     * and to the tapped plan afterwards, then passed on under the "OrderNumber" extra.
     */
    private String CostNumber;

    private List<BatteryChooseTaoCanEntity> bolist = new ArrayList<>();

    String name;

    int selectorPosition = 0;

    /**
     * Both are overwritten from the launching intent. getStringExtra returns null for a missing
     * extra, which is why BatteryNo is null-checked before use.
     */
    String BatteryNo="";
    String OrderNumber="";
    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_battery_choose_tao_can);
        gridView = (GridView)findViewById(R.id.gridView);
        batterypay_button=(Button)findViewById(R.id.batterytaocanpay_button);
        batterypay_button.setOnClickListener(this);
        Intent intent=getIntent();
        BatteryNo= intent.getStringExtra("result");
        // This value is later sent as the cost code when the order is created.
        OrderNumber=intent.getStringExtra("OrderNumber");
        // Only a non-empty battery number starts the query, order and pay chain. Without it the
        // screen only shows the plan list.
        if(BatteryNo!=null&&BatteryNo.length()>0){
            getPresenter().GetBatteryQueryBatteryInfo(BatteryNo);
        }
    }

    @Override
    protected void bindViews() {
        setTitle("选择电池套餐");
        // The result arrives in getSucceed, which builds the adapter and the click handler.
        getPresenter().GetBatteryTaoCanList();

    }

    @Override
    public void getFailed(String result) {
        if (!TextUtils.isEmpty(result)) {
            Toast.show(BatteryChooseTaoCanActivity.this,result);
        }
    }



    @Override
    public void getSucceed(String result) {
        if (!TextUtils.isEmpty(result)) {
             try {
                // Expects a JSON array of objects with Name, Quote and ID. A missing key throws
                // JSONException, which is only logged, so the adapter is never set and any entries
                // parsed before the error stay in the list.
                JSONArray jsonArray = new JSONArray(result);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject subObject = jsonArray.getJSONObject(i);
                    String Name=subObject.getString("Name");
                    Double Quote=subObject.getDouble("Quote");
                    // Quote becomes text by concatenation, so a quote of 30 turns into "30.0".
                    // Every entry is created with isChecked set to true.
                    BatteryChooseTaoCanEntity bEntity = new BatteryChooseTaoCanEntity(Name,Quote+"",true,subObject.getString("ID"));
                    bolist.add(bEntity);
                }
                tcAdapter = new BatteryChooseTaoAdapter(BatteryChooseTaoCanActivity.this,bolist);
                gridView.setAdapter(tcAdapter);
                // Mirrors the adapter's default highlight on position 0, so pressing pay without
                // tapping uses the first plan. With an empty array, CostNumber stays null.
                if (!bolist.isEmpty()) {
                    name = bolist.get(0).getName();
                    CostNumber = bolist.get(0).getId();
                }
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                        // Updates the highlight and the activity's fields together, so the
                        // highlighted cell always matches the plan that is passed on.
                        tcAdapter.changeState(position);
                        selectorPosition = position;
                        name = bolist.get(position).getName();
                        CostNumber = bolist.get(position).getId();
                    }
                });
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
    }

    @Override
    public void getWxpayFailed(String result) {

        Toast.show(BatteryChooseTaoCanActivity.this,result);
    }

    @Override
    public void getWxpaySucceed(String result) {

        if(!TextUtils.isEmpty(result)){

            try {
                // The reply must hold AppId, PartnerId, PrepayId, NonceStr, TimeStamp, a lowercase
                // "package" and Sign. If any key is missing, the exception is only logged and no
                // payment request is sent.
                JSONObject json =new JSONObject(result);
                PayReq req = new PayReq();
                req.appId=json.getString("AppId") ;
                req.partnerId =json.getString("PartnerId");
                req.prepayId = json.getString("PrepayId");
                req.nonceStr = json.getString("NonceStr");
                req.timeStamp = json.getString("TimeStamp");
                req.packageValue = json.getString("package");

                req.sign = json.getString("Sign");

                // The API object is created and registered with the app ID from this same reply
                // before sendReq. Each payment therefore uses the ID the server returned.
                wxApi = WXAPIFactory.createWXAPI(BatteryChooseTaoCanActivity.this, json.getString("AppId"),false);
                wxApi.registerApp(json.getString("AppId"));
                wxApi.sendReq(req);

            } catch(JSONException e){
                e.printStackTrace();
            }
            }



    }

    @Override
    public void getOrderFailed(String result) {
        Toast.show(BatteryChooseTaoCanActivity.this,result);
    }

    @Override
    public void getOrderSucceed(String result) {
        // A successful battery info query only triggers order creation; its returned data is not
        // parsed.
        if(!TextUtils.isEmpty(result)){
            getPresenter().GetBatteryOrderCreateOrder(BatteryNo,OrderNumber);
        }
    }

    @Override
    public void getCreateOrderFailed(String result) {

        Toast.show(BatteryChooseTaoCanActivity.this,result);
    }

    @Override
    public void getCreateOrderSucceed(String result) {

        if(!TextUtils.isEmpty(result)){
            // The model turns server status 5 and 7 into these exact strings, so they are checked
            // before the normal path. Any other text is treated as the order number for payment.
            if(result.equals("5")) {
                // Status 5 means the user has not paid the deposit. The positive button opens the
                // deposit screen; the negative button only shows a toast and closes the dialog.
                AlertDialog dialog = new AlertDialog.Builder(BatteryChooseTaoCanActivity.this).setTitle("温馨提示")
                        .setMessage("用户未缴纳押金")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                android.widget.Toast.makeText(BatteryChooseTaoCanActivity.this, "点击了取消按钮", android.widget.Toast.LENGTH_SHORT).show();
                                dialog.dismiss();
                            }
                        }).setPositiveButton("交押金", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                JumpActivityUtils.JumpToBatteryDepositActivity(getContext());//交押金
                                dialog.dismiss();
                            }
                        }).create();
                dialog.show();
            }else if(result.equals("7")) {
                // Status 7 means the user has not passed real-name verification. The positive
                // button opens the verification screen.
                AlertDialog dialog = new AlertDialog.Builder(BatteryChooseTaoCanActivity.this).setTitle("温馨提示")
                        .setMessage("用户未实名认证")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                android.widget.Toast.makeText(BatteryChooseTaoCanActivity.this, "点击了取消按钮", android.widget.Toast.LENGTH_SHORT).show();
                                dialog.dismiss();
                            }
                        }).setPositiveButton("实名认证", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                JumpActivityUtils.JumpToIsCertificateActivity(getContext());//实名认证
                                dialog.dismiss();
                            }
                        }).create();
                dialog.show();
            }else {
                // The created order's data string is passed as OrderNumber to the WeChat pay
                // request.
                getPresenter().WxBatteryTaoCanPay(result);
            }
            }
           }

    @Override
    public void onClick(View view) {
        int id=view.getId();
        if(id==R.id.batterytaocanpay_button){
            // Navigation happens in the permission callbacks below, because the next screen scans
            // a QR code with the camera.
            getCameraPermission();
        }
    }

    @Override
    public BatteryChooseTaoCanPresenter createPresenter() {
        return new BatteryChooseTaoCanPresenter(this);
    }

    @Override
    protected boolean isVisibleTitleBar() {
        return true;
    }

    private void getCameraPermission() {
        // Request code 1003 links this request to the @PermissionYes and @PermissionNo methods
        // below. callback(this) lets AndPermission find those methods on this activity.
        AndPermission.with(this).requestCode(1003).permission(Permission.CAMERA,Permission.STORAGE).callback(this).start();
    }

    @PermissionYes(1003)
    private void getPermissionYes(List<String> grantedPermissions) {
        // "batteryBh" is always "4", and the chosen plan ID goes under "OrderNumber", the same key
        // this activity reads when it opens. This screen is then closed.
        Intent intent=new Intent(BatteryChooseTaoCanActivity.this,BatteryScancodeActivity.class);
        intent.putExtra("batteryBh","4");
        intent.putExtra("OrderNumber", CostNumber);
        startActivityForResult(intent, 1003);
        finish();
    }

    @PermissionNo(1003)
    private void getPermissionNo(List<String> deniedPermissions) {
        // The prompt appears only while the camera or either storage permission is still missing.
        // Confirming repeats the same request; cancelling does nothing.
        if (!AndPermission.hasPermission(this, Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE)){
            new android.support.v7.app.AlertDialog.Builder(this)
                    .setCancelable(false)
                    .setMessage("扫描二维码需要相机权限才可正常运行")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            getCameraPermission();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                }
            }).show();
        }
    }
}
