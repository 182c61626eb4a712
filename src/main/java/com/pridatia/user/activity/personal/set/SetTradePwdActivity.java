/*
 * Lets a member set or change a six-digit trade password typed into a PayPwdEditText. The stored
 * set-pay-password flag picks the wording: 1 means a password already exists and the screen edits
 * it. The code is Des3-encoded and posted with the member id. On success the flag becomes 1 if it
 * was not, so later visits show the edit wording.
 */
package com.pridatia.user.activity.personal.set;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatia.user.R;
import com.pridatia.user.api.ApiConfig;
import com.pridatia.user.base.BaseActivity;
import com.pridatia.user.http.HttpUtil;
import com.pridatia.user.http.JsonCallback;
import com.pridatia.user.utils.Des3;
import com.pridatia.user.utils.ErrorCode;
import com.pridatia.user.utils.SPUtil;
import com.pridatia.user.widget.PayPwdEditText;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class SetTradePwdActivity extends BaseActivity {

    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.et_trade_pwd)
    PayPwdEditText etTradePwd;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_set_trade_pwd;
    }

    @Override
    protected void initSomething() {
        tvBarTitle.setText(SPUtil.getSetPayPassword() == 1 ? "修改交易密码" : "设置交易密码");
        // The 6 passed here matches the minimum length that setTradeCode checks.
        etTradePwd.initStyle(R.drawable.edit_num_bg, 6, 0.33f, R.color.color_999, R.color.colorPrimary, 30);
        // Completing the entry does nothing; submission happens only through the confirm button.
        etTradePwd.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
            @Override
            public void onFinish(String str) {
            }
        });
    }

    @OnClick({R.id.btn_bar_left, R.id.btn_setpwd_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_bar_left:
                finish();
                break;
            case R.id.btn_setpwd_confirm:
                setTradeCode();
                break;
        }
    }

    private void setTradeCode() {
        String code = etTradePwd.getPwdText().toString();
        // Any code shorter than 6 characters gets the prompt and is not sent.
        if (code.length() < 6) {
            showToast("请输入交易密码");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("safe_password", Des3.encode(code));
        params.put("member_id", SPUtil.getMemberId());
        showLoadingDialog();
        HttpUtil.post(ApiConfig.SAVE_SAFE_PASSWORD, params, new JsonCallback() {
            @Override
            protected void onSuccess(Object json) throws JSONException {
                dismissLoadingDialog();
                // The edit-or-set choice reads the flag when the reply arrives, before it is
                // updated below.
                boolean isEdit = false;
                if (SPUtil.getSetPayPassword() == 1) {
                    isEdit = true;
                } else {
                    isEdit = false;
                }
                showToast(isEdit ? "修改交易密码成功" : "设置交易密码成功");
                // The flag is written only on a first-time set, since an edit leaves it at 1
                // already.
                if (!isEdit) {
                    SPUtil.putSetPayPassword(1);
                }
                finish();
            }

            @Override
            protected void onError(int ErrCode) {
                dismissLoadingDialog();
                showToast(ErrorCode.parseCode(ErrCode));
            }

            @Override
            protected void onFail() {
                dismissLoadingDialog();
            }
        });
    }
}
