/*
 * Binds one OrderDetailBean per row of an order's goods list. Each row shows the product image,
 * name, quantity and unit price, inflated from item_item_order_goods_list.
 */
package com.pridatia.user.shopping_mall.adpter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatia.user.R;
import com.pridatia.user.shopping_mall.model.OrderDetailModel;
import com.pridatia.user.utils.DecimalFormatUtils;

public class ShoppingOrderDetailGoodsAdapter extends BaseQuickAdapter<OrderDetailModel.OrderDetailBean, BaseViewHolder> {
    public ShoppingOrderDetailGoodsAdapter() {
        super(R.layout.item_item_order_goods_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderDetailModel.OrderDetailBean item) {
        Glide.with(mContext).load(item.getProduct_image()).into((ImageView) helper.getView(R.id.iv_goods_picture));
        // A quantity of 3 shows as "x3". The price goes through
        // DecimalFormatUtils.DecimalFormatTwo before the ￥ prefix is added.
        helper.setText(R.id.tv_goods_title, item.getProduct_name())
                .setText(R.id.tv_goods_num, "x"+item.getProduct_num())
                .setText(R.id.tv_goods_price, "￥"+ DecimalFormatUtils.DecimalFormatTwo(item.getProduct_price()));
    }
}
