/*
 * Runs the share-package top-up. The user picks a plain top-up or a weekly or monthly share
 * package, which adds 14 or 60 to the amount passed in, and picks WeChat Pay or Alipay. Payment
 * takes two server calls in order. topUpRequest creates the recharge order and stores it in
 * topUpModel. wxPayRequest or aliPayRequest then reads that order to get signed payment data and
 * hands it to the chosen SDK. Alipay's blocking call runs on a worker thread, and its result comes
 * back through mHandler, which opens PaySuccessfulActivity. The screen closes when a
 * FinishActivityEvent arrives.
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
import com.pridatia.user.utils.StringUtil;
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

public class ShareTopUpActivity extends BaseActivity {

    @BindView(R.id.tv_week_money)
    TextView tvWeekMoney;
    @BindView(R.id.ll_check_week)
    LinearLayout llCheckWeek;
    @BindView(R.id.tv_month_money)
    TextView tvMonthMoney;
    @BindView(R.id.ll_check_month)
    LinearLayout llCheckMonth;
    @BindView(R.id.tv_share_pay)
    TextView tvSharePay;
    @BindView(R.id.img_wx_check)
    ImageView imgWxCheck;
    @BindView(R.id.img_wx_uncheck)
    ImageView imgWxUncheck;
    @BindView(R.id.img_zhifu_check)
    ImageView imgZhifuCheck;
    @BindView(R.id.img_zhifu_uncheck)
    ImageView imgZhifuUncheck;
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    /**
     * isCheckWeek and isCheckMonth are set so that at most one is true. When both are false, the
     * plain top-up (selectType 1) is chosen.
     */
    boolean isCheckWeek = true;
    boolean isCheckMonth;

    /**
     * 选择的分享包类型  1-传统，2-周分享包，3-月分享包
     */
    protected int selectType = 2;
    /**
     * Base amount taken from the launching intent, or -1 when the extra is missing. Every
     * displayed price and the posted "money" are this value plus the package surcharge.
     */
    private double needPay;
    /**
     * Order returned by topUpRequest. wxPayRequest, aliPayRequest and the Alipay result handler
     * read its id, order number and price, so it must be set before any of them runs.
     */
    private TopUpModel topUpModel;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_share_top_up;
    }

    @Override
    protected void initSomething() {
        // Registration here is paired with unregister in onDestroy. It lets finishActivity receive
        // events for as long as the screen exists.
        EventBus.getDefault().register(this);
        tvBarTitle.setText("充值");
        Intent intent = getIntent();
        needPay = intent.getDoubleExtra(ConstantsUtils.NEED_PAY, -1d);
        // The price starts with the weekly surcharge because selectType starts at 2. For example,
        // needPay 100 shows as "￥" followed by 114 formatted through keepTwoDecimal.
        tvSharePay.setText("￥" + StringUtil.keepTwoDecimal(needPay + 14 + ""));

    }

    /**
     * 关闭充值页
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishActivity(FinishActivityEvent finishActivityEvent) {
        // Runs on the main thread because of ThreadMode.MAIN, whatever thread posted the event.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.btn_bar_left, R.id.ll_zhifubao_pay, R.id.ll_wx_pay, R.id.ll_check_week, R.id.ll_check_month, R.id.btn_share_topup})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_bar_left:
                finish();
                break;
            case R.id.ll_zhifubao_pay:
                // The two payment options act like radio buttons. A tap changes state only when
                // the tapped option is unselected, so tapping the selected option again does
                // nothing.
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
            case R.id.ll_check_week:
                // The week box toggles. Tapping it while selected falls back to the plain top-up
                // at the base price. Tapping it while unselected also clears the month box. With
                // needPay 30, the price shows 30 plain, 44 weekly or 90 monthly.
                if (isCheckWeek) {
                    isCheckWeek = false;
                    selectType = 1;
                    llCheckWeek.setBackgroundResource(R.drawable.share_uncheck);
                    tvSharePay.setText("￥" + StringUtil.keepTwoDecimal(needPay + ""));
                } else {
                    isCheckWeek = true;
                    isCheckMonth = false;
                    selectType = 2;
                    llCheckWeek.setBackgroundResource(R.drawable.share_check);
                    llCheckMonth.setBackgroundResource(R.drawable.share_uncheck);
                    tvSharePay.setText("￥" + StringUtil.keepTwoDecimal(needPay + 14 + ""));
                }
                break;
            case R.id.ll_check_month:
                // Mirrors the week case: it deselects to the plain price, or selects the month box
                // (+60) and clears the week box.
                if (isCheckMonth) {
                    isCheckMonth = false;
                    selectType = 1;
                    llCheckMonth.setBackgroundResource(R.drawable.share_uncheck);
                    tvSharePay.setText("￥" + StringUtil.keepTwoDecimal(needPay + ""));
                } else {
                    isCheckMonth = true;
                    isCheckWeek = false;
                    selectType = 3;
                    llCheckMonth.setBackgroundResource(R.drawable.share_check);
                    llCheckWeek.setBackgroundResource(R.drawable.share_uncheck);
                    tvSharePay.setText("￥" + StringUtil.keepTwoDecimal(needPay + 60 + ""));
                }
                break;
            case R.id.btn_share_topup:
                // The payment method is read from which check image is visible. If neither is
                // visible, nothing is sent.
                if (imgWxCheck.getVisibility() == View.VISIBLE)
                    topUpRequest(1);
                else if (imgZhifuCheck.getVisibility() == View.VISIBLE)
                    topUpRequest(2);
                break;
        }
    }

    /**
     * 创建充值订单
     *
     * @param type 1-微信  2-支付宝
     */
    private void topUpRequest(int type) {

        // The loading dialog is closed in each of the three callbacks, so every outcome clears it.
        showLoadingDialog();

        Map<String, Object> params = new HashMap<>();
        params.put("member_id", SPUtil.getMemberId()); //会员id
        params.put("type", 0);  //充值类型默认传0
        // The posted money repeats the surcharge rule used for the displayed price, so the order
        // amount matches what the user saw.
        switch (selectType) {
            case 1:  //传统
                params.put("money", StringUtil.keepTwoDecimal(needPay + "")); //充值金额
                params.put("shared_recharge_type", 1); //分享包方式   1-传统
                break;
            case 2:
                params.put("money", StringUtil.keepTwoDecimal(needPay + 14 + "")); //充值金额
                params.put("shared_recharge_type", 2); //分享包方式   2-周分享包
                break;
            case 3:
                params.put("money", StringUtil.keepTwoDecimal(needPay + 60 + "")); //充值金额
                params.put("shared_recharge_type", 3); //分享包方式   3-月分享包
                break;
        }

        params.put("source", "android"); //来源

        HttpUtil.post(ApiConfig.CREATION_RECHARGE_ORDER, params, new JsonCallback<JSONObject>() {

            @Override
            protected void onSuccess(JSONObject json) throws JSONException {

                dismissLoadingDialog();
                // type is captured from the enclosing call. It picks the second request only after
                // the order has been parsed into topUpModel.
                topUpModel = JSONUtils.parseJSON(json.toString(), TopUpModel.class);
                if (type == 1)
                    wxPayRequest();
                else
                    aliPayRequest();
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
     * 充值支付-微信
     */
    private void wxPayRequest() {

        // The check runs before the loading dialog is shown, so returning early leaves no dialog
        // open.
        if (!App.mWxApi.isWXAppInstalled()) {
            showToast("您还未安装微信客户端");
            return;
        }

        showLoadingDialog();

        Map<String, Object> params = new HashMap<>();
        params.put("model", "order_recharge"); //model
        params.put("member_coupon_id", 0);
        params.put("type", "recharge"); //充值类型
        params.put("is_use_promote_money", 0);
        // Here member_id is sent encoded with Des3, while the order-creation call sent it plain.
        params.put("member_id", Des3.encode(SPUtil.getMemberId() + "")); //member_id
        // The WeChat request refers to the order by its id, whereas aliPayRequest sends its order
        // number instead.
        params.put("order_id", topUpModel.getId()); //充值订单id
        params.put("member_type", 0); //0会员
        params.put("device_id", NetUtil.getIMEI()); //设备id
        switch (selectType) {
            case 1:  //传统
                params.put("shared_recharge_type", 1); //分享包方式   1-传统
                break;
            case 2:
                params.put("shared_recharge_type", 2); //分享包方式   2-周分享包
                break;
            case 3:
                params.put("shared_recharge_type", 3); //分享包方式   3-月分享包
                break;
        }

        HttpUtil.post(ApiConfig.WX_APP_PAY, params, new JsonCallback<JSONObject>() {

            @Override
            protected void onSuccess(JSONObject json) throws JSONException {

                dismissLoadingDialog();
                WxPayModel wxPayModel = JSONUtils.parseJSON(json.toString(), WxPayModel.class);
                // Sends the signed fields from the server to WeChat. The result of the payment is
                // not handled in this class.
                WxPay(wxPayModel.getAppid(), wxPayModel.getPartnerid(), wxPayModel.getPrepayid(), wxPayModel.getNoncestr(), wxPayModel.getTimestamp(), wxPayModel.getSign());
                // EventBus keeps sticky events and delivers them to subscribers that register
                // later. This lets whatever handles the WeChat result read the order price and the
                // top-up context after returning from WeChat.
                EventBus.getDefault().postSticky(new PaymentTypeEvent("topup", topUpModel.getOrder_price(), 0, false, true));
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

    /**
     * 微信支付调取
     */
    public void WxPay(String appid, String partnerid, String prepayid, String noncestr, String timestamp, String sign) {

        // Builds a fresh API instance for each payment and registers it before sending. A request
        // sent from an unregistered API is not accepted by the WeChat SDK.
        IWXAPI wxApi = WXAPIFactory.createWXAPI(this, null);
        wxApi.registerApp("YOUR_WX_APP_ID");
        PayReq payReq = new PayReq();
        payReq.appId = appid;
        payReq.partnerId = partnerid;
        payReq.prepayId = prepayid;
        // For app payments the WeChat SDK expects this fixed package value. The other fields come
        // unchanged from the server's signed response.
        payReq.packageValue = "Sign=WXPay";
        payReq.nonceStr = noncestr;
        payReq.timeStamp = timestamp;
        payReq.sign = sign;
        wxApi.sendReq(payReq);
    }

    /**
     * 充值支付——支付宝
     */
    private void aliPayRequest() {

        showLoadingDialog();

        Map<String, Object> params = new HashMap<>();
        params.put("model", "order_recharge"); //model
        params.put("member_coupon_id", 0);
        params.put("order_sn", topUpModel.getOrder_sn()); //充值订单号
        params.put("type", "recharge"); //充值类型
        params.put("is_use_promote_money", 0);
        params.put("member_id", Des3.encode(SPUtil.getMemberId() + "")); //member_id
        params.put("member_type", 0); //0会员
        params.put("device_id", NetUtil.getIMEI()); //设备id

        switch (selectType) {
            case 1:  //传统
                params.put("shared_recharge_type", 1); //分享包方式   1-传统
                break;
            case 2:
                params.put("shared_recharge_type", 2); //分享包方式   2-周分享包
                break;
            case 3:
                params.put("shared_recharge_type", 3); //分享包方式   3-月分享包
                break;
        }

        HttpUtil.post(ApiConfig.ALI_APP_PAY, params, new JsonCallback<JSONObject>() {

            @Override
            protected void onSuccess(JSONObject json) throws JSONException {
                dismissLoadingDialog();
                AliPayModel aliPayModel = JSONUtils.parseJSON(json.toString(), AliPayModel.class);
                // sign_str is the signed order string the Alipay SDK takes as its payment info.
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
     * Created with the no-argument constructor while the activity is constructed, so it is bound
     * to the main thread's looper. Because of that, the result posted from the pay thread is
     * handled on the UI thread, where startActivity and the views may be used.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    // msg.obj holds the map returned by payV2 in pay.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    Intent intent = new Intent(ShareTopUpActivity.this, PaySuccessfulActivity.class);
                    // On success the next screen gets result code 0, the order price and the share
                    // flag. Any other status sends code 1 with no amount.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        intent.putExtra(ConstantsUtils.PAY_RESULT, 0);
                        intent.putExtra(ConstantsUtils.PAY_MONEY, topUpModel.getOrder_price());
                        intent.putExtra(ConstantsUtils.PAY_TYPE, "topup");
                        intent.putExtra(ConstantsUtils.SHARE_PAY, true);
                    } else {
                        intent.putExtra(ConstantsUtils.PAY_RESULT, 1);
                        intent.putExtra(ConstantsUtils.PAY_TYPE, "topup");
                    }
                    startActivity(intent);
                    break;
                default:
                    break;

            }
        }
    };
    /**
     * The message code that links the worker thread in pay to the case in mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * 支付宝支付业务
     */
    private void pay(final String payInfor) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(ShareTopUpActivity.this);
                // payV2 blocks until the Alipay flow ends, which is why it runs on a new thread.
                // The true argument asks the SDK to show its own loading indicator.
                Map<String, String> result = alipay.payV2(payInfor, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // A Message built with new is used here; mHandler delivers it to handleMessage on
                // the main thread.
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中调用支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
