/*
 * Binds each banner row with an activity-tag image before the title, sized price text and a
 * struck-through original price. It also starts a countdown from a fixed length on every bind.
 */
package com.pridatia.user.shopping_mall.adpter;

import android.graphics.Paint;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatia.user.R;
import com.pridatia.user.shopping_mall.model.LimitActivityModel;
import com.pridatia.user.shopping_mall.utils.SpannableStringUtils;

public class GoodsBannerAdapter extends BaseQuickAdapter<LimitActivityModel, BaseViewHolder> {
    public GoodsBannerAdapter() {
        super(R.layout.item_goods_banner);
    }

    @Override
    protected void convert(BaseViewHolder helper, LimitActivityModel item) {
        helper.setText(R.id.tv_goods_title,
                SpannableStringUtils.setTextImage(mContext, "第十六届ad法拉盛发简多少罚单发大SAV阿萨德的撒", R.drawable.ic_activity_tag));

        // The helper is given a text size plus a start and an end index within the price string.
        helper.setText(R.id.tv_goods_discount_price,
                SpannableStringUtils.setTextSize("￥0.01", 26, 0, 1));
        helper.setText(R.id.tv_goods_original_price,
                SpannableStringUtils.setTextSize("￥0.01", 24, 0, 1));
        TextView tvPrice = helper.getView(R.id.tv_goods_original_price);
        // Paint.setFlags replaces the paint's whole flag set with the strike-through flag alone,
        // rather than adding it to the existing flags.
        tvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        ((CountdownView) helper.getView(R.id.cv_activity_time)).start(5550000);
    }

}
