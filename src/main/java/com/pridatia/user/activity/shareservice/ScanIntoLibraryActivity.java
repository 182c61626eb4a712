/*
 * Runs a camera QR scanner that moves shared batteries and charging boxes out of or into stock, in
 * one of two modes chosen by SPUtil.getIsStation(). Tab clicks set scanType (1 out, 2 in), and
 * scanResult parses each decoded code and picks a request method by mode, scanType and the code's
 * type segment. Every request shows the loading dialog, which pauses spotting; its answer
 * dismisses the dialog, which resumes spotting only while the screen is resumed. Confirmation
 * dialogs stop the camera, and either button restarts it together with the delegate and spotting.
 * In shared mode, a battery scanned for out-of-stock first runs a balance check and is only sent
 * after the user confirms.
 */
package com.pridatia.user.activity.shareservice;

import android.arch.lifecycle.Lifecycle;
import android.content.Intent;
import android.graphics.Color;
import android.os.Vibrator;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.pridatia.user.R;
import com.pridatia.user.activity.personal.wallet.TopUpCheckStandActivity;
import com.pridatia.user.api.ApiConfig;
import com.pridatia.user.base.BaseActivity;
import com.pridatia.user.http.HttpUtil;
import com.pridatia.user.http.JsonCallback;
import com.pridatia.user.pojo.CheckBatter;
import com.pridatia.user.utils.ConstantsUtils;
import com.pridatia.user.utils.Des3;
import com.pridatia.user.utils.ErrorCode;
import com.pridatia.user.utils.JSONUtils;
import com.pridatia.user.utils.L;
import com.pridatia.user.utils.SPUtil;
import com.pridatia.user.widget.CheckDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 共享设备出入库扫码界面
 */

