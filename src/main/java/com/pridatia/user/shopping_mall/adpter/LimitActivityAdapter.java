/*
 * Binds each limited-time offer row from its LimitActivityModel. It loads the main image through
 * Glide, prefixes the goods name with an activity-tag image, and shows the store name and the
 * promotion and retail prices with a currency sign. It also adds the comma-separated tags and runs
 * a countdown to the offer's end.
 */
package com.pridatia.user.shopping_mall.adpter;

import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatia.user.R;
import com.pridatia.user.shopping_mall.model.LimitActivityModel;
import com.pridatia.user.shopping_mall.utils.SpannableStringUtils;
import com.pridatia.user.shopping_mall.widget.TagLinerlayout;

public class LimitActivityAdapter extends BaseQuickAdapter<LimitActivityModel, BaseViewHolder> {
    public LimitActivityAdapter() {
        super(R.layout.item_limit_activity);
    }

    @Override
    protected void convert(BaseViewHolder helper, LimitActivityModel item) {
        Glide.with(mContext).load(item.getMain_images())
                .placeholder(R.drawable.default_image)
                .into((ImageView) helper.getView(R.id.iv_goods_picture));
        helper.setText(R.id.tv_goods_title, SpannableStringUtils.setTextImage(
                mContext, item.getGoods_name(), R.drawable.ic_activity_tag))
                .setText(R.id.tv_store_name, item.getDealer_name())
                .setText(R.id.tv_goods_discount_price, SpannableStringUtils.setTextSize("￥" +
                        item.getPromotion_price(), 26, 0, 1))
                .setText(R.id.tv_goods_original_price, SpannableStringUtils.setTextSize("￥" +
                        item.getRetail_price(), 24, 0, 1));
        // Tags arrive as one comma-separated string; for example, "new,hot" splits into two tags.
        String[] actTags = item.getAct_tags().split(",");
        ((TagLinerlayout) helper.getView(R.id.tl_goods_detail_tag)).addView(actTags);
        TextView tvPrice = helper.getView(R.id.tv_goods_original_price);
        // setFlags replaces the whole flag set with strike-through alone. Below, the countdown
        // gets (end_time - now) * 1000 because CountdownView.start takes milliseconds; for
        // example, an end of 1600 and a now of 1000 give 600000 ms, which is ten minutes.
        tvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        ((CountdownView) helper.getView(R.id.cv_activity_time)).start((item.getEnd_time() - item.getNow()) * 1000L);
    }

}
