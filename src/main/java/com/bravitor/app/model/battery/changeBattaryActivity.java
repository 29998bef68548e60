/*
 * Collects an old and a new battery number for an order and submits the change. The order id and
 * both numbers arrive as intent extras and are shown at creation. Tapping either image asks for
 * camera and storage permission and, once granted, opens BatteryScancodeActivity and closes this
 * screen. The change button checks both shown numbers, then calls GetBatteryFinishOrder with type
 * 1; a non-empty reply appears in a dialog, and closing that dialog finishes the screen.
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

public class changeBattaryActivity extends BaseActivity<BatteryOrderView, BatteryOrderPresenter> implements BatteryOrderView, View.OnClickListener {
    private ImageView imageView,imageView1;
    private Button change_button;
    /**
     * The old number comes from the "result" extra and the new one from "newbattery"; each is
     * forwarded to the scanner when the other image is tapped.
     */
    String oldBatteryId="",newBatteryId="";
    String orderId="";
    private TextView oldbatteryNo,newbatteryNo;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_change_battary);
        final Intent intent = getIntent();
        // "borderId" is the key that BatteryOrderOperateActivity and the scanner intents below use
        // for the order id.
        orderId = getIntent().getStringExtra("borderId");
        imageView = findViewById(R.id.imageView);
        imageView1 = findViewById(R.id.imageView1);
        change_button = findViewById(R.id.change_button);
        newbatteryNo=findViewById(R.id.newbatteryNo);
        oldbatteryNo = findViewById(R.id.oldbatteryNo);
        oldBatteryId = intent.getStringExtra("result");
        newBatteryId=intent.getStringExtra("newbattery");
        // An absent extra gives null, which the TextView shows as empty, so the change button's
        // empty check then blocks submission.
        newbatteryNo.setText(newBatteryId);
        oldbatteryNo.setText(oldBatteryId);


        imageView.setOnClickListener(this);
        imageView1.setOnClickListener(this);
        change_button.setOnClickListener(this);




    }

    @Override
    protected void bindViews() {

        setTitle("更换电池");

    }
    @Override
    protected boolean isVisibleTitleBar() {
        return true;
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
    public void getWxpayFailed(String result) {

    }

    @Override
    public void getWxpaySucceed(String result) {

    }

    @Override
    public void getBatteryOrderDetailSucceed(String result) {

    }

    @Override
    public void getBatteryOrderDetailFailed(String result) {

    }

    @Override
    public void onClick(View view) {

        // imageView leads to permission request 1003 and imageView1 to 1004; the matching
        // @PermissionYes handler opens the scanner.
        switch (view.getId()){
            case R.id.imageView:
                Toast.show(changeBattaryActivity.this,"扫描二维码");
                getCameraPermission();
                break;
            case R.id.imageView1:
                Toast.show(changeBattaryActivity.this,"扫描二维码");
                getCameraPermission1();
                break;

            case R.id.change_button:
                // Both shown numbers must be non-empty before submitting. The request sends
                // oldBatteryId and newBatteryId, set from the same extras as these TextViews.
                if (TextUtils.isEmpty(oldbatteryNo.getText())) {

                    // The old-number check comes first, so when both are empty only the old-number
                    // message appears; the dialog button has no listener and only closes it.
                    AlertDialog.Builder builder = new AlertDialog.Builder(changeBattaryActivity.this);
                    builder.setMessage("旧电池编号不能为空，请扫描获取编号");
                    builder.setPositiveButton("是", null);
                    builder.show();
                } else if (TextUtils.isEmpty(newbatteryNo.getText())) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(changeBattaryActivity.this);

                    builder.setMessage("新电池编号不能为空，请扫描获取编号");
                    builder.setPositiveButton("是", null);
                    builder.show();

                } else {
                   // oldBatteryId and newBatteryId go in the OldBatteryID
                   // and NewBatteryID order.
                   getPresenter().GetBatteryFinishOrder(1, oldBatteryId, newBatteryId,orderId);
                }
        }
    }
    /**
     * Failure replies are only toasted; the screen stays open so the user can try again.
     */
    @Override
    public void getFailed(String result) {
        if (!TextUtils.isEmpty(result)) {
            Toast.show(this, result);
        }
    }

    /**
     * Any non-empty response is shown, whatever its text, and closing the dialog closes this
     * screen. Unlike the order screen, there is no "true" check.
     */
    @Override
    public void getSucceed(String result) {
        if (!TextUtils.isEmpty(result)) {

            AlertDialog.Builder builder = new AlertDialog.Builder(changeBattaryActivity.this);
            builder.setMessage(result);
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


    /**
     * Code 1003 ties this request to getPermissionYes and getPermissionNo; callback(this) sends
     * the outcome to this activity's methods annotated with that code.
     */
    private void getCameraPermission() {

        AndPermission.with(this)
                .requestCode(1003)
                .permission(Permission.CAMERA, Permission.STORAGE)
                .callback(this)
                .start();
    }

    /**
     * Same permissions under code 1004, whose grant is handled by getPermissionYes1.
     */
    private void getCameraPermission1() {

        AndPermission.with(this)
                .requestCode(1004)
                .permission(Permission.CAMERA, Permission.STORAGE)
                .callback(this)
                .start();
    }

    @PermissionYes(1004)
    private void getPermissionYes1(List<String> grantedPermissions) {
        // Sends the order id, batteryBh "3" and the current old number under "oldbattery", then
        // finishes, so this instance is gone when the scanner returns and the result is not
        // delivered here.
        Intent intent = new Intent(this, BatteryScancodeActivity.class);
       intent.putExtra("borderId",orderId);
        intent.putExtra("batteryBh","3");
        intent.putExtra("oldbattery",oldBatteryId);
        startActivityForResult(intent, 1004);
        finish();
    }

    @PermissionYes(1003)
    private void getPermissionYes(List<String> grantedPermissions) {
        // Counterpart of getPermissionYes1 for the other image: batteryBh "1" and the current new
        // number under "newbattery", then finish.
        Intent intent = new Intent(this, BatteryScancodeActivity.class);
        intent.putExtra("borderId",orderId);
        intent.putExtra("batteryBh","1");
        intent.putExtra("newbattery",newBatteryId);
        startActivityForResult(intent, 1003);
        finish();

    }

    @PermissionNo(1003)
    private void getPermissionNo(List<String> deniedPermissions) {
        // Runs when request 1003 is denied. The dialog appears only if camera or either storage
        // permission is still missing. Back and outside taps cannot dismiss it; confirm asks again
        // through getCameraPermission, and cancel does nothing.
        boolean hasPermission = AndPermission.hasPermission(this, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (!hasPermission) {
            new AlertDialog.Builder(this)
                    .setCancelable(false)
                    .setMessage("扫描二维码需要相机权限才可正常运行")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            getCameraPermission();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    }).show();

        }
   }
}
