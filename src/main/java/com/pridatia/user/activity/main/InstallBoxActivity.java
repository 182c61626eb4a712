/*
 * Shows the serial number and status text of a box handed over as a serialized BoxInfoModel. The
 * install button posts the member id and box id to ApiConfig.USE_BOX. The loading dialog opens
 * before the request and is dismissed on each of the three outcomes. Success toasts and closes the
 * screen. A server error code is shown as the text from ErrorCode.parseCode, and a failed request
 * only closes the dialog.
 */
package com.pridatia.user.activity.main;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatia.user.R;
import com.pridatia.user.api.ApiConfig;
import com.pridatia.user.base.BaseActivity;
import com.pridatia.user.http.HttpUtil;
import com.pridatia.user.http.JsonCallback;
import com.pridatia.user.pojo.BoxInfoModel;
import com.pridatia.user.utils.ErrorCode;
import com.pridatia.user.utils.SPUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Installs the box scanned in ScanPowerActivity (installation type 1), passed as "boxInfoModel".
 */
public class InstallBoxActivity extends BaseActivity {

    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.tv_box_sn)
    TextView tvBoxSn;
    @BindView(R.id.tv_box_status)
    TextView tvBoxStatus;
    private BoxInfoModel boxInfoModel;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_install_box;
    }

    @Override
    protected void initSomething() {
        tvBarTitle.setText("安装箱体");
        // The extra must be present, since the fields below are read from it without a null check.
        boxInfoModel = (BoxInfoModel) getIntent().getSerializableExtra("boxInfoModel");
        tvBoxSn.setText("箱体编号：" + boxInfoModel.getBox_sn());
        tvBoxStatus.setText(boxInfoModel.getStatus_text());
    }

    @OnClick({R.id.btn_bar_left, R.id.btn_install_box})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_bar_left:
                finish();
                break;
            case R.id.btn_install_box:
                installBox();
                break;
        }
    }

    private void installBox() {
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        // The member id comes from stored preferences, so the install is credited to whoever is
        // signed in on this device.
        params.put("member_id", SPUtil.getMemberId());
        params.put("box_id", boxInfoModel.getBox_id());
        HttpUtil.post(ApiConfig.USE_BOX, params, new JsonCallback<Object>() {
            @Override
            protected void onSuccess(Object json) {
                dismissLoadingDialog();
                showToast("安装成功");
                finish();
            }

            @Override
            protected void onError(int errCode) {
                dismissLoadingDialog();
                showToast(ErrorCode.parseCode(errCode));
            }

            // A transport failure shows no message; the user can press install again.
            @Override
            protected void onFail() {
                dismissLoadingDialog();
            }
        });
    }
}
