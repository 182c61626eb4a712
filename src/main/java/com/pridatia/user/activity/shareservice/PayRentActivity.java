/*
 * Runs a rent payment screen. It reads the amount, order number, order id and an optional battery
 * id from the launching intent. It loads the wallet balance and, when a battery id is present, a
 * rent breakdown. The user picks Alipay, WeChat or wallet balance through pairs of check and
 * uncheck icons, and the confirm button acts on whichever check icon is visible. A null order
 * number switches every payment request to the refund model and its URLs. A successful Alipay or
 * balance payment posts CancelOrderEvent, which this activity also receives, so it closes along
 * with any other subscribed screen.
 */
package com.pridatia.user.activity.shareservice;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.pridatia.user.App;
import com.pridatia.user.R;
import com.pridatia.user.activity.personal.set.ChangeValidationActivity;
import com.pridatia.user.activity.personal.wallet.PaySuccessfulActivity;
import com.pridatia.user.api.ApiConfig;
import com.pridatia.user.base.BaseActivity;
import com.pridatia.user.callback.IPwdDialog;
import com.pridatia.user.event.CancelOrderEvent;
import com.pridatia.user.event.PaymentTypeEvent;
import com.pridatia.user.http.HttpUtil;
import com.pridatia.user.http.JsonCallback;
import com.pridatia.user.pojo.AliPayModel;
import com.pridatia.user.pojo.RentData;
import com.pridatia.user.pojo.WxPayModel;
import com.pridatia.user.utils.ConstantsUtils;
import com.pridatia.user.utils.Des3;
import com.pridatia.user.utils.ErrorCode;
import com.pridatia.user.utils.JSONUtils;
import com.pridatia.user.utils.L;
import com.pridatia.user.utils.NetUtil;
import com.pridatia.user.utils.PayResult;
import com.pridatia.user.utils.SPUtil;
import com.pridatia.user.widget.PasswordDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class PayRentActivity extends BaseActivity {
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.img_zhifu)
    ImageView imgZhifu;
    @BindView(R.id.tv_zhifubao)
    TextView tvZhifubao;
    @BindView(R.id.tv_sub_zhifubao)
    TextView tvSubZhifubao;
    @BindView(R.id.img_zhifu_check)
    ImageView imgZhifuCheck;
    @BindView(R.id.img_zhifu_uncheck)
    ImageView imgZhifuUncheck;
    @BindView(R.id.img_wx)
    ImageView imgWx;
    @BindView(R.id.tv_wx_pay)
    TextView tvWxPay;
    @BindView(R.id.tv_sub_weixin)
    TextView tvSubWeixin;
    @BindView(R.id.img_wx_check)
    ImageView imgWxCheck;
    @BindView(R.id.img_wx_uncheck)
    ImageView imgWxUncheck;
    @BindView(R.id.tv_balance_money)
    TextView tvBalanceMoney;
    @BindView(R.id.img_balance_check)
    ImageView imgBalanceCheck;
    @BindView(R.id.img_balance_uncheck)
    ImageView imgBalanceUncheck;
    @BindView(R.id.tv_pay_money)
    TextView tvPayMoney;
    @BindView(R.id.tv_pay_order_sn)
    TextView tvPayOrderSn;
    @BindView(R.id.btn_pay_confirm)
    Button btnPayConfirm;
    @BindView(R.id.tv_real_pay)
    TextView tvRealPay;
    @BindView(R.id.viewSn)
    View viewSn;
    @BindView(R.id.tv_power_type)
    TextView mTvPowerType;
    @BindView(R.id.tv_power_end_date)
    TextView mTvPowerEndDate;
    @BindView(R.id.tv_rent_money)
    TextView mTvRentMoney;
    @BindView(R.id.tv_install_money)
    TextView mTvInstallMoney;
    @BindView(R.id.tv_coupon_money)
    TextView mTvCouponMoney;
    @BindView(R.id.cl_power_rent_info)
    ConstraintLayout mClPowerRentInfo;


    /**
     * Tags the Message that carries the Alipay result to mHandler. The handler ignores any other
     * what value.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Comes from the intent and defaults to 0 when the extra is absent. It is shown on screen,
     * compared against the balance, and forwarded to the success screen and to the WeChat
     * PaymentTypeEvent.
     */
    private double orderPay;
    /**
     * A null orderSn hides the order number row and selects the "sharing_order_refund" model in
     * all three payment paths. A null or empty mBatteryId skips the rent breakdown request.
     */
    private String orderSn, mBatteryId;
    private String orderId;
    /**
     * Both values are filled from the wallet response in getBalanceMoneyRequest.
     */
    private double order_promote_ratio, promote_money;

    /**
     * Called on the main thread for every CancelOrderEvent. This includes the one this activity
     * posts after a successful payment, so that post also finishes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishThis(CancelOrderEvent cancelOrderEvent) {
        finish();
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_pay_rent;
    }

    @Override
    protected void initSomething() {
        // Registration must happen before any CancelOrderEvent can arrive. It is paired with the
        // unregister in onDestroy, which stops the bus from holding this finished activity.
        EventBus.getDefault().register(this);
        tvBarTitle.setText("缴交租金");
        Intent i = getIntent();
        orderPay = i.getDoubleExtra(ConstantsUtils.ORDER_DETAIL_PRINCE, 0);
        orderSn = i.getStringExtra(ConstantsUtils.ORDER_DETAIL_SN);
        orderId = i.getStringExtra(ConstantsUtils.ORDER_DETAIL_ID);
        mBatteryId = i.getStringExtra("battery_id");
        // Concatenates the raw double, so 12.5 shows as "¥12.5" and 12 shows as "¥12.0".
        tvPayMoney.setText("¥" + orderPay);
        // The whole order number row is hidden, not just the text, when no number is supplied.
        if (orderSn==null){
            viewSn.setVisibility(View.GONE);
        }else {
            tvPayOrderSn.setText(orderSn);
        }
        // The balance is always fetched because balancePay later parses the text this request
        // writes.
        getBalanceMoneyRequest();

        // TextUtils.isEmpty treats both null and "" as absent, so neither one shows the rent info
        // block.
        if (!TextUtils.isEmpty(mBatteryId)) {
            getRentData();
        }

    }

    /**
     * Posts the member id and battery id, then fills the rent info block from the RentData
     * response. The block is made visible only on success, so after an error or failure it keeps
     * its layout visibility.
     */
    private void getRentData() {
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", SPUtil.getMemberId());
        params.put("battery_id", mBatteryId);
        HttpUtil.post(ApiConfig.GET_RENT_DATA, params, new JsonCallback<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject json) throws JSONException {
                dismissLoadingDialog();
                RentData data = JSONUtils.parseJSON(json.toString(), RentData.class);
                mClPowerRentInfo.setVisibility(View.VISIBLE);
                mTvRentMoney.setText(String.format(PayRentActivity.this.getString(R.string.rent_money), data.getRent_money()));

                // Shows either the install line or the change line, never both. A change amount of
                // 0 selects the install amount and string; any other change amount replaces it.
                mTvInstallMoney.setText(data.getChange_money() == 0 ?
                        String.format(PayRentActivity.this.getString(R.string.install_money), data.getInstall_money() + "")
                        : String.format(PayRentActivity.this.getString(R.string.change_money), data.getChange_money() + ""));

                mTvCouponMoney.setText(String.format(PayRentActivity.this.getString(R.string.coupon_money), data.getCoupon_money() + ""));

                mTvPowerType.setText(String.format(PayRentActivity.this.getString(R.string.power_type), data.getBattery_name()));
                mTvPowerEndDate.setText(String.format(PayRentActivity.this.getString(R.string.power_end_date), data.getRent_end_time()));
                // The coupon line is hidden when the coupon amount is exactly 0 and shown
                // otherwise.
                mTvCouponMoney.setVisibility(data.getCoupon_money() == 0 ? View.GONE : View.VISIBLE);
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
        // Unregisters after super.onDestroy so no further CancelOrderEvent reaches a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 获取余额
     */
    private void getBalanceMoneyRequest() {
        // Posts the member id with type 0 and reads three doubles from the response. The loading
        // dialog is dismissed on every outcome.
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", SPUtil.getMemberId());
        params.put("type", 0);
        HttpUtil.post(ApiConfig.GET_WALLET_INDEX, params, new JsonCallback<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject json) {
                dismissLoadingDialog();
                try {
                    // The keys are read in order, so a missing promote_money or
                    // order_promote_ratio throws before the balance text is set. The exception is
                    // only printed, and the text keeps its previous value.
                    promote_money = json.getDouble("promote_money");
                    order_promote_ratio = json.getDouble("order_promote_ratio");
                    // Writes the balance as a plain double string, e.g. "35.5", which balancePay
                    // reads back with Double.parseDouble.
                    tvBalanceMoney.setText("" + json.getDouble("money"));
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
     * The back button finishes the activity. The three payment rows act as a radio group, and the
     * confirm button dispatches on the current selection.
     */
    @OnClick({R.id.btn_bar_left, R.id.ll_balance_pay, R.id.ll_zhifubao_pay, R.id.ll_wx_pay, R.id.btn_pay_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_bar_left:
                finish();
                break;
            case R.id.ll_balance_pay:
                // Acts only when this row is not already selected, that is, when its uncheck icon
                // shows. It then shows this row's check icon and resets the other two rows to
                // unchecked. Tapping a selected row changes nothing.
                if (imgBalanceUncheck.getVisibility() == View.VISIBLE) {
                    imgBalanceCheck.setVisibility(View.VISIBLE);
                    imgBalanceUncheck.setVisibility(View.GONE);
                    imgWxCheck.setVisibility(View.GONE);
                    imgWxUncheck.setVisibility(View.VISIBLE);
                    imgZhifuCheck.setVisibility(View.GONE);
                    imgZhifuUncheck.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ll_zhifubao_pay:
                if (imgZhifuUncheck.getVisibility() == View.VISIBLE) {
                    imgZhifuCheck.setVisibility(View.VISIBLE);
                    imgZhifuUncheck.setVisibility(View.GONE);
                    imgBalanceCheck.setVisibility(View.GONE);
                    imgBalanceUncheck.setVisibility(View.VISIBLE);
                    imgWxCheck.setVisibility(View.GONE);
                    imgWxUncheck.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ll_wx_pay:
                if (imgWxUncheck.getVisibility() == View.VISIBLE) {
                    imgWxCheck.setVisibility(View.VISIBLE);
                    imgWxUncheck.setVisibility(View.GONE);
                    imgZhifuCheck.setVisibility(View.GONE);
                    imgZhifuUncheck.setVisibility(View.VISIBLE);
                    imgBalanceCheck.setVisibility(View.GONE);
                    imgBalanceUncheck.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_pay_confirm:
                // Alipay is checked first, then WeChat, and anything else falls to balancePay. The
                // balance path also runs when no row's check icon is visible.
                if (imgZhifuCheck.getVisibility() == View.VISIBLE) {
                    aliPayRequest();
                } else if (imgWxCheck.getVisibility() == View.VISIBLE) {
                    wxPayRequest();
                } else {
                    balancePay();
                }
                break;
        }
    }

    /* ===========================支付宝支付授权==============================*/

    private Handler mHandler = new Handler() {
        // This Handler is created in a field initializer while the activity is built on the main
        // thread, so it uses the main looper. That lets the Alipay result from the worker thread
        // in pay() update the UI and start activities.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    Intent intent = new Intent(PayRentActivity.this, PaySuccessfulActivity.class);
                    // Only the exact status string "9000" counts as success. Any other value,
                    // including null, takes the failure branch.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知
                        intent.putExtra(ConstantsUtils.PAY_RESULT, 0);
                        intent.putExtra(ConstantsUtils.PAY_TYPE, "share_payment");
                        intent.putExtra(ConstantsUtils.ORDER_DETAIL_ID, orderId);
                        intent.putExtra(ConstantsUtils.PAY_MONEY, orderPay);
                        intent.putExtra(ConstantsUtils.IS_SCAN, false);
                        // Posting before finish lets every CancelOrderEvent subscriber close, this
                        // activity included. On failure the activity stays open so the user can
                        // pick a method again.
                        EventBus.getDefault().post(new CancelOrderEvent());
                        finish();

                    } else {
                        // 其他状态值则为支付失败
                        intent.putExtra(ConstantsUtils.PAY_RESULT, 1);
                        intent.putExtra(ConstantsUtils.PAY_TYPE, "payment");
                    }
                    // PaySuccessfulActivity is started in both branches, with PAY_RESULT 0 for
                    // success and 1 for failure.
                    PayRentActivity.this.startActivity(intent);
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * 支付宝 立即购买
     */
    private void aliPayRequest() {
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", Des3.encode("" + SPUtil.getMemberId()));
        params.put("member_type", 0);
        String url;
        if (orderSn == null) {
            params.put("model", "sharing_order_refund");
            url = ApiConfig.SHARING_ORDER_REFUND_ALI_APP_PAY;
        } else {
            params.put("model", "sharing_order");
            url = ApiConfig.SHARING_ORDER_ALI_APP_PAY;
        }
        params.put("order_id", orderId);
        // The device id goes with every payment request, including the balance one.
        params.put("device_id", NetUtil.getIMEI());
        HttpUtil.post(url, params, new JsonCallback<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject json) throws JSONException {
                dismissLoadingDialog();
                AliPayModel aliPayModel = JSONUtils.parseJSON(json.toString(), AliPayModel.class);
                // The sign string is handed off as is. The payment result reaches this activity
                // only through mHandler.
                pay(aliPayModel.getSign_str());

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
     * Checks for the WeChat client before any network call, so no loading dialog appears when it
     * is missing. The request parameters match the Alipay path, with the WeChat URLs instead.
     */
    private void wxPayRequest() {
        if (!App.mWxApi.isWXAppInstalled()) {
            showToast("您还未安装微信客户端");
        } else {
            showLoadingDialog();
            Map<String, Object> params = new HashMap<>();
            params.put("member_id", Des3.encode("" + SPUtil.getMemberId()));
            params.put("member_type", 0);
            String url;
            if (orderSn == null) {
                params.put("model", "sharing_order_refund");
                url = ApiConfig.SHARING_ORDER_REFUND_WX_APP_PAY;
            } else {
                params.put("model", "sharing_order");
                url = ApiConfig.SHARING_ORDER_WX_APP_PAY;
            }
            params.put("order_id", orderId);
            params.put("device_id", NetUtil.getIMEI());
            HttpUtil.post(url, params, new JsonCallback<JSONObject>() {
                @Override
                protected void onSuccess(JSONObject json) throws JSONException {
                    dismissLoadingDialog();
                    WxPayModel wxPayModel = JSONUtils.parseJSON(json.toString(), WxPayModel.class);
                    // Passes the server's prepay fields straight into a PayReq. This callback does
                    // not see the outcome of the payment.
                    WxPay(wxPayModel.getAppid(), wxPayModel.getPartnerid(), wxPayModel.getPrepayid(),
                            wxPayModel.getNoncestr(), wxPayModel.getTimestamp(), wxPayModel.getSign());

                    // Posted sticky, so a subscriber that registers after this post still receives
                    // it. It carries "share_payment", the amount, and the flags the success screen
                    // would need.
                    EventBus.getDefault().postSticky(
                            new PaymentTypeEvent("share_payment", orderPay, 0, false, true));
                    // PAY2TOPUP is a static field on ConstantsUtils, so this value outlives the
                    // activity.
                    ConstantsUtils.PAY2TOPUP = "payment";
                }

                @Override
                protected void onError(int errCode) {
                    dismissLoadingDialog();
                    // Error codes 400172 and 400173 are coupon usage limits (daily and monthly)
                    // and get their own messages. All other codes go through ErrorCode.parseCode.
                    if (errCode == 400172) {
                        showToast("优惠券已达日使用量");
                    } else if (errCode == 400173) {
                        showToast("优惠券已达月使用量");
                    } else {
                        showToast(ErrorCode.parseCode(errCode));
                    }
                }

                @Override
                protected void onFail() {
                    dismissLoadingDialog();
                }
            });
        }
    }

    /**
     * 余额支付
     */
    private void balancePay() {
        // Parses the balance text set by getBalanceMoneyRequest. With a balance of 50.0 and
        // orderPay 49.9 it goes on to the password step. A balance of 30.0 shows the insufficient
        // balance toast. Equal amounts pass.
        double balanceMoney = Double.parseDouble(tvBalanceMoney.getText().toString());
        if (balanceMoney < orderPay) {
            showToast("余额不足");
        } else {
            int setPayPassword = SPUtil.getSetPayPassword();
            // A value of 0 means no trade password is set. The user is offered
            // ChangeValidationActivity with CHANGE_TYPE 1, and the negative button only closes the
            // dialog.
            if (setPayPassword == 0) {
                AlertDialog dialog = new AlertDialog.Builder(PayRentActivity.this).create();
                dialog.setTitle("提示");
                dialog.setMessage("您还未设置交易密码，是否去设置?");
                dialog.setButton(AlertDialog.BUTTON_POSITIVE, "去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface mDialog, int which) {
                        startActivity(new Intent(PayRentActivity.this, ChangeValidationActivity.class)
                                .putExtra(ConstantsUtils.CHANGE_TYPE, 1));
                    }
                });
                dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                dialog.show();

            } else {
                //弹出  交易密码 窗口
                final PasswordDialog dialog = new PasswordDialog(this);
                dialog.setTitleName("输入交易密码")
                        .setCancelName("取消")
                        .setCommitName("确定")
                        .setOnDialogClickListener(new IPwdDialog() {
                            @Override
                            public void cancel() {

                            }

                            @Override
                            public void commit(final String str) {
                                // 输入交易密码 确定
                                checkTradePwdRequest(str, dialog);
                            }
                        });
            }
        }
    }

    /**
     * 验证交易密码
     */
    private void checkTradePwdRequest(String pwd, final PasswordDialog dialog) {
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", SPUtil.getMemberId());
        params.put("safe_password", Des3.encode(pwd));
        HttpUtil.get(ApiConfig.CHECK_SAFE_PASSWORD, params, new JsonCallback() {
            @Override
            protected void onSuccess(Object json) throws JSONException {
                dismissLoadingDialog();
                dialog.dismiss();
                //发起余额支付请求
                balancePayRequest();

            }

            @Override
            protected void onError(int errCode) {
                dismissLoadingDialog();
                //交易密码错误提醒
                if (errCode < 400120 || errCode > 400123) {
                    showToast(ErrorCode.parseCode(errCode));
                } else {
                    dialog.setTvErrorMsg(ErrorCode.parseCode(errCode));
                }
            }

            @Override
            protected void onFail() {
                dismissLoadingDialog();
            }
        });

    }

    /**
     * 余额支付请求
     */
    private void balancePayRequest() {
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", SPUtil.getMemberId());
        params.put("order_id", orderId);
        if (orderSn == null) {
            params.put("model", "sharing_order_refund");
        } else {
            params.put("model", "sharing_order");
        }
        params.put("device_id", NetUtil.getIMEI());
        params.put("member_type", 0);
        // Writes the full parameter map, device id included, to the log.
        L.e(params.toString());
        HttpUtil.post(ApiConfig.BALANCE_PAID, params, new JsonCallback<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject json) throws JSONException {
                // Uses the same success extras as the Alipay "9000" branch. It posts
                // CancelOrderEvent, starts the success screen and then finishes.
                Intent intent = new Intent(PayRentActivity.this, PaySuccessfulActivity.class);
                intent.putExtra(ConstantsUtils.PAY_RESULT, 0);
                intent.putExtra(ConstantsUtils.PAY_TYPE, "share_payment");
                intent.putExtra(ConstantsUtils.ORDER_DETAIL_ID, orderId);
                intent.putExtra(ConstantsUtils.PAY_MONEY, orderPay);
                intent.putExtra(ConstantsUtils.IS_SCAN, false);
                EventBus.getDefault().post(new CancelOrderEvent());
                PayRentActivity.this.startActivity(intent);
                finish();
            }

            @Override
            protected void onError(int errCode) {
                // Uses the same coupon limit handling as the WeChat request.
                if (errCode == 400172) {
                    showToast("优惠券已达日使用量");
                } else if (errCode == 400173) {
                    showToast("优惠券已达月使用量");
                } else {
                    showToast(ErrorCode.parseCode(errCode));
                }
            }

            @Override
            protected void onFail() {
            }
        });
    }

    /**
     * 支付宝支付业务
     */
    private void pay(final String payInfor) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PayRentActivity.this);
                Map<String, String> result = alipay.payV2(payInfor, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
    /* ===========================支付宝支付授权end==============================*/


    /* ===========================微信支付授权==============================*/
    /**
     * 调起微信支付
     */
    public void WxPay(String appid, String partnerid, String prepayid, String noncestr, String timestamp, String sign) {
        final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
        msgApi.registerApp("YOUR_WX_APP_ID");
        PayReq request = new PayReq();
        request.appId = appid;
        request.partnerId = partnerid;
        request.prepayId = prepayid;
        request.packageValue = "Sign=WXPay";
        request.nonceStr = noncestr;
        request.timeStamp = timestamp;
        request.sign = sign;
        msgApi.sendReq(request);
    }
    /* ===========================微信支付授权end==============================*/

}
