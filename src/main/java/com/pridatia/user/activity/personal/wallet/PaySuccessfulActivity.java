/*
 * Shows the outcome screen after a payment or a top-up, driven entirely by Intent extras.
 * initSomething reads the result code, pay type, scan and share flags and the amount, then
 * switches on the pay type to set the title, amount, icon and button labels, and posts EventBus
 * events for other screens. For a successful goods-order payment it also asks the server whether
 * the order grants coupons, and shows the coupon row if it does. onClick branches on the same
 * payType and payResult fields to decide where the main button leads, so both fields must be
 * filled in initSomething before any click is handled.
 */
package com.pridatia.user.activity.personal.wallet;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatia.user.R;
import com.pridatia.user.activity.main.CostInfoActivity;
import com.pridatia.user.activity.main.HomeActivity;
import com.pridatia.user.activity.personal.CouponsActivity;
import com.pridatia.user.activity.personal.order.OrderDetailActivity;
import com.pridatia.user.api.ApiConfig;
import com.pridatia.user.base.BaseActivity;
import com.pridatia.user.event.FinishActivityEvent;
import com.pridatia.user.event.FinishCostInfoActivityEvent;
import com.pridatia.user.http.HttpUtil;
import com.pridatia.user.http.JsonCallback;
import com.pridatia.user.pojo.IsSendCouponsModel;
import com.pridatia.user.utils.ActivityManager;
import com.pridatia.user.utils.ConstantsUtils;
import com.pridatia.user.utils.JSONUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 作用：支付结果，或者充值结果
 */
