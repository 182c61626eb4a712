/*
 * Shows the fees for renting or returning a shared battery, then starts the order or payment step
 * when the user confirms. A sticky BatteryInfoModel event supplies the battery id, trade-in
 * amount, month count and type. The handler then fetches either rent data or refund-rent data from
 * the server and fills in the matching views. The confirm button creates a sharing order when
 * renting, or opens PayRentActivity with the order id and total when returning. Fields set by the
 * event, such as type and battery_id, are read later by onClick and createOrder, so confirming
 * depends on that event having arrived.
 */
package com.pridatia.user.activity.main;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatia.user.R;
import com.pridatia.user.activity.shareservice.PayRentActivity;
import com.pridatia.user.api.ApiConfig;
import com.pridatia.user.base.BaseActivity;
import com.pridatia.user.event.FinishCostInfoActivityEvent;
import com.pridatia.user.event.FinishPaySucessEvent;
import com.pridatia.user.http.HttpUtil;
import com.pridatia.user.http.JsonCallback;
import com.pridatia.user.pojo.BatteryInfoModel;
import com.pridatia.user.pojo.PowerOrder;
import com.pridatia.user.pojo.RentData;
import com.pridatia.user.pojo.ReturnRentData;
import com.pridatia.user.utils.ActivityManager;
import com.pridatia.user.utils.ConstantsUtils;
import com.pridatia.user.utils.ErrorCode;
import com.pridatia.user.utils.JSONUtils;
import com.pridatia.user.utils.SPUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享租用   费用信息
 */
