/*
 * Scans QR codes, either live through ZXingView or by decoding one image picked from the gallery,
 * and routes the decoded text. The camera opens in onStart and closes in onStop, and spotting
 * restarts in onResume and after every hit. Before the gallery opens, read-storage permission is
 * requested under code 8, and Permissions4M reports back through the permissions proxy. Decoded
 * text from either source goes through scanResult. It checks that the text starts with the
 * configured image base URL, then splits it into path segments. Depending on those segments it
 * opens a merchant payment screen or a web page, or shows a hint.
 */
package com.pridatia.user.scan;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.joker.annotation.PermissionsDenied;
import com.joker.annotation.PermissionsGranted;
import com.joker.annotation.PermissionsNonRationale;
import com.joker.api.Permissions4M;
import com.pridatia.user.R;
import com.pridatia.user.api.ApiConfig;
import com.pridatia.user.base.BaseActivity;
import com.pridatia.user.utils.L;

public class QrCodeActivity extends BaseActivity implements QRCodeView.Delegate {
    @BindView(R.id.zxingview)
    ZXingView mQRCodeView;
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.tv_bar_right)
    TextView tvBarRight;
    @BindView(R.id.btn_bar_right)
    RelativeLayout btnBarRight;

    /**
     * Request code for the photo picker; onActivityResult reacts only to this code combined with
     * RESULT_OK.
     */
    private static final int REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY = 0x01;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_qr_code;
    }

    @Override
    protected void initSomething() {
        //防止锁屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        tvBarTitle.setText("扫一扫");
        tvBarRight.setText("相册");
        btnBarRight.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.btn_bar_left, R.id.btn_bar_right})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.btn_bar_left:
                finish();
                break;
            case R.id.btn_bar_right://加入相册权限判断
                // Code 8 here must match the annotations below and the proxy's switch cases, or no
                // outcome method is ever called.
                Permissions4M
                        .get(this)
                        .requestPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
                        .requestCodes(8)
                        .requestPageType(0)
                        .request();
                break;
            default:
                break;
        }
    }

    @PermissionsGranted(8)
    public void granted() {
        // Only the first selected image is read back in onActivityResult.
        startActivityForResult(BGAPhotoPickerActivity.newIntent(this, null, 1, null, false), REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY);
    }

    @PermissionsDenied(8)
    public void denied() {
        showToast("您已禁止访问相册权限");
    }

    @PermissionsNonRationale(8)
    public void nonRationale(final Intent intent) {
        showOpenPermissionDialog("打开相册权限申请：\n我们需要您开启相册权限", intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards the system result to Permissions4M so it can dispatch to granted, denied or
        // nonRationale.
        Permissions4M.onRequestPermissionsResult(this, requestCode, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void showOpenPermissionDialog(String desc, final Intent intent) {
        new AlertDialog.Builder(this)
                .setMessage(desc)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Starts the intent handed over by nonRationale; Cancel only closes the
                        // dialog.
                        startActivity(intent);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .show();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The delegate is set before spotting starts so each decoded result reaches
        // onScanQRCodeSuccess.
        mQRCodeView.setDelegate(this);
        mQRCodeView.startSpot();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mQRCodeView.onDestroy();
        super.onDestroy();
    }


    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The scan frame is shown again on any return, even a cancelled pick.
        mQRCodeView.showScanRect();

        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY) {
            final String picturePath = BGAPhotoPickerActivity.getSelectedImages(intent).get(0);

            // Decoding runs off the main thread; onPostExecute runs on the main thread, so the
            // toast and scanResult can touch the UI.
            new AsyncTask<Void, Void, String>() {
                @Override
                protected String doInBackground(Void... params) {

                    return QRCodeDecoder.syncDecodeQRCode(picturePath);

                }


                @Override
                protected void onPostExecute(String result) {
                    // A null or empty result means no code was found in the picture.
                    if (TextUtils.isEmpty(result)) {
                        showToast("未发现二维码");
                    } else {
                        scanResult(result);
                    }

                }

            }.execute();
        }
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        scanResult(result);

        vibrate();
        // Spotting restarts so the next code can be read; scanResult may already have called
        // finish in the matching cases.
        mQRCodeView.startSpot();
    }

    @Override
    public void onScanQRCodeOpenCameraError() {

    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with stopCamera in onStop, so the camera is held only while the activity is
        // visible.
        mQRCodeView.startCamera();
        mQRCodeView.showScanRect();
    }


    @Override
    protected void onStop() {
        mQRCodeView.stopCamera();
        super.onStop();
    }

    private void scanResult(String result) {
        L.e(result);
        if (!isFromImageHost(result)) {
            showToast("扫描的二维码环境与当前不同");
            finish();
        } else {
            // Backslashes become slashes so both separators split alike; for example, a text
            // ending in obj_id/12/obj_type/3/qrcode_type/1.png gives the type 1.png, with
            // qrcode_type before it.
            String str = result.replaceAll("\\\\", "/");
            String[] arr = str.split("/");
            // At least two segments are needed because the second-to-last one is read.
            if (arr.length > 1) {
                String type = arr[arr.length - 1];
                String scanType = arr[arr.length - 2];
                // A last segment with no dot is used whole.
                int dot = type.indexOf(".");
                // Continuing the example, 1.png becomes 1; a segment without a dot is used as is.
                String qrcode_type = dot >= 0 ? type.substring(0, dot) : type;
                String obj_id = null;
                String obj_type = null;
                // When the second-to-last segment is not qrcode_type, only a hint toast is shown
                // and the activity stays open for another scan.
                if (scanType.equals("qrcode_type")) {
                    if (qrcode_type.equals("1")) {
                        // Each value is the segment right after its key, so the example yields
                        // obj_id 12 and obj_type 3, and either stays null when its key is absent.
                        for (int i = 0; i < arr.length; i++) {
                            if (arr[i].equals("obj_id")) {
                                obj_id = arr[i + 1];
                            }

                            if (arr[i].equals("obj_type")) {
                                obj_type = arr[i + 1];
                            }
                        }
                        startActivity(
                                new Intent(this, ScanPayForBusniessActivity.class)
                                        .putExtra("obj_id", obj_id)
                                        .putExtra("obj_type", obj_type)
                        );
                    } else {
                        // Any other type opens the whole original text, with its backslashes left
                        // as they were, as a URL.
                        startActivity(new Intent(this, WebScanActivity.class).putExtra("url", result));
                    }
                    finish();
                } else {
                    if (qrcode_type.equals("1")) {
                        showToast("电池二维码请在首页共享电池扫码处扫码");
                    } else {
                        showToast("箱体二维码请在首页共享电池扫码处扫码");
                    }
                }
            }
        }
    }

    /**
     * Accepts text that starts with the base URL at a path boundary. With a base B lacking a
     * trailing slash, B/x, B?x, B#x and B itself pass, but Bx fails. A null or empty base always
     * fails.
     */
    private static boolean isFromImageHost(String result) {
        String base = ApiConfig.BASE_IMG_URL;
        if (result == null || base == null || base.isEmpty() || !result.startsWith(base)) {
            return false;
        }
        if (base.endsWith("/") || result.length() == base.length()) {
            return true;
        }
        char next = result.charAt(base.length());
        return next == '/' || next == '\\' || next == '?' || next == '#';
    }

}
