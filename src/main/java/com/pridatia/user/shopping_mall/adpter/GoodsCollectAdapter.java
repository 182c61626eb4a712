/*
 * For each collected-goods row, registers the more and share labels, so taps on them reach the
 * adapter's item-child click listener, which tells them apart by view id.
 */
package com.pridatia.user.shopping_mall.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatia.user.R;
import com.pridatia.user.shopping_mall.model.GoodsCollectModel;

public class GoodsCollectAdapter extends BaseQuickAdapter<GoodsCollectModel, BaseViewHolder> {
    public GoodsCollectAdapter() {
        super(R.layout.item_collect_goods);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsCollectModel item) {
        helper.addOnClickListener(R.id.tv_more);
        helper.addOnClickListener(R.id.tv_start_share);
    }

}
