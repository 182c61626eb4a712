/*
 * Runs a phone-number sign-up screen that checks input locally, calls the server through HttpUtil
 * callbacks and reports results with toasts. An 11-character phone triggers an availability check,
 * and an 11-character invitation code triggers a referrer lookup. The code button sends an SMS
 * request and then locks itself behind a countdown. Registration starts from the register button
 * or, under narrower conditions, from the Enter key, and on success posts a RegistEvent and
 * closes. Every request shows the loading dialog first, and each of its three callbacks dismisses
 * it.
 */
package com.pridatia.user.activity.login;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatia.user.R;
import com.pridatia.user.activity.personal.set.UserRuleActivity;
import com.pridatia.user.api.ApiConfig;
import com.pridatia.user.base.BaseActivity;
import com.pridatia.user.event.RegistEvent;
import com.pridatia.user.http.HttpUtil;
import com.pridatia.user.http.JsonCallback;
import com.pridatia.user.pojo.CheckPhoneModel;
import com.pridatia.user.utils.ConstantsUtils;
import com.pridatia.user.utils.CountDownButtonHelper;
import com.pridatia.user.utils.Des3;
import com.pridatia.user.utils.ErrorCode;
import com.pridatia.user.utils.JSONUtils;
import com.pridatia.user.utils.NumUtil;
import com.pridatia.user.utils.ReplaceStarUtil;
import com.pridatia.user.utils.SoftKeyboardStateHelper;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as the TextWatcher for the invitation field only, so the three watcher methods near
 * the end react to that field; the phone field gets its own anonymous watcher.
 */
