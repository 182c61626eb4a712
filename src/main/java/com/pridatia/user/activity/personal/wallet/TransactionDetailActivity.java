/*
 * Shows the details of one wallet transaction. The id arrives as the "transaction_id" intent extra
 * and is sent with the member id to ApiConfig.GET_DETAIL_INFO, and the JSON reply is parsed into a
 * TransactionDetail. The reply's source value picks one of three panels: withdrawal for 6 and 15,
 * top-up for 8, and a service panel for any other value. Only that panel is made visible and
 * filled. A positive amount is shown with a leading "+" and the received label, while zero or a
 * negative amount is shown as-is, in green, with the paid label.
 */
package com.pridatia.user.activity.personal.wallet;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatia.user.R;
import com.pridatia.user.api.ApiConfig;
import com.pridatia.user.base.BaseActivity;
import com.pridatia.user.http.HttpUtil;
import com.pridatia.user.http.JsonCallback;
import com.pridatia.user.pojo.TransactionDetail;
import com.pridatia.user.utils.ErrorCode;
import com.pridatia.user.utils.JSONUtils;
import com.pridatia.user.utils.NumUtil;
import com.pridatia.user.utils.SPUtil;
import com.pridatia.user.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TransactionDetailActivity extends BaseActivity {
    /**
     * The fields are package-private because TransactionDetailActivity_ViewBinding writes them
     * directly and sets them back to null on unbind.
     */
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.tv_topup_money)
    TextView tvTopupMoney;
    @BindView(R.id.tv_topup_type)
    TextView tvTopupType;
    @BindView(R.id.tv_topup_status)
    TextView tvTopupStatus;
    @BindView(R.id.tv_topup_time)
    TextView tvTopupTime;
    @BindView(R.id.tv_topup_payway)
    TextView tvTopupPayway;
    @BindView(R.id.tv_topup_order_sn)
    TextView tvTopupOrderSn;
    @BindView(R.id.tv_withdrawal_money)
    TextView tvWithdrawalMoney;
    @BindView(R.id.tv_withdrawal_type)
    TextView tvWithdrawalType;
    @BindView(R.id.tv_withdrawal_status)
    TextView tvWithdrawalStatus;
    @BindView(R.id.tv_withdrawal_time)
    TextView tvWithdrawalTime;
    @BindView(R.id.tv_withdrawal_bank)
    TextView tvWithdrawalBank;
    @BindView(R.id.tv_withdrawal_order_sn)
    TextView tvWithdrawalOrderSn;
    @BindView(R.id.tv_service_money)
    TextView tvServiceMoney;
    @BindView(R.id.tv_service_type)
    TextView tvServiceType;
    @BindView(R.id.tv_service_status)
    TextView tvServiceStatus;
    @BindView(R.id.tv_service_time)
    TextView tvServiceTime;
    @BindView(R.id.tv_service_bank)
    TextView tvServiceBank;
    @BindView(R.id.tv_service_order_sn)
    TextView tvServiceOrderSn;
    /**
     * One of these three panels is made visible per reply. The code never hides the other two, so
     * they keep whatever visibility the layout gives them.
     */
    @BindView(R.id.ll_service_detail)
    LinearLayout ll_service_detail;
    @BindView(R.id.ll_topup_detail)
    LinearLayout ll_topup_detail;
    @BindView(R.id.ll_withdrawal_detail)
    LinearLayout ll_withdrawal_detail;
    @BindView(R.id.ll_coupons_money)
    LinearLayout llCouponsMoney;
    @BindView(R.id.ll_promote_money)
    LinearLayout llPromoteMoney;
    @BindView(R.id.ll_deal_amount)
    LinearLayout llDealAmount;
    @BindView(R.id.ll_where)
    LinearLayout llWhere;
    @BindView(R.id.tv_topup_real)
    TextView tvTopupReal;
    @BindView(R.id.tv_withdrawal_real)
    TextView tvWithdrawalReal;
    @BindView(R.id.tv_service_real)
    TextView tvServiceReal;
    @BindView(R.id.tv_deal_amount)
    TextView tvDealAmount;
    @BindView(R.id.tv_coupons_money)
    TextView tvCouponsMoney;
    @BindView(R.id.tv_promote_money)
    TextView tvPromoteMoney;
    @BindView(R.id.tv_where_type)
    TextView tvWhereType;

    /**
     * This layout must hold every id bound in TransactionDetailActivity_ViewBinding, since each of
     * those lookups is required.
     */
    @Override
    protected int getContentViewID() {
        return R.layout.activity_transaction_detail;
    }

    @Override
    protected void initSomething() {
        tvBarTitle.setText("交易详情");
        // When the extra is absent the id is -1, and it is still sent to the server unchanged.
        int transaction_id = getIntent().getIntExtra("transaction_id", -1);
        getTransactionDetail(transaction_id);
    }

    private void getTransactionDetail(int transaction_id) {
        // The loading dialog is dismissed in each of the three callbacks below, so success, an
        // error code and a failure all close it.
        showLoadingDialog();
        Map<String, Object> map = new HashMap<>();
        // The member id is turned into a string by concatenation, while detail_id goes in as an
        // int.
        map.put("member_id", SPUtil.getMemberId() + "");
        map.put("detail_id", transaction_id);
        HttpUtil.get(ApiConfig.GET_DETAIL_INFO, map, new JsonCallback<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject json) throws JSONException {
                dismissLoadingDialog();
                TransactionDetail getTransactionData = JSONUtils.parseJSON(json.toString(), TransactionDetail.class);
                int source = getTransactionData.getSource();
                // Example: source 8 with money "30.00" shows the top-up panel with "+30.00" and
                // the received label, while source 3 falls through to the service panel.
                if (source == 6) {
                    // 提现
                    ll_withdrawal_detail.setVisibility(View.VISIBLE);
                    // Double.parseDouble throws on a null or non-numeric money string, which stops
                    // this method before the remaining fields are set. Example: "-20.5" parses to
                    // -20.5, which is not > 0, so the else branch shows "-20.5" in green with the
                    // paid label.
                    if (Double.parseDouble(getTransactionData.getMoney()) > 0) {
                        tvWithdrawalMoney.setText("+" + getTransactionData.getMoney());
                        tvWithdrawalReal.setText("实收金额(元)");
                    } else {
                        tvWithdrawalMoney.setText(getTransactionData.getMoney() + "");
                        // The green colour is set only in these non-positive branches; positive
                        // amounts keep the layout's text colour.
                        tvWithdrawalMoney.setTextColor(Color.parseColor("#18cc6e"));
                        tvWithdrawalReal.setText("实付金额(元)");
                    }
                    tvWithdrawalType.setText(StringUtil.judgeString(getTransactionData.getMsg()));
                    tvWithdrawalStatus.setText(StringUtil.judgeString(getTransactionData.getStatus_text()));
                    // add_time is converted to a string and formatted by NumUtil.getStrTime2Hours.
                    tvWithdrawalTime.setText(NumUtil.getStrTime2Hours(getTransactionData.getAdd_time() + ""));
                    tvWithdrawalBank.setText(getTransactionData.getWithdraw_to());
                    // tvWhereType is written only in the two withdrawal branches, always with the
                    // pay type.
                    tvWhereType.setText(getTransactionData.getPay_type());
                    tvWithdrawalOrderSn.setText(StringUtil.judgeString(getTransactionData.getOrder_sn()));
                } else if (source == 15) {
                    ll_withdrawal_detail.setVisibility(View.VISIBLE);
                    if (Double.parseDouble(getTransactionData.getMoney()) > 0) {
                        tvWithdrawalMoney.setText("+" + getTransactionData.getMoney());
                        tvWithdrawalReal.setText("实收金额(元)");
                    } else {
                        tvWithdrawalMoney.setText(getTransactionData.getMoney() + "");
                        tvWithdrawalMoney.setTextColor(Color.parseColor("#18cc6e"));
                        tvWithdrawalReal.setText("实付金额(元)");
                    }

                    tvWithdrawalType.setText(StringUtil.judgeString(getTransactionData.getMsg()));
                    tvWithdrawalStatus.setText(StringUtil.judgeString(getTransactionData.getStatus_text()));
                    tvWithdrawalTime.setText(NumUtil.getStrTime2Hours(getTransactionData.getAdd_time() + ""));
                    tvWhereType.setText(getTransactionData.getPay_type());
                    tvWithdrawalBank.setText(getTransactionData.getWithdraw_to());
                    tvWithdrawalOrderSn.setText(StringUtil.judgeString(getTransactionData.getOrder_sn()));
                } else if (source == 8) {
                    // 充值
                    ll_topup_detail.setVisibility(View.VISIBLE);
                    if (Double.parseDouble(getTransactionData.getMoney()) > 0) {
                        tvTopupMoney.setText("+" + getTransactionData.getMoney());
                        tvTopupReal.setText("实收金额(元)");
                    } else {
                        tvTopupMoney.setText(getTransactionData.getMoney() + "");
                        tvTopupMoney.setTextColor(Color.parseColor("#18cc6e"));
                        tvTopupReal.setText("实付金额(元)");
                    }
                    tvTopupType.setText(StringUtil.judgeString(getTransactionData.getMsg()));
                    tvTopupStatus.setText(StringUtil.judgeString(getTransactionData.getStatus_text()));
                    tvTopupTime.setText(NumUtil.getStrTime2Hours(getTransactionData.getAdd_time() + ""));
                    tvTopupPayway.setText(StringUtil.judgeString(getTransactionData.getPay_type()));
                    tvTopupOrderSn.setText(StringUtil.judgeString(getTransactionData.getOrder_sn()));
                } else {
                    // 其它
                    ll_service_detail.setVisibility(View.VISIBLE);
                    // The service panel uses actual_money instead of money for both the sign test
                    // and the display, and it also shows order_price as the deal amount. Example:
                    // actual_money "0" is not > 0, so it shows "0" in green with the paid label.
                    if (Double.parseDouble(getTransactionData.getActual_money()) > 0) {
                        tvServiceMoney.setText("+" + getTransactionData.getActual_money());
                        tvServiceReal.setText("实收金额(元)");
                    } else {
                        tvServiceMoney.setText(getTransactionData.getActual_money() + "");
                        tvServiceMoney.setTextColor(Color.parseColor("#18cc6e"));
                        tvServiceReal.setText("实付金额(元)");
                    }
                    tvDealAmount.setText(getTransactionData.getOrder_price());
                    tvServiceType.setText(StringUtil.judgeString(getTransactionData.getMsg()));
                    tvServiceBank.setText(StringUtil.judgeString(getTransactionData.getPay_type()));
                    tvServiceStatus.setText(StringUtil.judgeString(getTransactionData.getStatus_text()));
                    tvServiceTime.setText(NumUtil.getStrTime2Hours(getTransactionData.getAdd_time() + ""));
                    tvServiceOrderSn.setText(StringUtil.judgeString(getTransactionData.getOrder_sn()));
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

    /**
     * Clicks reach here through the debouncing listener set in
     * TransactionDetailActivity_ViewBinding. Only btn_bar_left is wired, and it closes the screen.
     */
    @OnClick({R.id.btn_bar_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_bar_left:
                finish();
                break;
            default:
                break;
        }
    }
}
