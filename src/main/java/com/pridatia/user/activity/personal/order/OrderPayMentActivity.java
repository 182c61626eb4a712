/*
 * Runs the checkout screen for one order. It reads the price and order number from the launching
 * Intent, then loads the wallet balance, the promotion money with its per-order ratio, and the
 * coupons usable on this order. A coupon choice (arriving as a CanUseCouponsEvent) and the
 * promotion-money switch each recompute realPay, the amount shown as the actual payment. The
 * chosen coupon id and the promoteStatus flag go out with whichever payment request runs. Balance
 * payment checks the trade password before posting the payment, while Alipay and WeChat payment
 * fetch signed data from the server and hand it to their SDKs.
 */
package com.pridatia.user.activity.personal.order;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.gson.reflect.TypeToken;
import com.pridatia.user.App;
import com.pridatia.user.R;
import com.pridatia.user.activity.personal.set.ChangeValidationActivity;
import com.pridatia.user.activity.personal.wallet.PaySuccessfulActivity;
import com.pridatia.user.api.ApiConfig;
import com.pridatia.user.base.BaseActivity;
import com.pridatia.user.callback.IPwdDialog;
import com.pridatia.user.event.CanUseCouponsEvent;
import com.pridatia.user.event.CancelOrderEvent;
import com.pridatia.user.event.FinishActivityEvent;
import com.pridatia.user.event.PaymentTypeEvent;
import com.pridatia.user.http.HttpUtil;
import com.pridatia.user.http.JsonCallback;
import com.pridatia.user.pojo.AliPayModel;
import com.pridatia.user.pojo.CanUseCouponsNumModel;
import com.pridatia.user.pojo.WxPayModel;
import com.pridatia.user.utils.ConstantsUtils;
import com.pridatia.user.utils.Des3;
import com.pridatia.user.utils.ErrorCode;
import com.pridatia.user.utils.JSONUtils;
import com.pridatia.user.utils.NetUtil;
import com.pridatia.user.utils.PayResult;
import com.pridatia.user.utils.SPUtil;
import com.pridatia.user.utils.StringUtil;
import com.pridatia.user.widget.PasswordDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：  订单支付方式的选择
 */

