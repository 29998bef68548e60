/*
 * Lets the user return a rented battery against an order. The order id and a scanned battery
 * number arrive as intent extras, and the number is shown on screen. The return button sends both
 * to the presenter as operation type 2. The scan image asks for camera and storage permissions
 * through AndPermission; once they are granted, it opens the scanner, passes on the order id and
 * closes this screen. A successful response is shown in a dialog whose dismissal closes the
 * screen, while a failure message is shown as a toast.
 */
package com.bravitor.app.model.battery;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;
import com.bravitor.app.R;
import com.bravitor.app.base.view.BaseActivity;
import com.bravitor.app.model.scancode.BatteryScancodeActivity;
import com.bravitor.app.util.Toast;

import java.util.List;

public class BackBattaryActivity extends BaseActivity<BatteryOrderView, BatteryOrderPresenter> implements BatteryOrderView, View.OnClickListener {

    private ImageView imageView;
    private Button back_button;
    private TextView batteryNo;
    /**
     * Filled in onActivityCreate from the borderId and result extras; getStringExtra yields null
     * for a missing extra, so these empty defaults do not survive a missing key.
     */
    String orderId = "";
    String result = "";
    Intent intent = new Intent();

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_back_battary);
        Intent intent = getIntent();
        orderId = this.getIntent().getStringExtra("borderId");
        imageView = (ImageView) findViewById(R.id.smimg);
        back_button = (Button) findViewById(R.id.back_button);
        batteryNo = (TextView) findViewById(R.id.batteryNo);
        result = intent.getStringExtra("result");
         // The number shown here is what the return button checks before it sends the result
         // field.
         batteryNo.setText(result);
        imageView.setOnClickListener(this);
        back_button.setOnClickListener(this);

     }


    @Override
    protected void bindViews() {
        setTitle("返还电池");
    }

    @Override
    protected boolean isVisibleTitleBar() {
        return true;
    }

    @Override
    public void getWxpayFailed(String msg) {

    }

    @Override
    public void getWxpaySucceed(String data) {

    }

    @Override
    public void getBatteryOrderDetailSucceed(String data) {

    }

    @Override
    public void getBatteryOrderDetailFailed(String msg) {

    }

    @Override
    public BatteryOrderPresenter createPresenter() {
        return new BatteryOrderPresenter(this);
    }

    @Override
    protected boolean isSetBackClick() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.smimg:
                Toast.show(this,"扫描二维码");
                getCameraPermission();
                break;
            case R.id.back_button://返回电池
                // TextUtils.isEmpty treats both null and zero-length text as empty, so without a
                // scanned number the user gets a dialog and no request is sent.
                if (TextUtils.isEmpty(batteryNo.getText()) ) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("编号不能为空，请扫描获取编号");
                    builder.setPositiveButton("是", null);
                    builder.show();
                } else {
                    // Type 2 makes the model post result as the battery id together with orderId;
                    // the empty new-battery id is not sent for this type.
                    getPresenter().GetBatteryFinishOrder(2, result, "", orderId);

                }
                 break;
        }

    }

    @Override
    public void getFailed(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.show(this, msg);
        }
    }

    @Override
    public void getSucceed(String data) {
        // An empty body shows nothing and leaves the screen open; otherwise closing the dialog by
        // any means triggers finish.
        if (!TextUtils.isEmpty(data)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(data);
            builder.setPositiveButton("是", null);
            builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    finish();
                }
            });
            builder.show();

        }
    }

    private void getCameraPermission() {
        // Request code 1003 links this request to the two annotated methods below, which
        // AndPermission finds through callback(this).
        AndPermission.with(BackBattaryActivity.this)
                .requestCode(1003)
                .permission(Permission.CAMERA, Permission.STORAGE)
                .callback(this)
                .start();
    }

    @PermissionYes(1003)
    private void getPermissionYes(List<String> grantPermissions) {
        // The scanner gets the order id and batteryBh set to 2, and this screen finishes right
        // after launching it.
        Intent intent = new Intent(BackBattaryActivity.this, BatteryScancodeActivity.class);
        intent.putExtra("borderId",orderId );
        intent.putExtra("batteryBh","2");
        startActivityForResult(intent, 1003);
        finish();
    }

    @PermissionNo(1003)
    private void getPermissionNo(List<String> deniedPermissions) {
        // 权限仍未授予时提示用户，确定后重新申请。
        if (!AndPermission.hasPermission(this, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            // The dialog cannot be closed with back or an outside touch, and a new denial lands
            // here again, so the prompt repeats until the user grants the permissions or taps the
            // empty cancel handler.
            new AlertDialog.Builder(this)
                    .setCancelable(false)
                    .setMessage("扫描二维码需要相机权限才可正常运行")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getCameraPermission();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .show();
        }
    }

}
