/*
 * Binds a bank card to the signed-in member. On start it fetches the member's real-name
 * certification record and keeps it in a field. It then shows a masked name and ID number in the
 * form. The confirm button validates the form; if it passes, it posts the card number, the phone
 * and the unmasked certification values to the fund-account endpoint, and closes the screen once
 * the server accepts them. Binding depends on the certification fetch having succeeded, because
 * both the name/ID check and the request body come from it.
 */
package com.pridatia.user.activity.personal.wallet;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatia.user.R;
import com.pridatia.user.api.ApiConfig;
import com.pridatia.user.base.BaseActivity;
import com.pridatia.user.http.HttpUtil;
import com.pridatia.user.http.JsonCallback;
import com.pridatia.user.pojo.CertificationInfo;
import com.pridatia.user.utils.ErrorCode;
import com.pridatia.user.utils.JSONUtils;
import com.pridatia.user.utils.NumUtil;
import com.pridatia.user.utils.ReplaceStarUtil;
import com.pridatia.user.utils.SPUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AddBankCardActivity extends BaseActivity {
    /**
     * Certification record from the server, null until the fetch succeeds; bindCard does nothing
     * while it is null. It is the source of the real name and ID number sent with the card,
     * because the form fields hold only masked copies.
     */
    private CertificationInfo certificationInfo;

    @BindView(R.id.et_addbank_card)
    EditText etAddbankCard;
    @BindView(R.id.et_addbank_name)
    EditText etAddbankName;
    @BindView(R.id.et_addbank_idcard)
    EditText etAddbankIdcard;
    @BindView(R.id.et_addbank_tel)
    EditText etAddbankTel;
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_add_bank_card;
    }

    @Override
    protected void initSomething() {
        tvBarTitle.setText("添加银行卡");
        // Fetched once per creation; the name and ID fields are filled only from this response.
        getCertificationInfo();
    }

    private void getCertificationInfo() {
        showLoadingDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("member_id", SPUtil.getMemberId());
        HttpUtil.post(ApiConfig.CERTIFICATION_INFO, map, new JsonCallback<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject response) throws JSONException {
                dismissLoadingDialog();
                certificationInfo = JSONUtils.parseJSON(response.toString(), CertificationInfo.class);
                String householder = certificationInfo.getProposer();
                // When the proposer is empty, neither field is filled, so checkInput later rejects
                // the form with the certification-failure toast.
                if (!TextUtils.isEmpty(householder)){
                    if (householder.length()>0){
                        String string = householder.substring(0,1);
                        // replace swaps every occurrence of the first character for *, so a name
                        // whose first character appears again later is masked in more than one
                        // place.
                        etAddbankName.setText(householder.replace(string,"*"));
                    }
                    etAddbankIdcard.setText(ReplaceStarUtil.replaceIdentifyNumber(certificationInfo.getCard_no()));
                }
            }

            @Override
            protected void onError(int code) {
                dismissLoadingDialog();
                showToast(ErrorCode.parseCode(code));
            }

            @Override
            protected void onFail() {
                dismissLoadingDialog();
            }
        });
    }

    @OnClick({R.id.btn_bar_left, R.id.btn_addbank_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_bar_left:
                finish();
                break;
            case R.id.btn_addbank_confirm:
                if (checkInput()) {
                    bindCard();
                }
                break;
        }
    }

    private boolean checkInput() {
        boolean flag = false;
        String bank_card_no = etAddbankCard.getText().toString();
        String bank_phone = etAddbankTel.getText().toString();
        String name = etAddbankName.getText().toString();
        String idCard = etAddbankIdcard.getText().toString();
        // The name and ID fields are filled only by the certification fetch, so an empty value
        // here means that fetch failed or returned no proposer; this is checked before any card
        // input.
        if ("".equals(name) || "".equals(idCard)) {
            showToast("获取实名认证信息失败");
        } else if (bank_card_no.isEmpty()) {
            showToast("请输入银行卡号");
        } else if (!NumUtil.checkBankCard(bank_card_no)) {
            showToast("银行卡号不对");
        } else if (bank_phone.isEmpty()) {
            showToast("请输入手机号码");
        } else if (!NumUtil.isMobileNo(bank_phone)) {
            showToast("请输入正确的手机号码");
        } else {
            flag = true;
        }
        return flag;
    }

    private void bindCard() {
        // Without the certification record there is no real name or ID to send, so the confirm
        // click ends here without a request or a toast.
        if (certificationInfo != null) {
            showLoadingDialog();
            String bank_card_no = etAddbankCard.getText().toString();
            String tel = etAddbankTel.getText().toString();
            Map<String, Object> map = new HashMap<>();
            map.put("member_id", SPUtil.getMemberId());
            // fund_account_id 0, type 3 and source 1 are fixed values sent with every card saved
            // from this screen.
            map.put("fund_account_id", 0);
            map.put("type", 3);
            map.put("account", bank_card_no);
            // Uses the stored certification values rather than the field text, which holds only
            // the masked form.
            map.put("householder", certificationInfo.getProposer());
            map.put("id_card", certificationInfo.getCard_no());
            map.put("phone", tel);
            map.put("source", 1);
            HttpUtil.post(ApiConfig.SAVE_MEMBER_FUND_ACCOUNT, map, new JsonCallback<JSONObject>() {
                @Override
                protected void onSuccess(JSONObject response) throws JSONException {
                    dismissLoadingDialog();
                    showToast("绑定银行卡成功");
                    // The screen closes only after the server accepts the card; on error or
                    // failure the form stays open, so the user can try again.
                    finish();
                }

                @Override
                protected void onError(int code) {
                    dismissLoadingDialog();
                    showToast(ErrorCode.parseCode(code));
                }

                @Override
                protected void onFail() {
                    dismissLoadingDialog();
                }
            });
        }
    }
}
