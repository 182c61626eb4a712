/*
 * Shows the outcome of placing an order from two extras, a success flag and the order id as a
 * string. On failure initSomething hides the detail button, so only a successful result can reach
 * the detail branch. Every button closes this screen. The detail button first opens
 * MapOrderDetailActivity with the id converted to an int.
 */
package com.pridatia.user.activity.main;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatia.user.R;
import com.pridatia.user.activity.personal.order.MapOrderDetailActivity;
import com.pridatia.user.base.BaseActivity;
import com.pridatia.user.utils.ConstantsUtils;

/**
 * Result of placing a repair order; on success it opens the new order's detail.
 */
public class OrderResultActivity extends BaseActivity {

    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.tv_order_result)
    TextView tvOrderResult;
    @BindView(R.id.tv_order_result_tip)
    TextView tvOrderResultTip;
    @BindView(R.id.btn_order_result_detail)
    View btnOrderResultDetail;

    /**
     * Open the screen through this method so the extra keys match those read below. When success
     * is true, serverDemandId has to be a decimal integer string for the later parse.
     */
    public static void start(Context context, boolean success, String serverDemandId) {
        context.startActivity(new Intent(context, OrderResultActivity.class)
                .putExtra("success", success).putExtra("server_demand_id", serverDemandId));
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_order_result;
    }

    @Override
    protected void initSomething() {
        tvBarTitle.setText("下单结果");
        if (getIntent().getBooleanExtra("success", false)) {
            tvOrderResult.setText("下单成功");
            tvOrderResultTip.setText("请等待商家接单");
        } else {
            tvOrderResult.setText("下单失败");
            tvOrderResultTip.setText("请稍后重试");
            btnOrderResultDetail.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.btn_bar_left, R.id.btn_order_result_back, R.id.btn_order_result_detail})
    public void onClick(View view) {
        // The detail screen is started before finish, so it replaces this one rather than sitting
        // on top of it.
        if (view.getId() == R.id.btn_order_result_detail) {
            startActivity(new Intent(this, MapOrderDetailActivity.class).putExtra(ConstantsUtils.ORDER_DETAIL_ID,
                    Integer.parseInt(getIntent().getStringExtra("server_demand_id"))));
        }
        finish();
    }
}
