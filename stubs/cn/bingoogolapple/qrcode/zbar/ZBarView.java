// Stand-in for BGA's cn.bingoogolapple.qrcode.zbar.ZBarView (not served here): the ZBar-decoding
// scanner view, the same plain QRCodeView here.
package cn.bingoogolapple.qrcode.zbar;

import android.content.Context;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.QRCodeView;

public class ZBarView extends QRCodeView {
    public ZBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
