/*
 * Runs the login screen: on first run it shows a privacy dialog, and once that is accepted it
 * either jumps straight to HomeActivity for a stored auto-login or sets up the phone and password
 * form. Logins go three ways: phone plus password posted to ApiConfig.LOGIN, a RegistEvent from
 * registration reusing that same request, or a WeChat OAuth flow. The WeChat flow turns an
 * authorization code or a stored refresh token into tokens saved in SPUtil, then calls
 * checkUnionId to sign in to the server. Every successful path stores the user via saveUserData,
 * sets the auto-login flag and finishes into HomeActivity. Network callbacks post their UI work
 * back to the main thread through a bound view, and EventBus delivers the registration result and
 * the WeChat code.
 */
package com.pridatia.user.activity.login;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatia.user.App;
import com.pridatia.user.R;
import com.pridatia.user.activity.main.HomeActivity;
import com.pridatia.user.api.ApiConfig;
import com.pridatia.user.base.BaseActivity;
import com.pridatia.user.event.RegistEvent;
import com.pridatia.user.http.HttpUtil;
import com.pridatia.user.http.JsonCallback;
import com.pridatia.user.pojo.UserModel;
import com.pridatia.user.utils.Des3;
import com.pridatia.user.utils.DialogUtil;
import com.pridatia.user.utils.ErrorCode;
import com.pridatia.user.utils.JSONUtils;
import com.pridatia.user.utils.L;
import com.pridatia.user.utils.MD5Util;
import com.pridatia.user.utils.NetUtil;
import com.pridatia.user.utils.NumUtil;
import com.pridatia.user.utils.SPUtil;
import com.pridatia.user.utils.SoftKeyboardStateHelper;
import com.pridatia.user.widget.TextViewSpan;
import com.pridatia.user.widget.TextViewSpan1;
import com.nineoldandroids.view.ViewHelper;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Views are bound by ButterKnife from the layout returned by getContentViewID, so they are usable
 * once initSomething runs.
 */
