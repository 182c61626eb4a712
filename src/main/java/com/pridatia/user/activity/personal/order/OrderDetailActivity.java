/*
 * Loads one order from the server and fills in the detail screen: provider name, price, status,
 * order number, time, logo and the list of ordered goods. The order id comes from the launching
 * intent or, when that is absent, from a push message in the extras. onResume sends the request
 * every time the screen returns to the foreground, so the view shows the server's current state,
 * for example after coming back from payment. The loaded model is kept in a field, and the pay
 * button reuses it to pass order details to OrderPayMentActivity.
 */
package com.pridatia.user.activity.personal.order;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.pridatia.user.R;
import com.pridatia.user.adapter.OrderDetailAdapter;
import com.pridatia.user.api.ApiConfig;
import com.pridatia.user.base.BaseActivity;
import com.pridatia.user.http.HttpUtil;
import com.pridatia.user.http.JsonCallback;
import com.pridatia.user.pojo.OrderDetailGoodsModel;
import com.pridatia.user.pojo.OrderGoodsModel;
import com.pridatia.user.utils.ConstantsUtils;
import com.pridatia.user.utils.ErrorCode;
import com.pridatia.user.utils.JSONUtils;
import com.pridatia.user.utils.NumUtil;
import com.pridatia.user.utils.StringUtil;
import com.pridatia.user.widget.GlideCircleTransform;
import com.pridatia.user.widget.ListView4ScrollView;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailActivity extends BaseActivity {


    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.tv_repair_name)
    TextView tvRepairName;
    @BindView(R.id.tv_order_prince)
    TextView tvOrderPrince;
    @BindView(R.id.tv_order_status)
    TextView tvOrderStatus;
    @BindView(R.id.tv_order_sn)
    TextView tvOrderSn;
    @BindView(R.id.tv_order_date)
    TextView tvOrderDate;
    @BindView(R.id.btn_gopay)
    Button btnGoPay;
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.lv_order_details_list)
    ListView4ScrollView lvOrderDetailsList;
    @BindView(R.id.ll_order_detail)
    LinearLayout llOrderDetail;
    /**
     * Set once in initData and sent as "order_id" on every refresh.
     */
    private int orderId;
    /**
     * Holds the latest parsed server response; it stays null until the first successful load.
     */
    private OrderDetailGoodsModel orderDetailGoodsModel;
    /**
     * A single list shared with the adapter; each refresh clears and refills it instead of
     * replacing it.
     */
    private List<OrderGoodsModel> orderGoodsModelList = new ArrayList<>();
    private OrderDetailAdapter orderDetailAdapter;


    @Override
    protected int getContentViewID() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void initSomething() {
        tvBarTitle.setText("订单详情");
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        // -1 marks that no id was supplied directly in the intent.
        orderId = intent.getIntExtra(ConstantsUtils.ORDER_DETAIL_ID, -1);
        if (orderId == -1) {
            // Opened from a push notification: the order id comes in the message extras
            MiPushMessage miPushMessage = (MiPushMessage) getIntent().getSerializableExtra("key_message");
            // The extra is a string, so it is parsed as an int; a non-numeric value makes
            // Integer.parseInt throw NumberFormatException.
            orderId = Integer.parseInt(miPushMessage.getExtra().get(ConstantsUtils.ORDER_DETAIL_ID));
        }
        // The adapter starts over the empty list, and rows appear only after getGoodsRequest fills
        // it.
        orderDetailAdapter = new OrderDetailAdapter(OrderDetailActivity.this,
                orderGoodsModelList);
        lvOrderDetailsList.setAdapter(orderDetailAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getGoodsRequest();

    }

    @OnClick({R.id.btn_bar_left, R.id.btn_gopay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_bar_left:
                finish();
                break;
            // The button becomes visible only after a response with status 2 has been stored, so
            // orderDetailGoodsModel is loaded whenever this branch can be reached.
            case R.id.btn_gopay:
                startActivity(new Intent(OrderDetailActivity.this, OrderPayMentActivity.class)
                        .putExtra(ConstantsUtils.ORDER_DETAIL_PRINCE, orderDetailGoodsModel.getOrder().getOrder_price())
                        .putExtra(ConstantsUtils.ORDER_DETAIL_RNAME, orderDetailGoodsModel.getOrder().getRepair_name())
                        .putExtra(ConstantsUtils.ORDER_DETAIL_ID, orderId)
                        .putExtra(ConstantsUtils.ORDER_DETAIL_SN, orderDetailGoodsModel.getOrder().getOrder_sn())
                );
                break;

        }
    }

    /**
     * Every outcome dismisses the loading dialog first; only onError also shows a message, mapped
     * from the error code.
     */
    private void getGoodsRequest() {
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", orderId);
        HttpUtil.get(ApiConfig.SERVER_ORDER_GOODS, params, new JsonCallback<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject json) throws JSONException {
                dismissLoadingDialog();
                // A null parse result leaves the screen exactly as it was.
                orderDetailGoodsModel = JSONUtils.parseJSON(json.toString(), OrderDetailGoodsModel.class);
                if (orderDetailGoodsModel != null) {
                    tvRepairName.setText(StringUtil.judgeString(orderDetailGoodsModel.getOrder().getRepair_name()));
                    tvOrderPrince.setText("¥" + StringUtil.judgeString(orderDetailGoodsModel.getOrder().getOrder_price()));
                    int status = orderDetailGoodsModel.getOrder().getStatus();
                    // Hidden before the switch so the button shows only while the current status
                    // is 2; a later refresh with another status hides it again.
                    btnGoPay.setVisibility(View.GONE);
                    // Any status code not listed here leaves the status text as it was, either
                    // from the layout or from a previous load.
                    switch (status) {
                        case 1:
                            tvOrderStatus.setText("待抢单");
                            break;
                        case 2:
                            tvOrderStatus.setText("待付款");
                            btnGoPay.setVisibility(View.VISIBLE);
                            break;
                        case 3:
                            tvOrderStatus.setText("服务中");
                            break;
                        case 4:
                            tvOrderStatus.setText("待确认");
                            break;
                        case 6:
                            tvOrderStatus.setText("已完成");
                            break;
                        case 9:
                            tvOrderStatus.setText("已关闭");
                            break;
                        case 11:
                            tvOrderStatus.setText("议价中");
                            break;
                    }
                    tvOrderSn.setText(StringUtil.judgeString(orderDetailGoodsModel.getOrder().getOrder_sn()));
                    // A null time shows empty text; any other value is formatted by
                    // NumUtil.getStrTime2Hours.
                    tvOrderDate.setText(orderDetailGoodsModel.getOrder().getAdd_time() == null ? null :
                            NumUtil.getStrTime2Hours(
                                    orderDetailGoodsModel.getOrder().getAdd_time()
                            ));
                    // Loads the logo through StringUtil.checkImageUrl, shows the default avatar
                    // while it loads, and crops the result to a circle.
                    Glide.with(OrderDetailActivity.this)
                            .load(StringUtil.checkImageUrl(orderDetailGoodsModel.getOrder().getLogo()))
                            .placeholder(R.drawable.default_avatar)
                            .transform(new BitmapTransformation[]{new GlideCircleTransform(OrderDetailActivity.this)})
                            .into(imgHead);
                    orderGoodsModelList.clear();
                    orderGoodsModelList.addAll(orderDetailGoodsModel.getOrder_goods());
                    // When the order has no goods, the goods section is hidden entirely rather
                    // than showing an empty list.
                    if (orderGoodsModelList.size() <= 0) {
                        llOrderDetail.setVisibility(View.GONE);
                    } else {
                        llOrderDetail.setVisibility(View.VISIBLE);
                    }
                    orderDetailAdapter.setData(orderGoodsModelList);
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
}
