/*
 * Lets the user pick or type a recharge amount and passes it to the checkout screen. Four preset
 * tiles fill the amount field and highlight themselves. The activity also watches the field's text
 * and can put every tile back to its normal background on an edit. The next button checks the text
 * and then starts TopUpCheckStandActivity with that text as the TOP_UP extra.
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
import com.pridatia.user.base.BaseActivity;
import com.pridatia.user.utils.ConstantsUtils;

public class TopUpActivity extends BaseActivity implements TextWatcher {

    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.et_topup_money)
    EditText etTopUpMoney;
    @BindView(R.id.ll_10)
    LinearLayout ll10;
    @BindView(R.id.ll_20)
    LinearLayout ll20;
    @BindView(R.id.ll_50)
    LinearLayout ll50;
    @BindView(R.id.ll_100)
    LinearLayout ll100;
    @Override
    protected int getContentViewID() {
        return R.layout.activity_top_up;
    }

    @Override
    protected void initSomething() {
        tvBarTitle.setText("充值");
        // The watcher fires on every change, both typed edits and the preset setText calls in
        // onClick.
        etTopUpMoney.addTextChangedListener(this);
    }

    @OnClick({R.id.btn_bar_left, R.id.ll_10, R.id.ll_20, R.id.ll_50, R.id.ll_100, R.id.btn_topup_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_bar_left:
                finish();
                break;
            case R.id.ll_10:
                // setText comes first because it triggers onTextChanged, which can reset all four
                // backgrounds; the highlight set below then survives.
                etTopUpMoney.setText("10");
                // Puts the caret after the new text; for "100" the selection index is 3.
                etTopUpMoney.setSelection(etTopUpMoney.getText().toString().length());
                ll10.setBackgroundResource(R.drawable.topup_bg);
                ll20.setBackgroundResource(R.drawable.nomal_topup_bg);
                ll50.setBackgroundResource(R.drawable.nomal_topup_bg);
                ll100.setBackgroundResource(R.drawable.nomal_topup_bg);
                break;
            case R.id.ll_20:
                etTopUpMoney.setText("20");
                etTopUpMoney.setSelection(etTopUpMoney.getText().toString().length());
                ll20.setBackgroundResource(R.drawable.topup_bg);
                ll10.setBackgroundResource(R.drawable.nomal_topup_bg);
                ll50.setBackgroundResource(R.drawable.nomal_topup_bg);
                ll100.setBackgroundResource(R.drawable.nomal_topup_bg);
                break;
            case R.id.ll_50:
                etTopUpMoney.setText("50");
                etTopUpMoney.setSelection(etTopUpMoney.getText().toString().length());
                ll50.setBackgroundResource(R.drawable.topup_bg);
                ll20.setBackgroundResource(R.drawable.nomal_topup_bg);
                ll10.setBackgroundResource(R.drawable.nomal_topup_bg);
                ll100.setBackgroundResource(R.drawable.nomal_topup_bg);
                break;
            case R.id.ll_100:
                etTopUpMoney.setText("100");
                etTopUpMoney.setSelection(etTopUpMoney.getText().toString().length());
                ll100.setBackgroundResource(R.drawable.topup_bg);
                ll50.setBackgroundResource(R.drawable.nomal_topup_bg);
                ll20.setBackgroundResource(R.drawable.nomal_topup_bg);
                ll10.setBackgroundResource(R.drawable.nomal_topup_bg);
                break;
            case R.id.btn_topup_next:
                // Three checks run in order, which are empty text, unparsable text, and a value
                // below 1; for example "abc" gets the same toast as empty input and "0.5" gets the
                // minimum-amount toast.
                String topupMoney = etTopUpMoney.getText().toString();
                if (topupMoney.isEmpty()) {
                    showToast("请输入充值金额");
                    return;
                }
                double v;
                try {
                    v = Double.parseDouble(topupMoney);
                } catch (NumberFormatException e) {
                    showToast("请输入充值金额");
                    return;
                }
                if (v < 1) {
                    showToast("充值金额不少于1元");
                } else {
                    // The raw text is forwarded, not the parsed double, so "1.50" arrives as
                    // "1.50" and is sent to the server as the money value.
                    startActivity(new Intent(TopUpActivity.this, TopUpCheckStandActivity.class)
                            .putExtra(ConstantsUtils.TOP_UP, etTopUpMoney.getText().toString()));
                }
                break;
        }
    }

    /**
     * Left empty; only onTextChanged acts on edits.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs for typed edits and for preset clicks alike; whenever its test passes, all four
        // tiles go back to the normal background.
        if(s.length()<=0||!s.equals("10")||!s.equals("20")||!s.equals("50")||!s.equals("100")){
            ll10.setBackgroundResource(R.drawable.nomal_topup_bg);
            ll20.setBackgroundResource(R.drawable.nomal_topup_bg);
            ll50.setBackgroundResource(R.drawable.nomal_topup_bg);
            ll100.setBackgroundResource(R.drawable.nomal_topup_bg);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
