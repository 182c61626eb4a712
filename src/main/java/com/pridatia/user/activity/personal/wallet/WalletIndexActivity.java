/*
 * Wallet home screen: on every onResume it fetches the wallet summary (bank card count, balance,
 * deposit amount and status, battery status) and then chains a certification-info request that
 * sets isCertified. Clicks open top-up, transaction details and promotion income directly.
 * Withdrawal and bank cards open only for a certified member; otherwise they open
 * VertificationActivity. A deposit refund takes three steps: a check request, a confirmation
 * dialog, and a create-refund request, after which the summary is reloaded.
 */
package com.pridatia.user.activity.personal.wallet;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatia.user.R;
import com.pridatia.user.api.ApiConfig;
import com.pridatia.user.base.BaseActivity;
import com.pridatia.user.callback.OnDialogListener;
import com.pridatia.user.http.HttpUtil;
import com.pridatia.user.http.JsonCallback;
import com.pridatia.user.pojo.CertificationInfoModel;
import com.pridatia.user.utils.Des3;
import com.pridatia.user.utils.DialogUtils;
import com.pridatia.user.utils.ErrorCode;
import com.pridatia.user.utils.JSONUtils;
import com.pridatia.user.utils.SPUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description：钱包首页
 */
public class WalletIndexActivity extends BaseActivity {

    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.tv_bank_num)
    TextView tvBankNum;
    @BindView(R.id.tv_my_balance)
    TextView tvMyBalance;
    @BindView(R.id.tv_Security)
    TextView tvSecurity;
    @BindView(R.id.ll_Security)
    LinearLayout llSecurity;

    /**
     * False until a certification response has a non-empty proposer; a failed request keeps the
     * previous value, and withdrawal and bank-card clicks rely on it.
     */
    private boolean isCertified;//是否实名认证
    /**
     * Taken from the certification model only when the proposer is non-empty.
     */
    private int status;
    /**
     * Deposit amount as the server's string; shown in the security row and passed to the refund
     * dialog.
     */
    private String sharing_foregift;//缴纳押金的金额
    /**
     * Compared only against 1, which decides both the security row text and whether a deposit
     * click starts the refund check.
     */
    private int sharing_foregift_status;//1已缴纳

    @Override
    protected int getContentViewID() {
        return R.layout.activity_wallet_index;
    }

    @Override
    protected void initSomething() {
        tvBarTitle.setText("钱包");
    }

    /**
     * Fetching in onResume, not initSomething, means returning from certification, top-up or
     * refund screens shows fresh data.
     */
    @Override
    protected void onResume() {
        super.onResume();

        getWalletIndex();
    }

    //获取钱包首页信息
    private void getWalletIndex() {
        // onSuccess does not dismiss this dialog; the chained getCertificationInfo callbacks do,
        // while onError and onFail here dismiss it directly.
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", SPUtil.getMemberId());
        params.put("type", 0);

        HttpUtil.post(ApiConfig.GET_WALLET_INDEX, params, new JsonCallback<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject json) throws JSONException {
                int cardNum = json.getInt("bank_num");
                // A count of 0 shows the "not added" text; any other count is shown as a number,
                // for example 2 becomes "2".
                tvBankNum.setText(cardNum == 0 ? "未添加" : "" + cardNum);
                tvMyBalance.setText(json.getString("money"));

                sharing_foregift = json.getString("sharing_foregift");//金额
                int battery_status = json.getInt("battery_status");
                sharing_foregift_status = json.getInt("sharing_foregift_status");//1已缴纳
                if (sharing_foregift_status == 1) {
                    tvSecurity.setText("已缴纳押金" + sharing_foregift + "元");
                } else {
                    tvSecurity.setText("未缴纳");
                }

                // battery_status 1 shows the deposit row; any other value hides it, so its click
                // cannot happen.
                if (battery_status == 1) {
                    llSecurity.setVisibility(View.VISIBLE);
                } else {
                    llSecurity.setVisibility(View.GONE);
                }
                // The certification request starts only after the summary succeeds; if the summary
                // fails, isCertified keeps its last value.
                getCertificationInfo();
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


    private void getCertificationInfo() {
        showLoadingDialog();
        final Map<String, Object> map = new HashMap<>();
        map.put("member_id", SPUtil.getMemberId());

        HttpUtil.post(ApiConfig.CERTIFICATION_INFO, map, new JsonCallback<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject json) throws JSONException {
                dismissLoadingDialog();
                CertificationInfoModel certificationInfoModel
                        = JSONUtils.parseJSON(json.toString(), CertificationInfoModel.class);

                // TextUtils.isEmpty is true for both null and "", so a missing proposer also
                // counts as not certified.
                if (TextUtils.isEmpty(certificationInfoModel.getProposer())) {
                    isCertified = false;
                } else {
                    isCertified = true;
                    status = certificationInfoModel.getStatus();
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


    @OnClick({R.id.btn_bar_left, R.id.ll_top_up, R.id.ll_withdrawal, R.id.ll_transaction_details,
            R.id.ll_bank_num, R.id.ll_spread_income, R.id.ll_Security})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_bar_left:
                finish();
                break;
            case R.id.ll_top_up:
                //充值
                startActivity(new Intent(WalletIndexActivity.this, TopUpActivity.class));
                break;
            case R.id.ll_withdrawal:
                // Until the certification request has succeeded, isCertified is false, so an early
                // tap goes to VertificationActivity.
                if (isCertified) {
                    startActivity(new Intent(WalletIndexActivity.this, WithDrawalActivity.class));
                } else {
                    startActivity(new Intent(WalletIndexActivity.this, VertificationActivity.class));
                }
                break;
            case R.id.ll_transaction_details:
                //点击“交易明细”
                startActivity(new Intent(WalletIndexActivity.this, TransactionListActivity.class));
                break;
            case R.id.ll_bank_num:
                if (isCertified) {
                    startActivity(new Intent(WalletIndexActivity.this, MyBankCardActivity.class));
                } else {
                    startActivity(new Intent(WalletIndexActivity.this, VertificationActivity.class));
                }
                break;
            case R.id.ll_spread_income:
                //推广收益
                startActivity(new Intent(WalletIndexActivity.this, SpreadIncomeActivity.class));
                break;
            case R.id.ll_Security:
                //点击“押金”
                if (sharing_foregift_status == 1) {
                    checkForgiftRequest();
                } else {
                    showToast("请先扫电池二维码");
                }
                break;
            default:
        }
    }

    //检查能否退押金，可以则弹出确认框
    private void checkForgiftRequest() {
        // The member id is turned into a string and passed through Des3.encode; the returned array
        // is not read, and success alone opens the confirmation dialog.
        showLoadingDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("member_id", Des3.encode(SPUtil.getMemberId() + ""));

        HttpUtil.post(ApiConfig.CHECK_FOREGIFT_REFUNDS, map, new JsonCallback<JSONArray>() {
            @Override
            protected void onSuccess(JSONArray json) throws JSONException {
                dismissLoadingDialog();
                // The dialog shows sharing_foregift; confirming sends the refund request, and
                // cancelling does nothing.
                new DialogUtils().refundForgiftDialog(WalletIndexActivity.this, new OnDialogListener() {
                    @Override
                    public void onCommit(String content) {
                        refundForgiftRequest();
                    }

                    @Override
                    public void onCancel() {
                    }
                }, sharing_foregift);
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
     * Uses the same Des3-encoded member id as the check request; the returned array is not read.
     */
    private void refundForgiftRequest() {
        showLoadingDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("member_id", Des3.encode(SPUtil.getMemberId() + ""));

        HttpUtil.post(ApiConfig.CREATE_FOREGIFT_REFUNDS, map, new JsonCallback<JSONArray>() {
            @Override
            protected void onSuccess(JSONArray json) throws JSONException {
                dismissLoadingDialog();
                showToast("押金退款成功，已原路退回");
                // Reloading the summary updates the deposit status, balance and security-row text
                // after the refund.
                getWalletIndex();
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
