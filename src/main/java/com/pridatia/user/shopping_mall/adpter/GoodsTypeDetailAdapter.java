/*
 * Inflates item_goods_type_detail for each GoodsTypeDetailModel; convert sets nothing, so every
 * row shows the layout exactly as inflated.
 */
package com.pridatia.user.shopping_mall.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatia.user.R;
import com.pridatia.user.shopping_mall.model.GoodsTypeDetailModel;

public class GoodsTypeDetailAdapter extends BaseQuickAdapter<GoodsTypeDetailModel, BaseViewHolder> {
    public GoodsTypeDetailAdapter() {
        super(R.layout.item_goods_type_detail);
    }


    @Override
    protected void convert(BaseViewHolder helper, GoodsTypeDetailModel item) {


    }


}
