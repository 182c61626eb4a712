/* Stand-in for BGA QRCode (not served): the zxing scanner widget; decodes what the camera sees with QRCodeDecoder. */
package cn.bingoogolapple.qrcode.zxing;

import android.content.Context;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.QRCodeView;

public class ZXingView extends QRCodeView {
    public ZXingView(Context context) {
        this(context, null);
    }

    public ZXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String decode(String path) {
        return QRCodeDecoder.syncDecodeQRCode(path);
    }
}
