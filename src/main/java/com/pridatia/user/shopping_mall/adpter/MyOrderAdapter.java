/*
 * Lists the user's orders as one card per order. Each card shows the store logo and name, the item
 * count, the total price with freight, the order number and a nested list of the order's goods.
 * The order's status code picks which action panel is visible, along with the label and colour of
 * the status text. Tapping any goods row in the nested list opens the order-detail screen for that
 * order's id.
 */
package com.pridatia.user.shopping_mall.adpter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatia.user.R;
import com.pridatia.user.shopping_mall.activity.ShoppingOrderDetailActivity;
import com.pridatia.user.shopping_mall.model.MyOrderModel;
import com.pridatia.user.shopping_mall.utils.SpannableStringUtils;
import com.pridatia.user.utils.DecimalFormatUtils;

import java.util.List;

public class MyOrderAdapter extends BaseQuickAdapter<MyOrderModel, BaseViewHolder> {
    public MyOrderAdapter() {
        super(R.layout.item_my_order);
    }

    @Override
    protected void convert(BaseViewHolder helper, final MyOrderModel item) {
        Glide.with(mContext).load(item.getLogo())
                .into((ImageView) helper.getView(R.id.civ_store_picture));
        // Freight of exactly 0.0 shows the free-shipping note; any other value shows the freight
        // amount in brackets.
        helper.setText(R.id.tv_store_name, item.getDealer_name())
                .setText(R.id.tv_goods_num_total, "共" + item.getTotal_num() + "件商品")
                .setText(R.id.tv_goods_price_total, "合计："
                        + SpannableStringUtils.setTextColor("￥" + item.getOrder_price(), Color.parseColor("#fc4208"), 0)
                        + (item.getFreight() == 0.0 ? " (快递包邮)" : "(快递费"
                        + SpannableStringUtils.setTextColor("￥" + item.getFreight(), Color.parseColor("#fc4208"), 0)
                        + ")"))
                .setText(R.id.tv_order_number, "订单编号：" + item.getOrder_sn());
        RecyclerView rvOrderGoods = helper.getView(R.id.rv_my_order_goods_list);
        // Each bind creates a fresh layout manager and goods adapter for the nested list, so a
        // recycled card does not keep the previous order's goods.
        rvOrderGoods.setLayoutManager(new LinearLayoutManager(mContext));
        OrderGoodsListAdapter orderGoodsListAdapter = new OrderGoodsListAdapter(item.getOrder_detail());
        rvOrderGoods.setAdapter(orderGoodsListAdapter);
        // The listener captures this bind's item, so the order id it opens is the one currently
        // shown on the card.
        orderGoodsListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ShoppingOrderDetailActivity.startToShoppoingOrderDetailActivity(mContext, item.getOrder_id());
            }
        });

        // Codes map to panels: 1 is awaiting payment, 2 awaiting shipment and 3 awaiting receipt,
        // while 4, 5 and 6 (complete, refunding, in arbitration) share one panel. setVisible
        // switches between visible and invisible, so hidden panels keep their space, and code 7
        // shows none of the four.
        helper.setVisible(R.id.cl_not_payment, item.getStatus() == 1);
        helper.setVisible(R.id.cl_not_send_goods, item.getStatus() == 2);
        helper.setVisible(R.id.cl_not_collect_goods, item.getStatus() == 3);
        helper.setVisible(R.id.cl_deal_complete, item.getStatus() == 4 || item.getStatus() == 5 || item.getStatus() == 6);
        // The delete button's gone state is set from whether the code is 7, closed.
        helper.setGone(R.id.tv_delete_order, item.getStatus() == 7);


        // Sets the status label text for each code, with one colour for awaiting payment and a
        // shared colour for the rest. A code outside 1 to 7 leaves the label as last set, which on
        // a recycled card is the previous order's status.
        switch (item.getStatus()) {
            case 1://待付款
                helper.setText(R.id.tv_deal_status, "待付款");
                helper.setTextColor(R.id.tv_deal_status, Color.parseColor("#fc4208"));
                break;
            case 2://待发货
                helper.setText(R.id.tv_deal_status, "待发货");
                helper.setTextColor(R.id.tv_deal_status, Color.parseColor("#656565"));
                break;
            case 3://待收货
                helper.setText(R.id.tv_deal_status, "待收货");
                helper.setTextColor(R.id.tv_deal_status, Color.parseColor("#656565"));
                break;
            case 4:
                helper.setText(R.id.tv_deal_status, "交易完成");
                helper.setTextColor(R.id.tv_deal_status, Color.parseColor("#656565"));
                break;
            case 5:
                helper.setText(R.id.tv_deal_status, "退款中");
                helper.setTextColor(R.id.tv_deal_status, Color.parseColor("#656565"));
                break;
            case 6:
                helper.setText(R.id.tv_deal_status, "仲裁中");
                helper.setTextColor(R.id.tv_deal_status, Color.parseColor("#656565"));
                break;
            case 7:
                helper.setText(R.id.tv_deal_status, "已关闭");
                helper.setTextColor(R.id.tv_deal_status, Color.parseColor("#656565"));
                break;
            default:
                break;
        }


    }

    /**
     * Binds the goods rows inside one order card from the order's detail list, which is passed in
     * at construction.
     */
    class OrderGoodsListAdapter extends BaseQuickAdapter<MyOrderModel.OrderDetailBean, BaseViewHolder> {
        public OrderGoodsListAdapter(@Nullable List<MyOrderModel.OrderDetailBean> data) {
            super(R.layout.item_item_order_goods_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MyOrderModel.OrderDetailBean item) {
            Glide.with((Context) mContext).load(item.getProduct_image())
                    .into((ImageView) helper.getView(R.id.iv_goods_picture));
            // The price is formatted by DecimalFormatUtils.DecimalFormatTwo before the currency
            // sign is added, and the quantity is shown as x followed by the count, for example x2.
            helper.setText(R.id.tv_goods_title, item.getProduct_name())
                    .setText(R.id.tv_goods_num, "x" + item.getProduct_num())
                    .setText(R.id.tv_goods_price, "￥" + DecimalFormatUtils.DecimalFormatTwo(item.getProduct_price()));
        }
    }

}
