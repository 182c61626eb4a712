/*
 * Pays the franchise fee order passed in the create_order extra. initSomething shows the order's
 * price, foregift and join amounts, then fetches the wallet balance. The user picks balance,
 * WeChat or Alipay, which updates PayType and the radio buttons, and the pay button posts the
 * order to the server. A balance payment goes directly to PaySuccessfulActivity, while WeChat and
 * Alipay hand signed data from the response to PayUtils, whose result returns through onPaySuccess
 * or onPayFail. The activity is registered on EventBus between initSomething and onDestroy and
 * finishes on any FinishCostInfoActivityEvent.
 */
package com.pridatia.user.activity.shareservice;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatia.user.R;
import com.pridatia.user.activity.personal.wallet.PaySuccessfulActivity;
import com.pridatia.user.api.ApiConfig;
import com.pridatia.user.base.BaseActivity;
import com.pridatia.user.event.FinishCostInfoActivityEvent;
import com.pridatia.user.event.PaymentTypeEvent;
import com.pridatia.user.http.HttpUtil;
import com.pridatia.user.http.JsonCallback;
import com.pridatia.user.pojo.SharingForegiftOrderModel;
import com.pridatia.user.pojo.WxPayModel;
import com.pridatia.user.utils.ConstantsUtils;
import com.pridatia.user.utils.Des3;
import com.pridatia.user.utils.ErrorCode;
import com.pridatia.user.utils.JSONUtils;
import com.pridatia.user.utils.NetUtil;
import com.pridatia.user.utils.PayUtils;
import com.pridatia.user.utils.SPUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class SharingForegiftOrderActivity extends BaseActivity implements PayUtils.IPayResultListener {

    @BindView(R.id.tv_bar_title)
    TextView mTvBarTitle;
    @BindView(R.id.tv_sharing_price)
    TextView mTvSharingPrice;
    @BindView(R.id.tv_sharing_foregift)
    TextView mTvSharingForegift;
    @BindView(R.id.tv_join_price)
    TextView mTvJoinPrice;
    @BindView(R.id.tv_balance_money)
    TextView mTvBalanceMoney;
    @BindView(R.id.rb_balance_pay)
    RadioButton mRbBalancePay;
    @BindView(R.id.rb_wechat_pay)
    RadioButton mRbWechatPay;
    @BindView(R.id.rb_alipay_pay)
    RadioButton mRbAlipayPay;
    @BindView(R.id.cl_pay_amount)
    ConstraintLayout mClPayAmount;
    /**
     * Order taken from the intent. It is used without a null check, so the create_order extra must
     * be present or initSomething throws a NullPointerException.
     */
    private SharingForegiftOrderModel mSharingForegiftOrderModel;
    private Map<String, Object> mParams;
    /**
     * Wallet balance from getBalanceMoneyRequest. It stays 0.0 until that reply arrives, so an
     * early balance payment is refused unless the order price is 0 or less.
     */
    private double mBalanceMoney;
    /**
     * Selected payment method, one of "balance", "wx" or "ali". It is sent as pay_type and read
     * again in the success callback to pick the follow-up step.
     */
    private String PayType = "balance";

    @Override
    protected int getContentViewID() {
        return R.layout.activity_sharing_foregift_order;
    }

    @Override
    protected void initSomething() {
        EventBus.getDefault().register(this);
        mTvBarTitle.setText("缴纳加盟费");
        mSharingForegiftOrderModel = (SharingForegiftOrderModel) getIntent().getSerializableExtra("create_order");
        // Each amount is turned into a string by concatenation and placed into a format resource.
        // sharing_price shows getOrder_price, the same value used by the balance check and by the
        // payment result.
        mTvSharingPrice.setText(String.format(getResources().getString(R.string.sharing_price), mSharingForegiftOrderModel.getOrder_price() + ""));
        mTvSharingForegift.setText(String.format(getResources().getString(R.string.sharing_foregift), mSharingForegiftOrderModel.getSharing_foregift() + ""));
        mTvJoinPrice.setText(String.format(getResources().getString(R.string.join_price), mSharingForegiftOrderModel.getJoin_price() + ""));
        getBalanceMoneyRequest();

    }

    /**
     * Both a row layout and its radio button select the same method. Each case checks one button
     * and clears the other two, so after any selection exactly one of the three is checked and it
     * matches PayType.
     */
    @OnClick({R.id.btn_bar_left, R.id.ll_balance_pay, R.id.rb_balance_pay, R.id.ll_wx_pay, R.id.rb_wechat_pay, R.id.ll_alipay_pay, R.id.rb_alipay_pay, R.id.btn_sure_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_bar_left:
                finish();
                break;
            case R.id.ll_balance_pay:
            case R.id.rb_balance_pay:
                PayType = "balance";
                mRbBalancePay.setChecked(true);
                mRbAlipayPay.setChecked(false);
                mRbWechatPay.setChecked(false);
                break;
            case R.id.ll_wx_pay:
            case R.id.rb_wechat_pay:
                PayType = "wx";
                mRbWechatPay.setChecked(true);
                mRbBalancePay.setChecked(false);
                mRbAlipayPay.setChecked(false);
                break;
            case R.id.ll_alipay_pay:
            case R.id.rb_alipay_pay:
                PayType = "ali";
                mRbAlipayPay.setChecked(true);
                mRbBalancePay.setChecked(false);
                mRbWechatPay.setChecked(false);
                break;
            case R.id.btn_sure_pay:
                serviceForegiftPay();
                break;
        }
    }

    /**
     * 服务押金支付
     */
    private void serviceForegiftPay() {
        // Only the balance method is checked locally. For example, a balance of 50.0 against an
        // order price of 80.0 shows the insufficient-balance toast and sends nothing; WeChat and
        // Alipay always reach the server.
        if (PayType.equals("balance")) {
            if (mBalanceMoney < mSharingForegiftOrderModel.getOrder_price()) {
                showToast("账户余额不足，请先充值！");
                return;
            }
        }
        mParams = new HashMap<>();
        // Along with the Des3-encoded member id, the request carries the order id from the intent
        // and NetUtil.getIMEI() as device_id.
        mParams.put("member_id", Des3.encode(SPUtil.getMemberId() + ""));
        mParams.put("pay_type", PayType);
        mParams.put("order_id", mSharingForegiftOrderModel.getId());
        mParams.put("device_id", NetUtil.getIMEI());

        showLoadingDialog();
        HttpUtil.post(ApiConfig.SERVICE_FOREGIFT_PAY, mParams, new JsonCallback<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject json) throws JSONException {
                dismissLoadingDialog();
                // Sets the foregift flag, which ShareServiceActivity's event handler reads, as
                // soon as the server accepts the request and before branching on the chosen
                // method.
                SPUtil.putIsSharingForegift(true);
                switch (PayType) {
                    case "balance":
                        paymentSuccess();
                        break;
                    case "ali":
                        // Alipay takes the response's sign_str. This activity is passed to
                        // PayUtils and, as an IPayResultListener, receives the outcome.
                        PayUtils.getInstance(SharingForegiftOrderActivity.this, SharingForegiftOrderActivity.this).alipayPay(json.getString("sign_str"));
                        break;
                    case "wx":
                        WxPayModel wxPayModel = JSONUtils.parseJSON(json.toString(), WxPayModel.class);
                        // WeChat needs six response fields, which are parsed into WxPayModel. The
                        // sticky event posted next keeps the service_payment type and order price
                        // available even to a subscriber that registers later, and PAY2TOPUP is
                        // set in a shared static field.
                        PayUtils.getInstance(SharingForegiftOrderActivity.this, SharingForegiftOrderActivity.this).WechatPay(wxPayModel.getAppid(), wxPayModel.getPartnerid(), wxPayModel.getPrepayid(), wxPayModel.getNoncestr(), wxPayModel.getTimestamp(), wxPayModel.getSign());
                        EventBus.getDefault().postSticky(new PaymentTypeEvent("service_payment", mSharingForegiftOrderModel.getOrder_price(), 0, false, false));
                        ConstantsUtils.PAY2TOPUP = "payment";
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

    /**
     * Opens PaySuccessfulActivity with result 0, type service_payment, the order price and IS_SCAN
     * false. It then finishes this screen so the back button does not return to the order.
     */
    private void paymentSuccess() {
        Intent intent = new Intent(this, PaySuccessfulActivity.class);
        intent.putExtra(ConstantsUtils.PAY_RESULT, 0);
        intent.putExtra(ConstantsUtils.PAY_TYPE, "service_payment");
        intent.putExtra(ConstantsUtils.PAY_MONEY, mSharingForegiftOrderModel.getOrder_price());
        intent.putExtra(ConstantsUtils.IS_SCAN, false);
        startActivity(intent);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishActivityEvent(FinishCostInfoActivityEvent event) {
        finish();
    }


    /**
     * 获取用户余额
     */
    private void getBalanceMoneyRequest() {
        // Fills mBalanceMoney and its label from the money field of the wallet reply. If that
        // field is missing, the JSONException is caught and the balance keeps its previous value.
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", SPUtil.getMemberId());
        params.put("type", 0);
        HttpUtil.post(ApiConfig.GET_WALLET_INDEX, params, new JsonCallback<JSONObject>() {
            @SuppressLint("SetTextI18n")
            @Override
            protected void onSuccess(JSONObject json) {
                dismissLoadingDialog();
                try {
                    mBalanceMoney = json.getDouble("money");
                    mTvBalanceMoney.setText(mBalanceMoney + "");
                } catch (JSONException e) {
                    e.printStackTrace();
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
     * Listener callback used by PayUtils; it leads to the same success screen as a balance
     * payment.
     */
    @Override
    public void onPaySuccess() {
        paymentSuccess();
    }

    /**
     * On failure the screen stays open, so the user can pick a method and press pay again.
     */
    @Override
    public void onPayFail() {
        showToast("支付失败");
    }

    @Override
    protected void onDestroy() {
        // Unregisters from EventBus so a destroyed activity no longer receives
        // FinishCostInfoActivityEvent.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
