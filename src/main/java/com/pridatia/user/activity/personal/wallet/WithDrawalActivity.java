/*
 * Withdrawal screen that loads the member's bound accounts, balance and a fee rate on every
 * resume, then checks the entered amount before opening a verification screen. The chosen card
 * lives in the shared card field. It is filled either from the server's last used account or from
 * a BankCardEvent received over EventBus, and the submit click needs it. The balance string in
 * remainMoney and the rate are filled by the two async requests and read by the click handler and
 * the text watcher. A WithDrawalSuccessEvent closes the screen, and EventBus registration spans
 * initSomething to onDestroy.
 */
package com.pridatia.user.activity.personal.wallet;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatia.user.R;
import com.pridatia.user.activity.personal.set.ChangeValidationActivity;
import com.pridatia.user.api.ApiConfig;
import com.pridatia.user.base.BaseActivity;
import com.pridatia.user.event.BankCardEvent;
import com.pridatia.user.event.WithDrawalSuccessEvent;
import com.pridatia.user.http.HttpUtil;
import com.pridatia.user.http.JsonCallback;
import com.pridatia.user.pojo.WithDrawal;
import com.pridatia.user.utils.ConstantsUtils;
import com.pridatia.user.utils.ErrorCode;
import com.pridatia.user.utils.JSONUtils;
import com.pridatia.user.utils.NumUtil;
import com.pridatia.user.utils.ReplaceStarUtil;
import com.pridatia.user.utils.SPUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class WithDrawalActivity extends BaseActivity implements TextWatcher {


    @BindView(R.id.ll_no_band)
    LinearLayout llNoBand;
    @BindView(R.id.ll_have_bank)
    LinearLayout llHaveBank;
    @BindView(R.id.et_withdrawal_money)
    EditText etWithdrawalMoney;
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.tv_bank_num)
    TextView tvBankNum;
    @BindView(R.id.tv_bank_type)
    TextView tvBankType;
    @BindView(R.id.tv_choose_card_hint)
    TextView tvChooseCardHint;
    @BindView(R.id.tv_withdrawal_poundage)
    TextView tvWithdrawalPoundage;


    /**
     * Fee text shown under the amount field, recomputed on every edit.
     */
    private String poundage;
    /**
     * Card chosen for the withdrawal; stays null until preselected from the server or received as
     * an event, and submitting is refused while it is null.
     */
    private BankCardEvent card;
    private WithDrawal wd;
    /**
     * Fee value from the server divided by 100; it stays zero until the fee request succeeds, and
     * while zero the fee shows as 0.00.
     */
    private double rate;
    /**
     * Balance as returned by the server, kept as a string; null until the first withDrawal
     * response arrives.
     */
    private String remainMoney;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_with_drawal;
    }

    @Override
    protected void initSomething() {
        // Needed for both @Subscribe methods below; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        tvBarTitle.setText("提现");
        // Starts with the choose-card hint and hides the card fields until a card is set.
        tvChooseCardHint.setVisibility(View.VISIBLE);
        tvBankNum.setVisibility(View.GONE);
        tvBankType.setVisibility(View.GONE);
        // The activity is its own watcher; afterTextChanged updates the fee and limits decimals.
        etWithdrawalMoney.addTextChangedListener(this);

    }


    /**
     * Both requests repeat on every resume, so a newly bound card and a fresh balance appear after
     * returning from binding.
     */
    @Override
    protected void onResume() {
        super.onResume();
        withDrawal();
        getWithdrawPoundage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Delivered on the main thread; closes this screen once a withdrawal succeeds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subsWhenWithdrawalSuccess(WithDrawalSuccessEvent wdSuccess) {
        finish();
    }

    /**
     * Replaces any preselected card. Later withDrawal responses leave it in place, because
     * preselection runs only while card is null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subsFormBankList(BankCardEvent card) {
        this.card = card;
        tvBankType.setText(card.getBank_name());
        tvBankNum.setText(ReplaceStarUtil.replaceBankCard(card.getAccount()));
        tvBankNum.setVisibility(View.VISIBLE);
        tvBankType.setVisibility(View.VISIBLE);
        tvChooseCardHint.setVisibility(View.GONE);
    }


    @OnClick({R.id.btn_bar_left, R.id.btn_bind_card, R.id.ll_select_bankcard, R.id.btn_withdrawal_next})
    public void onClick(View view) {


        switch (view.getId()) {
            case R.id.btn_bar_left:
                finish();
                break;
            case R.id.btn_bind_card:
                // The bind button and the next button open the same verification screen, told
                // apart by CHANGE_TYPE 2 here and 3 below.
                startActivity(new Intent(this, ChangeValidationActivity.class).putExtra(ConstantsUtils.CHANGE_TYPE, 2));
                break;
            case R.id.ll_select_bankcard:
                Intent intent = new Intent(this, SelectBankCardActivity.class);
                // Sends the current account, or an empty string when no card is chosen yet.
                intent.putExtra("fund_account", card == null ? "" : card.getAccount());
                startActivity(intent);
                break;
            case R.id.btn_withdrawal_next:
                // Checks run in order: card, parseable amount, minimum of 50, not above balance.
                // For example "30" gets the below-50 toast, and "80" with balance "60.00" gets the
                // over-balance toast. "80" with balance "100" goes on to verification.
                if (card == null) {
                    showToast("请选择银行卡");
                    return;
                }
                String money = etWithdrawalMoney.getText().toString();
                if (money.isEmpty() || !isNumber(money)) {
                    showToast("请输入提现金额");
                } else if (Double.parseDouble(money) < 50.0) {
                    showToast("提现金额小于50");
                } else if (Double.parseDouble(money) > Double.parseDouble(remainMoney)) {
                    showToast("提现金额不能大于余额");
                } else
                    startActivity(new Intent(this, ChangeValidationActivity.class).putExtra(ConstantsUtils.CHANGE_TYPE, 3).putExtra("money", Double.parseDouble(money)).putExtra("fund_account_id", card.getId())
                            .putExtra("fund_account", card.getAccount()));

                break;
        }
    }

    /**
     * True for any text Double.parseDouble accepts, such as "12." or "1e2"; false for text such as
     * "abc".
     */
    private boolean isNumber(String text) {
        try {
            Double.parseDouble(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private void withDrawal() {

        // Each of the three callbacks dismisses this dialog.
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", SPUtil.getMemberId());
        params.put("type", 0);
        HttpUtil.get(ApiConfig.WITHDRAW_INDEX, params, new JsonCallback<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject json) throws JSONException {
                dismissLoadingDialog();
                wd = JSONUtils.parseJSON(json.toString(), WithDrawal.class);

                // An empty account list shows the no-card panel instead of the card row.
                if (wd.getFund_account().size() == 0) {
                    llNoBand.setVisibility(View.VISIBLE);
                    llHaveBank.setVisibility(View.GONE);
                } else {
                    llNoBand.setVisibility(View.GONE);
                    llHaveBank.setVisibility(View.VISIBLE);
                    // Preselects the last used account only if the server returns one and no card
                    // is chosen yet. Otherwise the choose-card hint or the chosen card stays.
                    WithDrawal.LastFundAccountBean fund = wd.getLast_fund_account();
                    if (fund != null && card == null) {
                        card = new BankCardEvent();
                        card.setAccount(fund.getAccount());
                        card.setBank_name(fund.getBank_name());
                        card.setId(fund.getId());
                        tvBankType.setText(card.getBank_name());
                        tvBankNum.setText(ReplaceStarUtil.replaceBankCard(card.getAccount()));
                        tvBankNum.setVisibility(View.VISIBLE);
                        tvBankType.setVisibility(View.VISIBLE);
                        tvChooseCardHint.setVisibility(View.GONE);
                    }
                }

                // The balance is kept as a string for the over-balance check and also shown as the
                // input hint.
                remainMoney = wd.getMember().getMoney();
                etWithdrawalMoney.setHint(remainMoney);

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
     * Asks for the fee on a fixed amount of 100 and divides the result by 100 to get a rate. For
     * example, data 2 gives rate 0.02, which afterTextChanged passes to NumUtil.formatDot together
     * with the typed text.
     */
    private void getWithdrawPoundage() {
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("type", 0);
        params.put("money", 100);
        HttpUtil.post(ApiConfig.GET_WITHDRAW_POUNDAGE, params, new JsonCallback<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject json) throws JSONException {
                dismissLoadingDialog();

                rate = json.getDouble("data") / 100;

            }

            @Override
            protected void onError(int errCode) {
                dismissLoadingDialog();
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

    /**
     * Recomputes the fee text on every edit, then keeps at most two digits after the dot.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String temp = s.toString();
        int posDot = temp.indexOf(".");
        // With no rate yet, NumUtil.formatDot is skipped and 0.00 is shown.
        if (rate == 0) {
            poundage = "0.00";
        } else
            poundage = NumUtil.formatDot(s.toString(), rate);
        tvWithdrawalPoundage.setText("手续费: " + poundage);
        // Returns when there is no dot (-1) or the dot is the first character (0); ".123" is
        // therefore left as typed.
        if (posDot <= 0)
            return;
        //大于0:有点也有数字

        if (temp.length() - posDot - 1 > 2) {
            // Deletes the one character at posDot + 3. For "12.345", posDot is 2 and 6 - 2 - 1 =
            // 3, so index 5 is removed, giving "12.34". The deletion fires this method again, and
            // it then stops at two decimals.
            s.delete(posDot + 3, posDot + 4);
        }
    }
}
