// Stand-in for BGA's cn.bingoogolapple.qrcode.core.QRCodeView (not served here; the camera is a
// device): a plain view that keeps its Delegate and its camera, spot, scan-frame and light state.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class QRCodeView extends FrameLayout {
    private Delegate delegate;
    private boolean cameraOpen;
    private boolean spotting;
    private boolean scanRectShown;
    private boolean flashlightOn;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface Delegate {
        /**
         * 扫描二维码成功，result 为二维码转化的文本
         */
        void onScanQRCodeSuccess(String result);

        void onScanQRCodeOpenCameraError();
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    /**
     * What the camera decoded is handed to the app through this Delegate's onScanQRCodeSuccess.
     */
    public Delegate getDelegate() {
        return delegate;
    }

    public void startCamera() {
        cameraOpen = true;
    }

    /**
     * 关闭摄像头预览，并且隐藏扫描框
     */
    public void stopCamera() {
        cameraOpen = false;
        spotting = false;
        scanRectShown = false;
        flashlightOn = false;
    }

    public void startSpot() {
        spotting = true;
    }

    public void showScanRect() {
        scanRectShown = true;
    }

    public void openFlashlight() {
        flashlightOn = true;
    }

    public void closeFlashlight() {
        flashlightOn = false;
    }

    public void onDestroy() {
        stopCamera();
        delegate = null;
    }
}
