/*
 * A checkout screen that creates a server order and pays it through Alipay or WeChat. The
 * SHARE_PAY extra picks the mode: deposit mode creates a deposit order for battery_datum_id, and
 * otherwise a recharge order is created for the TOP_UP amount. Either reply fills topUpModel. On
 * confirm, the code asks the server for payment parameters for the checked method and passes them
 * to that SDK. The Alipay result comes back through mHandler and opens PaySuccessfulActivity,
 * while the WeChat path posts a sticky PaymentTypeEvent. The EventBus registration lasts from
 * initSomething to onDestroy, so a FinishActivityEvent can close the screen.
 */
package com.pridatia.user.activity.personal.wallet;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.pridatia.user.App;
import com.pridatia.user.R;
import com.pridatia.user.api.ApiConfig;
import com.pridatia.user.base.BaseActivity;
import com.pridatia.user.event.FinishActivityEvent;
import com.pridatia.user.event.PaymentTypeEvent;
import com.pridatia.user.http.HttpUtil;
import com.pridatia.user.http.JsonCallback;
import com.pridatia.user.pojo.AliPayModel;
import com.pridatia.user.pojo.TopUpModel;
import com.pridatia.user.pojo.WxPayModel;
import com.pridatia.user.utils.ConstantsUtils;
import com.pridatia.user.utils.Des3;
import com.pridatia.user.utils.ErrorCode;
import com.pridatia.user.utils.JSONUtils;
import com.pridatia.user.utils.NetUtil;
import com.pridatia.user.utils.PayResult;
import com.pridatia.user.utils.SPUtil;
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

