/*
 * Signs a user in with a phone number and a verification code requested from the server.
 * initSomething sets the title and hooks a soft-keyboard listener that slides the ll_move
 * container up when the keyboard opens and resets it when it closes. The get-code button runs
 * countDown, which validates the phone, posts to ApiConfig.SEND_NOTE and disables the button until
 * a countdown helper re-enables it. The login button and the Enter key both reach loginRequest,
 * which posts to ApiConfig.LOGIN and, on success, stores the returned user through SPUtil and
 * opens HomeActivity, while back from either the bar button or the hardware key returns to
 * LoginActivity.
 */
package com.pridatia.user.activity.login;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.pridatia.user.utils.SoftKeyboardStateHelper;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class VerifyCodeLoginActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.edit_code)
    EditText editCode;
    @BindView(R.id.btn_get_code)
    Button btnGetCode;
    @BindView(R.id.ll_move)
    LinearLayout ll_move;
    /**
     * Set in onDestroy and read by the countdown finish callback, which can fire after the
     * activity is gone; while true that callback leaves the button untouched.
     */
    private boolean isDestroid;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_verify_code_login;
    }

    @Override
    protected void initSomething() {
        tvBarTitle.setText("验证码登录");
        // The helper is built on the same ll_move view that both keyboard animations translate.
        SoftKeyboardStateHelper keyboardHeightObserver = new SoftKeyboardStateHelper(findViewById(R.id.ll_move));
        keyboardHeightObserver.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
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


    private void softKeyboardOpen() {
       // Animates translationY from 0 to -250 px over 500 ms to lift the container; with the
       // accelerating curve, at 250 ms the value is 0.5² × -250 = -62.5, so most of the movement
       // happens near the end.
       ValueAnimator  va = ValueAnimator.ofFloat(0, -250).setDuration(500);
        va.setInterpolator(new AccelerateInterpolator());
        va.start();
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                //返回动画实时变化的值
                Float currentValue = (Float) valueAnimator.getAnimatedValue();
                ViewHelper.setTranslationY(ll_move,currentValue);
            }

        });
    }
    private void softKeyboardClose() {
        // Both ends are 0, so every frame sets translationY to 0 and the container is back at rest
        // from the first update rather than sliding down.
        ValueAnimator  va = ValueAnimator.ofFloat(0, 0).setDuration(500);
        va.setInterpolator(new AccelerateInterpolator());
        va.start();
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                //返回动画实时变化的值
                Float currentValue = (Float) valueAnimator.getAnimatedValue();
                ViewHelper.setTranslationY(ll_move,currentValue);
            }

        });
    }
    /**
     * ButterKnife binds this method to the three views; countDown later replaces btn_get_code's
     * listener, and restoring this activity as listener routes taps back here through the same id
     * switch.
     */
    @OnClick({R.id.btn_bar_left, R.id.btn_get_code,R.id.btn_login})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_bar_left:
                // Going back re-opens LoginActivity explicitly and finishes this screen instead of
                // relying on the back stack.
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                break;
            case R.id.btn_get_code:
                countDown();
                break;
            case R.id.btn_login:
                loginRequest();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        if(keyCode==KeyEvent.KEYCODE_BACK){
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            // Returning true consumes the back key so the default handling does not also run.
            return true;
        }else{
            return super.onKeyDown(keyCode,event);
        }
    }

    public void countDown() {
        String codeTel = editPhone.getText().toString();
        // An empty number or one rejected by NumUtil.isMobileNo only produces a toast; no request
        // is sent and the button stays active.
        if (checkPhoneInput(codeTel)) {
            // Removing the listener stops repeat taps from sending more codes while the countdown
            // runs; the finish callback below puts this activity back as the listener.
            btnGetCode.setOnClickListener(null);
            getVerifyCode();
            CountDownButtonHelper helper = new CountDownButtonHelper(btnGetCode, "", 60, 1);
            helper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {
                @Override
                public void finish() {
                    // Skipped once onDestroy has run, so a countdown outliving the screen does not
                    // touch its views or resources.
                    if (!isDestroid) {
                        btnGetCode.setText("点击重新获取");
                        btnGetCode.setTextColor(getResources().getColor(R.color.colorPrimary));
                        btnGetCode.setOnClickListener(VerifyCodeLoginActivity.this);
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
        // Reads the phone field again; the number is sent unencoded with type 1.
        String codeTel = editPhone.getText().toString();
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("phone", codeTel);
        params.put("type", 1);
        HttpUtil.postWithoutVerify(ApiConfig.SEND_NOTE, params, new JsonCallback<JSONObject>() {

            @Override
            protected void onSuccess(JSONObject json) {
                dismissLoadingDialog();
                showToast("验证码发送成功");
            }

            @Override
            protected void onError(int errCode) {
                dismissLoadingDialog();
                // Server error codes become a message through ErrorCode.parseCode, while onFail
                // only closes the loading dialog without any message.
                showToast(ErrorCode.parseCode(errCode));
            }

            @Override
            protected void onFail() {
                dismissLoadingDialog();
            }
        });
    }


    /**
     * Checks run in order and the first failure shows its toast, so an empty field gets the
     * enter-number prompt and only a non-empty number reaches NumUtil.isMobileNo.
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

    private void loginRequest() {
        final String tel = editPhone.getText().toString();
        String code = editCode.getText().toString();
        if (checkInput(tel, code)) {
            showLoadingDialog();
            Map<String, Object> params = new HashMap<>();
            // Here the phone is Des3-encoded, the password is empty and type is the string "2",
            // with the device id and login_scene sent alongside the code.
            params.put("phone", Des3.encode(tel));
            params.put("type", "2");
            params.put("password", "");
            params.put("code", code);
            params.put("member_type", 0);
            params.put("device_id", NetUtil.getIMEI());
            params.put("login_scene", "android");
            HttpUtil.postWithoutVerify(ApiConfig.LOGIN, params, new JsonCallback<JSONObject>() {

                @Override
                protected void onSuccess(JSONObject json) {
                    dismissLoadingDialog();
                    // The whole response is parsed into UserModel and persisted before
                    // HomeActivity starts, so the stored values are in place when the next screen
                    // opens.
                    UserModel u = JSONUtils.parseJSON(json.toString(), UserModel.class);
                    saveUserData(u);
                    startActivity(new Intent(VerifyCodeLoginActivity.this, HomeActivity.class).putExtra(ConstantsUtils.ISVERIFYCODELOGIN, true));
                    showToast("登录成功");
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

    /**
     * Copies seven values into SPUtil; nickname and head image come from the nested
     * member_role_info object, so the response must contain it or the call throws.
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
     * Same ordered checks as checkPhoneInput plus a non-empty code; the code's content is not
     * checked, only that something was typed.
     */
    private boolean checkInput(String tel, String code) {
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

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the ACTION_DOWN half of an Enter press triggers a login, so one press sends one
        // request rather than two.
        if (KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN) {
            final String tel1 = editPhone.getText().toString();
            String code = editCode.getText().toString();
            if (tel1.isEmpty()) {
                showToast("请输入手机号码");
            } else if (!NumUtil.isMobileNo(tel1)) {
                showToast("请输入正确的手机号码");
            } else if (code.isEmpty()) {
                showToast("请输入验证码");
            } else {
                // loginRequest runs checkInput again; since the fields were just validated it
                // passes and posts the request.
                loginRequest();
            }
        }
        // The event is passed on to super in every case, so the focused view still receives Enter
        // whether or not a login started.
        return super.dispatchKeyEvent(event);
    }

}