public class LoginActivity extends BaseActivity {
    @BindView(R.id.tv_bar_title) TextView tvBarTitle;
    @BindView(R.id.btn_bar_left) RelativeLayout btnBarLeft;
    @BindView(R.id.tv_bar_right) TextView tvBarRight;
    @BindView(R.id.btn_bar_right) RelativeLayout btnBarRight;
    @BindView(R.id.edit_phone) EditText editPhone;
    @BindView(R.id.edit_pwd) EditText editPwd;
    @BindView(R.id.ll_move_layout) LinearLayout ll_move_layout;
    /**
     * Built lazily on the first showPrivacyDialog call and reused afterwards; mListener dismisses
     * it before acting on either button.
     */
    private Dialog mPrivacyDialog;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_login;
    }

    @Override
    protected void initSomething() {
        // A missing "is_first" key reads as false, so a fresh install always takes the
        // privacy-dialog branch first.
        boolean isFirst = (boolean) SPUtil.getParam("is_first", false);
        if (!isFirst){
            showPrivacyDialog();
        }else {
            // auto-login: a signed-in user goes straight to the main screen
            if (SPUtil.getAutoStatus()) {
                startActivity(new Intent(this, HomeActivity.class));
                finish();
                // The early return keeps a finishing activity from requesting permissions,
                // registering on EventBus or touching the form.
                return;
            }
            //权限检查
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            //注册
            EventBus.getDefault().register(this);
            //title
            btnBarLeft.setVisibility(View.GONE);
            // The right title button opens RegistActivity; see the btn_bar_right case in onClick.
            btnBarRight.setVisibility(View.VISIBLE);
            tvBarRight.setText("注册");
            tvBarTitle.setText("登录");
            //输入框
            editPhone.setSelection(editPhone.getText().toString().length());
            //键盘监听
            SoftKeyboardStateHelper softKeyboardStateHelper = new SoftKeyboardStateHelper(findViewById(R.id.ll_move_layout));
            // The helper watches ll_move_layout and reports keyboard open and close, which slide
            // the form up and back so the inputs stay visible.
            softKeyboardStateHelper.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
                @Override
                public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                    softKeyboardOpen();
                }
                @Override
                public void onSoftKeyboardClosed() {
                   softKeyboardClose();
                }
            });
        }
    }

    /**
     * Animates ll_move_layout's translationY from 0 to -250 pixels over 500 ms with acceleration,
     * pushing the form up while the keyboard is shown.
     */
    private void softKeyboardOpen() {
        ValueAnimator va = ValueAnimator.ofFloat(0, -250).setDuration(500);
        va.setInterpolator(new AccelerateInterpolator());
        va.start();
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                ViewHelper.setTranslationY(ll_move_layout,(Float) valueAnimator.getAnimatedValue());
            }
        });
    }
    /**
     * Both animation ends are 0, so every frame sets translationY to 0 and returns the form to its
     * resting place after the upward shift.
     */
    private void softKeyboardClose() {
        ValueAnimator va = ValueAnimator.ofFloat(0, 0).setDuration(500);
        va.setInterpolator(new AccelerateInterpolator());
        va.start();
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                ViewHelper.setTranslationY(ll_move_layout,(Float) valueAnimator.getAnimatedValue());
            }
        });
    }

    @OnClick({2131690636, 2131689902, 2131689903, 2131689905, 2131689904, 2131689907})
    public void onClick(View v) {
        switch (v.getId()) {
            // Runs the login request only when checkInput passes, so an empty or malformed phone
            // never reaches the network.
            case R.id.btn_login:
                String tel = editPhone.getText().toString();
                String pwd = editPwd.getText().toString();
                if (checkInput(tel,pwd)) {
                    loginRequest(tel,pwd);
                }
                break;
            case R.id.btn_forget:
                startActivity(new Intent(this, ForgetActivity.class));
                break;
            // Unlike the forgot-password and register cases, this one finishes the login screen,
            // so Back from the verify-code screen does not return here.
            case R.id.btn_verify:
                startActivity(new Intent(this,VerifyCodeLoginActivity.class));
                finish();
                break;
            case R.id.btn_wx_login:
                WXLogin();
                break;
            case R.id.btn_bar_right:
                startActivity(new Intent(this, RegistActivity.class));
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 matches the location request in initSomething. An empty result array,
        // which happens when the request is interrupted, counts as a denial.
        if (requestCode == 1) {
            if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                askAgain();
            }
        }
    }

    /**
     * Explains that placing orders needs location. One button opens the system settings page for
     * this app, and the other only shows a toast.
     */
    private void askAgain() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("下单需要获取您的定位信息，不赋予权限将无法下单！")
                .setPositiveButton("前往授权", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The "package:" URI points the settings screen at this app's own details
                        // page. The activity then finishes, so the user starts over on return.
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivity(intent);
                        finish();
                    }
                })
                .setNegativeButton("取消授权", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showToast("定位权限已禁用,无法获取您的位置");
                    }
                }).create();
        dialog.show();
    }

    //微信登录
    private void WXLogin() {
        // Without the WeChat client it only shows a toast. With a stored access token it tries a
        // refresh; otherwise it starts a fresh authorization.
        if (!App.mWxApi.isWXAppInstalled()) {
            showToast("您还未安装微信客户端");
        } else {
            String access_token = SPUtil.getAccessToken();
            // An empty stored token means no earlier WeChat login, so a new SendAuth request is
            // sent. The code comes back through EventBus into subscribeFromWx.
            if ("".equals(access_token)) {
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "diandi_wx_login";
                App.mWxApi.sendReq(req);
                showToast("微信启动中...");
            } else {
                refreshToken();
                showToast("微信登录中...");
            }
        }
    }
    /**
     * 如果accesstoken过期 使用refreshToken再获取一次accesstoken
     */
    private void refreshToken() {
        String params1 = "refresh_token";
        String refreshToken = SPUtil.getRefreshToken();
        // Fills the three placeholders in REFRESH_TOKEN_URL: grant_type becomes "refresh_token",
        // plus the app id from resources and the stored refresh token.
        String url = REFRESH_TOKEN_URL.replace("params1", params1)
                .replace("APPID", getResources().getString(R.string.wx_appid))
                .replace("params2", refreshToken);
        HttpUtil.getWithoutHead(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure only dismisses the loading dialog, so the user stays on the
                // form and can try again.
                dismissLoadingDialog();
            }
            @Override
            public void onResponse(Call call, final Response response)  {
                final String body;
                try {
                    // The body is read on OkHttp's background thread. A read error is sent to
                    // onFailure, so both failure paths end the same way.
                    body = response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                // Posting through a bound view moves the JSON handling and UI calls onto the main
                // thread, because this callback runs off it.
                tvBarTitle.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        JSONObject result = null;
                        try {
                            result = new JSONObject(body);
                            // A missing errcode counts as 0 (success). Any nonzero code, such as
                            // an expired refresh token, falls back to a full SendAuth
                            // authorization.
                            int errcode = result.optInt("errcode", 0);
                            if (errcode != 0) {
                                SendAuth.Req req = new SendAuth.Req();
                                req.scope = "snsapi_userinfo";
                                req.state = "diandi_wx_login";
                                App.mWxApi.sendReq(req);
                            } else {
                                String access_token = result.getString("access_token");
                                String refresh_token = result.getString("refresh_token");
                                String openId = result.getString("openid");
                                // getString throws JSONException when a key is absent, so a
                                // response without these fields ends in the catch and nothing is
                                // stored.
                                if (access_token != null && openId != null) {
                                    SPUtil.putAccessToken(access_token);
                                    SPUtil.putRefreshToken(refresh_token);
                                    SPUtil.putOpenId(openId);
                                    checkUnionId();
                                }
                            }
                        }catch (JSONException e1){
                            e1.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Template read by refreshToken; APPID, params1 and params2 are replaced by plain string
     * substitution.
     */
    private static final String REFRESH_TOKEN_URL = "https://api.weixin.qq.com/sns/oauth2/refresh_token?appid=APPID&grant_type=" +
            "params1&refresh_token=params2";
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initSomething so this activity stops receiving
        // RegistEvent and code events after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subsFromRegist(RegistEvent event) {
        // Registration posts the new account's phone and password, and they are logged in at once
        // through the same request as the form.
        loginRequest(event.getUser(), event.getPwd());
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subscribeFromWx(String code) {
        String url = getCodeRequest(code);
        getAccessToken(url);
    }

    /**
     * Shows the loading dialog, which checkUnionId's callbacks later dismiss, or which this
     * method's own failure and JSON-error paths dismiss.
     */
    private void getAccessToken(String url) {
        showLoadingDialog();
        HttpUtil.getWithoutHead(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                L.e(e.toString());
                dismissLoadingDialog();
            }
            @Override
            public void onResponse(Call call, final Response response) {
                final String body;
                try {
                    body = response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                tvBarTitle.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject json = new JSONObject(body);
                            String accessToken = json.getString("access_token");
                            String openId = json.getString("openid");
                            String unionid = json.getString("unionid");
                            String refresh = json.getString("refresh_token");
                            // Only a complete token set is saved; unionid must be present because
                            // checkUnionId reads it back from SPUtil.
                            if (accessToken != null && unionid != null && openId != null) {
                                SPUtil.putAccessToken(accessToken);
                                SPUtil.putUnionId(unionid);
                                SPUtil.putOpenId(openId);
                                SPUtil.putRefreshToken(refresh);
                                checkUnionId();
                            }
                        } catch (JSONException e) {
                            dismissLoadingDialog();
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * 使用微信unionid向服务器登录
     */
    private void checkUnionId() {
        Map<String, Object> params = new HashMap<>();
        // The unionid just stored by getAccessToken is encoded with Des3 before it is sent. The
        // remaining fields match the ones loginRequest sends.
        params.put("unionid", Des3.encode(SPUtil.getUnionId()));
        params.put("device_id", NetUtil.getIMEI());
        params.put("member_type", 0);
        params.put("login_scene", "android");
        HttpUtil.getWithoutVerify(ApiConfig.WX_LOGIN, params, new JsonCallback<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject json) throws JSONException {
                dismissLoadingDialog();
                UserModel u = JSONUtils.parseJSON(json.toString(), UserModel.class);
                saveUserData(u);
                showToast("登录成功");
                startActivity(new Intent(LoginActivity.this, HomeActivity.class));
                finish();
                // These calls still run after finish(). The auto-login flag makes the next
                // initSomething go straight to HomeActivity, and the WeChat flag records which
                // path was used.
                SPUtil.putAutoStatus(true);
                SPUtil.putIsWxLogin(true);
            }
            @Override
            protected void onError(int errCode) {
                // Error code 400175 sends the user to WXBindPhoneActivity instead of showing a
                // message; other codes are turned into text by ErrorCode.parseCode.
                if (errCode==400175){
                    startActivity(new Intent(LoginActivity.this,WXBindPhoneActivity.class));
                    finish();
                }else {
                    showToast(ErrorCode.parseCode(errCode));
                }
                dismissLoadingDialog();
            }
            @Override
            protected void onFail() {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 填充arg字符串
     * @param code 微信返回值
     * @return Arg字符串
     */
    private String getCodeRequest(String code) {
        // The app id and code are URL-encoded before substitution, while the secret is inserted as
        // read from resources.
        return BASE_URL.replace("APPID", urlEnodeUTF8(getResources().getString(R.string.wx_appid)))
                .replace("SECRET", getResources().getString(R.string.wx_secret))
                .replace("CODE", urlEnodeUTF8(code));
    }

    /**
     * If encoding throws, the input is returned unchanged, so the URL is still built, just
     * unencoded.
     */
    private String urlEnodeUTF8(String str) {
            String result = str;
            try {
                result = URLEncoder.encode(str, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
    }
    /** 用微信CODE换取access_token*/
    private final static String BASE_URL = "https://api.weixin.qq.com/sns/oauth2/access_token?" +
            "appid=APPID&secret=SECRET&code=CODE&" +
            "grant_type=authorization_code";

    private void loginRequest(String tel, String pwd) {
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        // Phone and password are Des3-encoded before posting. "type" is sent as the string "1",
        // while "member_type" is the integer 0.
        params.put("phone", Des3.encode(tel));
        params.put("type", "1");
        params.put("password", Des3.encode(pwd));
        params.put("member_type", 0);
        params.put("device_id", NetUtil.getIMEI());
        params.put("login_scene", "android");
        HttpUtil.postWithoutVerify(ApiConfig.LOGIN, params, new JsonCallback<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject json) {
                UserModel u = JSONUtils.parseJSON(json.toString(), UserModel.class);
                saveUserData(u);
                SPUtil.putTel(tel);
                // Only an MD5 digest of the typed password is kept locally, next to the plain
                // phone number.
                SPUtil.putPassword(MD5Util.GetMD5Code(pwd));
                dismissLoadingDialog();
                showToast("登录成功");
                startActivity(new Intent(LoginActivity.this, HomeActivity.class));
                finish();
                SPUtil.putAutoStatus(true);
                // Marks this as a password login, the reverse of the flag set in checkUnionId.
                SPUtil.putIsWxLogin(false);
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
    /**
     * Copies the server's user fields into SPUtil. getMember_role_info() is dereferenced twice, so
     * the parsed model must carry role info or this throws.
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
    /**
     * Checks run in a fixed order and stop at the first failure, which gets its own toast. For
     * example, an empty phone with an empty password only reports the phone.
     */
    private boolean checkInput(String tel, String pwd) {
        boolean isNext = false;
        if (tel.isEmpty()) {
            showToast("请输入手机号码");
        } else if (!NumUtil.isMobileNo(tel)) {
            showToast("请输入正确的手机号码");
        } else if (pwd.isEmpty()){
            showToast("请输入密码");
        }else {
            isNext = true;
        }
        return isNext;
    }
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled;
        // Enter on key-down runs the same checks as checkInput and starts a login. The event
        // counts as handled even when validation fails, so it is not passed on.
        if (KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN) {
            String tel = editPhone.getText().toString();
            String pwd = editPwd.getText().toString();
            if (tel.isEmpty()) {
                showToast("请输入手机号码");
            } else if (!NumUtil.isMobileNo(tel)) {
                showToast("请输入正确的手机号码");
            } else if (pwd.isEmpty()){
                showToast("请输入密码");
            }else {
                 loginRequest(tel, pwd);
            }
            handled = true;
        } else {
            // Every other key, including Enter's key-up, goes through normal dispatch.
            handled = super.dispatchKeyEvent(event);
        }
        return handled;
    }

    /**
     * Shared by the privacy dialog's two buttons: cancel closes the screen, and confirm records
     * consent and sets the screen up again.
     */
    View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            mPrivacyDialog.dismiss();
            switch (view.getId()) {
                case R.id.btn_cancel:
                    finish();
                    break;
                case R.id.btn_sure:
                    // The flag is saved before initSomething runs again, so that second call takes
                    // the normal setup branch and not the dialog.
                    SPUtil.put("is_first", true);
                    initSomething();
                    break;

            }
        }
    };

    /**
     * 显示隐私政策
     */
    private void showPrivacyDialog() {
        // The dialog view is inflated and styled only once; later calls just show the cached
        // dialog.
        if (mPrivacyDialog==null){
            View view = View.inflate(this, R.layout.dialog_privacy, null);
            TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
            String content = getString(R.string.privacy_content1);
            SpannableStringBuilder ssb = new SpannableStringBuilder(content);
            TextViewSpan ts = new TextViewSpan(this);
            TextViewSpan1 ts1 = new TextViewSpan1(this);
            // Spans cover characters 4 to 9 and 11 to 16 of privacy_content1, with end indexes
            // exclusive, so the string must be at least 17 characters long.
            ssb.setSpan(ts, 4, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(ts1, 11, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvContent.setText(ssb);
            // LinkMovementMethod lets the text view send taps to the spans set above; without it,
            // clickable spans get no taps.
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            view.findViewById(R.id.btn_cancel).setOnClickListener(mListener);
            view.findViewById(R.id.btn_sure).setOnClickListener(mListener);
            mPrivacyDialog = DialogUtil.getDialog(this,view);
        }
        mPrivacyDialog.show();
    }
}
