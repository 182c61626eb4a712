/*
 * Verifies the user with an SMS code sent to the stored phone before a sensitive action chosen by
 * the CHANGE_TYPE extra: phone change, trade password, bank card binding or withdrawal. initData
 * sets the titles from that type. The get-code button sends the SMS and starts a countdown. The
 * next button either checks the code and opens the matching follow-up screen or, for a withdrawal,
 * submits the withdrawal together with the code. changeType is shared by the click handler and the
 * check callback, and isDestroid guards the countdown callback once the screen is gone.
 */
package com.pridatia.user.activity.personal.set;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatia.user.R;
import com.pridatia.user.activity.personal.wallet.AddBankCardActivity;
import com.pridatia.user.api.ApiConfig;
import com.pridatia.user.base.BaseActivity;
import com.pridatia.user.event.WithDrawalSuccessEvent;
import com.pridatia.user.http.HttpUtil;
import com.pridatia.user.http.JsonCallback;
import com.pridatia.user.utils.ConstantsUtils;
import com.pridatia.user.utils.CountDownButtonHelper;
import com.pridatia.user.utils.ErrorCode;
import com.pridatia.user.utils.ReplaceStarUtil;
import com.pridatia.user.utils.SPUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so that countDown can attach this activity again as the code
 * button's listener when the countdown ends.
 */
public class ChangeValidationActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;

    @BindView(R.id.change_type)
    TextView tvChangeType;

    @BindView(R.id.code_num)
    TextView tvCodeNum;

    @BindView(R.id.edit_code)
    EditText etEditCode;

    @BindView(R.id.btn_get_code)
    Button btnGetCode;

    // 0 更改手机号码
    // 1 设置/修改交易密码
    // 2 绑定银行卡
    // 3 提现
    private int changeType;

    /**
     * Set in onDestroy and read by the countdown finish callback, which can still fire after the
     * activity has been destroyed.
     */
    private boolean isDestroid;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_change_validation;
    }

    @Override
    protected void initSomething() {
        initData();
    }

    private void initData() {
        tvCodeNum.setText(ReplaceStarUtil.replacePhoneNum(SPUtil.getPhone()));
        Intent intent = getIntent();
        // Defaults to -1 when the extra is missing; no case matches then, so the titles keep their
        // layout values.
        changeType = intent.getIntExtra(ConstantsUtils.CHANGE_TYPE,-1);
        switch (changeType){
            case 0:
                tvBarTitle.setText("修改手机号码");
                tvChangeType.setText("修改手机号码需要验证您的身份");
                break;
            case 1:
                boolean isEdit = intent.getBooleanExtra("is_edit",false);
                tvBarTitle.setText(isEdit?"修改交易密码":"设置交易密码");
                tvChangeType.setText(isEdit?"修改交易密码需要验证您的身份":"设置交易密码需要验证您的身份");
                break;
            case 2:
                tvBarTitle.setText("绑定银行卡");
                tvChangeType.setText("绑定银行卡需要验证您的身份");
                break;
            //从提现界面过来
            case 3:
                tvBarTitle.setText("提现");
                tvChangeType.setText("现金提取需要验证您的身份");
                break;
        }
    }

    @Override
    @OnClick({R.id.btn_bar_left, R.id.btn_change_next,R.id.btn_get_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_bar_left:
                finish();
                break;
            case R.id.btn_get_code:
                countDown();
                break;
            case R.id.btn_change_next:
                String code = etEditCode.getText().toString();
                if (code.isEmpty()) {
                    showToast("请输入验证码");
                    return;
                }
                // A withdrawal skips CHECK_NOTE_CODE: the code is sent inside the withdrawal
                // request instead.
                if (changeType==3){
                    memberWithDrawal(code);
                }
                else {
                    checkCode(code);
                }
                break;
        }
    }
    //验证
    private void checkCode(String code) {
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("phone", SPUtil.getPhone());
        // Uses type 1, the same value getVerifyCode sends to SEND_NOTE.
        params.put("type", 1);
        params.put("code", code);
        HttpUtil.get(ApiConfig.CHECK_NOTE_CODE, params, new JsonCallback() {
            @Override
            protected void onSuccess(Object json) throws JSONException {
                dismissLoadingDialog();
                // Each case finishes this screen after starting the next one, so going back skips
                // the validation step. Type 3 never reaches here, and -1 falls through and leaves
                // the screen open.
                switch (changeType) {
                    case 0:
                        startActivity(new Intent(ChangeValidationActivity.this, ValidationNewTelActivity.class));
                        finish();
                        break;
                    case 1:
                        startActivity(new Intent(ChangeValidationActivity.this, SetTradePwdActivity.class));
                        finish();
                        break;
                    case 2:
                        startActivity(new Intent(ChangeValidationActivity.this, AddBankCardActivity.class));
                        finish();
                        break;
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

    //提现
    private void memberWithDrawal(String code) {
        showLoadingDialog();
        // The amount, card number and card id come from the caller's intent extras; missing extras
        // become 0, null and 0.
        double money = getIntent().getDoubleExtra("money",0);
        String account = getIntent().getStringExtra("fund_account");
        int accountId = getIntent().getIntExtra("fund_account_id",0);

        Map<String,Object> params = new HashMap<>();
        params.put("member_id",SPUtil.getMemberId());
        params.put("money",money);//提现金额
        params.put("fund_account_type",3);//账户属性 3:银行卡
        params.put("fund_account_id",accountId);//获取银行卡id
        params.put("type",0);
        params.put("code",code);
        params.put("fund_account",account);// 卡号
        HttpUtil.post(ApiConfig.MEMBER_WITHDRAW, params, new JsonCallback<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject json) throws JSONException {
                showToast("提现成功,请等待审核!");
                finish();
                dismissLoadingDialog();
                // Posting WithDrawalSuccessEvent on the default EventBus lets subscribed screens
                // react to the finished withdrawal.
                EventBus.getDefault().post(new WithDrawalSuccessEvent());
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
     * The button's listener is removed first, so repeated taps cannot send more codes while the
     * countdown runs. The SMS request and the countdown start together, so a failed send still
     * starts the wait.
     */
    public void countDown() {
        btnGetCode.setOnClickListener(null);
        getVerifyCode();
        CountDownButtonHelper helper = new CountDownButtonHelper(btnGetCode,
                "", 60, 1);
        helper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {
            @Override
            public void finish() {
                // Views are left untouched after onDestroy. Otherwise the button gets the retry
                // text, the primary color and this activity as its listener, which routes later
                // taps to onClick's btn_get_code case.
                if (!isDestroid) {
                    btnGetCode.setText("点击重新获取");
                    btnGetCode.setTextColor(getResources().getColor(R.color.colorPrimary));
                    btnGetCode.setOnClickListener(ChangeValidationActivity.this);
                }


            }
        });
        helper.start();
    }

    /**
     * Sends type 1 for the stored phone to SEND_NOTE; the response body is not used beyond closing
     * the dialog.
     */
    private void getVerifyCode() {
        showLoadingDialog();
        Map<String,Object> params = new HashMap<>();
        params.put("phone", SPUtil.getPhone());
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isDestroid = true;
    }


}
