/*
 * Lets a member set a password: both entries are checked locally, and only when they pass are they
 * sent, each Des3-encoded, with the member id to the update-password endpoint. On success the
 * stored auto-status flag is turned off, a SetPwdEvent is posted on the default EventBus and the
 * screen closes.
 */
package com.pridatia.user.activity.personal.set;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatia.user.R;
import com.pridatia.user.api.ApiConfig;
import com.pridatia.user.base.BaseActivity;
import com.pridatia.user.event.SetPwdEvent;
import com.pridatia.user.http.HttpUtil;
import com.pridatia.user.http.JsonCallback;
import com.pridatia.user.utils.Des3;
import com.pridatia.user.utils.ErrorCode;
import com.pridatia.user.utils.SPUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

public class SetPwdActivity extends BaseActivity {

    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.et_set_pwd)
    EditText etSetPwd;
    @BindView(R.id.et_set_again_pwd)
    EditText etSetAgainPwd;
    @Override
    protected int getContentViewID() {
        return R.layout.activity_set_pwd;
    }

    @Override
    protected void initSomething() {
        tvBarTitle.setText("设置密码");
    }

    @OnClick({R.id.btn_bar_left, R.id.btn_set_confirm_change})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_bar_left:
                finish();
                break;
            case R.id.btn_set_confirm_change:
                String setPwd = etSetPwd.getText().toString();
                String setAgainPwd = etSetAgainPwd.getText().toString();
                // Checks run in order and only the first failure shows a toast: first entry empty,
                // first length outside 6–20, second empty, second length, then mismatch. "abc12"
                // fails on length, while "abc123" with "abc124" passes length and fails on
                // mismatch. Only length and equality are checked here.
                if (setPwd.isEmpty()) {
                    showToast("请输入密码");
                } else if (setPwd.length() < 6 || setPwd.length() > 20) {
                    showToast("密码由6-20位数字、字母组成，区分大小写");
                } else if (setAgainPwd.isEmpty()) {
                    showToast("请再次输入密码");
                } else if (setAgainPwd.length() < 6 || setAgainPwd.length() > 20) {
                    showToast("密码由6-20位数字、字母组成，区分大小写");
                } else if (!setPwd.equals(setAgainPwd)) {
                    showToast("两次输入的密码不一致");
                } else {
                    updatePwd();
                }
                break;
        }
    }

    private void updatePwd() {
        // The fields are read again rather than passed from onClick; validation has already made
        // them equal.
        String setPwd = etSetPwd.getText().toString();
        String setAgainPwd = etSetAgainPwd.getText().toString();
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", SPUtil.getMemberId());
        params.put("new_password", Des3.encode(setPwd));
        params.put("re_new_password", Des3.encode(setAgainPwd));
        // The raw callback ignores the response body; reaching onSuccess is what counts as
        // success.
        HttpUtil.post(ApiConfig.UPDATE_PASSWORD, params, new JsonCallback() {
            @Override
            protected void onSuccess(Object json) throws JSONException {
                showToast("设置密码成功");
                dismissLoadingDialog();
                // This clears the same auto-status flag that logout clears.
                SPUtil.putAutoStatus(false);
                // The event is posted before finish, so subscribers learn of the change while this
                // screen is still closing.
                EventBus.getDefault().post(new SetPwdEvent());
                finish();
            }

            @Override
            protected void onError(int ErrCode) {
                showToast(ErrorCode.parseCode(ErrCode));
                dismissLoadingDialog();
            }

            @Override
            protected void onFail() {
                dismissLoadingDialog();
            }
        });
    }
}
