/*
 * Shows the member found by the phone lookup and confirms the reclaim. initSomething reads the
 * HandReturnModel and phone extras that ReturnServiceActivity puts in its Intent. It shows the
 * nickname and phone, and shows the battery and box serial rows only when those serials are
 * non-empty. The confirm button posts to MEMBER_SHARED_RECLAIM with the member id and the
 * operator's shop details; when that succeeds, a toast is shown and the screen closes.
 */
package com.pridatia.user.activity.shareservice;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatia.user.R;
import com.pridatia.user.api.ApiConfig;
import com.pridatia.user.base.BaseActivity;
import com.pridatia.user.http.HttpUtil;
import com.pridatia.user.http.JsonCallback;
import com.pridatia.user.pojo.HandReturnModel;
import com.pridatia.user.utils.Des3;
import com.pridatia.user.utils.ErrorCode;
import com.pridatia.user.utils.SPUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class ReturnServiceDetailActivity extends BaseActivity {

    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_account)
    TextView tvUserAccount;
    @BindView(R.id.tv_battery_no)
    TextView tvBatteryNo;
    @BindView(R.id.ll_battery_no)
    LinearLayout llBatteryNo;
    @BindView(R.id.tv_box_no)
    TextView tvBoxNo;
    @BindView(R.id.ll_box_no)
    LinearLayout llBoxNo;

    /**
     * Taken from the model at setup and sent, encoded with Des3, when the reclaim is confirmed.
     */
    private int member_id;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_return_service_detail;
    }

    @Override
    protected void initSomething() {
        tvBarTitle.setText("回收服务");
        Intent intent = getIntent();
        // The activity needs this extra; member_id and all the displayed fields are read from it.
        HandReturnModel handReturnModel = (HandReturnModel) intent.getSerializableExtra("handReturnModel");
        member_id = handReturnModel.getMember_id();
        tvUserName.setText(handReturnModel.getNickname());
        tvUserAccount.setText(intent.getStringExtra("phone"));
        String battery_sn = handReturnModel.getBattery_sn();
        String box_sn = handReturnModel.getBox_sn();
        // These rows are made visible only here, so an empty serial leaves its row at whatever
        // visibility the layout gives it.
        if (!battery_sn.isEmpty()) {
            llBatteryNo.setVisibility(View.VISIBLE);
            tvBatteryNo.setText(handReturnModel.getBattery_sn());
        }
        if (!box_sn.isEmpty()) {
            llBoxNo.setVisibility(View.VISIBLE);
            tvBoxNo.setText(handReturnModel.getBox_sn());
        }

    }

    @OnClick({R.id.btn_bar_left, R.id.btn_confirm})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.btn_bar_left:
                finish();
                break;
            case R.id.btn_confirm:
                ConfirmReturnRequest();
                break;
        }
    }

    private void ConfirmReturnRequest() {
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        // The operator's own member id is sent as it is, while the customer's member_id is
        // Des3-encoded. shop_id and shop_type follow the same station-or-service choice as the
        // list screen.
        params.put("shop_member_id", SPUtil.getMemberId());
        params.put("member_id", Des3.encode(member_id + ""));
        if (SPUtil.getIsStation()) {
            params.put("shop_id", SPUtil.getStationId());
            params.put("shop_type", 2);
        } else {
            params.put("shop_id", SPUtil.getServiceId());
            params.put("shop_type", 1);
        }
        HttpUtil.post(ApiConfig.MEMBER_SHARED_RECLAIM, params, new JsonCallback<JSONArray>() {
            @Override
            protected void onSuccess(JSONArray json) throws JSONException {
                dismissLoadingDialog();
                showToast("回收成功");
                // Finishing goes back to the previous screen; when that is ReturnServiceActivity,
                // its onResume clears the phone field and reloads page 1.
                finish();
            }

            @Override
            protected void onError(int errCode) {
                showToast(ErrorCode.parseCode(errCode));
                dismissLoadingDialog();
            }

            @Override
            protected void onFail() {
                dismissLoadingDialog();
            }
        });
    }


}
