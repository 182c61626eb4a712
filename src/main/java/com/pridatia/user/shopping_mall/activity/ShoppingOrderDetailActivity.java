/*
 * Shows one order's details. initSomething reads the order id from the intent, attaches a goods
 * adapter to the list and calls getOrderDetail, which posts the order id and member id to the
 * order detail endpoint behind a loading dialog. On success the JSON is parsed into an
 * OrderDetailModel: its status picks the header text, picture and a status panel, and the other
 * fields fill the address, store, goods, totals and optional time rows. onViewClicked handles
 * close, delete-order and copy, and startToShoppoingOrderDetailActivity opens the screen with an
 * order id.
 */
package com.pridatia.user.shopping_mall.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.pridatia.user.R;
import com.pridatia.user.api.ApiConfig;
import com.pridatia.user.http.HttpUtil;
import com.pridatia.user.http.JsonCallback;
import com.pridatia.user.shopping_mall.BaseShopActivity;
import com.pridatia.user.shopping_mall.adpter.ShoppingOrderDetailGoodsAdapter;
import com.pridatia.user.shopping_mall.model.OrderDetailModel;
import com.pridatia.user.shopping_mall.utils.SpannableStringUtils;
import com.pridatia.user.utils.CopyUtils;
import com.pridatia.user.utils.DecimalFormatUtils;
import com.pridatia.user.utils.JSONUtils;
import com.pridatia.user.utils.SPUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * function: 订单详情查看页面
 */
public class ShoppingOrderDetailActivity extends BaseShopActivity {

    @BindView(R.id.cl_order_status)
    ConstraintLayout mClOrderStatus;
    @BindView(R.id.iv_order_state_picture)
    ImageView mIvOrderStatePicture;
    @BindView(R.id.tv_order_status)
    TextView mTvOrderStatus;
    @BindView(R.id.tv_order_status_hint)
    TextView mTvOrderStatusHint;
    @BindView(R.id.cl_not_payment)
    ConstraintLayout mClNotPayment;
    @BindView(R.id.cl_not_send_goods)
    ConstraintLayout mClNotSendGoods;
    @BindView(R.id.cl_send_goods)
    ConstraintLayout mClSendGoods;
    @BindView(R.id.cl_deal_success)
    ConstraintLayout mClDealSuccess;
    @BindView(R.id.cl_delivery_address)
    ConstraintLayout mClDeliveryAddress;
    @BindView(R.id.iv_location_tag)
    ImageView mIvLocationTag;
    @BindView(R.id.tv_delivery_person)
    TextView mTvDeliveryPerson;
    @BindView(R.id.tv_phone_num)
    TextView mTvPhoneNum;
    @BindView(R.id.tv_delivery_address)
    TextView mTvDeliveryAddress;
    @BindView(R.id.tv_store_name)
    TextView mTvStoreName;
    @BindView(R.id.rv_order_detail_goods_list)
    RecyclerView mRvOrderDetailGoodsList;
    @BindView(R.id.tv_goods_num_total)
    TextView mTvGoodsNumTotal;
    @BindView(R.id.tv_goods_price_total)
    TextView mTvGoodsPriceTotal;
    @BindView(R.id.tv_goods_postage)
    TextView mTvGoodsPostage;
    @BindView(R.id.tv_order_num)
    TextView mTvOrderNum;
    @BindView(R.id.cl_order_num)
    ConstraintLayout mClOrderNum;
    @BindView(R.id.tv_create_time)
    TextView mTvCreateTime;
    @BindView(R.id.cl_create_time)
    ConstraintLayout mClCreateTime;
    @BindView(R.id.tv_pay_type)
    TextView mTvPayType;
    @BindView(R.id.cl_pay_type)
    ConstraintLayout mClPayType;
    @BindView(R.id.tv_pay_time)
    TextView mTvPayTime;
    @BindView(R.id.cl_pay_time)
    ConstraintLayout mClPayTime;
    @BindView(R.id.tv_send_goods_time)
    TextView mTvSendGoodsTime;
    @BindView(R.id.cl_send_goods_time)
    ConstraintLayout mClSendGoodsTime;
    @BindView(R.id.cl_bottom)
    ConstraintLayout mClBottom;
    @BindView(R.id.tv_delete_order)
    TextView mTvDeleteOrder;
    @BindView(R.id.iv_store_logo)
    ImageView mivStoreLogo;

