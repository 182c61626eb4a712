/*
 * Adapter for collected stores, using item_collect_store rows. It also holds an inner adapter for
 * each store's GoodsListModel entries, using item_collect_store_goods_list rows.
 */
package com.pridatia.user.shopping_mall.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatia.user.R;
import com.pridatia.user.shopping_mall.model.StoreCollectModel;

public class StoreCollectAdapter extends BaseQuickAdapter<StoreCollectModel, BaseViewHolder> {
    public StoreCollectAdapter() {
        super(R.layout.item_collect_store);
    }

    @Override
    protected void convert(BaseViewHolder helper, StoreCollectModel item) {

    }

    /**
     * Non-static inner class, so every instance holds a reference to an enclosing
     * StoreCollectAdapter and can only be created through one.
     */
    class GoodsListAdapter extends BaseQuickAdapter<StoreCollectModel.GoodsListModel, BaseViewHolder>{
        public GoodsListAdapter() {
            super(R.layout.item_collect_store_goods_list);
        }

        @Override
        protected void convert(BaseViewHolder helper, StoreCollectModel.GoodsListModel item) {

        }
    }
}
