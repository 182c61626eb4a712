/*
 * Chooses which share-service fragment fills fl_content and what the title bar says. When the
 * launching intent carries a positive service_id or station_id, it goes straight to
 * ShareServiceFragment with pay_status 1. Otherwise it asks the server for the member's audit
 * status and picks JoinShareServiceFragment or ShareServiceFragment from audit_status and
 * pay_status. It stays registered on EventBus from initSomething until onDestroy, and closes
 * itself on a FinishCostInfoActivityEvent unless SPUtil reports the sharing foregift as set.
 */
package com.pridatia.user.activity.shareservice;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatia.user.R;
import com.pridatia.user.api.ApiConfig;
import com.pridatia.user.base.BaseActivity;
import com.pridatia.user.event.FinishCostInfoActivityEvent;
import com.pridatia.user.fragment.shareservice.JoinShareServiceFragment;
import com.pridatia.user.fragment.shareservice.ShareServiceFragment;
import com.pridatia.user.http.HttpUtil;
import com.pridatia.user.http.JsonCallback;
import com.pridatia.user.pojo.ServiceScheduleResultModel;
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

/**
 * 加盟商申请/共享电池
 * 申请状态 audit_status 为 0、1、3 时显示加盟商申请，为 2 时再按 pay_status 区分
 */
public class ShareServiceActivity extends BaseActivity {

    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    private ShareServiceFragment mShareServiceFragment;
    private JoinShareServiceFragment mJoinShareServiceFragment;
    /**
     * Request parameters for the status call, rebuilt on each call.
     */
    private Map<String, Object> mParams;
    private int mAudit_status; //申请的状态
    /**
     * Shared arguments Bundle. It is created once in initSomething and handed to whichever
     * fragment is shown, so keys written earlier stay in it.
     */
    private Bundle mBundle;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_share_service;
    }

    @Override
    protected void initSomething() {
        mBundle = new Bundle();
        EventBus.getDefault().register(this);
        // Missing extras default to 0, which fails the > 0 test below. For example, service_id 5
        // with no station_id still takes the direct branch.
        int serviceId = getIntent().getIntExtra("service_id", 0);
        int stationId = getIntent().getIntExtra("station_id", 0);
        // 带有服务或站点 id 时直接进入共享电池，否则先查询申请状态
        if (serviceId > 0 || stationId > 0){
            tvBarTitle.setText("共享电池");
            mBundle.putInt("pay_status",1);
            mShareServiceFragment = new ShareServiceFragment();
            mShareServiceFragment.setArguments(mBundle);
            replaceFragment(R.id.fl_content, mShareServiceFragment);
        } else {
            getServiceAuditStatus();
        }

    }

    @OnClick(R.id.btn_bar_left)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread. It finishes only when SPUtil.getIsSharingForegift() is false, so a
     * member whose foregift flag is set stays on this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshServiceStatusEvent(FinishCostInfoActivityEvent event) {
        if (!SPUtil.getIsSharingForegift()) {
            finish();
        }
    }


    /**
     * Shows a loading dialog and posts the member id passed through Des3.encode. Every callback
     * dismisses the dialog first. The fragment is chosen only in onSuccess; on error or failure,
     * fl_content keeps whatever it already held.
     */
    private void getServiceAuditStatus() {
        showLoadingDialog();
        mParams = new HashMap<>();
        mParams.put("member_id", Des3.encode(SPUtil.getMemberId() + ""));
        HttpUtil.post(ApiConfig.SERVICE_AUDIT_STATUS, mParams, new JsonCallback<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject json) throws JSONException {
                dismissLoadingDialog();
                ServiceScheduleResultModel serviceScheduleResultModel = JSONUtils.parseJSON(json.toString(), ServiceScheduleResultModel.class);
                mAudit_status = serviceScheduleResultModel.getAudit_status();
                // audit_status values outside 0 to 3 match no case, so no fragment is placed and
                // the title is not changed here.
                switch (mAudit_status) {
                    case 0: // 都没有申请成功就是申请加盟商
                    case 1:
                    case 3:
                        tvBarTitle.setText("加盟商申请");
                        mBundle.putSerializable("schedule_result", serviceScheduleResultModel);
                        mJoinShareServiceFragment = new JoinShareServiceFragment();
                        mJoinShareServiceFragment.setArguments(mBundle);
                        replaceFragment(R.id.fl_content, mJoinShareServiceFragment);
                        break;
                    case 2: // 申请成功
                        // For example, audit_status 2 with pay_status 0 sets the title 加盟商申请 but
                        // still shows ShareServiceFragment, which then receives pay_status 0.
                        tvBarTitle.setText(serviceScheduleResultModel.getPay_status() == 1 ? "共享电池" : "加盟商申请");
                        mBundle.putInt("pay_status",serviceScheduleResultModel.getPay_status()); // 1已缴纳 0 未缴纳
                        mShareServiceFragment = new ShareServiceFragment();
                        mShareServiceFragment.setArguments(mBundle);
                        replaceFragment(R.id.fl_content, mShareServiceFragment);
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
}
