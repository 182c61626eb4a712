/*
 * Runs a QR scanning screen that starts one of two flows, depending on the installation-type
 * extra: installing a box or renting a shared battery. A decoded code goes from
 * onScanQRCodeSuccess into scanResult, which checks the host and the last path segments. It then
 * calls getBoxInfo for box codes or getBatteryInfo for battery codes. Battery replies lead to
 * verification, a top-up, a renew-or-return prompt, or getRentInfo, whose rent dialog feeds
 * setBatteryRentType and then createOrder or a top-up checkout. Whether mRentDialog is showing
 * decides whether lifecycle callbacks restart the camera, and results reach later screens through
 * Intent extras and sticky EventBus posts.
 */
package com.pridatia.user.activity.main;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Vibrator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pridatia.user.R;
import com.pridatia.user.activity.personal.wallet.ShareTopUpActivity;
import com.pridatia.user.activity.personal.wallet.TopUpCheckStandActivity;
import com.pridatia.user.activity.personal.wallet.VertificationActivity;
import com.pridatia.user.activity.shareservice.PayRentActivity;
import com.pridatia.user.adapter.BatteryRentInfoAdapter;
import com.pridatia.user.api.ApiConfig;
import com.pridatia.user.base.BaseActivity;
import com.pridatia.user.callback.OnDialogListener;
import com.pridatia.user.event.FinishPaySucessEvent;
import com.pridatia.user.http.HttpUtil;
import com.pridatia.user.http.JsonCallback;
import com.pridatia.user.pojo.BatteryInfoModel;
import com.pridatia.user.pojo.BatteryRentInfoModel;
import com.pridatia.user.pojo.BoxInfoModel;
import com.pridatia.user.pojo.PowerOrder;
import com.pridatia.user.pojo.ShareOweModel;
import com.pridatia.user.utils.ConstantsUtils;
import com.pridatia.user.utils.DialogUtil;
import com.pridatia.user.utils.DialogUtils;
import com.pridatia.user.utils.ErrorCode;
import com.pridatia.user.utils.JSONUtils;
import com.pridatia.user.utils.L;
import com.pridatia.user.utils.SPUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the scanner's delegate, so the ZXingView reports decoded text or a camera error back
 * here; it is registered again each time scanning restarts.
 */
public class ScanPowerActivity extends BaseActivity implements QRCodeView.Delegate {

