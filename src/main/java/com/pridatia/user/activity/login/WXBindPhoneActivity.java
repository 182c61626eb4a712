/*
 * Binds a phone number to a WeChat sign-in and then logs the user in. initSomething fills the
 * WeChat userinfo URL with the open id and access token stored in SPUtil and fetches the profile,
 * keeping its head image URL and nickname in fields. The bind button validates phone and code,
 * asks ApiConfig.CHECK_PHONE_IS_BAND about the number, and then, directly or after the user
 * confirms a dialog, bindPhone posts everything to ApiConfig.LOGIN, stores the returned user and
 * opens HomeActivity. Requesting a code runs a countdown on the get-code button, and back returns
 * to LoginActivity.
 */
package com.pridatia.user.activity.login;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatia.user.R;
import com.pridatia.user.activity.main.HomeActivity;
import com.pridatia.user.api.ApiConfig;
import com.pridatia.user.base.BaseActivity;
import com.pridatia.user.http.HttpUtil;
import com.pridatia.user.http.JsonCallback;
import com.pridatia.user.pojo.UserModel;
import com.pridatia.user.utils.ConstantsUtils;
import com.pridatia.user.utils.CountDownButtonHelper;
import com.pridatia.user.utils.Des3;
import com.pridatia.user.utils.ErrorCode;
import com.pridatia.user.utils.JSONUtils;
import com.pridatia.user.utils.NetUtil;
import com.pridatia.user.utils.NumUtil;
import com.pridatia.user.utils.SPUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class WXBindPhoneActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.edit_code)
    EditText editCode;
    @BindView(R.id.btn_get_code)
    Button btnGetCode;
    /**
     * Set in onDestroy and checked by the countdown finish callback so a late callback leaves the
     * button alone.
     */
    private boolean isDestroid;
    /**
     * nickname and head are assigned only when getWxUserInfo parses its response and are sent as
     * they are by bindPhone; until then they are null.
     */
    private String nickname;
    private String head;
    /**
     * Template whose ACCESS_TOKEN and OPENID placeholders are substituted in initSomething;
     * replace returns a new string, so the template itself never changes.
     */
    private String GetUserInfo = "https://api.weixin.qq.com/sns/userinfo?access_token=ACCESS_TOKEN&openid=OPENID";


    @Override
    protected int getContentViewID() {
        return R.layout.activity_wxbind_phone;
    }

    @Override
    protected void initSomething() {
        tvBarTitle.setText("绑定手机号");
        String openid = SPUtil.getOpenId();
        String access = SPUtil.getAccessToken();
        String url = GetUserInfo.replace("ACCESS_TOKEN", access).replace("OPENID", openid);
        getWxUserInfo(url);
    }


    private void getWxUserInfo(String url) {
        showLoadingDialog();
        // Uses an OkHttp Callback directly: transport errors arrive in onFailure and any HTTP
        // reply in onResponse, with no JsonCallback error-code handling.
        HttpUtil.getWithoutHead(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dismissLoadingDialog();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                dismissLoadingDialog();
                try {
                    // A reply lacking either key throws JSONException, which is caught and
                    // printed; if headimgurl is present but nickname is missing, head is set and
                    // nickname keeps its previous value.
                    JSONObject json = new JSONObject(response.body().string());
                    head = json.getString("headimgurl");
                    nickname = json.getString("nickname");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @OnClick({R.id.btn_bar_left, R.id.btn_get_code, R.id.btn_bind})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_bar_left:
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                break;
            case R.id.btn_get_code:
                countDown();
                break;
            case R.id.btn_bind:
                final String tel = editPhone.getText().toString();
                final String code = editCode.getText().toString();
                // Invalid input only shows a toast; valid input goes to the bound-number check
                // before any bind request.
                if (checkInput(tel, code)) {
                    checkIsBind(tel, code);
                }
                break;
        }
    }

    /**
     * Success leads straight to bindPhone, error 400181 asks the user first, and any other error
     * or failure just closes the loading dialog with no message.
     */
    private void checkIsBind(final String tel, final String code) {
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("phone", Des3.encode(tel));
        HttpUtil.postWithoutVerify(ApiConfig.CHECK_PHONE_IS_BAND, params, new JsonCallback() {
            @Override
            protected void onSuccess(Object json) throws JSONException {
                dismissLoadingDialog();
                bindPhone(tel, code);
            }

            @Override
            protected void onError(int errCode) {
                dismissLoadingDialog();
                // Only this code opens the dialog; confirming continues with bindPhone, cancelling
                // closes it and leaves the form as it is.
                if (errCode == 400181) {
                    final AlertDialog dialog = new AlertDialog.Builder(WXBindPhoneActivity.this).create();
                    dialog.setTitle("提示");
                    dialog.setMessage("该手机号已绑定微信，是否更换为新的微信号");
                    dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            bindPhone(tel, code);
                        }
                    });
                    dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }

            @Override
            protected void onFail() {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Ordered checks where the first failure shows its toast: empty phone, then
     * NumUtil.isMobileNo, then empty code.
     */
    private boolean checkInput(final String tel, String code) {
        if (tel.isEmpty()) {
            showToast("请输入手机号码");
        } else if (!NumUtil.isMobileNo(tel)) {
            showToast("请输入正确的手机号码");
        } else if (code.isEmpty()) {
            showToast("请输入验证码");
        } else {
            return true;
        }
        return false;
    }

    /**
     * Copies seven values into SPUtil; nickname and head image are read from member_role_info, so
     * the response must contain that object.
     */
    private void saveUserData(UserModel u) {
        SPUtil.putMemberId(u.getMember_id());
        SPUtil.putHeadImgUrl(u.getMember_role_info().getHeadimgurl());
        SPUtil.putIsSetPassword(u.getIs_set_password());
        SPUtil.putSetPayPassword(u.getSet_pay_password());
        SPUtil.putNickname(u.getMember_role_info().getNickname());
        SPUtil.putPhone(u.getPhone());
        SPUtil.putPwd(u.getPassword());
    }

    private void bindPhone(String tel, String code) {
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        // The phone and the stored union id are Des3-encoded; with type "3" the profile fields
        // from getWxUserInfo, the code, the device id and the scene go to the login endpoint.
        params.put("phone", Des3.encode(tel));
        params.put("type", "3");
        params.put("code", code);
        params.put("headimgurl", head);
        params.put("nickname", nickname);
        params.put("unionid", Des3.encode(SPUtil.getUnionId()));
        params.put("member_type", 0);
        params.put("device_id", NetUtil.getIMEI());
        params.put("login_scene", "android");
        HttpUtil.postWithoutVerify(ApiConfig.LOGIN, params, new JsonCallback<JSONObject>() {

            @Override
            protected void onSuccess(JSONObject json) {
                dismissLoadingDialog();
                // The user is parsed and persisted before HomeActivity starts, so its values are
                // stored when that screen opens.
                UserModel u = JSONUtils.parseJSON(json.toString(), UserModel.class);
                saveUserData(u);
                startActivity(new Intent(WXBindPhoneActivity.this, HomeActivity.class).putExtra(ConstantsUtils.ISVERIFYCODELOGIN, true));
                showToast("登录成功");
                // finish() only schedules the activity's end, so the two lines below still run and
                // set SPUtil's auto status and WeChat-login flags to true.
                finish();
                SPUtil.putAutoStatus(true);
                SPUtil.putIsWxLogin(true);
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            // Consuming the back key keeps the default handling from also running after
            // LoginActivity is started.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public void countDown() {
        String codeTel = editPhone.getText().toString();
        if (checkPhoneInput(codeTel)) {
            // Removing the listener blocks repeat code requests until the finish callback restores
            // this activity as the listener.
            btnGetCode.setOnClickListener(null);
            getVerifyCode();
            CountDownButtonHelper helper = new CountDownButtonHelper(btnGetCode, "", 60, 1);
            helper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {
                @Override
                public void finish() {
                    // Skipped after onDestroy so a countdown outliving the screen does not touch
                    // its views or resources.
                    if (!isDestroid) {
                        btnGetCode.setText("点击重新获取");
                        btnGetCode.setTextColor(getResources().getColor(R.color.colorPrimary));
                        btnGetCode.setOnClickListener(WXBindPhoneActivity.this);
                    }
                }
            });
            helper.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isDestroid = true;
    }


    private void getVerifyCode() {
        String codeTel = editPhone.getText().toString();
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        // The phone goes unencoded with type 1; a successful send only closes the loading dialog,
        // with no toast.
        params.put("phone", codeTel);
        params.put("type", 1);
        HttpUtil.postWithoutVerify(ApiConfig.SEND_NOTE, params, new JsonCallback<JSONObject>() {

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
     * Empty input is reported before format, so only a non-empty number reaches
     * NumUtil.isMobileNo; the first failing check shows its toast and returns false.
     */
    private boolean checkPhoneInput(String tel) {
        if (tel.isEmpty()) {
            showToast("请输入手机号码");
        } else if (!NumUtil.isMobileNo(tel)) {
            showToast("请输入正确的手机号码");
        } else {
            return true;
        }
        return false;
    }
}