public class ScanIntoLibraryActivity extends BaseActivity implements QRCodeView.Delegate, CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.zxingview)
    ZXingView zxingview;
    @BindView(R.id.img_power_finish)
    ImageView imgPowerFinish;
    @BindView(R.id.tv_power_finish)
    TextView tvPowerFinish;
    @BindView(R.id.ll_power_finish)
    LinearLayout llPowerFinish;
    @BindView(R.id.img_return)
    ImageView imgReturn;
    @BindView(R.id.tv_return)
    TextView tvReturn;
    @BindView(R.id.ll_return_scan)
    LinearLayout llReturnScan;
    @BindView(R.id.img_out)
    ImageView imgOut;
    @BindView(R.id.tv_out)
    TextView tvOut;
    @BindView(R.id.ll_out_library)
    LinearLayout llOutLibrary;
    @BindView(R.id.img_in)
    ImageView imgIn;
    @BindView(R.id.tv_in)
    TextView tvIn;
    @BindView(R.id.ll_in_library)
    LinearLayout llInLibrary;
    @BindView(R.id.img_hand_write)
    ImageView imgHandWrite;
    @BindView(R.id.tv_hand_write)
    TextView tvHandWrite;
    @BindView(R.id.outConditionView)
    View outConditionView;
    @BindView(R.id.rb_exchange)
    CheckBox rbExchange;
    @BindView(R.id.rb_disable)
    CheckBox rbDisable;

    /**
     * Read when a scan is routed and when a shared request URL is picked, so the tab tapped last
     * decides the direction. It starts at 1, so out-of-stock is the default before any tab is
     * tapped.
     */
    private int scanType = 1;//1:出库，2：入库


    @Override
    protected int getContentViewID() {
        return R.layout.activity_scan_into_library;
    }

    @Override
    protected void initSomething() {
        tvBarTitle.setText("扫码出/入库");
        // Both boxes share onCheckedChanged, which shows the warning dialogs.
        rbExchange.setOnCheckedChangeListener(this);
        rbDisable.setOnCheckedChangeListener(this);
        //如果是站点，那么只显示服务站出入库
        if (SPUtil.getIsStation()) {
            llPowerFinish.setVisibility(View.VISIBLE);
            llReturnScan.setVisibility(View.VISIBLE);
            llOutLibrary.setVisibility(View.GONE);
            llInLibrary.setVisibility(View.GONE);
            // The exchange box is hidden for stations; its value is only sent by batteryInOrOut,
            // which the station path never calls.
            rbExchange.setVisibility(View.GONE);
        } else {
            llPowerFinish.setVisibility(View.GONE);
            llReturnScan.setVisibility(View.GONE);
            llOutLibrary.setVisibility(View.VISIBLE);
            llInLibrary.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Each tab shows its own icon and text in red (#FC4208) and resets its partner and the
     * hand-write entry to white, then sets scanType. Out tabs show outConditionView and in tabs
     * hide it. Station and shared tabs write the same scanType values, and scanResult tells them
     * apart by mode.
     */
    @OnClick({R.id.btn_bar_left, R.id.ll_power_finish, R.id.ll_return_scan, R.id.ll_out_library, R.id.ll_in_library, R.id.ll_hand_write})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.btn_bar_left:
                finish();
                break;
            case R.id.ll_power_finish://电池出库
                imgPowerFinish.setImageResource(R.drawable.power_finish_red);
                tvPowerFinish.setTextColor(Color.parseColor("#FC4208"));
                imgReturn.setImageResource(R.drawable.return_scan_bg);
                tvReturn.setTextColor(Color.parseColor("#ffffff"));
                imgHandWrite.setImageResource(R.drawable.hand_writing);
                tvHandWrite.setTextColor(Color.parseColor("#ffffff"));
                outConditionView.setVisibility(View.VISIBLE);
                scanType = 1;
                break;
            case R.id.ll_return_scan://电池入库
                imgPowerFinish.setImageResource(R.drawable.power_finish);
                tvPowerFinish.setTextColor(Color.parseColor("#ffffff"));
                imgReturn.setImageResource(R.drawable.return_red);
                tvReturn.setTextColor(Color.parseColor("#FC4208"));
                imgHandWrite.setImageResource(R.drawable.hand_writing);
                tvHandWrite.setTextColor(Color.parseColor("#ffffff"));
                outConditionView.setVisibility(View.GONE);
                scanType = 2;
                break;
            case R.id.ll_out_library://共享出库
                imgOut.setImageResource(R.drawable.out_library_red);
                tvOut.setTextColor(Color.parseColor("#FC4208"));
                imgIn.setImageResource(R.drawable.in_library);
                tvIn.setTextColor(Color.parseColor("#ffffff"));
                imgHandWrite.setImageResource(R.drawable.hand_writing);
                tvHandWrite.setTextColor(Color.parseColor("#ffffff"));
                outConditionView.setVisibility(View.VISIBLE);
                scanType = 1;
                break;
            case R.id.ll_in_library://共享入库
                imgOut.setImageResource(R.drawable.out_library);
                tvOut.setTextColor(Color.parseColor("#ffffff"));
                imgIn.setImageResource(R.drawable.in_library_red);
                tvIn.setTextColor(Color.parseColor("#FC4208"));
                imgHandWrite.setImageResource(R.drawable.hand_writing);
                tvHandWrite.setTextColor(Color.parseColor("#ffffff"));
                outConditionView.setVisibility(View.GONE);
                scanType = 2;
                break;
            case R.id.ll_hand_write:
                // Hand entry moves to another screen and changes no state here.
                startActivity(new Intent(this, HandWriteActivity.class));
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The delegate and spotting are set on every resume, after onStart has opened the camera.
        // onPause leaves the camera running, and onStop closes it.
        zxingview.setDelegate(this);
        zxingview.startSpot();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The scanner view is released before the superclass tears down the activity.
        zxingview.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        zxingview.startCamera();
        zxingview.showScanRect();
    }

    @Override
    protected void onStop() {
        zxingview.stopCamera();
        super.onStop();
    }

    /**
     * After each hit spotting restarts, the result is handled and the phone vibrates. A request
     * pauses spotting until its answer, so the code still in front is not sent again meanwhile.
     */
    @Override
    public void onScanQRCodeSuccess(String result) {
        L.e(result);
        zxingview.startSpot();    // 继续识别
        scanResult(result);
        vibrate();
    }

    @Override
    public void showLoadingDialog() {
        super.showLoadingDialog();
        // Pausing spotting here stops further decodes from firing while a request or check is in
        // flight; every request method calls this before sending.
        zxingview.stopSpot();
    }

    @Override
    public void dismissLoadingDialog() {
        super.dismissLoadingDialog();
        // Posted to the UI thread so it can be called from network callback threads, such as the
        // onFailure handlers. The RESUMED check keeps spotting from restarting after the screen
        // has been paused or covered.
        runOnUiThread(() -> {
            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) zxingview.startSpot();
        });
    }


    /**
     * Camera open errors are not handled; nothing is shown.
     */
    @Override
    public void onScanQRCodeOpenCameraError() {

    }

    /**
     * 设置震动
     */
    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Vibrates for 200 milliseconds per decoded code.
        vibrator.vibrate(200);
    }

    //处理扫码结果
    private void scanResult(String result) {
        L.e(result);
        // A code that does not contain ApiConfig.BASE_IMG_URL is rejected with a toast, and the
        // screen closes, ending the scan session.
        if (!result.contains(ApiConfig.BASE_IMG_URL)) {
            showToast("扫描的二维码环境与当前不同");
            finish();
        } else {
            // Backslashes become slashes before splitting. For example
            // "<base>/id/B100/shared_type/1.png" gives segments ending in id, B100, shared_type,
            // 1.png, so qrcode_type is "1" and id is "B100". If splitting yields one segment or
            // fewer, nothing further happens.
            String[] temp = result.replaceAll("\\\\", "/").split("/");
            String id = null;
            if (temp.length > 1) {
                String type = temp[temp.length - 1];
                // If the last segment has no dot, the whole segment is taken as the QR type.
                String qrcode_type = type.indexOf(".") < 0 ? type : type.substring(0, type.indexOf("."));
                // Only codes whose second-to-last segment is exactly shared_type are accepted; any
                // other code gets a toast.
                if (temp[temp.length - 2].equals("shared_type")) {
                    // The id is the segment right after a literal id segment. If there is no such
                    // segment, id stays null and is still passed on; if there are several, the
                    // last one wins.
                    for (int i = 0; i < temp.length; i++) {
                        if (temp[i].equals("id")) {
                            id = temp[i + 1];
                        }
                    }
                    // Station mode: out accepts only battery codes (type 1). In sends type 1 to
                    // batteryReturn and any other type to boxReturn.
                    if (SPUtil.getIsStation()) {// 服务站出入库
                        if (scanType == 1) {//电池出库
                            if (qrcode_type.equals("1")) {
                                powerFinish(id);
                            } else {
                                showToast("请扫电池二维码");
                            }
                        } else {//电池或充电柜入库
                            if (qrcode_type.equals("1")) {
                                batteryReturn(id);
                            } else {
                                boxReturn(id);
                            }
                        }
                    } else {
                        // Shared mode: a battery going out goes through checkBatter for a balance
                        // check first, while a battery coming in is posted directly. Any type
                        // other than 1 is treated as a box, and boxInOrOut takes the direction
                        // from scanType.
                        if (qrcode_type.equals("1")) {//电池出入库
                            if (scanType==1){

                                checkBatter(id);

                            }else{
                                batteryInOrOut(id);
                            }
                        } else {//充电柜出入库
                            boxInOrOut(id);
                        }
                    }
                } else {
                    showToast("请扫正确的二维码");
                }
            }
        }
    }

    //电池出入库
    private void batteryInOrOut(String id) {
        showLoadingDialog();
        // The scanned value is sent as both battery_id and battery_sn. The two checkboxes become 1
        // or 0, and the member id is turned into a string before Des3.encode.
        Map<String, Object> params = new HashMap<>();
        params.put("service_id", SPUtil.getServiceId());
        params.put("battery_id", id);
        params.put("battery_sn", id);
        params.put("is_old_battery_money", rbExchange.isChecked() ? 1 : 0);
        params.put("is_disable", rbDisable.isChecked() ? 1 : 0);
        params.put("member_id", Des3.encode("" + SPUtil.getMemberId()));
        String url;
        // scanType is read when the request is built, so a later tab change does not alter a
        // request already sent.
        if (scanType == 1) {
            url = ApiConfig.BATTERY_GET_OUT;
        } else {
            url = ApiConfig.BATTERY_GET_IN;
        }
        HttpUtil.post(url, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Every request on this screen clears the loading dialog on network failure.
                dismissLoadingDialog();

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String body = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        try {
                            // The body is read before the Runnable is posted. The
                            // response text must carry a "msg" field, otherwise the JSONException
                            // is only printed and no toast appears.
                            JSONObject json = new JSONObject(body);
                            String msg = json.getString("msg");
                            showToast(msg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    //充电柜出入库
    private void boxInOrOut(String id) {
        // Same flow as batteryInOrOut, but with only box_id and no checkbox flags; it serves both
        // box out and box in for shared mode.
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("service_id", SPUtil.getServiceId());
        params.put("box_id", id);
        params.put("member_id", Des3.encode("" + SPUtil.getMemberId()));
        String url;
        if (scanType == 1) {
            url = ApiConfig.BOX_GET_OUT;
        } else {
            url = ApiConfig.BOX_GET_IN;
        }
        HttpUtil.post(url, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dismissLoadingDialog();
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String body = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        try {
                            JSONObject json = new JSONObject(body);
                            String msg = json.getString("msg");
                            showToast(msg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    //在服务站出库
    private void powerFinish(String id) {
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        // Station requests send the station id from SPUtil.getStationId as service_id, while the
        // shared requests send getServiceId.
        params.put("service_id", SPUtil.getStationId());
        params.put("battery_id", id);
        params.put("member_id", Des3.encode("" + SPUtil.getMemberId()));
        HttpUtil.post(ApiConfig.STATION_BATTERY_GET_OUT, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dismissLoadingDialog();
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String body = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        try {
                            JSONObject json = new JSONObject(body);
                            String msg = json.getString("msg");
                            showToast(msg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    //服务站电池入库
    private void batteryReturn(String id) {
        // Station battery in; the request and response handling match powerFinish except for the
        // endpoint.
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("service_id", SPUtil.getStationId());
        params.put("battery_id", id);
        params.put("member_id", Des3.encode("" + SPUtil.getMemberId()));
        HttpUtil.post(ApiConfig.STATION_BATTERY_GET_IN, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dismissLoadingDialog();
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String body = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        try {
                            JSONObject json = new JSONObject(body);
                            String msg = json.getString("msg");
                            showToast(msg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    //服务站充电柜入库
    private void boxReturn(String id) {
        // Station box in, reached for any non-battery type scanned in station in mode; the id goes
        // as box_id.
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("service_id", SPUtil.getStationId());
        params.put("box_id", id);
        params.put("member_id", Des3.encode("" + SPUtil.getMemberId()));
        HttpUtil.post(ApiConfig.STATION_BOX_GET_IN, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dismissLoadingDialog();
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String body = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        try {
                            JSONObject json = new JSONObject(body);
                            String msg = json.getString("msg");
                            showToast(msg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Only checking a box has an effect. The unchecks done in the dialog handlers come back
        // here with false and are ignored.
        if (isChecked) {
            switch (buttonView.getId()) {
                case R.id.rb_exchange:
                    // The dialog shows only while the stored tip flag is true. If the user ticks
                    // the dialog's checkbox and confirms, the flag is stored as false, and later
                    // checks of this box skip the dialog, leaving the box checked without clearing
                    // the other one.
                    if (SPUtil.getExchangeTipShow()) {
                        // The camera is stopped while the dialog is open; both buttons restart the
                        // camera, scan rect, delegate and spotting.
                        zxingview.stopCamera();
                        final CheckDialog dialog = CheckDialog.newInstance("回收用户自有电池方可参与以旧换新，请谨慎操作！");
                        dialog.setOnSureClickListener(view -> {
                            boolean checked = dialog.isCheckboxChecked();
                            if (checked) {
                                SPUtil.putExchangeTipShow(!checked);
                            }
                            zxingview.startCamera();
                            zxingview.showScanRect();
                            zxingview.setDelegate(ScanIntoLibraryActivity.this);
                            zxingview.startSpot();
                            // Confirming exchange clears the disable box, so the two are not left
                            // checked together this way; cancelling unchecks exchange itself.
                            rbDisable.setChecked(false);
                        });
                        dialog.setOnCancelClickListener(view -> {
                            zxingview.startCamera();
                            zxingview.showScanRect();
                            zxingview.setDelegate(ScanIntoLibraryActivity.this);
                            zxingview.startSpot();
                            rbExchange.setChecked(false);
                        });
                        dialog.show(getSupportFragmentManager());
                    }
                    break;

                case R.id.rb_disable:
                    if (SPUtil.getDisableTipShow()) {
                        zxingview.stopCamera();
                        final CheckDialog dialog = CheckDialog.newInstance("确定将电池标记为不可用吗？标记后不可逆，请谨慎操作");
                        dialog.setOnSureClickListener(view -> {
                            boolean checked = dialog.isCheckboxChecked();
                            if (checked) {
                                SPUtil.putDisableTipShow(!checked);
                            }
                            zxingview.startCamera();
                            zxingview.showScanRect();
                            zxingview.setDelegate(ScanIntoLibraryActivity.this);
                            zxingview.startSpot();
                            // Mirror of the exchange case: confirming clears exchange, and
                            // cancelling clears disable.
                            rbExchange.setChecked(false);
                        });
                        dialog.setOnCancelClickListener(view -> {
                            zxingview.startCamera();
                            zxingview.showScanRect();
                            zxingview.setDelegate(ScanIntoLibraryActivity.this);
                            zxingview.startSpot();
                            rbDisable.setChecked(false);
                        });
                        dialog.show(getSupportFragmentManager());
                    }
                    break;


            }
        }
    }


    //共享电池取电查询
    private void checkBatter(final String id) {
        Map<String, Object> params = new HashMap<>();
        // battery_sn is sent empty, and is_old_battery_money is fixed at 1 whatever the exchange
        // box says. The GET result supplies the amount and recharge flag that showTips shows
        // before any stock change is made.
        params.put("battery_id", id);
        params.put("battery_sn", "");
        params.put("member_id", Des3.encode("" + SPUtil.getMemberId()));
        params.put("service_id", SPUtil.getServiceId());
        params.put("is_old_battery_money", 1);
        showLoadingDialog();
        HttpUtil.get(ApiConfig.BATTERY_GET_OUT_CHECK, params, new JsonCallback<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject json) throws JSONException {
                // The JSON is mapped to CheckBatter and handed to showTips together with the
                // scanned id.
                CheckBatter cb = JSONUtils.parseJSON(json.toString(), CheckBatter.class);
                dismissLoadingDialog();
                showTips(id, cb);

            }

            @Override
            protected void onError(int errCode) {
                // Errors show the text that ErrorCode.parseCode gives for the code; onFail only
                // closes the loading dialog.
                dismissLoadingDialog();
                showToast(ErrorCode.parseCode(errCode));
            }

            @Override
            protected void onFail() {
                dismissLoadingDialog();
            }
        });
    }

    //根据查询结果做操作
    private void showTips(final String id, final CheckBatter json) {
        // The camera stays stopped until one of the dialog buttons is pressed.
        zxingview.stopCamera();
        CheckDialog dialog;
        // An is_need_recharge of 0 shows the plain deduction message; any other value adds the
        // insufficient-balance prompt. Both messages quote old_battery_money.
        if (json.getIs_need_recharge() == 0) {
            dialog = CheckDialog.newInstance("将从您的余额中扣去" + json.getOld_battery_money() + "元，如未安装可重新入库余额自动退回。", false);

        } else {
            dialog = CheckDialog.newInstance("将从您的余额中扣去" + json.getOld_battery_money() + "元,当前余额不足，立即充值", false);
        }

        dialog.setOnSureClickListener(view -> {
            zxingview.startCamera();
            zxingview.showScanRect();
            zxingview.setDelegate(ScanIntoLibraryActivity.this);
            zxingview.startSpot();
            // With no recharge needed, confirming posts batteryInOrOut using the current scanType.
            // Otherwise confirming opens the top-up screen with need_recharge_money as a string
            // extra under ConstantsUtils.TOP_UP, and the battery is not moved.
            if (json.getIs_need_recharge() == 0) {
                batteryInOrOut(id);
            } else {
                startActivity(new Intent(ScanIntoLibraryActivity.this, TopUpCheckStandActivity.class)
                        .putExtra(ConstantsUtils.TOP_UP, "" + json.getNeed_recharge_money()));
            }
        });
        // Cancel only resumes scanning; no request is sent.
        dialog.setOnCancelClickListener(view -> {
            zxingview.startCamera();
            zxingview.showScanRect();
            zxingview.setDelegate(ScanIntoLibraryActivity.this);
            zxingview.startSpot();
        });
        dialog.show(getSupportFragmentManager());
    }
}
