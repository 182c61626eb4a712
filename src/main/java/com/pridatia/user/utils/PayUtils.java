/*
 * Runs three payment flows and reports their outcome to an IPayResultListener. A balance payment
 * is posted over HTTP. An Alipay payment runs on a worker thread, and its result map comes back
 * through a Handler. A WeChat payment request is sent through the WeChat SDK. One process-wide
 * instance holds the current activity and listener, and getInstance replaces both on every call.
 * Callers should therefore get the instance right before starting a payment, because results,
 * including those of earlier payments still in flight, go to whichever listener was set last.
 */
package com.pridatia.user.utils;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.pridatia.user.App;
import com.pridatia.user.api.ApiConfig;
import com.pridatia.user.base.BaseActivity;
import com.pridatia.user.http.HttpUtil;
import com.pridatia.user.http.JsonCallback;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayUtils {
    private IPayResultListener mListener;
    private static PayUtils instance;
    private BaseActivity mActivity;

    /**
     * One instance is kept for the life of the process; each call makes the given activity and
     * listener the current ones.
     */
    public static PayUtils getInstance(BaseActivity activity, IPayResultListener listener) {
        // The instance is created only on the first call, so the constructor's arguments matter
        // just that once.
        if (instance == null) {
            synchronized (PayUtils.class) {
                if (instance == null) {
                    instance = new PayUtils(activity, listener);
                }
            }
        }
        // Reassigned on every call, so toasts and result callbacks go to the most recent activity
        // and listener.
        instance.mActivity = activity;
        instance.mListener = listener;
        return instance;
    }

    private PayUtils(BaseActivity activity, IPayResultListener listener) {
        this.mActivity = activity;
        this.mListener = listener;
    }


    public interface IPayResultListener {
        void onPaySuccess();

        void onPayFail();
    }

    /**
     * Built without a Looper argument, this Handler binds to the looper of the thread that first
     * creates the instance, so Alipay results reach the listener on that thread, not on the
     * payment thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what value 4, the value alipayPay sends, is handled; other messages are
            // ignored.
            switch (msg.what) {
                case 4: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        mListener.onPaySuccess();
                    } else {
                        // Any other status, or a missing one, counts as failure, because
                        // TextUtils.equals returns false when only one side is null.
                        mListener.onPayFail();
                    }
                    break;
                }
            }
        }
    };


    /**
     * 余额支付
     */
    public void balancePayRequest(Map<String, Object> params) {
        HttpUtil.post(ApiConfig.BALANCE_PAID, params, new JsonCallback<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject json) throws JSONException {
                // Any successful response counts as paid; the JSON body is not inspected.
                mListener.onPaySuccess();
            }

            @Override
            protected void onError(int errCode) {
                // Two coupon-limit codes get specific messages; every other code is turned into
                // text by ErrorCode.parseCode.
                if (errCode == 400172){
                    mActivity.showToast("优惠券已达日使用量");
                }else if (errCode == 400173){
                    mActivity.showToast("优惠券已达月使用量");
                }else {
                    mActivity.showToast(ErrorCode.parseCode(errCode));
                }
            }

            @Override
            protected void onFail() {

            }
        });
    }


    public void alipayPay(String payInfor) {
        final String payInfo = payInfor;
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(mActivity);
                // payV2 blocks until the Alipay flow ends, which is why it runs on its own thread;
                // the result map is then handed to mHandler.
                Map<String, String> result = alipay.payV2(payInfo, true);
                Message msg = new Message();
                // This what value has to match the case handled in mHandler.
                msg.what = 4;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    public void WechatPay(final String appId, final String partnerId, final String prepayId, final String nonceStr, final String timeStamp, final String sign) {
        // Installation is checked through the shared App.mWxApi, but the request is sent through
        // the separate api created below.
        if (!App.mWxApi.isWXAppInstalled()) {
            this.mActivity.showToast("您还未安装微信客户端");
            return;
        }
        final IWXAPI api = WXAPIFactory.createWXAPI(this.mActivity, null);
        api.registerApp("YOUR_WECHAT_APP_ID");
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {

                PayReq request = new PayReq();
                request.appId = appId;
                request.partnerId = partnerId;
                request.prepayId = prepayId;
                // The package value is the fixed string the WeChat SDK expects for app payments.
                request.packageValue = "Sign=WXPay";
                request.nonceStr = nonceStr;
                request.timeStamp = timeStamp;
                request.sign = sign;
                // No result is passed to mListener here; the request is only handed to the WeChat
                // SDK.
                api.sendReq(request);

            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


}
