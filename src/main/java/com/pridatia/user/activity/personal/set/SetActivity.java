/*
 * Builds the settings screen: on start it restores the notice switch from a per-member stored flag
 * and asks the server for the latest app version, keeping the reply in version_info. The click
 * handler opens sub-screens and policy pages, offers an update only once version_info has arrived,
 * or asks to confirm logout. The switch listener both saves the flag and pauses or resumes Mi
 * push. Logout clears stored login data, drops the push alias and topic, pauses push and opens the
 * login screen.
 */
package com.pridatia.user.activity.personal.set;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatia.user.R;
import com.pridatia.user.activity.login.LoginActivity;
import com.pridatia.user.api.ApiConfig;
import com.pridatia.user.base.BaseActivity;
import com.pridatia.user.http.HttpUtil;
import com.pridatia.user.http.JsonCallback;
import com.pridatia.user.pojo.UpdateVerModel;
import com.pridatia.user.update.UpdateDialog;
import com.pridatia.user.utils.ActivityManager;
import com.pridatia.user.utils.AppVersonUtils;
import com.pridatia.user.utils.ErrorCode;
import com.pridatia.user.utils.JSONUtils;
import com.pridatia.user.utils.SPUtil;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SetActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.sbtn_set_notice)
    Switch sbtnSetNotice;
    @BindView(R.id.tv_ver_code)
    TextView tvVerCode;
    @BindView(R.id.img_update_ver)
    ImageView imgUpdateVer;
    /**
     * Set by the version request's success callback; it stays null while that request is pending
     * or if it failed.
     */
    private UpdateVerModel.VersionInfoBean version_info;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_set;
    }

    @Override
    protected void initSomething() {
        tvBarTitle.setText("设置");
        // The listener is attached before setChecked, so restoring a saved value that differs from
        // the switch's current state also fires onCheckedChanged, which writes the same value back
        // and pauses or resumes push to match it.
        sbtnSetNotice.setOnCheckedChangeListener(this);
        sbtnSetNotice.setChecked(SPUtil.getNoticeSwitch(SPUtil.getMemberId()));
        updateVerRequest();
    }

    @OnClick({R.id.btn_bar_left, R.id.ll_account, R.id.ll_about, R.id.ll_ver_update, R.id.tv_service_agreement,
            R.id.tv_privacy, R.id.btn_exit_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_bar_left:
                finish();
                break;
            case R.id.ll_account:
                startActivity(new Intent(SetActivity.this, AccountActivity.class));
                break;
            case R.id.ll_about:
                Intent intent = new Intent(SetActivity.this, AboutActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_ver_update:
                // While version_info is null the update row does nothing, with no toast.
                if (version_info != null) {
                    // Compares the server's version_code with the installed one: server 12 and
                    // installed 12 shows the up-to-date toast, while server 13 opens the update
                    // dialog; the two branches cover every case.
                    if (version_info.getVersion_code() <= AppVersonUtils.getVersionCode(this)) {
                        showToast("当前已是最新版本");
                    } else if (version_info.getVersion_code() > AppVersonUtils.getVersionCode(this)) {
                        UpdateDialog dialog = new UpdateDialog(this);
                        // The dialog receives the download URL, the release notes, the force
                        // status and the force version code.
                        dialog.show(version_info.getVersion_url(),version_info.getContent(),version_info.getForce_status(),version_info.getForce_version_code());
                    }
                }
                break;
            case R.id.tv_service_agreement:
                startActivity(PrivacyActivity.getIntent(this, "服务协议", ApiConfig.SERVICE_AGREEMENT_URL));
                break;
            case R.id.tv_privacy:
                startActivity(PrivacyActivity.getIntent(this, "隐私政策", ApiConfig.PRIVACY_URL));
                break;
            case R.id.btn_exit_login:
                logout();
                break;
        }
    }

    private void logout() {

        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setTitle("提示");
        dialog.setMessage("是否要注销？");
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "注销", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Tracked activities are finished first, then the stored login fields are blanked
                // before the login screen is started.
                ActivityManager.finishAllAcivities();
                // The member id is not cleared here, which lets the unsetAlias calls below still
                // build the alias for the account that is leaving.
                SPUtil.putAutoStatus(false);
                SPUtil.putAccessToken("");
                SPUtil.putRefreshToken("");
                SPUtil.putOpenId("");
                SPUtil.putPassword("");
                SPUtil.putUnionId("");
                startActivity(new Intent(SetActivity.this, LoginActivity.class));
                // Debug builds use a "_test" alias suffix and the "test" topic, other builds the
                // plain alias and "official"; for member 42 that is "xm_user_42_test" or
                // "xm_user_42".
                if(ApiConfig.IS_DEBUG){
                    MiPushClient.unsetAlias(SetActivity.this, "xm_user_" + SPUtil.getMemberId() + "_test", null);
                    MiPushClient.unsubscribe(SetActivity.this, "test", "");
                }else{
                    MiPushClient.unsetAlias(SetActivity.this, "xm_user_" + SPUtil.getMemberId(), null);
                    MiPushClient.unsubscribe(SetActivity.this, "official", "");
                }
                // Push stays paused after logout until onCheckedChanged resumes it when the switch
                // is turned on again.
                MiPushClient.pausePush(SetActivity.this, null);
                //清除所有小米推送的通知
                MiPushClient.clearNotification(SetActivity.this);
            }
        });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        dialog.show();

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The flag is keyed by member id, so each account reads back its own setting in
        // initSomething.
        SPUtil.putNoticeSwitch(SPUtil.getMemberId(), isChecked);
        if (!isChecked) {
            MiPushClient.pausePush(SetActivity.this, null);
        } else {
            MiPushClient.resumePush(SetActivity.this, null);
        }
    }

    private void updateVerRequest() {
        // Each callback path (success, error, fail) dismisses this loading dialog.
        showLoadingDialog();
        HashMap<String, Object> params = new HashMap<>();
        params.put("app_type", 1);
        params.put("type", 0);
        HttpUtil.post(ApiConfig.GET_APP_VERSION_INFO, params, new JsonCallback<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject json) throws JSONException {
                dismissLoadingDialog();
                // version_info is stored even when the response has none, which leaves it null.
                UpdateVerModel updateVerModel = JSONUtils.parseJSON(json.toString(), UpdateVerModel.class);
                version_info = updateVerModel.getVersion_info();
                if (version_info != null) {
                    // A newer server version shows the update marker and the installed version
                    // name; otherwise the text says the app is up to date and the marker keeps its
                    // layout visibility.
                    if (version_info.getVersion_code() > AppVersonUtils.getVersionCode(SetActivity.this)) {
                        imgUpdateVer.setVisibility(View.VISIBLE);
                        tvVerCode.setText(AppVersonUtils.getVersionName(SetActivity.this));
                    } else if (version_info.getVersion_code() <= AppVersonUtils.getVersionCode(SetActivity.this)) {
                        tvVerCode.setText("已是最新版本");
                    }
                }

            }

            @Override
            protected void onError(int ErrCode) {
                dismissLoadingDialog();
                // ErrorCode.parseCode turns the numeric code into the message shown.
                showToast(ErrorCode.parseCode(ErrCode));
            }

            @Override
            protected void onFail() {
                dismissLoadingDialog();
            }
        });
    }
}
