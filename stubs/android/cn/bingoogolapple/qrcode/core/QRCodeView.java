/* Stand-in for BGA QRCode (not served): the scanner widget, a camera. The camera "sees" the picture
   file named by the JVM system property stub.camera.picture: once spotting runs (camera on), it is
   decoded and its text handed to the Delegate on the main looper; then spotting stops, as after a
   real hit. This view sees each value of the setting once. No picture set: nothing is seen. */
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class QRCodeView extends RelativeLayout {
    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onScanQRCodeOpenCameraError();
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private Delegate delegate;
    private boolean cameraOn;
    private boolean spotting;
    private boolean scanRect;
    private String seen;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void startCamera() {
        cameraOn = true;
        look();
    }

    public void stopCamera() {
        cameraOn = false;
        spotting = false;
    }

    /** Starts the camera too, as spotting needs it. */
    public void startSpot() {
        spotting = true;
        startCamera();
    }

    public void showScanRect() {
        scanRect = true;
    }

    public void onDestroy() {
        stopCamera();
        delegate = null;
    }

    /** Decodes the picture at path; null when no code is found. */
    protected abstract String decode(String path);

    private void look() {
        main.post(new Runnable() {
            @Override
            public void run() {
                String picture = System.getProperty("stub.camera.picture");
                if (!cameraOn || !spotting || delegate == null || picture == null || picture.equals(seen)) return;
                seen = picture;
                String text = decode(picture);
                if (text != null) {
                    spotting = false;
                    delegate.onScanQRCodeSuccess(text);
                }
            }
        });
    }
}
