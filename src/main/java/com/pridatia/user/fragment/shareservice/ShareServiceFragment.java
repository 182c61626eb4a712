/*
 * Shows the share-service station panel, switching between a franchise-fee prompt and the service
 * menu according to the pay_status argument. Menu clicks open the matching activities. The scan
 * entry first asks for the camera permission under request code 6, and the result reaches granted,
 * denied or nonRationale through the proxy class. The fee button posts to SHARING_FOREGIFT_ORDER
 * and opens SharingForegiftOrderActivity with the parsed reply, and a String posted on EventBus
 * reloads the service info and switches to the menu. The replenishment entry queries the audit
 * status first, and only for status 0 checks qualification before opening the application screen.
 */
package com.pridatia.user.fragment.shareservice;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.joker.annotation.PermissionsDenied;
import com.joker.annotation.PermissionsGranted;
import com.joker.annotation.PermissionsNonRationale;
import com.joker.api.Permissions4M;
import com.pridatia.user.R;
import com.pridatia.user.activity.shareservice.BatteryManageActivity;
import com.pridatia.user.activity.shareservice.IncomeRecordActivity;
import com.pridatia.user.activity.shareservice.RentOutConditionActivity;
import com.pridatia.user.activity.shareservice.ReplenishmentApplyActivity;
import com.pridatia.user.activity.shareservice.ReturnServiceActivity;
import com.pridatia.user.activity.shareservice.ScanIntoLibraryActivity;
import com.pridatia.user.activity.shareservice.SharingForegiftOrderActivity;
import com.pridatia.user.api.ApiConfig;
import com.pridatia.user.base.BaseFragment;
import com.pridatia.user.http.HttpUtil;
import com.pridatia.user.http.JsonCallback;
import com.pridatia.user.pojo.ServiceInfoModel;
import com.pridatia.user.pojo.SharingForegiftOrderModel;
import com.pridatia.user.utils.Des3;
import com.pridatia.user.utils.ErrorCode;
import com.pridatia.user.utils.JSONUtils;
import com.pridatia.user.utils.SPUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareServiceFragment extends BaseFragment {
    @BindView(R.id.ll_service)
    LinearLayout mLlService;
    @BindView(R.id.tv_service)
    TextView tvService;
    @BindView(R.id.tv_service_name)
    TextView tvServiceName;
    @BindView(R.id.cl_pay_status)
    ConstraintLayout mClPayStatus;
    @BindView(R.id.ll_rent_out)
    LinearLayout mLlRentOut;
    @BindView(R.id.ll_replenishment_apply)
    LinearLayout mLlReplenishmentApply;

    /**
     * Read from the fragment arguments: 0 shows the fee prompt, 1 shows the service menu, and any
     * other value leaves both views as laid out.
     */
    private int mPay_status;
    private String mService_name;
    private String mDetail;
    /**
     * Starts from the host activity's intent extra (0 when absent) and is replaced by service_id
     * after getServiceInfo; it is passed on to RentOutConditionActivity.
     */
    private int mStation_id;

    /**
     * Request parameters, rebuilt as a new map by each request that uses them.
     */
    private Map<String, Object> mParams;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_share_service;
    }

    @Override
    protected void initSomething() {
        // Station id, name and detail come from the activity's intent, while pay_status comes from
        // this fragment's own arguments.
        Intent intent = getActivity().getIntent();
        mStation_id = intent.getIntExtra("station_id", 0);
        mService_name = intent.getStringExtra("service_name");
        mDetail = intent.getStringExtra("detail");
        mPay_status = getArguments().getInt("pay_status");
        // Paired with the unregister call in onDestroyView; any String posted on the default bus
        // while the view exists triggers getServiceInfo.
        EventBus.getDefault().register(this);
        switch (mPay_status) {
            case 0:
                mClPayStatus.setVisibility(View.VISIBLE);
                mLlService.setVisibility(View.GONE);
                break;
            case 1:
                mLlService.setVisibility(View.VISIBLE);
                mClPayStatus.setVisibility(View.GONE);
                // INVISIBLE rather than GONE, so when SPUtil reports a station the entry keeps its
                // space and the items next to it keep their places.
                mLlReplenishmentApply.setVisibility(SPUtil.getIsStation() ? View.INVISIBLE : View.VISIBLE);
                tvService.setText(mService_name);
                tvServiceName.setText(mDetail);
                break;
        }
    }

    @OnClick({R.id.ll_rent_out, R.id.btn_pay_franchise_fee, R.id.ll_service_scan, R.id.ll_income, R.id.ll_box, R.id.ll_replenishment_apply, R.id.ll_return, R.id.ll_battery})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.ll_service_scan:
                // The scanner opens only after Permissions4M reports CAMERA as granted for code 6,
                // so this code must match the annotations on granted, denied and nonRationale.
                Permissions4M.get(this).requestPermissions(Manifest.permission.CAMERA).requestCodes(6).requestPageType(0).request();
                break;
            case R.id.ll_income:
                startActivity(new Intent(getActivity(), IncomeRecordActivity.class));
                break;
            case R.id.ll_battery:
                startActivity(new Intent(getActivity(), BatteryManageActivity.class));
                break;
            case R.id.ll_box:
                showToast("功能暂未开放");
                break;
            case R.id.ll_replenishment_apply:
                getReplenishmentAuditStatus();
                break;
            case R.id.ll_return:
                startActivity(new Intent(getActivity(), ReturnServiceActivity.class));
                break;
            case R.id.ll_rent_out:
                startActivity(new Intent(getActivity(), RentOutConditionActivity.class).putExtra("station_id", mStation_id));
                break;
            case R.id.btn_pay_franchise_fee:
                creatSharingforegiftorder();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshFragment(String string) {
        getServiceInfo();
    }

    private void getServiceInfo() {
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", SPUtil.getMemberId());
        HttpUtil.post(ApiConfig.GET_SERVICE_INFO, params, new JsonCallback<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject json) {
                dismissLoadingDialog();
                ServiceInfoModel serviceInfoModel = JSONUtils.parseJSON(json.toString(), ServiceInfoModel.class);
                // Replaces the station id taken from the intent, so later rent-out clicks pass the
                // server's service_id.
                mStation_id = serviceInfoModel.getService_id();
                // The station flag is cleared before it is read back below to set the visibility
                // of the replenishment entry.
                SPUtil.putIsStation(false);
                mService_name = serviceInfoModel.getService_name();
                mDetail = serviceInfoModel.getDetailed();
                // Switches to the service menu whichever view pay_status showed at first.
                mLlService.setVisibility(View.VISIBLE);
                mClPayStatus.setVisibility(View.GONE);
                mLlReplenishmentApply.setVisibility(SPUtil.getIsStation() ? View.INVISIBLE : View.VISIBLE);
                tvService.setText(mService_name);
                tvServiceName.setText(mDetail);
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

    @PermissionsGranted(value = 6)
    public void granted() {
        startActivity(new Intent(getActivity(), ScanIntoLibraryActivity.class));
    }

    @PermissionsDenied(value = 6)
    public void denied() {
        showToast("您已禁止访问打开相机权限");
    }

    @PermissionsNonRationale(value = 6)
    public void nonRationale(Intent intent) {
        showOpenPermissionDialog("打开相机权限申请：" + "\n" + "我们需要您开启相机权限", intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Permissions4M must receive the result so it can dispatch it to the annotated methods
        // through the proxy.
        Permissions4M.onRequestPermissionsResult(this, requestCode, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * The positive button starts the intent handed in by Permissions4M; the negative button only
     * closes the dialog.
     */
    private void showOpenPermissionDialog(String note, final Intent intent) {
        (new AlertDialog.Builder(getActivity())).setMessage(note).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                startActivity(intent);
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        }).show();
    }

    private void creatSharingforegiftorder() {
        showLoadingDialog();
        mParams = new HashMap<>();
        // member_id is sent as its string form encoded by Des3, whereas getServiceInfo sends the
        // raw id.
        mParams.put("member_id", Des3.encode(SPUtil.getMemberId() + ""));
        mParams.put("source", "android");
        HttpUtil.post(ApiConfig.SHARING_FOREGIFT_ORDER, mParams, new JsonCallback<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject json) throws JSONException {
                dismissLoadingDialog();
                SharingForegiftOrderModel sharingForegiftOrderModel = JSONUtils.parseJSON(json.toString(), SharingForegiftOrderModel.class);
                // The parsed model goes out as the create_order extra, which putExtra accepts only
                // for a Serializable or Parcelable type.
                startActivity(new Intent(getActivity(), SharingForegiftOrderActivity.class).putExtra("create_order", sharingForegiftOrderModel));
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

    //补货申请
    private void getReplenishmentQualified() {
        mParams = new HashMap<>();
        mParams.put("member_id", Des3.encode(SPUtil.getMemberId() + ""));
        HttpUtil.post(ApiConfig.REPLENISHS_QUALIFIED, mParams, new JsonCallback<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject json) throws JSONException {
                // This request shows no loading dialog of its own; it runs right after
                // getReplenishmentAuditStatus has dismissed its dialog.
                dismissLoadingDialog();
                // Status 1 opens the application form with no extras; any other status shows the
                // server's reason text.
                if (json.getInt("status") == 1)
                    startActivity(new Intent(getActivity(), ReplenishmentApplyActivity.class));
                else showToast(json.getString("reason"));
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

    //补货申请状态查询
    private void getReplenishmentAuditStatus() {
        showLoadingDialog();
        mParams = new HashMap<>();
        mParams.put("member_id", Des3.encode(SPUtil.getMemberId() + ""));
        HttpUtil.post(ApiConfig.REPLENISHS_AUDIT_STATUS, mParams, new JsonCallback<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject json) throws JSONException {
                dismissLoadingDialog();
                // Example: audit_status 0 leads to the qualification check, 1 to 3 open
                // ReplenishmentApplyActivity with the status and reason, and any other value does
                // nothing once the dialog has closed.
                int audit_status = json.getInt("audit_status");
                switch (audit_status) {
                    case 0:
                        getReplenishmentQualified();
                        break;
                    case 1:
                    case 2:
                    case 3:
                        startActivity(new Intent(getActivity(), ReplenishmentApplyActivity.class)
                                .putExtra("audit_status", audit_status)
                                .putExtra("reason", json.getString("reason")));
                        break;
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
     * Matches the register call in initSomething, so no events reach the fragment after its view
     * is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