public class RegistActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    @BindView(R.id.btn_bar_right)
    RelativeLayout btnBarRight;
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.edit_pwd)
    EditText editPwd;
    @BindView(R.id.edit_code)
    EditText editCode;
    @BindView(R.id.edit_invitor)
    EditText editInvitor;
    @BindView(R.id.tv_invitor)
    TextView tvInvitor;
    @BindView(R.id.btn_get_code)
    Button btnGetCode;
    @BindView(R.id.tv_protocol)
    TextView tvProtocol;

    @BindView(R.id.ll_move)
    LinearLayout ll_move;
    /**
     * Set once in onDestroy and never cleared; only the countdown finish listener reads it.
     */
    private boolean isDestroid;
    /**
     * Starts false; the first qualifying Enter press in dispatchKeyEvent sets it and nothing
     * resets it, so every later qualifying press registers.
     */
    private boolean isNext;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_regist;
    }

    @Override
    protected void initSomething() {
        tvBarTitle.setText("注册");
        btnBarRight.setVisibility(View.GONE);
        editInvitor.addTextChangedListener(this);
        editPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires only when an edit leaves exactly 11 characters: typing a twelfth sends
                // nothing, and deleting back to eleven sends the check again. No local format
                // check runs before the request.
                if(s.length()==11){
                    verifyPhone(s.toString());
                }
            }
        });
        SpannableStringBuilder style=new SpannableStringBuilder("注册即表示您已阅读并同意《开摩邦网服务协议》");
        // The spans split the text at index 12: characters 0 to 11 are the lead-in sentence in
        // dark gray, and 12 to 21 are the bracketed agreement title, brackets included, in orange.
        // The end index 22 equals the string length, so any change to the text needs new offsets.
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")),0,12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#FC4208")),12,22, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvProtocol.setText(style);

        //软键盘监听
        SoftKeyboardStateHelper softKeyboardStateHelper = new SoftKeyboardStateHelper(findViewById(R.id.ll_move));
        // The helper watches the ll_move layout; opening the keyboard slides the form up and
        // closing it brings the form back.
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

    /**
     * The phone is Des3-encoded before sending, and the reply is parsed into a CheckPhoneModel. A
     * non-null id means the number is already registered; otherwise it is reported as available.
     * Either way the result is only a toast and does not block registration.
     */
    private void verifyPhone(String tel){
        showLoadingDialog();
        Map<String,Object> params= new HashMap<String, Object>();
        params.put("phone", Des3.encode(tel));
        HttpUtil.getWithoutVerify(ApiConfig.CHECK_PHONE, params, new JsonCallback<JSONObject>() {

            @Override
            protected void onSuccess(JSONObject json) throws JSONException {
                dismissLoadingDialog();
                CheckPhoneModel checkPhoneModel= JSONUtils.parseJSON(json.toString(),CheckPhoneModel.class);
                if(checkPhoneModel.getId()!=null){
                    showToast("手机号码已存在");
                }else
                    showToast("手机号码可用");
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

    private void softKeyboardOpen(){
        // Animates translationY from 0 to -320 over 500 ms with acceleration, so each run starts
        // from the resting position rather than the current offset. Each frame casts the animated
        // Float into the layout's translation.
        ValueAnimator va = ValueAnimator.ofFloat(0,-320).setDuration(500);
        va.setInterpolator(new AccelerateInterpolator());
        va.start();
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                ViewHelper.setTranslationY(ll_move, (Float)valueAnimator.getAnimatedValue());
            }
        });
    }


    private void softKeyboardClose(){
        // Both ends are 0, so each frame writes 0 and the run holds the form at its resting
        // position.
        ValueAnimator va = ValueAnimator.ofFloat(0,0).setDuration(500);
        va.setInterpolator(new AccelerateInterpolator());
        va.start();
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                ViewHelper.setTranslationY(ll_move, (Float)valueAnimator.getAnimatedValue());
            }
        });
    }

    /**
     * ButterKnife binds these four ids to this method. The countdown finish listener also sets the
     * activity as the code button's listener, so the same switch handles both routes.
     */
    @Override
    @OnClick({R.id.btn_bar_left,R.id.btn_get_code,R.id.btn_regist,R.id.tv_protocol})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_bar_left:
                finish();
                break;
            case R.id.btn_get_code://获取验证码
                countDown();
                break;
            case R.id.btn_regist://注册
                registRequest();
                break;
            case R.id.tv_protocol://用户规则//服务协议
                showProtocol();
                break;
        }
    }

    /**
     * Requests the agreement page with type 1 and prefix user, then passes the returned html_url
     * to UserRuleActivity together with id 1. If html_url is absent, getString throws the
     * JSONException that onSuccess declares, and no screen opens.
     */
    private void showProtocol() {
        showLoadingDialog();
        Map<String,Object> map =new HashMap<>();
        map.put("type", 1);
        map.put("prefix", "user");
        HttpUtil.getWithoutVerify(ApiConfig.GET_MEMBER_SERVICE_CONTRACT, map, new JsonCallback<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject json) throws JSONException {
                dismissLoadingDialog();
                Intent intent=new Intent(RegistActivity.this,UserRuleActivity.class);
                intent.putExtra(ConstantsUtils.ABOUT_DATA_URL,json.getString("html_url"));
                intent.putExtra("id",1);//服务协议
                startActivity(intent);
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
     * Does nothing beyond a validation toast unless checkPhoneInput passes. Removing the click
     * listener first stops repeat taps from sending more SMS requests during the countdown. The
     * finish listener restores the label, color and listener only while isDestroid is still false,
     * so a countdown that outlives the screen leaves its views alone.
     */
    public void countDown() {
        String codeTel = editPhone.getText().toString();
        if (checkPhoneInput(codeTel)) {
            btnGetCode.setOnClickListener(null);
            getVerifyCode();
            CountDownButtonHelper helper = new CountDownButtonHelper(btnGetCode, "", 60, 1);
            helper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {
                @Override
                public void finish() {
                    if (!isDestroid) {
                        btnGetCode.setText("点击重新获取");
                        btnGetCode.setTextColor(getResources().getColor(R.color.colorPrimary));
                        btnGetCode.setOnClickListener(RegistActivity.this);
                    }
                }
            });
            helper.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set after super.onDestroy; any countdown finish that arrives later sees true and skips
        // its view updates.
        isDestroid = true;
    }

    /**
     * Rereads the phone field instead of taking countDown's validated string. It sends the phone
     * as plain text with type 1, while the other requests Des3-encode it. Success only dismisses
     * the dialog; failures show the mapped error code.
     */
    private void getVerifyCode() {
        String codeTel = editPhone.getText().toString();
        showLoadingDialog();

        Map<String, Object> params = new HashMap<String, Object>();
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
     * tel and pwd are final because the success callback captures them for the RegistEvent.
     */
    private void registRequest() {
        final String tel = editPhone.getText().toString();
        final String pwd = editPwd.getText().toString();
        String code = editCode.getText().toString();
        String inviteCode = editInvitor.getText().toString();//邀请码
        if (checkInput(tel, pwd, code)) {
            showLoadingDialog();

            Map<String, Object> params = new HashMap<String, Object>();
            params.put("phone", Des3.encode(tel));
            params.put("password", Des3.encode(pwd));
            params.put("code", code);
            params.put("reg_source", "android");
            // An empty invitation field is sent as an empty string without encoding. Any other
            // text, whatever its length, is Des3-encoded as the parent phone.
            if("".equals(inviteCode)){
                params.put("parent_phone","");
            }else
                params.put("parent_phone", Des3.encode(inviteCode));

            // Raw JsonCallback: the response body is ignored, and success alone triggers the
            // toast, the event and finish.
            HttpUtil.postWithoutVerify(ApiConfig.REGISTER, params, new JsonCallback() {
                @Override
                protected void onSuccess(Object json) {
                    showToast("注册成功");
                    dismissLoadingDialog();

                    // Subscribers receive the plain password and phone; the event is posted before
                    // finish() runs.
                    EventBus.getDefault().post(new RegistEvent(pwd,tel));//发送事件总线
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

    /**
     * 获取邀请人信息
     */
    private void getReferrers() {
        // Called from afterTextChanged on each edit that leaves exactly 11 characters in the
        // invitation field. The proposer name from the reply is masked by ReplaceStarUtil and
        // shown after a label. runOnUiThread posts the view update to the main thread. A missing
        // proposer key only prints a stack trace and leaves the label unchanged.
        showLoadingDialog();
        final String inviteCode = editInvitor.getText().toString();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("phone", Des3.encode(inviteCode));
        HttpUtil.postWithoutVerify(ApiConfig.GET_REFERRER, params, new JsonCallback<JSONObject>() {

            @Override
            protected void onSuccess(final JSONObject json) {
                dismissLoadingDialog();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            tvInvitor.setText("推荐人:" + ReplaceStarUtil.replaceUserName(json.getString("proposer")));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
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
     * 检测手机号码
     */
    private boolean checkPhoneInput(String tel) {
        // Checks for an empty value first, then NumUtil.isMobileNo; each failure shows one toast
        // and returns false.
        boolean result = false;
        if (tel.isEmpty()) {
            showToast("请输入手机号码");
        } else if (!NumUtil.isMobileNo(tel)) {
            showToast("请输入正确的手机号码");
        } else {
            result = true;
        }
        return result;
    }

    /**
     * 检测输入数据
     */
    private boolean checkInput(String tel, String pwd, String code) {
        // Runs phone, password and code checks in that order and stops at the first failure with a
        // single toast. Password length is bounded inclusively: 5 characters fails, 6 and 20 pass,
        // 21 fails. Only length is checked, not which characters are used.
        boolean result = false;
        if (checkPhoneInput(tel)) {
            if (pwd.isEmpty()) {
                showToast("请输入密码");
            } else if (pwd.length() < 6 || pwd.length() > 20) {
                showToast("密码由6-20位数字、字母组成");
            } else {
                if (code.isEmpty()) showToast("请输入验证码");
                else result = true;
            }
        }
        return result;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Exactly 11 characters starts a referrer lookup. Any other length, including empty,
        // clears the referrer label; for example, typing a twelfth character clears the name shown
        // at eleven.
        if(s.length()==11){//推荐人
            getReferrers();
        }else
            tvInvitor.setText("");
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Handles only Enter key-down events. Every event, Enter included, still goes on to super,
        // so the fields keep their normal key handling.
        if (KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN){
            String tel=editPhone.getText().toString();
            String pwd=editPwd.getText().toString();
            String code = editCode.getText().toString();
            String invitationCode = editInvitor.getText().toString();//邀请码
            // Repeats checkInput's rules inline, so any change to validation has to be made in
            // both places.
            if (tel.isEmpty()) {
                showToast("请输入手机号码");
            } else if (!NumUtil.isMobileNo(tel)) {
                showToast("请输入正确的手机号码");
            } else if(pwd.isEmpty()){
                showToast("请输入密码");
            } else if (pwd.length() < 6 || pwd.length() > 20) {
                showToast("密码由6-20位数字、字母组成");
            } else if(code.isEmpty()){
                showToast("请输入验证码");
            }else if(invitationCode.isEmpty()){
                if(isNext){
                    registRequest();
                }else
                    isNext=true;
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