    /**
     * Defaults to 0 when the "order_id" extra is missing, and that 0 is still sent to the server.
     */
    private int mOrderId;
    private ShoppingOrderDetailGoodsAdapter mOrderDetailGoodsAdapter;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_shopping_order_detail;
    }

    @Override
    protected void initSomething() {
        mOrderId = getIntent().getIntExtra("order_id", 0);
        // The adapter is attached before getOrderDetail runs, because the success callback pushes
        // the goods into it with setNewData.
        mRvOrderDetailGoodsList.setLayoutManager(new LinearLayoutManager(this));
        mOrderDetailGoodsAdapter = new ShoppingOrderDetailGoodsAdapter();
        mRvOrderDetailGoodsList.setAdapter(mOrderDetailGoodsAdapter);
        getOrderDetail();
    }

    private void getOrderDetail() {
        // Every callback path below dismisses this dialog first: success, error code and failure.
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", mOrderId);
        params.put("member_id", SPUtil.getMemberId());
        HttpUtil.post(ApiConfig.GET_ORDER_DETAIL, params, new JsonCallback<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject json) throws JSONException {
                // Dismissed before parsing, so a JSONException from parsing or the view updates
                // still leaves the dialog closed.
                dismissLoadingDialog();
                OrderDetailModel mOrderDetailModel = JSONUtils.parseJSON(json.toString(), OrderDetailModel.class);
                // Statuses 1 to 4 each reveal their own panel, 5 and 6 reuse the picture and panel
                // of 4, and 7 shows only the delete-order text; any other value leaves the header
                // unchanged and reveals no panel. Panels are only ever made visible here, which
                // relies on getOrderDetail running just once, from initSomething.
                switch (mOrderDetailModel.getStatus()) {
                    case 1:// 待付款
                        mTvOrderStatus.setText("等待买家付款");
                        mIvOrderStatePicture.setImageResource(R.drawable.gr_dfk);
                        mClNotPayment.setVisibility(View.VISIBLE);
                        break;

                    case 2:// 待发货
                        mTvOrderStatus.setText("等待卖家发货");
                        mIvOrderStatePicture.setImageResource(R.drawable.gr_dfh);
                        mClNotSendGoods.setVisibility(View.VISIBLE);
                        break;

                    case 3:// 待收货
                        mTvOrderStatus.setText("卖家已发货");
                        mIvOrderStatePicture.setImageResource(R.drawable.gr_dsh);
                        mClSendGoods.setVisibility(View.VISIBLE);
                        break;

                    case 4:// 交易完成
                        mTvOrderStatus.setText("交易完成");
                        mIvOrderStatePicture.setImageResource(R.drawable.gr_dpl);
                        mClDealSuccess.setVisibility(View.VISIBLE);
                        break;

                    case 5:// 售后中
                        mTvOrderStatus.setText("售后中");
                        mIvOrderStatePicture.setImageResource(R.drawable.gr_dpl);
                        mClDealSuccess.setVisibility(View.VISIBLE);
                        break;

                    case 6:// 申请平台介入
                        mTvOrderStatus.setText("申请平台介入");
                        mIvOrderStatePicture.setImageResource(R.drawable.gr_dpl);
                        mClDealSuccess.setVisibility(View.VISIBLE);
                        break;

                    case 7:// 交易关闭
                        mTvOrderStatus.setText("交易关闭");
                        mIvOrderStatePicture.setImageResource(R.drawable.gr_ygb);
                        mTvDeleteOrder.setVisibility(View.VISIBLE);
                        break;
                }
                mTvDeliveryPerson.setText("收货人:" + mOrderDetailModel.getConsignee());
                mTvDeliveryAddress.setText("地址:" + mOrderDetailModel.getAddress());
                mTvPhoneNum.setText(mOrderDetailModel.getPhone());
                // Glide loads the store logo asynchronously and ties the request to this
                // activity's lifecycle.
                Glide.with(ShoppingOrderDetailActivity.this).load(mOrderDetailModel.getLogo()).into(mivStoreLogo);
                mTvStoreName.setText(mOrderDetailModel.getDealer_name());
                // Replaces the adapter's list with this order's goods.
                mOrderDetailGoodsAdapter.setNewData(mOrderDetailModel.getOrder_detail());

                mTvGoodsNumTotal.setText("共" + mOrderDetailModel.getTotal_num() + "件商品");
                mTvGoodsPriceTotal.setText("￥" + DecimalFormatUtils.DecimalFormatTwo(mOrderDetailModel.getOrder_price()));
                // A freight equal to 0 picks the free-shipping text; any other value is formatted
                // by DecimalFormatTwo and placed in parentheses after the freight label.
                mTvGoodsPostage.setText(mOrderDetailModel.getFreight() == 0 ? "(快递包邮)" : "(快递费" + SpannableStringUtils.setTextColor(DecimalFormatUtils.DecimalFormatTwo(mOrderDetailModel.getFreight()), Color.parseColor("#fc4208"), 0) + ")");
                mTvOrderNum.setText(mOrderDetailModel.getOrder_sn());
                mTvCreateTime.setText(mOrderDetailModel.getAdd_time());

                // Each optional row is hidden when its string is null or empty, per
                // TextUtils.isEmpty; for example, an order with no pay time shows no pay time row.
                // The texts are set below whatever the visibility.
                mClPayTime.setVisibility(TextUtils.isEmpty(mOrderDetailModel.getPay_time()) ? View.GONE : View.VISIBLE);
                mClPayType.setVisibility(TextUtils.isEmpty(mOrderDetailModel.getPay_type()) ? View.GONE : View.VISIBLE);
                mClSendGoodsTime.setVisibility(TextUtils.isEmpty(mOrderDetailModel.getShipping_time()) ? View.GONE : View.VISIBLE);

                mTvPayTime.setText(mOrderDetailModel.getPay_time());
                mTvPayType.setText(mOrderDetailModel.getPay_type());
                mTvSendGoodsTime.setText(mOrderDetailModel.getShipping_time());

            }

            @Override
            protected void onError(int errCode) {
                // Errors and failures only close the dialog; no message is shown and the views
                // keep their initial state.
                dismissLoadingDialog();
            }

            @Override
            protected void onFail() {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * All listed view ids route to onViewClicked, but only the close, delete-order and copy ids
     * have a case, so clicks on the others do nothing.
     */
    @OnClick({2131690183, 2131690273, 2131690275, 2131690284, 2131690286, 2131690288, 2131690289, 2131690291,
            2131690292, 2131690294, 2131690295, 2131690296})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;

            case R.id.tv_delete_order:
                // Opens RefundAfterSaleActivity; this control becomes visible only in the status 7
                // branch above.
                RefundAfterSaleActivity.startToRefundSaleActivity(this);
                break;

            case R.id.tv_copy:
                // Reads the order number back from its TextView, so it copies whatever onSuccess
                // last put there, trimmed of surrounding spaces.
                CopyUtils.copy(this, mTvOrderNum.getText().toString().trim());
                break;
        }
    }

    /**
     * Puts the id under "order_id", the same key initSomething reads; a caller that skips this
     * method and the extra gets order id 0.
     */
    public static void startToShoppoingOrderDetailActivity(Context mContext, int orderId) {
        Intent intent = new Intent(mContext, ShoppingOrderDetailActivity.class);
        intent.putExtra("order_id", orderId);
        mContext.startActivity(intent);
    }
}
