/*
 * Loads one usage order, whose id comes from the starting Intent, and fills a detail screen whose
 * visible rows depend on order_type. initSomething reads the id and calls shareDetailRequest,
 * which posts order_id and member_id. On success the reply is parsed into ShareDetailModel, a
 * switch on the type makes the matching rows visible and fills them, and battery and service text
 * is set for every type. On error a toast is shown and on failure only the loading dialog is
 * dismissed; in both cases the screen's fields are not filled.
 */
package com.pridatia.user.activity.personal;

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
import com.pridatia.user.http.HttpUtil;
import com.pridatia.user.http.JsonCallback;
import com.pridatia.user.pojo.ShareDetailModel;
import com.pridatia.user.utils.ConstantsUtils;
import com.pridatia.user.utils.ErrorCode;
import com.pridatia.user.utils.JSONUtils;
import com.pridatia.user.utils.NumUtil;
import com.pridatia.user.utils.SPUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UsePowerDetailActivity extends BaseActivity {

    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.tv_power_sn)
    TextView tvPowerSn;
    @BindView(R.id.tv_power_no)
    TextView tvPowerNo;
    @BindView(R.id.tv_power_rent)
    TextView tvPowerRent;
    @BindView(R.id.tv_power_install)
    TextView tvPowerInstall;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_service)
    TextView tvService;
    @BindView(R.id.tv_power_exchange)
    TextView tvPowerExchange;
    @BindView(R.id.tv_exchange_time)
    TextView tvExchangeTime;
    @BindView(R.id.oldView)
    View oldView;

    @BindView(R.id.tvOldMoney)
    TextView tvOldMoney;
    @BindView(R.id.rentView)
    LinearLayout rentView;
    @BindView(R.id.installView)
    LinearLayout installView;
    @BindView(R.id.exchangeView)
    LinearLayout exchangeView;
    @BindView(R.id.startView)
    LinearLayout startView;
    @BindView(R.id.endView)
    LinearLayout endView;
    @BindView(R.id.exchangeTimeView)
    View exchangeTimeView;
    @BindView(R.id.orderPriceView)
    View orderPriceView;
    @BindView(R.id.tv_order_price)
    TextView tv_order_price;


    @Override
    protected int getContentViewID() {
        return R.layout.activity_use_power_detail;
    }

    @Override
    protected void initSomething() {
        tvBarTitle.setText("使用记录");
        Intent intent = getIntent();
        // If the extra is missing the id is -1, and that value is still sent as order_id.
        int order_id = intent.getIntExtra(ConstantsUtils.SHARE_DETAIL, -1);
        shareDetailRequest(order_id);
    }

    @OnClick(R.id.btn_bar_left)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_bar_left:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * The caller shows the loading dialog through this method; every callback path dismisses it
     * first.
     */
    private void shareDetailRequest(int id) {
        showLoadingDialog();

        Map<String, Object> params = new HashMap<>();
        params.put("order_id", id);
        params.put("member_id", SPUtil.getMemberId());

        HttpUtil.post(ApiConfig.SHARED_ORDER_INFO, params, new JsonCallback<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject object) throws JSONException {
                dismissLoadingDialog();

                ShareDetailModel shareDetailModel = JSONUtils.parseJSON(object.toString(), ShareDetailModel.class);
                int type = shareDetailModel.getOrder_type();
                // When this flag is 1, types 1 and 2 show a fixed zero-rent text instead of
                // rent_money_text.
                int is_old_battery_money = shareDetailModel.getIs_old_battery_money();
                boolean isPriceNotZero = false;
                String instalPrice = shareDetailModel.getInstall_price();
                // The install price counts as non-zero unless it is null or empty, "0.00" or "0";
                // a value such as "12.50" passes and the fee row for the type is shown with 元
                // appended.
                if (!TextUtils.isEmpty(instalPrice) && !TextUtils.equals("0.00", instalPrice) && !TextUtils.equals("0", instalPrice)) {
                    isPriceNotZero = true;
                }

                switch (type) {
                    // Type 0 shows only the order price row, with 元 appended to order_price.
                    case 0:
                        orderPriceView.setVisibility(View.VISIBLE);
                        tv_order_price.setText(shareDetailModel.getOrder_price() + "元");
                        break;

                    // Type 1 shows rent, start and end rows; the install fee row appears only when
                    // the price is non-zero.
                    case 1:
                        rentView.setVisibility(View.VISIBLE);
                        startView.setVisibility(View.VISIBLE);
                        endView.setVisibility(View.VISIBLE);

                        if(is_old_battery_money == 1){
                            tvPowerRent.setText("0.00元/年（以旧换新抵扣)");
                        }else {
                            tvPowerRent.setText(shareDetailModel.getRent_money_text());
                        }
                        // Start time comes from add_time and end time from rent_end_time, both
                        // formatted by NumUtil.sec2TimeHour.
                        tvStartTime.setText(NumUtil.sec2TimeHour(shareDetailModel.getAdd_time()));
                        tvEndTime.setText(NumUtil.sec2TimeHour(shareDetailModel.getRent_end_time()));

                        if (isPriceNotZero) {
                            tvPowerInstall.setText(shareDetailModel.getInstall_price() + "元");
                            installView.setVisibility(View.VISIBLE);
                        }
                        break;

                    // Same rows as type 1, but a non-zero install_price is written into the
                    // exchange row instead of the install row.
                    case 2:
                        rentView.setVisibility(View.VISIBLE);
                        startView.setVisibility(View.VISIBLE);
                        endView.setVisibility(View.VISIBLE);

                        if(is_old_battery_money == 1){
                            tvPowerRent.setText("0.00元/年（以旧换新抵扣)");
                        }else {
                            tvPowerRent.setText(shareDetailModel.getRent_money_text());
                        }

                        tvStartTime.setText(NumUtil.sec2TimeHour(shareDetailModel.getAdd_time()));
                        tvEndTime.setText(NumUtil.sec2TimeHour(shareDetailModel.getRent_end_time()));
                        if (isPriceNotZero) {
                            tvPowerExchange.setText(shareDetailModel.getInstall_price() + "元");
                            exchangeView.setVisibility(View.VISIBLE);
                        }
                        break;

                    case 3://换电
                        // Type 3 shows no rent or start row: add_time fills the exchange time row,
                        // and the end row and optional exchange fee row are filled as above.
                        exchangeTimeView.setVisibility(View.VISIBLE);
                        endView.setVisibility(View.VISIBLE);

                        tvExchangeTime.setText(NumUtil.sec2TimeHour(shareDetailModel.getAdd_time()));
                        tvEndTime.setText(NumUtil.sec2TimeHour(shareDetailModel.getRent_end_time()));

                        if (isPriceNotZero) {
                            tvPowerExchange.setText(shareDetailModel.getInstall_price() + "元");
                            exchangeView.setVisibility(View.VISIBLE);
                        }
                        break;

                    // Any other type makes no row visible here and only the common fields below
                    // are set.
                    default:
                        break;
                }
                // Runs for every type; battery_sn fills tvPowerNo and battery_name fills
                // tvPowerSn.
                tvPowerNo.setText(shareDetailModel.getBattery_sn());
                tvPowerSn.setText(shareDetailModel.getBattery_name());
                tvService.setText(shareDetailModel.getService_name());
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
