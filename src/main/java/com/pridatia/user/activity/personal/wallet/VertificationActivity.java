/*
 * Collects a cardholder's name, ID number, bank card number and phone, checks them, and posts them
 * to the server as a fund account. initSomething reads a flag from the launching intent. The
 * go-verify button swaps the intro layout for the form. The confirm button reads the four fields,
 * runs checkInput, and calls commit only if every check passes. After a successful save the flag
 * decides whether the top-up checkout screen opens before this screen closes.
 */
package com.pridatia.user.activity.personal.wallet;

import android.content.Intent;
import android.view.View;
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
import com.pridatia.user.utils.ConstantsUtils;
import com.pridatia.user.utils.ErrorCode;
import com.pridatia.user.utils.NumUtil;
import com.pridatia.user.utils.SPUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description：实名认证
 */
public class VertificationActivity extends BaseActivity {

    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    //提交信息的布局与显示先开通信息的布局
    @BindView(R.id.layout_verify)
    LinearLayout layoutVerify;
    @BindView(R.id.layout_go_verify)
    LinearLayout layoutGoVerify;
    @BindView(R.id.et_addbank_name)
    EditText etAddbankName;
    @BindView(R.id.et_addbank_idcard)
    EditText etAddbankIdcard;
    @BindView(R.id.et_addbank_card)
    EditText etAddbankCard;
    @BindView(R.id.et_addbank_tel)
    EditText etAddbankTel;

    /**
     * Taken from the SHARE_VERTIFICATION intent extra and false when the extra is absent; read
     * only in commit's success callback.
     */
    private boolean isShareVertificate;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_vertification;
    }

    @Override
    protected void initSomething() {
        tvBarTitle.setText("实名认证");
        Intent intent = getIntent();
        isShareVertificate = intent.getBooleanExtra(ConstantsUtils.SHARE_VERTIFICATION, false);
    }

    @OnClick({R.id.btn_bar_left, R.id.btn_addbank_confirm, R.id.btn_go_verify})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_bar_left:
                finish();
                break;
            case R.id.btn_addbank_confirm:
                // Field text is used untrimmed, so a name or ID number made only of spaces passes
                // the emptiness check.
                String bindbank_no = etAddbankCard.getText().toString();
                String bindbank_tel = etAddbankTel.getText().toString();
                String name = etAddbankName.getText().toString();
                String idcard = etAddbankIdcard.getText().toString();

                if (checkInput(name, idcard, bindbank_no, bindbank_tel)) {
                    commit(name, idcard, bindbank_no, bindbank_tel);
                }
                break;
            // Only swaps the two layouts; no request is made until the confirm button is pressed.
            case R.id.btn_go_verify:
                layoutGoVerify.setVisibility(View.GONE);
                layoutVerify.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }


    /**
     * The loading dialog shown here is dismissed in all three callbacks, so it never stays up
     * after the request ends.
     */
    private void commit(String name, String idcard, String bindbank_no, String bindbank_tel) {
        showLoadingDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("member_id", SPUtil.getMemberId());
        // fund_account_id 0, type 3 and source 1 are sent as fixed values beside the user's input.
        map.put("fund_account_id", 0);
        map.put("type", 3);
        map.put("account", bindbank_no);
        map.put("householder", name);
        map.put("id_card", idcard);
        map.put("phone", bindbank_tel);
        map.put("source", 1);

        HttpUtil.post(ApiConfig.SAVE_MEMBER_FUND_ACCOUNT, map, new JsonCallback<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject json) throws JSONException {
                dismissLoadingDialog();
                showToast("实名认证成功");
                // With the flag set, TopUpCheckStandActivity is opened with SHARE_PAY true; this
                // screen finishes either way.
                if (isShareVertificate) {
                    startActivity(new Intent(VertificationActivity.this, TopUpCheckStandActivity.class)
                            .putExtra(ConstantsUtils.SHARE_PAY, true));
                }
                finish();
            }

            @Override
            protected void onError(int errCode) {
                // On error or failure the activity stays open with the form filled, so the user
                // can correct it and press confirm again.
                dismissLoadingDialog();
                showToast(ErrorCode.parseCode(errCode));

            }

            @Override
            protected void onFail() {
                dismissLoadingDialog();
            }
        });
    }

    //提交前的信息验证
    private boolean checkInput(String name, String idcard, String bindbank_no, String bindbank_tel) {
        // Checks run in a fixed order and stop at the first failure, so only one toast appears;
        // for example, an empty name together with a bad phone shows only the name prompt. Card
        // and phone formats are judged by NumUtil.
        boolean result = false;
        if ("".equals(name)) {
            showToast("请填写持卡人姓名");
        } else if ("".equals(idcard)) {
            showToast("请填写持卡人身份证号码");
        } else if (bindbank_no.isEmpty()) {
            showToast("请输入银行卡号");
        } else if (!NumUtil.checkBankCard(bindbank_no)) {
            showToast("银行卡号不对");
        } else if (bindbank_tel.isEmpty()) {
            showToast("请输入手机号码");
        } else if (!NumUtil.isMobileNo(bindbank_tel)) {
            showToast("请输入正确的手机号码");
        } else {
            result = true;
        }
        return result;
    }
}
