/*
 * Password-reset screen: the user enters a phone number, a new password and an SMS code, then
 * submits them to the retrieve-password endpoint. The get-code button checks the phone, posts a
 * code request and starts a countdown on the button, with its click listener removed until the
 * countdown's finish callback restores it. Submitting, by button or Enter key, validates all three
 * fields and posts the phone and password Des3-encoded with the plain code, closing the screen on
 * success. A soft-keyboard listener on the ll_move layout slides it up while the keyboard is open
 * and back down when it closes.
 */
package com.pridatia.user.activity.login;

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
import com.pridatia.user.api.ApiConfig;
import com.pridatia.user.base.BaseActivity;
import com.pridatia.user.http.HttpUtil;
import com.pridatia.user.http.JsonCallback;
import com.pridatia.user.utils.CountDownButtonHelper;
import com.pridatia.user.utils.Des3;
import com.pridatia.user.utils.ErrorCode;
import com.pridatia.user.utils.NumUtil;
import com.pridatia.user.utils.SoftKeyboardStateHelper;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * @Description:  忘记密码
 */
public class ForgetActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.edit_pwd)
    EditText editPwd;
    @BindView(R.id.edit_code)
    EditText editCode;
    @BindView(R.id.btn_get_code)
    Button btnGetCode;
    @BindView(R.id.ll_move)
    LinearLayout ll_move;
    /**
     * Set in onDestroy and read by the countdown finish callback, so the button is not restyled
     * after the activity is destroyed.
     */
    private boolean isDestroid;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_forget;
    }

    @Override
    protected void initSomething() {
        tvBarTitle.setText("忘记密码");
        // The helper watches the ll_move view; opening the keyboard triggers softKeyboardOpen and
        // closing it triggers softKeyboardClose.
        SoftKeyboardStateHelper softKeyboardStateHelper = new SoftKeyboardStateHelper(findViewById(R.id.ll_move));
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

    private void softKeyboardOpen() {
        // Each frame moves ll_move from 0 toward -250 px over 500 ms, accelerating, so it ends 250
        // px above its resting place.
        ValueAnimator va = ValueAnimator.ofFloat(0, -250).setDuration(500);
        va.setInterpolator(new AccelerateInterpolator());
        va.start();
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                ValueAnimator v = valueAnimator;
                ViewHelper.setTranslationY(ll_move, (Float) v.getAnimatedValue());   // 位移
            }
        });
    }

    private void softKeyboardClose() {
        // Both endpoints are 0, so every frame sets the translation to 0 and the layout snaps back
        // to rest instead of sliding down from -250.
        ValueAnimator va = ValueAnimator.ofFloat(0, 0).setDuration(500);
        va.setInterpolator(new AccelerateInterpolator());
        va.start();
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                ViewHelper.setTranslationY(ll_move, (Float) valueAnimator.getAnimatedValue());   // 位移
            }
        });
    }

    /**
     * ButterKnife binds the three ids here, and the activity is also a View.OnClickListener so
     * countDown can hand the get-code button back to this method.
     */
    @Override
    @OnClick({R.id.btn_bar_left, R.id.btn_get_code, R.id.btn_commit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_bar_left:
                finish();
                break;
            // While a countdown runs the button has no listener, so this case is reached only
            // before the first request or after the countdown finishes.
            case R.id.btn_get_code://获取验证码
                countDown();
                break;
            case R.id.btn_commit://修改密码
                updatePwdRequest();
            break;
        }
    }

    private void updatePwdRequest() {
        String tel = editPhone.getText().toString();
        String pwd = editPwd.getText().toString();
        String code = editCode.getText().toString();
        // When checkInput fails it has already shown a toast for the first bad field, and no
        // request is sent.
        if (checkInput(tel, pwd, code)) {
            Map<String, Object> params = new HashMap<>();
            // Phone and password are Des3-encoded, while the code is sent as typed.
            params.put("phone", Des3.encode(tel));
            params.put("password", Des3.encode(pwd));
            params.put("code", code);
            showLoadingDialog();
            // Every callback dismisses the loading dialog so it never stays up; only onError shows
            // a message, and onFail is silent.
            HttpUtil.postWithoutVerify(ApiConfig.RETRIEVE_PASSWORD, params, new JsonCallback() {
                @Override
                protected void onSuccess(Object json) {
                    dismissLoadingDialog();
                    showToast("重置密码成功");
                    finish();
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

    //验证是否合法
    private boolean checkInput(String tel, String pwd, String code) {
        // Checks run in this order and only the first failure is reported; the length bound is
        // inclusive, so 5 characters is rejected while 6 and 20 pass, and only length is tested
        // despite the message.
        if (tel.isEmpty()) {
            showToast("请输入手机号码");
        } else if (!NumUtil.isMobileNo(tel)) {
            showToast("请输入正确的手机号码");
        } else if (pwd.isEmpty()) {
            showToast("请输入新密码");
        } else if (pwd.length() < 6 || pwd.length() > 20) {
            showToast("密码由6-20位数字、字母组成");
        } else if (code.isEmpty()) {
            showToast("请输入验证码");
        } else {
            return true;
        }
        return false;
    }
    //验证手机号是否合法
    private boolean checkPhoneInput(String tel) {
        // Applies the same first two checks as checkInput so a code can be requested before a
        // password is typed.
        if (tel.isEmpty()) {
            showToast("请输入手机号码");
        } else if (!NumUtil.isMobileNo(tel)) {
            showToast("请输入正确的手机号码");
        } else {
            return true;
        }
        return false;
    }
      //获取验证码
    public void countDown() {
        String codeTel = editPhone.getText().toString();
        if (!checkPhoneInput(codeTel)) {
            return;
        }
        // Dropping the listener stops repeated code requests during the countdown; the countdown
        // still runs even if the request later fails.
        btnGetCode.setOnClickListener(null);
        getVerifyCode();
        // Built with the button, an empty text, 60 and 1; its finish callback below restores the
        // button's text, colour and listener.
        CountDownButtonHelper helper = new CountDownButtonHelper(btnGetCode,
                "", 60, 1);
        helper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {
            @Override
            public void finish() {
                if (!isDestroid) {
                    btnGetCode.setText("点击重新获取");
                    btnGetCode.setTextColor(getResources().getColor(R.color.colorPrimary));
                    btnGetCode.setOnClickListener(ForgetActivity.this);
                }
            }
        });
        helper.start();
    }

    /**
     * 获取验证码
     */
    private void getVerifyCode() {
        String codeTel = editPhone.getText().toString();
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        // Unlike the reset request, the phone is sent unencoded here, with type 1.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flag is set after super.onDestroy, so a countdown finishing later sees it and leaves
        // the button alone.
        isDestroid = true;
    }

    /**
     * 回车键按下时提交
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_DOWN of Enter is handled, so one press submits once rather than on both down
        // and up.
        if (KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN) { // 判断是否是回车键按下

            String forgetTel = editPhone.getText().toString();
            String forgetPwd = editPwd.getText().toString();
            String forgetCode = editCode.getText().toString();
            // Repeats checkInput's checks in the same order; valid input then passes checkInput
            // again inside updatePwdRequest.
            if (forgetTel.isEmpty()) {
                showToast("请输入手机号码");
            } else if (!NumUtil.isMobileNo(forgetTel)) {
                showToast("请输入正确的手机号码");
            } else if (forgetPwd.isEmpty()) {
                showToast("请输入新密码");
            } else if (forgetPwd.length() < 6 || forgetPwd.length() > 20) {
                showToast("密码由6-20位数字、字母组成");
            } else if (forgetCode.isEmpty()) {
                showToast("请输入验证码");
            } else  {
                updatePwdRequest();
            }
        }
        // The event is always passed on to super, so Enter still reaches the focused view after
        // validation or submission.
        return super.dispatchKeyEvent(event);
    }

}
