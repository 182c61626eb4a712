/*
 * Binds a RecommendGoodsModel to each item_limit_activity row: picture, title, store name, price,
 * sales count and a tag strip. It also hides the original-price and activity-time views.
 */
package com.pridatia.user.shopping_mall.adpter;

import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatia.user.R;
import com.pridatia.user.shopping_mall.model.RecommendGoodsModel;
import com.pridatia.user.shopping_mall.utils.SpannableStringUtils;
import com.pridatia.user.shopping_mall.widget.TagLinerlayout;

public class RecommendGoodsAdapter extends BaseQuickAdapter<RecommendGoodsModel, BaseViewHolder> {
    public RecommendGoodsAdapter() {
        super(R.layout.item_limit_activity);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendGoodsModel item) {
        // Glide shows default_image until the main image arrives. A recycled row reuses the same
        // ImageView, and loading into it replaces the row's earlier request.
        Glide.with(mContext).load(item.getMain_images()).placeholder(R.drawable.default_image).into((ImageView) helper.getView(R.id.iv_goods_picture));
        helper.setText(R.id.tv_goods_title, item.getGoods_name())
                .setText(R.id.tv_store_name, item.getDealer_name())
                .setText(R.id.tv_goods_discount_price, SpannableStringUtils.setTextSize("￥" + item.getRetail_price(), 26, 0, 1))
                .setText(R.id.tv_buy_num, "已拼" + item.getSales_sum() + "件")
                .setGone(R.id.tv_goods_original_price, false)
                .setGone(R.id.cv_activity_time, false);
        // getGoods_tags must not be null. "hot,new" splits into {"hot", "new"}, and an empty
        // string yields one empty tag.
        String[] goods_tags = item.getGoods_tags().split(",");
        TagLinerlayout tagLinerlayout = helper.getView(R.id.tl_goods_detail_tag);
        tagLinerlayout.addView(goods_tags);
        TextView textView = helper.getView(R.id.tv_goods_original_price);
        // setFlags replaces the paint's whole flag set with strike-through. It runs on every bind
        // because row views are recycled.
        textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    }
}
