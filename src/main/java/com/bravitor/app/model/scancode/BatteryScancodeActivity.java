/*
 * Scans a battery QR code with a ZBarView and hands the text after the first '=' to the next
 * battery screen. bindViews reads the order and battery extras from the launching intent and
 * starts recognition, onStart and onStop open and close the camera, and onDestroy releases the
 * view. A scan containing "DC" is routed by the batteryBh mode to another screen and this one
 * finishes; any other text vibrates and scans again.
 */
package com.bravitor.app.model.scancode;

import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.bravitor.app.R;
import com.bravitor.app.base.view.BaseAppCompatActivity;
import com.bravitor.app.model.battery.BackBattaryActivity;
import com.bravitor.app.model.battery.changeBattaryActivity;
import com.bravitor.app.model.chooseTaoCan.BatteryChooseTaoCanActivity;
import com.bravitor.app.util.LogUtil;

/**
 * 自定义的二维码的扫描界面
 */
public class BatteryScancodeActivity extends BaseAppCompatActivity implements QRCodeView.Delegate {
    private ZBarView mQRCodeView;
    private ImageView ivScanLight;
    private boolean isLightOn = false;
    private int openCamera = 1;
    /**
     * Filled in bindViews; getStringExtra gives null for any extra the caller did not put.
     */
    String orderId="";
    String batteryBh="";
    String oldbattery="";
    String newbattery="";
    String OrderNumber="";
    private Intent resultIntent;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_scancode);
    }

    @Override
    protected void bindViews() {
        setTitle("电池二维码扫描");
        Intent intent = getIntent();
        orderId = intent.getStringExtra("borderId");
        // batteryBh picks the branch in onScanQRCodeSuccess: "1" and "3" open
        // changeBattaryActivity, "2" opens BackBattaryActivity and "4" opens
        // BatteryChooseTaoCanActivity.
        batteryBh = intent.getStringExtra("batteryBh");
        oldbattery = intent.getStringExtra("oldbattery");
        newbattery = intent.getStringExtra("newbattery");
        OrderNumber=intent.getStringExtra("OrderNumber");
        mQRCodeView = findViewById(R.id.zbarview);
        ivScanLight = findViewById(R.id.iv_scan_light);
        mQRCodeView.setDelegate(this);
        mQRCodeView.startSpot(); // 开始识别
        ivScanLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLightOn) {
                    isLightOn = false;
                    mQRCodeView.closeFlashlight();
                } else {
                    isLightOn = true;
                    mQRCodeView.openFlashlight();
                }
            }
        });
    }

    @Override
    protected boolean isVisibleTitleBar() {
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        mQRCodeView.startCamera(); // 打开后置摄像头开始预览，但是并未开始识别
        mQRCodeView.showScanRect();
        // Recognition is started again here because onStop stops the camera, so coming back to
        // this screen resumes scanning.
        mQRCodeView.startSpot();
    }

    @Override
    protected void onStop() {
        mQRCodeView.stopCamera(); // 关闭摄像头预览，并且隐藏扫描框
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mQRCodeView.onDestroy(); // 销毁二维码扫描控件
        super.onDestroy();
    }
    /**
     * 扫描二维码成功的回调方法
     * @param result
     * 该result为二维码转化的文本
     */
    @Override
    public void onScanQRCodeSuccess(String result) {
        Log.v("BatteryScancodeActivity",result);
        if(result.indexOf("DC")!=-1){
            if(batteryBh.equals("1")){
                // Keeps everything after the first '=', e.g. "DC=B0012" gives "B0012"; with no '='
                // indexOf returns -1, so the whole text is kept.
                String batteryNo=result.substring(result.indexOf("=")+1);
                // Mode 1 sends the scanned number as "result" and passes on the newbattery extra
                // this screen received.
                Intent intent=new Intent(this, changeBattaryActivity.class);
                intent.putExtra("result", batteryNo);
                intent.putExtra("borderId", orderId);
                intent.putExtra("newbattery", newbattery);
                startActivity(intent);
                finish();
            }else if(batteryBh.equals("2")){//退还电池
                String batteryNo=result.substring(result.indexOf("=")+1);
                Intent intent=new Intent(this, BackBattaryActivity.class);
                intent.putExtra("result",batteryNo);
                intent.putExtra("borderId",orderId);
                startActivity(intent);
                finish();
            }else if(batteryBh.equals("3")){//换电池
                String batteryNo=result.substring(result.indexOf("=")+1);
                // Mode 3 opens the same screen with the roles swapped: the scanned number becomes
                // "newbattery" and the oldbattery extra becomes "result".
                Intent intent=new Intent(this, changeBattaryActivity.class);
                intent.putExtra("newbattery", batteryNo);
                intent.putExtra("borderId", orderId);
                intent.putExtra("result",oldbattery);
                startActivity(intent);
                finish();
            }else if(batteryBh.equals("4")){
                String batteryNo=result.substring(result.indexOf("=")+1);
                // Mode 4 passes OrderNumber rather than borderId.
                Intent intent=new Intent(this, BatteryChooseTaoCanActivity.class);
                intent.putExtra("result", batteryNo);
                intent.putExtra("OrderNumber",OrderNumber);
                startActivity(intent);
                finish();
            }
        }else {
            reScan();
        }
    }

    private void reScan() {
        // Vibrates 200 ms to signal a rejected code, then calls startSpot so another code can be
        // read without leaving the screen.
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(200);
        mQRCodeView.startSpot();
    }

    /**
     * 打开相机出错的回调方法
     */
    @Override
    public void onScanQRCodeOpenCameraError() {
        // Starting at 1, errors one to four raise the counter to 2 through 5 and retry; the fifth
        // and every later error only log, since it is never reset.
        openCamera++;
        if (openCamera < 6) {
            mQRCodeView.startCamera();
            mQRCodeView.showScanRect();
        } else {
            LogUtil.e("打开照相失败");
        }
    }

}
