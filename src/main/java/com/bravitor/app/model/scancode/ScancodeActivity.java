/*
 * Scans a QR code and opens the charging screen or the charging cabinet screen with the text after
 * the first '='. Camera and recognition follow the same lifecycle as the battery scanner: started
 * in onStart, stopped in onStop, released in onDestroy, retried on open errors. Unlike that
 * scanner it does not finish after a hit, so returning here restarts scanning through onStart.
 */
package com.bravitor.app.model.scancode;

import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.bravitor.app.R;
import com.bravitor.app.base.view.BaseAppCompatActivity;
import com.bravitor.app.model.charg.ChargActivity;
import com.bravitor.app.model.chargingcabinet.ChargingCabinetActivity;
import com.bravitor.app.util.LogUtil;

/**
 * 自定义的二维码的扫描界面
 */
public class ScancodeActivity extends BaseAppCompatActivity implements QRCodeView.Delegate {
    private ZBarView mQRCodeView;
    private ImageView ivScanLight;
    private boolean isLightOn = false;
    private int openCamera = 1;
    /**
     * Last code sent to a target screen; overwritten on each accepted scan.
     */
    String code="";
    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_scancode);
    }

    @Override
    protected void bindViews() {
        setTitle("二维码扫描");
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
        mQRCodeView.startSpot(); // 开始识别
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
        // "CP" is tested before "CD", so text containing both opens the charging screen. Text
        // with no '=' followed by more text is scanned again.
        if(result.split("=").length<2){
            reScan();
        }else if(result.indexOf("CP")>-1){
            // Takes the part between the first and second '='. For example, "CP=123=x" gives
            // "123".
            code=result.split("=")[1];
            Intent intent=new Intent(this, ChargActivity.class);
            intent.putExtra("code",code);
            // The scanner stays open behind the started screen and scans again through onStart
            // when the user comes back.
            startActivity(intent);
        }else if(result.indexOf("CD")>-1){//充电柜
            // Both markers are searched in the whole text, so "ID=CD7" contains "CD" and sends
            // "CD7" to the cabinet screen.
            code=result.split("=")[1];
            Intent intent=new Intent(this, ChargingCabinetActivity.class);
            intent.putExtra("code",code);
            startActivity(intent);
        }else{
            // Text with a value after '=' but neither marker, such as "=123", is rejected here.
            reScan();
        }
    }

    private void reScan() {
        // Vibrates 200 ms and calls startSpot again, so a rejected code does not stop scanning.
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(200);
        mQRCodeView.startSpot();
    }

    /**
     * 打开相机出错的回调方法
     */
    @Override
    public void onScanQRCodeOpenCameraError() {
        // openCamera starts at 1 and is raised before the check, so four retries are made; from
        // the fifth error on only a log line is written.
        openCamera++;
        if (openCamera < 6) {
            mQRCodeView.startCamera();
            mQRCodeView.showScanRect();
        } else {
            LogUtil.e("打开照相失败");
        }
    }

}
