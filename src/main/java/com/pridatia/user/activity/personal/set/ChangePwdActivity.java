/*
 * Changes the login password. updatePwd reads the three fields and checkInput validates them; only
 * then does a POST send all three passwords, each passed through Des3, together with the member
 * id. On success every activity is closed through ActivityManager, the login screen is started and
 * the auto status flag is cleared, so the user has to sign in again.
 */
package com.pridatia.user.activity.personal.set;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatia.user.R;
import com.pridatia.user.activity.login.LoginActivity;
import com.pridatia.user.api.ApiConfig;
import com.pridatia.user.base.BaseActivity;
import com.pridatia.user.http.HttpUtil;
import com.pridatia.user.http.JsonCallback;
import com.pridatia.user.utils.ActivityManager;
import com.pridatia.user.utils.Des3;
import com.pridatia.user.utils.ErrorCode;
import com.pridatia.user.utils.SPUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class ChangePwdActivity extends BaseActivity {

    @BindView(R.id.et_cur_pwd)
    EditText etCurPwd;

    @BindView(R.id.et_new_pwd)
    EditText etNewPwd;

    @BindView(R.id.et_again_pwd)
    EditText etAgainPwd;

    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_change_pwd;
    }

    @Override
    protected void initSomething() {
        tvBarTitle.setText("修改密码");
    }

    @OnClick({R.id.btn_bar_left, R.id.btn_confirm_change})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_bar_left:
                finish();
                break;
            case R.id.btn_confirm_change:
                updatePwd();
                break;
        }
    }

    private void updatePwd() {
        String old = etCurPwd.getText().toString();
        String newPwd = etNewPwd.getText().toString();
        String againPwd = etAgainPwd.getText().toString();
        // When validation fails nothing is sent and no dialog is shown; checkInput has already
        // toasted the reason.
        if (checkInput(old, newPwd, againPwd)) {
            showLoadingDialog();
            Map<String, Object> params = new HashMap<>();
            // Each password, including the repeat, goes through Des3.encode separately before it
            // is put into the request.
            params.put("password", Des3.encode(old));
            params.put("new_password",Des3.encode(newPwd));
            params.put("re_new_password", Des3.encode(againPwd));
            params.put("member_id", SPUtil.getMemberId());
            HttpUtil.post(ApiConfig.UPDATE_PASSWORD, params, new JsonCallback() {
                @Override
                protected void onSuccess(Object json) throws JSONException {
                    showToast("密码修改成功");
                    dismissLoadingDialog();
                    // Finishing all activities before starting LoginActivity leaves login as the
                    // only screen in the app's stack; putAutoStatus(false) then clears the saved
                    // auto flag.
                    ActivityManager.finishAllAcivities();
                    startActivity(new Intent(ChangePwdActivity.this, LoginActivity.class));
                    SPUtil.putAutoStatus(false);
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

    /**
     * Checks in order and stops at the first problem, showing a single toast: empty old, empty
     * new, empty repeat, new length outside 6 to 20 characters, then a mismatch. For example, old
     * "abc" with new and repeat both "abcde" fails the length check because 5 is below 6, so the
     * mismatch test is never reached.
     */
    private boolean checkInput(String old, String newPwd, String againPwd) {
        boolean result=false;
        if (old.isEmpty()) {
            showToast("请输入原密码");
        } else if (newPwd.isEmpty()) {
            showToast("请输入新密码");
        } else if (againPwd.isEmpty()) {
            showToast("请再次输入新密码");
        } else if (newPwd.length()<6||newPwd.length()>20) {
            showToast("密码长度6~16");
        }else if (!newPwd.equals(againPwd)) {
            showToast("两次输入的密码不一样");
        }else{
            result=true;
        }
        return result;
    }
}