public class PaySuccessfulActivity extends BaseActivity {


    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.tv_pay_money)
    TextView tvPayMoney;
    @BindView(R.id.ll_pay_money)
    LinearLayout llPayMoney;
    @BindView(R.id.ll_continue_pay)
    LinearLayout llContinuePay;
    @BindView(R.id.ll_get_coupons)
    LinearLayout llGetCoupons;
    @BindView(R.id.btn_start_use)
    Button btnStartUse;
    @BindView(R.id.img_pay_result)
    ImageView imgPayResult;
    @BindView(R.id.tv_pay_content)
    TextView tvPayContent;
    @BindView(R.id.tv_pay_submit)
    TextView tvPaySubmit;
    /**
     * Holds 0 for success and 1 for failure. It is -1 when the extra is missing; then the inner
     * switches match no case and the views keep their layout defaults.
     */
    private int payResult;
    /**
     * Selects the branch both here and in onClick. The handled values are "service_payment",
     * "payment", "topup" and "share_payment"; any other value leaves the views untouched and makes
     * the main button do nothing.
     */
    private String payType;
    private int share_owe;
    private boolean isScan;
    private boolean isSharePay;
    private double mPayMoney;
    /**
     * Set only in the "payment" branch, so for the other pay types it stays 0. It is sent to the
     * coupon request and to OrderDetailActivity.
     */
    private int orderId;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_pay_successful;
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void initSomething() {

        Intent intent = getIntent();
        payResult = intent.getIntExtra(ConstantsUtils.PAY_RESULT, -1);// 支付情况
        payType = intent.getStringExtra(ConstantsUtils.PAY_TYPE);// 支付类型
        isScan = intent.getBooleanExtra(ConstantsUtils.IS_SCAN, false);//是否扫描支付

        isSharePay = intent.getBooleanExtra(ConstantsUtils.SHARE_PAY, false);//是否被分享被支付
        // Defaults to 0, and is shown by plain string concatenation: 12.5 displays as "¥12.5", 12
        // as "¥12.0", and a missing extra as "¥0.0".
        mPayMoney = intent.getDoubleExtra(ConstantsUtils.PAY_MONEY, 0);


        switch (payType) {

            case "service_payment"://服务订单支付
                tvBarTitle.setText("支付结果");

                llContinuePay.setVisibility(View.GONE);

                btnStartUse.setText("开始使用");

                tvPayMoney.setText("¥" + mPayMoney);

                //关闭确认费用界面
                EventBus.getDefault().post(new FinishCostInfoActivityEvent());


                break;
            case "payment"://商品订单支付

                tvBarTitle.setText("支付结果");

                // Falls back to -1 when the caller passes no order id.
                orderId = intent.getIntExtra(ConstantsUtils.ORDER_DETAIL_ID, -1);

                tvPayMoney.setText("¥" + mPayMoney);


                switch (payResult) {
                    case 0://成功

                        llContinuePay.setVisibility(View.GONE);

                        // The click handler checks the same flag, so label and action stay in
                        // step: a scan payment's "return home" just finishes this screen, while
                        // "view order" opens the order details.
                        if (isScan) {
                            btnStartUse.setText("返回主页");
                        } else {
                            btnStartUse.setText("查看订单");
                        }


                        //接口判断是否有优惠卷
                        getIsSendCouponsRequest();


                        // The coupon request above is asynchronous, so this event is posted before
                        // its answer arrives; the coupon row may appear after other screens have
                        // reacted.
                        EventBus.getDefault().post(new FinishActivityEvent());
                        break;
                    case 1://失败
                        imgPayResult.setImageResource(R.drawable.pay_fail);
                        tvPayContent.setText("支付失败");
                        tvPaySubmit.setText("您的订单支付失败");

                        btnStartUse.setText("重新支付");

                        // A failed payment hides the amount and continue-pay rows and relabels the
                        // main button as retry, which in onClick only finishes this screen.
                        llPayMoney.setVisibility(View.GONE);
                        llContinuePay.setVisibility(View.GONE);

                        break;
                }
                break;
            case "topup"://"充值"
                tvBarTitle.setText("充值结果");

                // Reads the same PAY_MONEY extra as mPayMoney, so the two values are equal.
                double topUpMoney = intent.getDoubleExtra(ConstantsUtils.PAY_MONEY, 0);

                switch (payResult) {

                    case 0://成功

                        // A successful shared top-up starts CostInfoActivity straight away,
                        // without finishing this screen.
                        if (isSharePay) {//是分享支付
                            llContinuePay.setVisibility(View.GONE);
                            // 跳转到确认费用界面
                            startActivity(new Intent(this, CostInfoActivity.class));
                        }


                        tvPayMoney.setText("¥" + topUpMoney);
                        tvPayContent.setText("充值成功");



                        EventBus.getDefault().post(new FinishActivityEvent());

                        break;
                    case 1://失败
                        imgPayResult.setImageResource(R.drawable.pay_fail);
                        tvPayContent.setText("充值失败");
                        tvPaySubmit.setText("您的订单支付失败");

                        llPayMoney.setVisibility(View.GONE);

                        // Hiding the main button means the "topup" branch of onClick cannot be
                        // reached after a failed top-up.
                        btnStartUse.setVisibility(View.GONE);
                        break;
                }


                break;
            case "share_payment"://分享支付
                tvBarTitle.setText("支付结果");

                llContinuePay.setVisibility(View.GONE);

                btnStartUse.setText("开始使用");

                tvPayMoney.setText("¥" + mPayMoney);

                //关闭确认费用界面
                EventBus.getDefault().post(new FinishCostInfoActivityEvent());
                break;
        }
    }

    /**
     * One handler serves the back arrow, the main button, the continue-pay row and the coupon row;
     * the coupon row finishes this screen after opening CouponsActivity.
     */
    @OnClick({R.id.btn_bar_left, R.id.btn_start_use, R.id.ll_continue_pay, R.id.ll_get_coupons})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.btn_bar_left:
                finish();
                break;
            case R.id.ll_get_coupons:/*获取优惠卷*/

                startActivity(new Intent(this, CouponsActivity.class));

                finish();
                break;
            case R.id.ll_continue_pay:/*继续支付*/
                finish();
                break;
            case R.id.btn_start_use:
                switch (payType) {
                    case "service_payment":

                        // Posts a bare String, which reaches every registered subscriber method
                        // that takes a String, such as finish(String) below.
                        EventBus.getDefault().post("refresh");

                        finish();
                        break;
                    case "payment"://商品订单支付
                        switch (payResult) {
                            case 0:/*查看订单*/
                                if (isScan) {
                                    finish();
                                } else {
                                    // Uses the orderId read in initSomething, which is -1 when the
                                    // caller passed none.
                                    intent = new Intent(this, OrderDetailActivity.class)
                                            .putExtra(ConstantsUtils.ORDER_DETAIL_ID, orderId)
                                            .putExtra(ConstantsUtils.ORDER_DETAIL_WAY, 3);
                                    startActivity(intent);
                                    finish();
                                }
                                break;
                            case 1:/*重新支付*/
                                finish();
                                break;
                        }
                        break;
                    case "topup"://topup充值
                        if (isSharePay) {//是分享支付
                            finish();
                        } else {
                            ActivityManager.finishAllAcivities();
                            startActivity(new Intent(this, HomeActivity.class));
                        }
                        break;
                    case "share_payment":/*分享支付跳转到主页*/

                        // Starts HomeActivity without finishing this screen, unlike the other
                        // branches.
                        startActivity(new Intent(this, HomeActivity.class));

                        break;
                }
                break;
        }
    }

    /**
     * Runs on the main thread for any posted String and ignores its content, so "refresh" or any
     * other text closes the activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finish(String finish) {
        finish();
    }

    /**
     * Opens the fee confirmation screen and closes this one.
     */
    private void scanCheck() {
        Intent intent = new Intent(this, CostInfoActivity.class);
        startActivity(intent);
        finish();
    }


    /**
     * Shows a loading dialog that all three callbacks dismiss, so neither success, error code nor
     * failure leaves it on screen.
     */
    private void getIsSendCouponsRequest() {
        showLoadingDialog();

        Map<String, Object> params = new HashMap<>();

        params.put("order_id", orderId);

        // Tells the server which kind of order orderId belongs to: a scan-code payment or a
        // service order.
        if (isScan) {
            params.put("model", "order_scan_code_pay");
        } else {
            params.put("model", "order_server");
        }


        HttpUtil.post(ApiConfig.IS_ORDER_SEND_COUPON, params, new JsonCallback<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject jsonObject) throws JSONException {
                dismissLoadingDialog();

                IsSendCouponsModel isSendCouponsModel = JSONUtils.parseJSON(jsonObject.toString(),IsSendCouponsModel.class);
                // Only a value of exactly 1 reveals the coupon row; any other value leaves it as
                // laid out, and errors change nothing but the dialog.
                if (isSendCouponsModel.getIs_send_coupon() == 1) {
                    llGetCoupons.setVisibility(View.VISIBLE);
                }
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
}
