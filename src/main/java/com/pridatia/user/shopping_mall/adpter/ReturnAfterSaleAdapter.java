/*
 * Supplies MyOrderModel rows to a BaseQuickAdapter list, inflating each row from the
 * item_return_after_sale layout handed to the base constructor.
 */
package com.pridatia.user.shopping_mall.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatia.user.R;
import com.pridatia.user.shopping_mall.model.MyOrderModel;

public class ReturnAfterSaleAdapter extends BaseQuickAdapter<MyOrderModel, BaseViewHolder> {
    public ReturnAfterSaleAdapter() {
        super(R.layout.item_return_after_sale);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyOrderModel item) {

    }
}
