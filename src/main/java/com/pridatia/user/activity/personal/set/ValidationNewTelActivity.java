/*
 * Screen for moving the signed-in account to a new phone number. Typing an 11-digit number into
 * the new-number field triggers a CHECK_PHONE lookup, and the field is cleared if the server
 * returns a user for that number. The get-code button sends a SEND_NOTE request and starts a
 * countdown on the button. The confirm button posts the new number, code and old password to
 * UPDATE_PHONE. Each button path first runs checkPhoneInput, and confirm also runs checkInput, so
 * requests go out only for non-empty numbers that NumUtil accepts. On a successful change every
 * activity is finished, SPUtil's auto status is set false, and LoginActivity is started.
 */
package com.pridatia.user.activity.personal.set;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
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
import com.pridatia.user.pojo.CheckPhoneModel;
import com.pridatia.user.utils.ActivityManager;
import com.pridatia.user.utils.CountDownButtonHelper;
import com.pridatia.user.utils.Des3;
import com.pridatia.user.utils.ErrorCode;
import com.pridatia.user.utils.JSONUtils;
import com.pridatia.user.utils.NumUtil;
import com.pridatia.user.utils.SPUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ValidationNewTelActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.edit_new_tel)
    EditText editNewTel;
    @BindView(R.id.edit_old_pwd)
    EditText editOldPwd;
    @BindView(R.id.edit_code)
    EditText editCode;
    @BindView(R.id.btn_get_code)
    Button btnGetCode;




    @Override
    protected int getContentViewID() {
        return R.layout.activity_validation_new_tel;
    }

    @Override
    protected void initSomething() {
        tvBarTitle.setText("验证新手机");
        // Registering the activity as watcher makes afterTextChanged run on every edit, including
        // the setText("") done in verifyPhone; that empty text has length 0 and so triggers
        // nothing.
        editNewTel.addTextChangedListener(this);
    }

    @OnClick({R.id.btn_bar_left, R.id.btn_get_code, R.id.btn_change_confirm})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_bar_left:
                finish();
                break;
            case R.id.btn_get_code:
                String tel = editNewTel.getText().toString();
                // checkPhoneInput shows its own toast on failure, so the false branch needs no
                // handling here.
                if (checkPhoneInput(tel)) {
                    countDown();
                }

                break;
            case R.id.btn_change_confirm:
                String newPhone = editNewTel.getText().toString();
                // The && short-circuits, so password and code are only checked once the number
                // passes; the user sees at most one toast per tap.
                if (checkPhoneInput(newPhone) && checkInput()) {
                    updataPhoneRequest();

                }
                break;
            default:
                break;
        }
    }

    /**
     * 计时器
     */
    public void countDown() {
        String codeTel = editNewTel.getText().toString();
        if (checkPhoneInput(codeTel)) {
            // Removing the listener stops repeated taps from sending more codes while the
            // countdown runs; the finish callback restores it, and onClick handles the button
            // again through its btn_get_code case.
            btnGetCode.setOnClickListener(null);
            // The code request is sent before the countdown starts and does not wait for the
            // server's answer; a failure only shows a toast while the countdown keeps running.
            getVerifyCode();
            CountDownButtonHelper helper = new CountDownButtonHelper(btnGetCode, "", 60, 1);
            helper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {
                @Override
                public void finish() {
                    // The helper may finish after the activity has been destroyed, so the button
                    // is only reset while the screen is still alive.
                    if (!isDestroid) {
                        btnGetCode.setText("点击重新获取");
                        btnGetCode.setTextColor(getResources().getColor(R.color.colorPrimary));
                        btnGetCode.setOnClickListener(ValidationNewTelActivity.this);
                    }
                }
            });
            helper.start();
        }
    }

    /**
     * Set only in onDestroy and read only by the countdown finish callback.
     */
    private boolean isDestroid;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isDestroid = true;
    }

    /**
     * Returns true only for a non-empty string that NumUtil.isMobileNo accepts; for example ""
     * shows the empty-number toast and returns false without calling NumUtil.
     */
    private boolean checkPhoneInput(String tel) {
        boolean flag = false;
        if (tel.isEmpty()) {
            showToast("请输入手机号码");
        } else if (!NumUtil.isMobileNo(tel)) {
            showToast("请输入正确的手机号码");
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * The password is checked before the code, so when both are empty only the password toast is
     * shown.
     */
    private boolean checkInput() {
        boolean flag = false;
        String pwd = editOldPwd.getText().toString();
        if (pwd.isEmpty()) {
            showToast("请输入原密码");
        } else {
            String code = editCode.getText().toString();
            if (code.isEmpty()) {
                showToast("请输入验证码");
            } else {
                flag = true;
            }
        }
        return flag;

    }

    /**
     * 获取验证码
     */
    private void getVerifyCode() {
        String newPhone = editNewTel.getText().toString();

        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("phone", newPhone);
        // The success callback only dismisses the dialog, because the countdown was already
        // started in countDown.
        params.put("type", 1);
        HttpUtil.post(ApiConfig.SEND_NOTE, params, new JsonCallback<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject json) {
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

    /**
     * 修改手机号请求
     */
    private void updataPhoneRequest() {
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        // The phone and password go through Des3.encode, and the member id is read from SPUtil.
        params.put("phone", Des3.encode(editNewTel.getText().toString()));
        params.put("member_id", SPUtil.getMemberId());
        // The code is sent as an integer parsed from the field; checkInput only guarantees that
        // the field is non-empty.
        params.put("code", Integer.parseInt(editCode.getText().toString()));
        params.put("password", Des3.encode(editOldPwd.getText().toString()));
        HttpUtil.post(ApiConfig.UPDATE_PHONE, params, new JsonCallback<JSONArray>() {
            @Override
            protected void onSuccess(JSONArray json) throws JSONException {
                dismissLoadingDialog();
                showToast("修改号码成功");

                // Finishing this screen and every other activity before starting LoginActivity
                // leaves the login screen as the only one open after the change.
                finish();
                ActivityManager.finishAllAcivities();
                SPUtil.putAutoStatus(false);
                startActivity(new Intent(ValidationNewTelActivity.this, LoginActivity.class));


            }

            @Override
            protected void onError(int errCode) {
                dismissLoadingDialog();
                // Error code 400114 gets its own toast; every other code goes through
                // ErrorCode.parseCode.
                if (errCode == 400114) {
                    showToast("号码已存在");
                } else {
                    showToast(ErrorCode.parseCode(errCode));
                }

            }

            @Override
            protected void onFail() {
                dismissLoadingDialog();
            }
        });

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String str = s.toString();
        // The lookup fires only when the length is exactly 11, for example on typing the eleventh
        // digit; a length of 10 or 12 does nothing.
        if (str.length() == 11) {
            if (NumUtil.isMobileNo(str)) {
                verifyPhone();
            } else {
                showToast("手机号码格式错误");
            }
        }
    }

    /**
     * 验证手机
     */
    private void verifyPhone() {
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("phone", Des3.encode(editNewTel.getText().toString()));
        HttpUtil.get(ApiConfig.CHECK_PHONE, params, new JsonCallback<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject json) throws JSONException {
                dismissLoadingDialog();

                CheckPhoneModel checkPhoneModel = JSONUtils.parseJSON(json.toString(),CheckPhoneModel.class);
                // A non-null id means the number already belongs to an account, so the field is
                // cleared; that re-fires afterTextChanged with length 0, which has no effect.
                if (checkPhoneModel.getId() != null) {
                    showToast("用户已存在，请重新输入");
                    editNewTel.setText("");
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