public class CostInfoActivity extends BaseActivity {
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.tvOldMoney)
    TextView tvOldMoney;
    @BindView(R.id.tv_powerNo)
    TextView tvPowerNo;
    @BindView(R.id.tv_power_date)
    TextView tvPowerDate;
    @BindView(R.id.tv_powerNum)
    TextView tvPowerNum;
    @BindView(R.id.tv_install_money)
    TextView tvInstallMoney;
    @BindView(R.id.tvAllMoney)
    TextView tvAllMoney;//合计
    @BindView(R.id.tv_money)
    TextView tv_money;//租用费用
    @BindView(R.id.tv_exchange_money)
    TextView tv_exchange_money;//换电费用
    @BindView(R.id.viewExchange)
    View viewExchange;
    @BindView(R.id.viewRent)
    View viewRent;
    @BindView(R.id.viewInstall)
    View viewInstall;
    @BindView(R.id.viewTip)
    View viewTip;
    @BindView(R.id.viewPayMoney)
    View viewPayMoney;
    @BindView(R.id.tv_no_money)
    TextView tv_no_money;
    @BindView(R.id.oldView)
    View oldView;
    @BindView(R.id.viewNoMoney)
    View viewNoMoney;
    @BindView(R.id.tvTime)
    TextView tvTime;
    private int type;//1:租用  2：退租
    /**
     * Trade-in amount from the event. It is shown in the rent text and added to the install money
     * to decide whether a rent order needs payment.
     */
    private double mOldMoney;
    private int mMonth;
    /**
     * Sent as battery_id in every request this screen makes.
     */
    private int battery_id;
    /**
     * Read from the "order_id" intent extra, defaulting to 0, and passed on to PayRentActivity
     * when returning a battery.
     */
    private int orderId;
    /**
     * Stays null until refund data parses successfully, and confirming a return does nothing while
     * it is null.
     */
    private ReturnRentData returnRentData;
    /**
     * Set from the rent response and sent as is_old_battery_money by createOrder; it stays 0 if no
     * rent response has set it.
     */
    private int isOldBatteryMoney;//是否以旧换新抵扣

    @Override
    protected int getContentViewID() {
        return R.layout.activity_cost_info;
    }

    /**
     * Sticky, so a model posted before this screen opened is still delivered when it registers.
     * Removing it stops it from reaching later registrations. Type 1 loads rent data, and any
     * other value loads refund data.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(BatteryInfoModel model) {
        EventBus.getDefault().removeStickyEvent(model);
        battery_id = model.getBattery_id();
        mOldMoney = model.getOldMoney();
        mMonth = model.getMonth();
        type = model.getType();
        if (type == 1) {
            getRentData();
        } else {
            getRrefundRent();
        }

    }

    /**
     * Sends the member and battery ids. On success it shows the name, serial, rent start time and
     * total, and switches to the no-payment layout with the tip. If parsing returns null, only the
     * dialog is dismissed.
     */
    private void getRrefundRent() {
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", SPUtil.getMemberId());
        params.put("battery_id", battery_id);
        // Every callback path dismisses the loading dialog first, so it never stays on screen
        // after a reply.
        HttpUtil.post(ApiConfig.GET_REFUND_RENT_DATA, params, new JsonCallback<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject json) throws JSONException {
                dismissLoadingDialog();
                returnRentData = JSONUtils.parseJSON(json.toString(), ReturnRentData.class);
                if (returnRentData != null) {
                    tvPowerNo.setText(returnRentData.getBattery_name());
                    tvPowerNum.setText(returnRentData.getBattery_sn());
                    tvPowerDate.setText(returnRentData.getRent_start_time());
                    tv_no_money.setText(returnRentData.getTotal_money() + "");
                    tv_money.setText(returnRentData.getRent_money_text());
                    viewTip.setVisibility(View.VISIBLE);
                    viewPayMoney.setVisibility(View.GONE);
                    viewNoMoney.setVisibility(View.VISIBLE);
                    viewRent.setVisibility(View.VISIBLE);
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
     * Lets other screens close this one by posting FinishCostInfoActivityEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishCostInfoActivityEvent(FinishCostInfoActivityEvent event) {
        finish();
    }

    /**
     * Fetches rent fees, and the response's own type picks the layout: 1 shows rent plus install,
     * 2 shows rent plus exchange, and 3 shows exchange only. Any other value shows only the common
     * fields set after the switch.
     */
    private void getRentData() {
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", SPUtil.getMemberId());
        params.put("battery_id", battery_id);
        HttpUtil.post(ApiConfig.GET_RENT_DATA, params, new JsonCallback<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject json) throws JSONException {
                dismissLoadingDialog();
                RentData rentData = JSONUtils.parseJSON(json.toString(), RentData.class);
                // This local shadows the field type, so the screen's rent/return mode is not
                // changed by the response.
                int type = rentData.getType();
                switch (type) {
                    case 1:
                        viewRent.setVisibility(View.VISIBLE);
                        viewInstall.setVisibility(View.VISIBLE);
                        tvInstallMoney.setText(rentData.getInstall_money() + "元");
                        isOldBatteryMoney = rentData.getIs_old_battery_money();//是否以旧换新抵扣
                        if (isOldBatteryMoney == 1) {
                            // With mOldMoney 300 and mMonth 12 this shows "300.0/12月(以旧换新抵扣)",
                            // because a double concatenates with its decimal part.
                            tv_money.setText(mOldMoney + "/" + mMonth + "月(以旧换新抵扣)");
                            // When the trade-in amount plus install money is zero (0.0 + 0 gives
                            // 0.0 == 0), the order is created straight away without waiting for
                            // the confirm button.
                            if (mOldMoney + rentData.getInstall_money() == 0) {
                                finish();
                                createOrder();
                            }else {
                                EventBus.getDefault().post(new FinishPaySucessEvent());
                            }

                        } else {
                            tv_money.setText(rentData.getRent_money_text());
                            EventBus.getDefault().post(new FinishPaySucessEvent());
                        }

                        break;
                    case 2:
                        viewRent.setVisibility(View.VISIBLE);
                        viewExchange.setVisibility(View.VISIBLE);
                        tv_exchange_money.setText(rentData.getChange_money() + "");//换电费用
                        isOldBatteryMoney = rentData.getIs_old_battery_money();//是否以旧换新抵扣
                        if (isOldBatteryMoney == 1) {
                            tv_money.setText(mOldMoney + "/" + mMonth + "月(以旧换新抵扣)");
                        } else {
                            tv_money.setText(rentData.getRent_money_text());
                        }
                        break;
                    case 3:
                        viewExchange.setVisibility(View.VISIBLE);
                        tv_exchange_money.setText(rentData.getChange_money() + "");
                        break;
                }
                // Set for every response type after the switch. The rent screen shows the rent end
                // time, while the refund screen shows the start time.
                tvPowerNo.setText(rentData.getBattery_name());
                tvPowerNum.setText(rentData.getBattery_sn());
                tvPowerDate.setText(rentData.getRent_end_time());
                tvAllMoney.setText("" + rentData.getTotal_money());//合计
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
        // Pairs with the register call in initSomething, so the subscriber is not kept after the
        // activity is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initSomething() {
        // Registering delivers any pending sticky BatteryInfoModel at this point, which triggers
        // the first data request.
        EventBus.getDefault().register(this);
        tvBarTitle.setText("费用信息");
        orderId = getIntent().getIntExtra("order_id", 0);
    }

    /**
     * The back button and the cancel area both just close the screen.
     */
    @OnClick({R.id.btn_bar_left, R.id.btn_confirm_use, R.id.ll_cancle_use})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_bar_left:
                finish();
                break;
            case R.id.ll_cancle_use:
                finish();
                break;
            case R.id.btn_confirm_use:
                // If no event has arrived, type is still 0 and the return branch runs. With
                // returnRentData still null, nothing happens.
                if (type == 1) {//租用
                    createOrder();
                } else {//退租
                    if (returnRentData != null) {
                        Intent intent = new Intent(this, PayRentActivity.class);
                        // The order id is sent as a string, so 57 becomes "57".
                        intent.putExtra(ConstantsUtils.ORDER_DETAIL_ID, "" + orderId);
                        intent.putExtra(ConstantsUtils.ORDER_DETAIL_PRINCE, returnRentData.getTotal_money());
                        startActivity(intent);
                    }
                }

                break;
        }
    }

    /**
     * Sends the member, battery and trade-in flag. A res_type of 2 closes the screen with a
     * success toast and no payment. Any other value posts FinishPaySucessEvent, opens
     * PayRentActivity with the price, serial and id, then closes this screen.
     */
    private void createOrder() {
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", SPUtil.getMemberId());
        params.put("battery_id", battery_id);
        params.put("is_old_battery_money", isOldBatteryMoney);
        HttpUtil.post(ApiConfig.CREATE_SHARING_ORDER, params, new JsonCallback<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject json) throws JSONException {
                dismissLoadingDialog();
                PowerOrder powerOrder = JSONUtils.parseJSON(json.toString(), PowerOrder.class);
                if (powerOrder.getRes_type() == 2) {
                    finish();
                    showToast("更换成功");
                } else {
                    EventBus.getDefault().post(new FinishPaySucessEvent());
                    Intent intent = new Intent(CostInfoActivity.this, PayRentActivity.class);
                    intent.putExtra(ConstantsUtils.ORDER_DETAIL_PRINCE, powerOrder.getOrder_price());
                    intent.putExtra(ConstantsUtils.ORDER_DETAIL_SN, powerOrder.getOrder_sn());
                    intent.putExtra(ConstantsUtils.ORDER_DETAIL_ID, powerOrder.getOrder_id());
                    startActivity(intent);
                    finish();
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
     * Uses a plain OkHttp Callback, so replies arrive on a background thread and UI work is posted
     * with runOnUiThread.
     */
    private void useBattery(int battery_id) {
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("battery_id", battery_id);//电池ID
        params.put("member_id", SPUtil.getMemberId());
        HttpUtil.post(ApiConfig.USE_BATTERY, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {
                final String body;
                try {
                    body = response.body().string();
                } catch (IOException e) {
                    // A failed body read is handed to onFailure, and nothing is posted to the UI
                    // thread.
                    onFailure(call, e);
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        try {
                            // The response body can be read only once, so it is read above, off
                            // the main thread. A parse error is just logged, and the dialog is
                            // already dismissed by then.
                            JSONObject object = new JSONObject(body);
                            String msg = object.getString("msg");
                            showToast(msg);
                            // Closes the activities ActivityManager tracks before opening
                            // HomeActivity, so the home screen starts fresh.
                            ActivityManager.finishAllAcivities();
                            startActivity(new Intent(CostInfoActivity.this, HomeActivity.class));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }
}