    @BindView(R.id.share_zxingview)
    ZXingView mQRCodeView;
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.btn_bar_right)
    RelativeLayout btnBarRight;
    @BindView(R.id.tv_content)
    TextView tvContent;

    /**
     * Parsed from the "id" segment of a battery code and reused by every later battery request and
     * event on this screen.
     */
    private int mBattery_id;
    /**
     * Shared request map that each method using it replaces with a new HashMap, so it holds only
     * the latest request's parameters.
     */
    private Map<String, Object> mParams;
    private Dialog mRentDialog;
    private BatteryRentInfoAdapter mBatteryRentInfoAdapter;
    /**
     * -1 means no rent option has been tapped in the rent dialog yet; the confirm button refuses
     * to go on while it stays -1.
     */
    private int mRentType = -1;
    /**
     * Read from the intent in initSomething; 1 selects box-install mode, and any other value,
     * including the -1 default when the extra is absent, selects battery mode.
     */
    private int installType;
    /**
     * Set together with mMonth and mSharing_foregift from the last tapped rent option, then
     * carried into the sticky BatteryInfoModel by setBatteryRentType.
     */
    private double mOldMoney;
    private int mMonth;
    /**
     * A value of exactly 0 sends setBatteryRentType straight to createOrder; any other value opens
     * the top-up checkout instead.
     */
    private double mSharing_foregift;
    private int mType;
    /**
     * Taken from the battery-info reply and forwarded to the top-up checkout as the
     * battery_datum_id extra.
     */
    private int mBatteryDatumId;


    @Override
    protected int getContentViewID() {
        return R.layout.activity_scan_power;
    }


    @Override
    protected void initSomething() {
        // Keeps the display awake while the camera is aimed at a code.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Intent intent = getIntent();
        installType = intent.getIntExtra(ConstantsUtils.INSTALLATION_TYPE, -1);
        // Only the title and hint text differ here; the mode itself is enforced later in
        // scanResult.
        if (installType == 1) {
            tvBarTitle.setText("安装箱体");
            tvContent.setText("对准箱体上的二维码，即可自动扫描");
        } else {
            tvBarTitle.setText("扫码用电");
            tvContent.setText("对准电池上的二维码，即可自动扫描");
        }
    }

    @OnClick({R.id.btn_bar_left})
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.btn_bar_left:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skips restarting recognition while the rent dialog is on screen, so returning to the
        // activity does not scan behind the dialog; the cancel button restarts it itself.
        if (mRentDialog == null || !mRentDialog.isShowing()) {
            mQRCodeView.setDelegate(this);
            mQRCodeView.startSpot();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The camera is stopped and the scanner view torn down before the activity's own
        // destruction runs.
        mQRCodeView.stopCamera();
        mQRCodeView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Same dialog guard as onResume: the preview and scan frame come back only when no rent
        // dialog is showing.
        if (mRentDialog == null || !mRentDialog.isShowing()) {
            mQRCodeView.startCamera();
            mQRCodeView.showScanRect();
        }
    }

    @Override
    protected void onStop() {
        // Releases the camera whenever the activity leaves the foreground; onScanQRCodeSuccess
        // also calls this method directly.
        mQRCodeView.stopCamera();
        super.onStop();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        L.e(result);
        // Calling onStop directly stops the camera, so no second code is decoded while this one is
        // handled; the retries in scanResult undo it by calling onResume and onStart.
        onStop();
        scanResult(result);
        vibrate();
    }

    @Override
    public void onScanQRCodeOpenCameraError() {

    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Vibrates for 200 milliseconds as feedback for a decoded code.
        vibrator.vibrate(200);
    }


    private void scanResult(String result) {
        L.e(result);
        // Only codes containing ApiConfig.BASE_IMG_URL are accepted; any other code shows a toast
        // and closes the screen instead of resuming the scan.
        if (result.contains(ApiConfig.BASE_IMG_URL)) {
        } else {
            showToast("扫描的二维码环境与当前不同");
            finish();
            return;
        }
        // Expected path: .../id/<id>/.../shared_type/<qrcode type>.<ext>
        String[] temp = result.replaceAll("\\\\", "/").split("/");
        String id = null;
        // A result with no separator splits to a single element, and then neither branch below
        // runs.
        if (temp.length > 1) {
            String type = temp[temp.length - 1];
            // If the last segment has no dot, indexOf returns -1 and the whole segment is used as
            // the type.
            int index = type.indexOf(".");
            String qrcode_type = index < 0 ? type : type.substring(0, index);
            String url = temp[temp.length - 2];
            if (url.equals("shared_type")) {
                // Checks every segment, so if "id" appears more than once the last match wins.
                for (int i = 0; i < temp.length; i++) {
                    if (temp[i].equals("id")) {
                        id = temp[i + 1];
                    }
                }
                // Type "1" marks a battery code. In install mode a battery code is rejected, and
                // in rent mode any code other than "1" is rejected; each rejection shows a toast
                // and restarts scanning by calling onResume and onStart directly.
                if (installType == 1) {
                    if (qrcode_type.equals("1")) {
                        showToast("请扫箱体二维码");
                        onResume();
                        onStart();
                        return;
                    }
                } else {
                    if (!qrcode_type.equals("1")) {
                        showToast("请扫电池二维码");
                        onResume();
                        onStart();
                        return;
                    }
                }
                if (qrcode_type.equals("1")) {
                    // A code with no "id" segment or a non-numeric id is refused and scanning restarts.
                    try {
                        mBattery_id = Integer.parseInt(id);
                    } catch (NumberFormatException e) {
                        showToast("电池信息有误，请换个电池");
                        onResume();
                        onStart();
                        return;
                    }
                    getBatteryInfo();
                } else {
                    // Box ids go to the server as the raw string, without the numeric check that
                    // battery ids get.
                    getBoxInfo(id);
                }
            } else {
                // The second-to-last segment is not "shared_type", so the code is rejected with
                // the current mode's prompt and scanning restarts.
                if (installType == 1) {
                    showToast("请扫箱体二维码");
                    onResume();
                    onStart();
                } else {
                    showToast("请扫电池二维码");
                    onResume();
                    onStart();
                }
            }
        }
    }

    private void getBoxInfo(String id) {
        // Shows the loading dialog; every callback below dismisses it.
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", SPUtil.getMemberId());
        params.put("box_id", id);
        HttpUtil.post(ApiConfig.GET_BOX_INFO, params, new JsonCallback<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject json) {
                dismissLoadingDialog();
                BoxInfoModel boxInfoModel = JSONUtils.parseJSON(json.toString(), BoxInfoModel.class);
                int is_out_in = boxInfoModel.getIs_out_in();
                int status = boxInfoModel.getStatus();
                // When is_out_in is 0 only a toast is shown. Otherwise status 1 opens
                // InstallBoxActivity with the parsed model and closes this screen, and any other
                // status shows the server's status_text.
                if (is_out_in == 0) {
                    showToast("联系商家出库");
                } else {
                    if (status == 1) {
                        startActivity(new Intent(ScanPowerActivity.this, InstallBoxActivity.class).putExtra("boxInfoModel", boxInfoModel));
                        finish();
                    } else {
                        showToast(boxInfoModel.getStatus_text());
                    }
                }
            }

            @Override
            protected void onError(int errCode) {
                dismissLoadingDialog();
                showToast(ErrorCode.parseCode(errCode));
            }

            @Override
            protected void onFail() {
                dismissLoadingDialog();
            }
        });
    }

    private void getBatteryInfo() {
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", SPUtil.getMemberId());
        params.put("battery_id", mBattery_id);
        // Uses a plain OkHttp Callback instead of JsonCallback so the raw "code" field can be
        // branched on, including codes other than 200.
        HttpUtil.post(ApiConfig.GET_BATTERY_INFO, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dismissLoadingDialog();
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String body;
                try {
                    // The body is read on OkHttp's callback thread before switching threads; a
                    // read failure is routed to onFailure, which only dismisses the loading
                    // dialog.
                    body = response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                // Dialogs, toasts and activity starts below run on the main thread, so handling
                // moves there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        try {
                            final JSONObject j = new JSONObject(body);
                            int errCode = j.getInt("code");
                            // Code 400119 opens VertificationActivity with the share flag set, and
                            // this screen stays open.
                            if (errCode == 400119) {
                                startActivity(new Intent(ScanPowerActivity.this, VertificationActivity.class).putExtra(ConstantsUtils.SHARE_VERTIFICATION, true));
                            } else if (errCode == 460001) {
                                JSONObject data = j.getJSONObject("data");
                                if (data == null) {
                                    showToast("电池信息有误，请换个电池");
                                } else {
                                    mBatteryDatumId = data.getInt("battery_datum_id");
                                    getRentInfo(mBattery_id);
                                }
                            } else if (errCode == 460015) {
                                final ShareOweModel data = JSONUtils.parseJSON(j.get("data").toString(), ShareOweModel.class);
                                if (data == null) {
                                    showToast("电池信息有误，请换个电池");
                                } else {
                                    new DialogUtils().oweDialog(ScanPowerActivity.this, new OnDialogListener() {
                                        @Override
                                        public void onCommit(String content) {
                                            startActivity(new Intent(ScanPowerActivity.this, ShareTopUpActivity.class).putExtra(ConstantsUtils.NEED_PAY, data.getNeed_recharge()));
                                            finish();
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    }, data.getNeed_recharge());
                                }
                            } else if (errCode == 200) {
                                JSONObject data = j.getJSONObject("data");
                                if (data == null) {
                                    showToast("电池信息有误，请换个电池");
                                } else {
                                    mType = data.getInt("type");
                                    mBatteryDatumId = data.getInt("battery_datum_id");
                                    final String msg = data.getString("msg");
                                    // For type 2 the server's msg is shown with two buttons: the
                                    // positive one goes to CostInfoActivity with type 1, and the
                                    // negative one calls getRrefundRent. Any other type fetches
                                    // the rent options.
                                    if (mType == 2) {
                                        final AlertDialog tipsdialog = new AlertDialog.Builder(ScanPowerActivity.this).create();
                                        tipsdialog.setTitle("提示");
                                        tipsdialog.setMessage(msg);
                                        tipsdialog.setButton(AlertDialog.BUTTON_POSITIVE, "续租", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                tipsdialog.dismiss();
                                                jump2CostInfoActivity(mBattery_id, 1);
                                            }
                                        });
                                        tipsdialog.setButton(AlertDialog.BUTTON_NEGATIVE, "不续租", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                tipsdialog.dismiss();
                                                getRrefundRent(mBattery_id);
                                            }
                                        });
                                        tipsdialog.show();
                                    } else {
                                        getRentInfo(mBattery_id);
                                    }
                                }
                            } else {
                                // Any other code shows its parsed error text and closes the
                                // screen.
                                showToast(ErrorCode.parseCode(errCode));
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        });
    }

    private void getRentInfo(int battery_id) {
        showLoadingDialog();
        mParams = new HashMap<>();
        mParams.put("battery_id", battery_id);
        HttpUtil.post(ApiConfig.GET_RENT_INFO, mParams, new JsonCallback<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject json) throws JSONException {
                // Parses the reply into BatteryRentInfoModel and opens the rent-option dialog
                // built from its rent_info list.
                BatteryRentInfoModel batteryRentInfoModel = JSONUtils.parseJSON(json.toString(), BatteryRentInfoModel.class);
                getRentDialog(batteryRentInfoModel);
                dismissLoadingDialog();
            }

            @Override
            protected void onError(int errCode) {
                dismissLoadingDialog();
                showToast(ErrorCode.parseCode(errCode));
            }

            @Override
            protected void onFail() {
                dismissLoadingDialog();
            }
        });
    }

    private void getRrefundRent(final int id) {
        showLoadingDialog();
        mParams = new HashMap<>();
        mParams.put("member_id", SPUtil.getMemberId());
        mParams.put("battery_id", id);
        HttpUtil.post(ApiConfig.GET_REFUND_RENT_DATA, mParams, new JsonCallback<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject json) throws JSONException {
                dismissLoadingDialog();
                // When is_go_pay is 0, only a success toast is shown and the screen stays open.
                // Otherwise the returned order_id is passed on to CostInfoActivity with type 2.
                if (json.getInt("is_go_pay") == 0) {
                    showToast("退租成功");
                } else {
                    jump2CostInfoActivity(id, 2, json.getInt("order_id"));
                }
            }

            @Override
            protected void onError(int errCode) {
                dismissLoadingDialog();
                showToast(ErrorCode.parseCode(errCode));
            }

            @Override
            protected void onFail() {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Overload for callers without an order; passing 0 leaves the order_id extra off.
     */
    private void jump2CostInfoActivity(int id, int type) {
        jump2CostInfoActivity(id, type, 0);
    }

    private void jump2CostInfoActivity(int id, int type, int orderId) {
        Intent intent = new Intent(this, CostInfoActivity.class);
        if (orderId != 0) {
            intent.putExtra("order_id", orderId);
        }
        startActivity(intent);
        finish();
        // The event is posted sticky after startActivity, so CostInfoActivity still receives the
        // battery id and type when it subscribes later in its own startup.
        BatteryInfoModel bb = new BatteryInfoModel();
        bb.setBattery_id(id);
        bb.setType(type);
        EventBus.getDefault().postSticky(bb);
    }

    private void getRentDialog(BatteryRentInfoModel data) {
        View rentView = View.inflate(this, R.layout.dialog_battery_rent_info, null);
        RecyclerView rvBatteryRentInfo = (RecyclerView) rentView.findViewById(R.id.rv_battery_rent_info);
        Button btnCancel = (Button) rentView.findViewById(R.id.btn_cancel);
        Button btnSure = (Button) rentView.findViewById(R.id.btn_sure);
        rvBatteryRentInfo.setLayoutManager(new LinearLayoutManager(this));
        // A new adapter is made for every dialog and replaces the field, so taps update the
        // adapter of the dialog currently shown.
        mBatteryRentInfoAdapter = new BatteryRentInfoAdapter();
        rvBatteryRentInfo.setAdapter(mBatteryRentInfoAdapter);
        mBatteryRentInfoAdapter.setNewData(data.getRent_info());
        mBatteryRentInfoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Marks the tapped row and copies its rent type, old battery money, month and
                // sharing foregift into fields that are read when the confirm button is pressed.
                mBatteryRentInfoAdapter.setPosition(position);
                mRentType = mBatteryRentInfoAdapter.getData().get(position).getRent_type();
                mOldMoney = mBatteryRentInfoAdapter.getData().get(position).getOld_battery_money();
                mMonth = mBatteryRentInfoAdapter.getData().get(position).getMonth();
                mSharing_foregift = mBatteryRentInfoAdapter.getData().get(position).getSharing_foregift();
            }
        });
        btnCancel.setOnClickListener(mListener);
        btnSure.setOnClickListener(mListener);
        // Storing the dialog in mRentDialog is what makes onResume and onStart skip restarting the
        // camera while it is showing.
        mRentDialog = DialogUtil.getDialog(this, rentView);
        mRentDialog.show();
    }

    private void setBatteryRentType() {
        showLoadingDialog();
        mParams = new HashMap<>();
        mParams.put("member_id", SPUtil.getMemberId());
        mParams.put("rent_type", mRentType);
        HttpUtil.post(ApiConfig.SET_RENT_TYPE, mParams, new JsonCallback<JSONArray>() {
            @Override
            protected void onSuccess(JSONArray json) throws JSONException {
                dismissLoadingDialog();
                // The sticky model carries the battery id, type 1, old money and month for later
                // screens. It is posted before either branch below, so it is in place before the
                // next activity starts.
                BatteryInfoModel bb = new BatteryInfoModel();
                bb.setBattery_id(mBattery_id);
                bb.setType(1);
                bb.setOldMoney(mOldMoney);
                bb.setMonth(mMonth);
                EventBus.getDefault().postSticky(bb);
                // This is an exact comparison of a double with 0. A zero foregift skips the
                // checkout and creates the order at once, and this screen is not finished in the
                // checkout branch.
                if (mSharing_foregift == 0) {
                    createOrder();
                } else {
                    startActivity(new Intent(ScanPowerActivity.this, TopUpCheckStandActivity.class).putExtra(ConstantsUtils.SHARE_PAY, true)
                            .putExtra("battery_datum_id", mBatteryDatumId));
                }
            }

            @Override
            protected void onError(int errCode) {
                dismissLoadingDialog();
                showToast(ErrorCode.parseCode(errCode));
            }

            @Override
            protected void onFail() {
                dismissLoadingDialog();
            }
        });
    }

    private void createOrder() {
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", SPUtil.getMemberId());
        params.put("battery_id", mBattery_id);
        // is_old_battery_money is always sent as 0 from here.
        params.put("is_old_battery_money", 0);
        HttpUtil.post(ApiConfig.CREATE_SHARING_ORDER, params, new JsonCallback<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject json) throws JSONException {
                dismissLoadingDialog();
                PowerOrder powerOrder = JSONUtils.parseJSON(json.toString(), PowerOrder.class);
                // res_type 2 closes the screen with a success toast. Any other value posts
                // FinishPaySucessEvent and opens PayRentActivity with the order price, sn, id and
                // the battery id as a string, leaving this screen open.
                if (powerOrder.getRes_type() == 2) {
                    finish();
                    showToast("更换成功");
                } else {
                    EventBus.getDefault().post(new FinishPaySucessEvent());
                    Intent intent = new Intent(ScanPowerActivity.this, PayRentActivity.class);
                    intent.putExtra(ConstantsUtils.ORDER_DETAIL_PRINCE, powerOrder.getOrder_price());
                    intent.putExtra(ConstantsUtils.ORDER_DETAIL_SN, powerOrder.getOrder_sn());
                    intent.putExtra(ConstantsUtils.ORDER_DETAIL_ID, powerOrder.getOrder_id());
                    intent.putExtra("battery_id", powerOrder.getBattery_id() + "");
                    startActivity(intent);
                }
            }

            @Override
            protected void onError(int errCode) {
                dismissLoadingDialog();
                showToast(ErrorCode.parseCode(errCode));
            }

            @Override
            protected void onFail() {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Shared by both rent dialog buttons, which are told apart by view id.
     */
    View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_cancel:
                    // Cancel re-registers the delegate and restarts recognition, preview and scan
                    // frame by hand, because onResume and onStart are not called again when a
                    // dialog closes; the dialog is dismissed last.
                    mQRCodeView.setDelegate(ScanPowerActivity.this);
                    mQRCodeView.startSpot();
                    mQRCodeView.startCamera();
                    mQRCodeView.showScanRect();
                    mRentDialog.dismiss();
                    break;
                case R.id.btn_sure:
                    // Confirm is refused with a toast until a rent option has been tapped;
                    // otherwise the choice is sent through setBatteryRentType.
                    if (mRentType == -1) {
                        showToast("请选择您所租的电池租期！");
                    } else {
                        setBatteryRentType();
                    }
                    break;
            }
        }
    };


}