public class TopUpCheckStandActivity extends BaseActivity {

    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.tv_topup_money)
    TextView tvTopupMoney;
    @BindView(R.id.tv_topup_order_sn)
    TextView tvTopupOrderSn;
    @BindView(R.id.img_zhifu_check)
    ImageView imgZhifuCheck;
    @BindView(R.id.img_zhifu_uncheck)
    ImageView imgZhifuUncheck;
    @BindView(R.id.img_wx_check)
    ImageView imgWxCheck;
    @BindView(R.id.img_wx_uncheck)
    ImageView imgWxUncheck;
    @BindView(R.id.tv_share_pay)
    TextView tvSharePay;
    /**
     * The order from whichever create call ran; its id, order_sn and order_price feed the pay
     * requests and the result screen.
     */
    private TopUpModel topUpModel;
    /**
     * The what code that tags Alipay result messages sent to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Deposit mode flag; it selects the create call, the pay endpoints and parameters, and how an
     * Alipay failure is handled.
     */
    private boolean isSharePay;
    /**
     * Used only in deposit mode; it is 0 when the intent carries no battery_datum_id.
     */
    private int batteryDatumId;
    @BindView(R.id.ll_zhifubao_pay)
    LinearLayout llZhifubaoPay;
    @BindView(R.id.ll_wx_pay)
    LinearLayout llWxPay;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_top_up_check_stand;
    }

    @Override
    protected void initSomething() {
        // Paired with the unregister in onDestroy; without it, finishActivity never receives
        // events.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        isSharePay = intent.getBooleanExtra(ConstantsUtils.SHARE_PAY, false);
        batteryDatumId = intent.getIntExtra("battery_datum_id", 0);
        if (isSharePay) {
            tvSharePay.setVisibility(View.VISIBLE);
            // Deposit orders never fill the order-number line, so it is hidden and the share-pay
            // note is shown instead.
            tvTopupOrderSn.setVisibility(View.GONE);
            tvBarTitle.setText("缴纳押金");
            createSharePay();
        } else {

            tvBarTitle.setText("收银台");
            // The text that TopUpActivity already checked as a number of at least 1.
            String topUpMoney = intent.getStringExtra(ConstantsUtils.TOP_UP);

            topUpRequest(topUpMoney);
        }

    }
    /**
     * Delivered on the main thread because it calls finish.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishActivity(FinishActivityEvent finishActivityEvent) {
        finish();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    private void topUpRequest(String topUpMoney) {
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", SPUtil.getMemberId());
        params.put("type", 0);
        // Sent as the unparsed string exactly as the user entered it.
        params.put("money", topUpMoney);
        params.put("source", "android");
        HttpUtil.post(ApiConfig.CREATION_RECHARGE_ORDER, params, new JsonCallback<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject json) throws JSONException {
                dismissLoadingDialog();
                // topUpModel is filled here; both pay requests read it, so confirming does nothing
                // until this completes.
                topUpModel = JSONUtils.parseJSON(json.toString(), TopUpModel.class);
                tvTopupMoney.setText("¥" + topUpModel.getOrder_price());
                tvTopupOrderSn.setText("云途账户充值:" + topUpModel.getOrder_sn());
            }

            @Override
            protected void onError(int errCode) {
                dismissLoadingDialog();
                // ErrorCode turns the numeric code into message text for the toast.
                showToast(ErrorCode.parseCode(errCode));
            }

            @Override
            protected void onFail() {
                // Only the dialog is closed; topUpModel keeps its previous value (null on the
                // first load), so confirm still does nothing.
                dismissLoadingDialog();
            }
        });
    }

    private void createSharePay() {
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", SPUtil.getMemberId());
        params.put("source", "android");
        params.put("battery_datum_id", batteryDatumId);
        HttpUtil.post(ApiConfig.CREATE_FOREGIFT_ORDER, params, new JsonCallback<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject json) throws JSONException {
                dismissLoadingDialog();
                // Replaces topUpModel; only the price is shown because this mode has no
                // order-number line.
                topUpModel = JSONUtils.parseJSON(json.toString(), TopUpModel.class);
                tvTopupMoney.setText("¥" + topUpModel.getOrder_price());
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

    @OnClick({R.id.btn_bar_left, R.id.ll_zhifubao_pay, R.id.ll_wx_pay, R.id.btn_topup_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_bar_left:
                finish();
                break;

            case R.id.ll_zhifubao_pay:
                // The two check/uncheck image pairs act as a radio choice; a tap changes state
                // only when its method is currently unchecked, and afterwards exactly one check
                // image is visible.
                if (imgZhifuUncheck.getVisibility() == View.VISIBLE) {
                    imgZhifuCheck.setVisibility(View.VISIBLE);
                    imgWxUncheck.setVisibility(View.VISIBLE);
                    imgZhifuUncheck.setVisibility(View.GONE);
                    imgWxCheck.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_wx_pay:
                if (imgWxUncheck.getVisibility() == View.VISIBLE) {
                    imgZhifuCheck.setVisibility(View.GONE);
                    imgWxUncheck.setVisibility(View.GONE);
                    imgZhifuUncheck.setVisibility(View.VISIBLE);
                    imgWxCheck.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_topup_confirm:
                if (topUpModel == null) {
                    break;
                }

                // WeChat is tested before Alipay; if neither check image is visible, confirm does
                // nothing.
                if (imgWxCheck.getVisibility() == View.VISIBLE) {
                    wxPayRequest();
                } else if (imgZhifuCheck.getVisibility() == View.VISIBLE) {
                    aliPayRequest();
                }
                break;
        }
    }

    private void aliPayRequest() {
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        String url;
        // Deposit payment names the order by id; recharge payment names it by order_sn and adds
        // coupon and promote fields fixed at 0.
        if (isSharePay) {
            params.put("model", "sharing_foregift");
            params.put("order_id", topUpModel.getId());
            url = ApiConfig.FOREGIFT_ALI_APP_PAY;
        } else {
            params.put("model", "order_recharge");
            params.put("member_coupon_id", 0);
            params.put("order_sn", topUpModel.getOrder_sn());
            params.put("type", "recharge");
            params.put("is_use_promote_money", 0);
            url = ApiConfig.ALI_APP_PAY;
        }

        // Concatenating "" turns the member id into a String before Des3 encodes it.
        params.put("member_id", Des3.encode(SPUtil.getMemberId() + ""));
        params.put("member_type", 0);//    	是否是工作人员，0否，1是
        params.put("device_id", NetUtil.getIMEI());
        HttpUtil.post(url, params, new JsonCallback<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject json) throws JSONException {
                dismissLoadingDialog();
                AliPayModel aliPayModel = JSONUtils.parseJSON(json.toString(), AliPayModel.class);
                // sign_str is the order string the Alipay SDK takes in pay.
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

    private void pay(final String payInfor) {
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread, and the result map
        // travels back through mHandler.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(TopUpCheckStandActivity.this);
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

    /**
     * Created during activity construction, so the handler is tied to the main thread's looper and
     * handleMessage can touch the UI.
     */
    private Handler mHandler = new Handler() {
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
                    payResult.getResult();// 同步返回需要验证的信息
                    // Any status other than "9000" takes the failure branch.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    Intent intent = new Intent(TopUpCheckStandActivity.this, PaySuccessfulActivity.class);
                    // On success the result screen gets PAY_RESULT 0 with the order price and
                    // mode; on a recharge failure it gets PAY_RESULT 1 with no PAY_MONEY or
                    // SHARE_PAY.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        intent.putExtra(ConstantsUtils.PAY_RESULT, 0);
                        intent.putExtra(ConstantsUtils.PAY_MONEY, topUpModel.getOrder_price());
                        intent.putExtra(ConstantsUtils.PAY_TYPE, "topup");
                        intent.putExtra(ConstantsUtils.SHARE_PAY, isSharePay);
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        if (isSharePay) {
                            // In deposit mode a failure closes the screen with a toast, and the
                            // break skips startActivity, so no result screen opens.
                            finish();
                            showToast("付款失败");
                            break;
                        }
                        intent.putExtra(ConstantsUtils.PAY_RESULT, 1);
                        intent.putExtra(ConstantsUtils.PAY_TYPE, "topup");
                    }
                    startActivity(intent);
                    break;
                }
                default:
                    break;
            }
        }
    };

    private void wxPayRequest() {
        // Without a WeChat client only a toast is shown and no request is sent.
        if (!App.mWxApi.isWXAppInstalled()) {
            showToast("您还未安装微信客户端");
        } else {
            showLoadingDialog();
            Map<String, Object> params = new HashMap<>();
            String url;
            if (isSharePay) {
                params.put("model", "sharing_foregift");
                url = ApiConfig.FOREGIFT_WX_APP_PAY;
            } else {
                params.put("model", "order_recharge");
                params.put("member_coupon_id", 0);
                params.put("type", "recharge");
                params.put("is_use_promote_money", 0);
                url = ApiConfig.WX_APP_PAY;
            }
            params.put("member_id", Des3.encode(SPUtil.getMemberId() + ""));
            // order_id is sent in both modes here, unlike the Alipay recharge request, which uses
            // order_sn.
            params.put("order_id", topUpModel.getId());
            params.put("member_type", 0);//是否是工作人员，0否，1是
            params.put("device_id", NetUtil.getIMEI());

            HttpUtil.post(url, params, new JsonCallback<JSONObject>() {
                @Override
                protected void onSuccess(JSONObject json) throws JSONException {
                    dismissLoadingDialog();
                    WxPayModel wxPayModel = JSONUtils.parseJSON(json.toString(), WxPayModel.class);

                    WxPay(wxPayModel.getAppid(),
                            wxPayModel.getPartnerid(),
                            wxPayModel.getPrepayid(),
                            wxPayModel.getNoncestr(),
                            wxPayModel.getTimestamp(),
                            wxPayModel.getSign());
                    // Posted as sticky so a subscriber that registers later still receives the
                    // type, price and deposit flag.
                    EventBus.getDefault().postSticky(new PaymentTypeEvent("topup", topUpModel.getOrder_price(), 0, false, isSharePay));
                    // A static value, so it stays "topup" after this activity closes.
                    ConstantsUtils.PAY2TOPUP = "topup";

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

    /**
     * Builds a PayReq from the server's fields plus the fixed package value "Sign=WXPay", using a
     * fresh IWXAPI instead of App.mWxApi; sendReq only hands the request to WeChat and returns no
     * payment result here.
     */
    public void WxPay(String appid, String partnerid, String prepayid, String noncestr, String timestamp, String sign) {
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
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
}