public class OrderPayMentActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.img_balance_check)
    ImageView imgBalanceCheck;
    @BindView(R.id.img_balance_uncheck)
    ImageView imgBalanceUncheck;
    @BindView(R.id.img_zhifu_check)
    ImageView imgZhifuCheck;
    @BindView(R.id.img_zhifu_uncheck)
    ImageView imgZhifuUncheck;
    @BindView(R.id.img_wx_check)
    ImageView imgWxCheck;
    @BindView(R.id.img_wx_uncheck)
    ImageView imgWxUncheck;
    @BindView(R.id.tv_balance_money)
    TextView tvBalanceMoney;
    @BindView(R.id.tv_pay_order_sn)
    TextView tvPayOrderSn;
    @BindView(R.id.tv_pay_money)
    TextView tvPayMoney;
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.tv_promote)
    TextView tvPromote;
    @BindView(R.id.tv_coupons_value)
    TextView tvCouponsValue;
    @BindView(R.id.sbtn_set_promote)
    Switch sbtnSetPromote;
    @BindView(R.id.ll_stay_pay)
    LinearLayout llStayPay;
    @BindView(R.id.tv_real_pay)
    TextView tvRealPay;
    /**
     * Picks between a scan-code payment and a service order. It sets the title text and the
     * "model"/"type" values in every request.
     */
    private boolean isScan;
    /**
     * Order price as passed in the Intent. Every amount calculation runs Double.parseDouble on it,
     * so it must hold a numeric string.
     */
    private String orderPay;
    /**
     * Falls back to -1 when the Intent has no ORDER_DETAIL_ID extra. It is sent as order_id by the
     * coupon, WeChat and balance requests.
     */
    private int orderId;
    /**
     * Filled by canUseCouponsRequest and handed to ChooseCouponsActivity. Its size is the "N张可用"
     * count shown when no coupon is selected.
     */
    private ArrayList<CanUseCouponsNumModel> canUseCouponsNumModels = new ArrayList<>();
    /**
     * Index of the selected coupon as reported by CanUseCouponsEvent, where -1 means no coupon.
     * Both amount calculations branch on it.
     */
    private int pos = -1;

    /**
     * Promotion money available to the member, from the wallet response. It stays 0 until that
     * response arrives, and the switch refuses to turn on while it is 0.
     */
    private double promote_money;
    /**
     * Largest share of the base amount that promotion money may cover. The base is the order
     * price, or the price after the coupon.
     */
    private double order_promote_ratio;
    /**
     * Coupon value as a string. It is parsed only when pos is not -1, so it may stay empty while
     * no coupon is chosen.
     */
    private String useCouponsPay = "";
    /**
     * Amount shown as actual payment. balancePay compares it with the balance, and it is passed on
     * as PAY_MONEY. Every calculation floors it at 0.01 when it drops to 0 or below.
     */
    private double realPay;
    private String orderSn;
    /**
     * Value of Message.what that tags the Alipay result sent from the payment thread to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Stays 0 until a CanUseCouponsEvent arrives. It is sent as member_coupon_id (Alipay, WeChat)
     * or coupon_id (balance).
     */
    private int coupon_id;
    /**
     * Set to 1 or 0 only in onCheckedChanged and sent unchanged as is_use_promote_money in all
     * three payment requests.
     */
    private int promoteStatus;   //是否用推广金

    @Override
    protected int getContentViewID() {
        return R.layout.activity_order_pay_ment;
    }

    @Override
    protected void initSomething() {
        initData();
    }

    /**
     * Wires up events, fills the header from the Intent and starts the wallet and coupon requests.
     * Their callbacks later fill promote_money, order_promote_ratio and the coupon list.
     */
    private void initData() {
        // Registration comes before any request so coupon and finish events reach this screen.
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
        tvBarTitle.setText("收银台");

        Intent intent = getIntent();
        orderPay = intent.getStringExtra(ConstantsUtils.ORDER_DETAIL_PRINCE);
        orderSn = intent.getStringExtra(ConstantsUtils.ORDER_DETAIL_SN);
        isScan = intent.getBooleanExtra(ConstantsUtils.IS_SCAN, false);
        tvPayMoney.setText("¥" + orderPay);
        if (isScan) {
            tvPayOrderSn.setText("扫码支付单: " + orderSn);
        } else {
            tvPayOrderSn.setText(intent.getStringExtra(ConstantsUtils.ORDER_DETAIL_RNAME) + "服务单: " + orderSn);
        }
        // Read after the title is set but before canUseCouponsRequest, which needs it as order_id.
        orderId = intent.getIntExtra(ConstantsUtils.ORDER_DETAIL_ID, -1);
        //获取钱包余额
        getBalanceMoneyRequest();
        //获取可以使用的优惠券的数量
        canUseCouponsRequest(orderId);

        // Starts realPay at the full price, so paying with no coupon and no promotion money
        // charges orderPay. parseDouble throws if the extra is missing or not numeric.
        realPay = Double.parseDouble(orderPay);

        // Attached last, so the switch only reacts to user changes (or the programmatic reset
        // inside onCheckedChanged) after the fields above are set.
        sbtnSetPromote.setOnCheckedChangeListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishThis(CancelOrderEvent event) {
        finish();
    }

    @OnClick({R.id.btn_bar_left, R.id.ll_select_coupons, R.id.ll_balance_pay, R.id.ll_zhifubao_pay, R.id.ll_wx_pay, R.id.btn_pay_confirm})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_bar_left:
                finish();
                break;
            case R.id.ll_select_coupons:
                // Passes the current list and selection index to the chooser. The result returns
                // later as a CanUseCouponsEvent handled by getCanUseCouponsMoney.
                startActivity(new Intent(this, ChooseCouponsActivity.class)
                        .putParcelableArrayListExtra(ConstantsUtils.CAN_USE_COUPONS, canUseCouponsNumModels)
                        .putExtra("pos", pos));
                break;
            case R.id.ll_balance_pay:
                // The payment method lives only in which check/uncheck image is visible. Each row
                // shows its own check and resets the other two pairs, so at most one check is
                // visible. Tapping an already selected row does nothing.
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
                // Reads the selection back from visibility. When neither Alipay nor WeChat is
                // checked, payment falls through to the wallet balance.
                if (imgZhifuCheck.getVisibility() == View.VISIBLE) {
                    //支付宝支付
                    aliPayRequest();
                } else if (imgWxCheck.getVisibility() == View.VISIBLE) {
                    //微信支付
                    wxPayRequest();
                } else {
                    //余额支付
                    balancePay();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the sticky PaymentTypeEvent posted by the WeChat path so it does not outlive this
        // screen, then unregisters from EventBus.
        super.onDestroy();
        EventBus.getDefault().removeStickyEvent(PaymentTypeEvent.class);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishActivity(FinishActivityEvent finishActivityEvent) {
        finish();
    }


    /**
     * 获取选择优惠券后的金额信息
     * <p>
     * pos优惠券的位置，-1表示不使用优惠券
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCanUseCouponsMoney(CanUseCouponsEvent canUseCouponsEvent) {
        // Stores the new selection first so the later branches and onCheckedChanged see the same
        // coupon state.
        pos = canUseCouponsEvent.getPos();
        useCouponsPay = canUseCouponsEvent.getMoney();
        coupon_id = canUseCouponsEvent.getCouponsId();


//             不使用优惠券
        if (pos == -1) {
            // With no coupon, the label returns to the count of usable coupons instead of a money
            // value.
            tvCouponsValue.setText(canUseCouponsNumModels.size() + "张可用");
//                   推广金抵用
            if (sbtnSetPromote.isChecked()) {
                llStayPay.setVisibility(View.VISIBLE);
                // Promotion cap is the price times the ratio. Example: price 100, ratio 0.3 gives
                // v = 30. With 20 promotion money, 30 > 20 so realPay = 80. With 50, the cap
                // applies and realPay = 70.
                double v = Double.parseDouble(orderPay) * order_promote_ratio;
                v = Double.parseDouble(StringUtil.keepTwoDecimal(v + ""));
                if (v > promote_money) {
                    realPay = Double.parseDouble(orderPay) - promote_money;
                    realPay = Double.parseDouble(StringUtil.keepTwoDecimal(realPay + ""));
                    // Floors the payable amount at 0.01 when promotion money covers the whole
                    // price. That value is shown by string concatenation rather than
                    // DecimalFormat.
                    if (realPay <= 0) {
                        realPay = 0.01;
                        tvRealPay.setText("¥" + realPay);   //实际支付的金额
                    } else {
                        // "#0.00" always prints two decimals, so 80.0 shows as "¥80.00".
                        DecimalFormat decimalFormat = new DecimalFormat("#0.00");
                        String format = decimalFormat.format(realPay);
                        tvRealPay.setText("¥" + format);   //实际支付的金额
                    }
                } else {
                    realPay = Double.parseDouble(orderPay) - v;
                    realPay = Double.parseDouble(StringUtil.keepTwoDecimal(realPay + ""));
                    DecimalFormat decimalFormat = new DecimalFormat("#0.00");
                    String format = decimalFormat.format(realPay);
                    tvRealPay.setText("¥" + format);   //实际支付的金额
                }
            } else {
                //不使用推广金
                realPay = Double.parseDouble(orderPay);
                // Leaves tvRealPay as it was and only hides its row, since the amount equals the
                // headline price already shown.
                realPay = Double.parseDouble(StringUtil.keepTwoDecimal(realPay + ""));
                llStayPay.setVisibility(View.GONE);
            }
        } else {
            //使用优惠券
            llStayPay.setVisibility(View.VISIBLE);
            tvCouponsValue.setText("¥" + useCouponsPay);
            // Coupon comes off first. Example: price 100, coupon "10" gives pay_money = 90.
            double pay_money = Double.parseDouble(orderPay) - Double.parseDouble(useCouponsPay);
            if (sbtnSetPromote.isChecked()) {
                // Promotion money is then applied to what remains after the coupon. With ratio
                // 0.3, v = 27. If promote_money is 20, v > 20 so realPay = 70, otherwise realPay =
                // 63.
                realPay = Double.parseDouble(StringUtil.keepTwoDecimal(pay_money + ""));
                // When the coupon alone covers the price, the floor of 0.01 is shown and promotion
                // money is not applied.
                if (realPay <= 0) {
                    realPay = 0.01;
                    tvRealPay.setText("¥" + realPay);
                } else {
                    double v = realPay * order_promote_ratio;
                    v = Double.parseDouble(StringUtil.keepTwoDecimal(v + ""));
                    if (v > promote_money) {
                        realPay = Double.parseDouble(StringUtil.keepTwoDecimal((realPay - promote_money) + ""));
                    } else {
                        realPay = Double.parseDouble(StringUtil.keepTwoDecimal((realPay - v) + ""));
                    }
                    DecimalFormat decimalFormat = new DecimalFormat("#0.00");
                    String format = decimalFormat.format(realPay);
                    tvRealPay.setText("¥" + format);   //实际支付的金额
                }
            } else {
                // Coupon only, no promotion money: the remainder is the payable amount, with the
                // same 0.01 floor.
                realPay = Double.parseDouble(StringUtil.keepTwoDecimal(pay_money + ""));
                if (realPay <= 0) {
                    realPay = 0.01;
                    tvRealPay.setText("¥" + realPay);   //实际支付的金额
                } else {
                    DecimalFormat decimalFormat = new DecimalFormat("#0.00");
                    String format = decimalFormat.format(realPay);
                    tvRealPay.setText("¥" + format);   //实际支付的金额
                }
            }
        }
    }

    /**
     * 获取钱包余额
     */
    private void getBalanceMoneyRequest() {
        // Shows the loading dialog for this request only. Each callback path dismisses it.
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", SPUtil.getMemberId());
        params.put("type", 0);
        HttpUtil.post(ApiConfig.GET_WALLET_INDEX, params, new JsonCallback<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject json) {
                dismissLoadingDialog();
                try {
                    // Both values feed the promotion calculations. Until this succeeds they stay
                    // 0, so the switch cannot turn promotion money on.
                    promote_money = json.getDouble("promote_money");   //可用推广金
                    order_promote_ratio = json.getDouble("order_promote_ratio");   //最大支持抵用推广金的比例
                    // The balance is stored only as view text. balancePay later parses it back
                    // with Double.parseDouble.
                    tvBalanceMoney.setText(json.getDouble("money") + "");
                    tvPromote.setText("¥" + promote_money);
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
     * 获取可使用的优惠券数量
     *
     * @param orderId 当前订单ID
     */
    private void canUseCouponsRequest(int orderId) {
        // The "model" value tells the server which kind of order the coupons are for, matching the
        // payment requests.
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", orderId);
        if (isScan) {
            params.put("model", "order_scan_code_pay");
        } else {
            params.put("model", "order_server");
        }

        HttpUtil.post(ApiConfig.MEMBER_GET_USABLE_COUPON_LIST, params, new JsonCallback<JSONArray>() {
            @Override
            protected void onSuccess(JSONArray json) throws JSONException {
                // TypeToken captures the generic list type for the JSON parser. A plain class
                // literal would lose the element type.
                Type type = new TypeToken<ArrayList<CanUseCouponsNumModel>>() {
                }.getType();

                // Clears before adding so a repeated response replaces the list rather than
                // appending duplicates.
                canUseCouponsNumModels.clear();
                canUseCouponsNumModels.addAll(JSONUtils.parseJsonArray(json.toString(), type));
                // An empty result shows "无可用" instead of "0张可用".
                if (canUseCouponsNumModels.size() <= 0) {
                    tvCouponsValue.setText("无可用");
                } else {
                    tvCouponsValue.setText(canUseCouponsNumModels.size() + "张可用");
                }
            }

            @Override
            protected void onError(int errCode) {
                showToast(ErrorCode.parseCode(errCode));
            }

            @Override
            protected void onFail() {

            }
        });
    }


    /**
     * 余额支付
     */
    private void balancePay() {
        // Balance comes from the text set by getBalanceMoneyRequest. It is compared with realPay,
        // so coupon and promotion discounts count toward whether the balance suffices.
        double balanceMoney = Double.parseDouble(tvBalanceMoney.getText().toString());
        if (balanceMoney < realPay) {
            showToast("余额不足");
        }
        else {
            int setPayPassword = SPUtil.getSetPayPassword();
            // A value of 0 leads to the prompt about an unset trade password. Confirming opens
            // ChangeValidationActivity with CHANGE_TYPE 1.
            if (setPayPassword == 0) {
                AlertDialog.Builder dialog1 = new AlertDialog.Builder(this);
                AlertDialog alertDialog = dialog1.create();
                alertDialog.setTitle("提示");
                alertDialog.setMessage("您还未设置交易密码，是否去设置?");
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(OrderPayMentActivity.this, ChangeValidationActivity.class).putExtra(ConstantsUtils.CHANGE_TYPE, 1));
                    }
                });
                alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                alertDialog.show();
            } else {
                // On commit the entered password is checked, and the dialog is passed along so the
                // check can show its error inside it or close it.
                PasswordDialog dialog = new PasswordDialog(this);
                dialog.setTitleName("输入交易密码")
                        .setCancelName("取消")
                        .setCommitName("确定")
                        .setOnDialogClickListener(new IPwdDialog() {
                            @Override
                            public void cancel() {

                            }

                            @Override
                            public void commit(String str) {
                                checkTradePwdRequest(str, dialog);
                            }
                        });
            }
        }
    }


    /**
     * 微信支付的请求
     */
    private void wxPayRequest() {

        // Checks the App.mWxApi instance for an installed WeChat client before any request, so no
        // loading dialog or server call happens without it.
        if (!App.mWxApi.isWXAppInstalled()) {
            showToast("您还未安装微信客户端");
        } else {
            showLoadingDialog();
            Map<String, Object> params = new HashMap<>();
            // Member id is Des3-encoded here and in aliPayRequest, while the wallet, coupon-free
            // balance and password requests send it unencoded.
            params.put("member_id", Des3.encode(SPUtil.getMemberId() + ""));
            if (isScan) {
                params.put("model", "order_scan_code_pay");
                params.put("type", "scan_pay");
            } else {
                params.put("model", "order_server");
                params.put("type", "order_server");
            }
            // Coupon and promotion state go to the server, which builds the signed order. realPay
            // itself is not sent.
            params.put("member_coupon_id", coupon_id);
            params.put("order_id", orderId);
            params.put("member_type", 0);
            params.put("is_use_promote_money", promoteStatus);
            params.put("device_id", NetUtil.getIMEI());
            HttpUtil.post(ApiConfig.WX_APP_PAY, params, new JsonCallback<JSONObject>() {
                @Override
                protected void onSuccess(JSONObject json) throws JSONException {
                    dismissLoadingDialog();
                    WxPayModel wxPayModel = JSONUtils.parseJSON(json.toString(), WxPayModel.class);
                    // Hands the server's signed fields to the WeChat SDK through WxPay. The
                    // outcome is not reported back to this method.
                    WxPay(wxPayModel.getAppid(), wxPayModel.getPartnerid(), wxPayModel.getPrepayid(), wxPayModel.getNoncestr(), wxPayModel.getTimestamp(), wxPayModel.getSign());
                    // Posted sticky so a subscriber that registers after this call still receives
                    // the payment type, amount and order. onDestroy removes it.
                    EventBus.getDefault().postSticky(new PaymentTypeEvent("payment", realPay, orderId, isScan, false));
                    ConstantsUtils.PAY2TOPUP = "payment";
                }

                @Override
                protected void onError(int errCode) {
                    dismissLoadingDialog();
                    // These two server codes get specific coupon-limit messages. All other codes
                    // go through ErrorCode.parseCode. aliPayRequest and balancePayRequest use the
                    // same mapping.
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
     * 支付宝支付
     */
    private void aliPayRequest() {
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", Des3.encode(SPUtil.getMemberId() + ""));
        if (isScan) {
            params.put("model", "order_scan_code_pay");
            params.put("type", "scan_pay");
        } else {
            params.put("model", "order_server");
            params.put("type", "order_server");
        }
        params.put("member_coupon_id", coupon_id);
        // Alipay is identified by order_sn, while WeChat and balance payment send order_id.
        params.put("order_sn", orderSn);
        params.put("member_type", 0);
        params.put("device_id", NetUtil.getIMEI());
        params.put("is_use_promote_money", promoteStatus);
        HttpUtil.post(ApiConfig.ALI_APP_PAY, params, new JsonCallback<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject json) throws JSONException {
                dismissLoadingDialog();
                AliPayModel aliPayModel = JSONUtils.parseJSON(json.toString(), AliPayModel.class);
                // The server returns a ready-signed order string, which pay hands unchanged to the
                // Alipay SDK.
                pay(aliPayModel.getSign_str());
            }

            @Override
            protected void onError(int errCode) {
                dismissLoadingDialog();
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

    /**
     * 支付宝支付
     */
    private void pay(String payInfor) {
        // Declared final so the anonymous Runnable can capture it.
        final String orderInfo = payInfor;   // 订单信息
        // PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread. The result
        // map comes back to the main thread through mHandler.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(OrderPayMentActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Created with the no-arg constructor while the activity is built, so it is bound to the main
     * thread's looper and may touch views and start activities.
     */
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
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
                    // Only resultStatus decides the outcome here. resultInfo is read but not used.
                    String resultStatus = payResult.getResultStatus();
                    Intent intent = new Intent(OrderPayMentActivity.this, PaySuccessfulActivity.class);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // On "9000" the success screen gets the order id, amount and scan flag.
                        // CancelOrderEvent is posted, and this screen finishes.
                        intent.putExtra(ConstantsUtils.PAY_RESULT, 0);
                        intent.putExtra(ConstantsUtils.PAY_TYPE, "payment");
                        intent.putExtra(ConstantsUtils.ORDER_DETAIL_ID, orderId);
                        intent.putExtra(ConstantsUtils.PAY_MONEY, realPay);
                        intent.putExtra(ConstantsUtils.IS_SCAN, isScan);
                        EventBus.getDefault().post(new CancelOrderEvent());
                        finish();
                    } else {
                        // On any other status the result screen opens with PAY_RESULT 1, and this
                        // screen stays open so the user can pay again.
                        intent.putExtra(ConstantsUtils.PAY_RESULT, 1);
                        intent.putExtra(ConstantsUtils.PAY_TYPE, "payment");
                    }

                    // Started on both paths, after finish() in the success case. A finishing
                    // activity can still start another.
                    startActivity(intent);
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * 微信支付
     */
    public void WxPay(String appId, String partnerId, String prepayId, String nonceStr, String timeStamp, String sign) {
        // Creates a new API instance per call and registers the app id on it before sending, since
        // sendReq goes through that instance.
        IWXAPI wxapi = WXAPIFactory.createWXAPI(this, null);
        wxapi.registerApp("YOUR_WECHAT_APP_ID");
        PayReq request = new PayReq();
        request.appId = appId;
        request.partnerId = partnerId;
        request.prepayId = prepayId;
        // Fixed package value that goes with the server-signed fields. The other fields are copied
        // from WxPayModel as received.
        request.packageValue = "Sign=WXPay";
        request.nonceStr = nonceStr;
        request.timeStamp = timeStamp;
        request.sign = sign;
        wxapi.sendReq(request);
    }

    /**
     * 检验交易密码
     */
    private void checkTradePwdRequest(String pwd, PasswordDialog dialog) {
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", SPUtil.getMemberId());
        // Password is Des3-encoded before it leaves the device and is sent with a GET request.
        params.put("safe_password", Des3.encode(pwd));
        HttpUtil.get(ApiConfig.CHECK_SAFE_PASSWORD, params, new JsonCallback() {
            @Override
            protected void onSuccess(Object json) throws JSONException {
                dismissLoadingDialog();
                // The password dialog closes only after a successful check, so on a wrong password
                // the user can retry in the same dialog.
                dialog.dismiss();
                balancePayRequest();
            }

            @Override
            protected void onError(int errCode) {
                dismissLoadingDialog();
                // Codes 400120 to 400123 are shown as the dialog's inline error message, and any
                // other code is shown as a toast.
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
        // Reached only after the trade password check succeeds. It charges the wallet balance on
        // the server.
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", SPUtil.getMemberId());
        params.put("order_id", orderId);
        if (isScan) {
            params.put("model", "order_scan_code_pay");
        } else {
            params.put("model", "order_server");
        }
        // Same coupon id as the other paths, under the key coupon_id rather than member_coupon_id.
        params.put("coupon_id", coupon_id);
        params.put("device_id", NetUtil.getIMEI());
        params.put("is_use_promote_money", promoteStatus);

        HttpUtil.post(ApiConfig.BALANCE_PAID, params, new JsonCallback<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject json) throws JSONException {
                Intent intent = new Intent(OrderPayMentActivity.this, PaySuccessfulActivity.class);
                intent.putExtra(ConstantsUtils.PAY_RESULT, 0);
                intent.putExtra(ConstantsUtils.PAY_TYPE, "payment");
                intent.putExtra(ConstantsUtils.ORDER_DETAIL_ID, orderId);
                intent.putExtra(ConstantsUtils.PAY_MONEY, realPay);
                intent.putExtra(ConstantsUtils.IS_SCAN, isScan);
                startActivity(intent);
                // Finishes before posting CancelOrderEvent. Because this screen also subscribes to
                // that event, the post reaches it too, but finish has already been called.
                finish();
                EventBus.getDefault().post(new CancelOrderEvent());
            }

            @Override
            protected void onError(int errCode) {
                // Unlike the other requests this one shows no loading dialog, so no callback
                // dismisses one.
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


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // True while the wallet response has not arrived as well as when it holds no promotion
            // money.
            if (promote_money <= 0) {
                promoteStatus = 0;
                // Calling setChecked(false) from inside this listener calls it again with
                // isChecked false. That pass resets realPay and the actual-payment row for the
                // current coupon state.
                sbtnSetPromote.setChecked(false);
                AlertDialog.Builder dialog1 = new AlertDialog.Builder(this);
                AlertDialog alertDialog = dialog1.create();
                alertDialog.setTitle("提示");
                alertDialog.setMessage("没有推广金可用！");
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                alertDialog.show();
            } else if (pos != -1 && realPay <= 0.01) {
                AlertDialog.Builder dialog1 = new AlertDialog.Builder(this);
                AlertDialog alertDialog = dialog1.create();
                alertDialog.setTitle("提示");
                alertDialog.setMessage("付款金额已够！");
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                alertDialog.show();
            } else {
                promoteStatus = 1;
                llStayPay.setVisibility(View.VISIBLE);
                if (pos == -1) {
                    // Example: price 200, ratio 0.1 gives priceTotal 20. With 15 promotion money,
                    // 20 > 15, so the dialog says 15 and realPay = 185. With 30, it says 20 and
                    // realPay = 180.
                    double priceTotal = Double.parseDouble(orderPay) * order_promote_ratio;
                    priceTotal = Double.parseDouble(StringUtil.keepTwoDecimal(priceTotal + ""));
                    if (priceTotal > promote_money) {         //总价*最大抵用比例 大于 用户可用推广金
                        promoteMoneyDialog(promote_money);
                        realPay = Double.parseDouble(orderPay) - promote_money;
                        realPay = Double.parseDouble(StringUtil.keepTwoDecimal(realPay + ""));
                        if (realPay <= 0) {
                            realPay = 0.01;
                            tvRealPay.setText("¥" + realPay);
                        } else {
                            DecimalFormat decimalFormat = new DecimalFormat("#0.00");
                            String format = decimalFormat.format(realPay);
                            tvRealPay.setText("¥" + format);   //实际支付的金额
                        }
                    } else {
                        promoteMoneyDialog(priceTotal);   //用dialog提示用户使用推广金应为实际最大抵用金额
                        realPay = Double.parseDouble(orderPay) - priceTotal;
                        realPay = Double.parseDouble(StringUtil.keepTwoDecimal(realPay + ""));
                        DecimalFormat decimalFormat = new DecimalFormat("#0.00");
                        String format = decimalFormat.format(realPay);
                        tvRealPay.setText("¥" + format);   //实际支付的金额
                    }
                } else {
                    // Applies the coupon first, then limits promotion money to ratio times the
                    // remainder, in the same order as getCanUseCouponsMoney.
                    double pay_money = Double.parseDouble(orderPay) - Double.parseDouble(useCouponsPay);
                    realPay = Double.parseDouble(StringUtil.keepTwoDecimal(pay_money + ""));
                    if (realPay <= 0) {
                        realPay = 0.01;
                        tvRealPay.setText("¥" + realPay);
                    } else {
                        double priceTotal = realPay * order_promote_ratio;
                        priceTotal = Double.parseDouble(StringUtil.keepTwoDecimal(priceTotal + ""));
                        if (priceTotal > promote_money) {         //总价*最大抵用比例 大于 用户可用推广金
                            promoteMoneyDialog(promote_money);
                            realPay = Double.parseDouble(StringUtil.keepTwoDecimal((realPay - promote_money) + ""));
                        } else {
                            promoteMoneyDialog(priceTotal);   //用dialog提示用户使用推广金应为实际最大抵用金额
                            realPay = Double.parseDouble(StringUtil.keepTwoDecimal((realPay - priceTotal) + ""));
                        }
                        DecimalFormat decimalFormat = new DecimalFormat("#0.00");
                        String format = decimalFormat.format(realPay);
                        tvRealPay.setText("¥" + format);   //实际支付的金额
                    }
                }
            }
        } else {
            // Turning promotion money off sends 0 with the next payment and restores the amount
            // for the current coupon state.
            promoteStatus = 0;
            if (pos == -1) {
                // With no coupon the payable amount is the full price again, and its row is
                // hidden.
                realPay = Double.parseDouble(orderPay);
                realPay = Double.parseDouble(StringUtil.keepTwoDecimal(realPay + ""));
                llStayPay.setVisibility(View.GONE);
            } else {
                llStayPay.setVisibility(View.VISIBLE);
                double pay_money = Double.parseDouble(orderPay) - Double.parseDouble(useCouponsPay);
                realPay = Double.parseDouble(StringUtil.keepTwoDecimal(pay_money + ""));
                if (realPay <= 0) {
                    realPay = 0.01;
                    tvRealPay.setText("¥" + realPay);   //实际支付的金额
                } else {
                    DecimalFormat decimalFormat = new DecimalFormat("#0.00");
                    String format = decimalFormat.format(realPay);
                    tvRealPay.setText("¥" + format);   //实际支付的金额
                }
            }
        }
    }


    /**
     * 提示该订单推广金可抵扣的金额
     */
    private void promoteMoneyDialog(double priceTotal) {
        // Shows the amount that promotion money will actually deduct, normalised through
        // keepTwoDecimal. The dialog's only button just closes it.
        AlertDialog.Builder dialog1 = new AlertDialog.Builder(this);
        AlertDialog alertDialog = dialog1.create();
        alertDialog.setTitle("提示");
        alertDialog.setMessage("该订单推广金只能抵扣" + Double.parseDouble(StringUtil.keepTwoDecimal(priceTotal + "")) + "元");
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alertDialog.show();
    }
}
