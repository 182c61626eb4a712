/*
 * Binds tagged-goods rows by adding the item's tag name to the row's tag layout and setting the
 * divider's gone state from the parity of the row's position.
 */
package com.pridatia.user.shopping_mall.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatia.user.R;
import com.pridatia.user.shopping_mall.model.TagGoodsListModel;
import com.pridatia.user.shopping_mall.widget.TagLinerlayout;

public class OtherTagGoodsListAdapter extends BaseQuickAdapter<TagGoodsListModel, BaseViewHolder> {
    public OtherTagGoodsListAdapter() {
        super(R.layout.item_other_tag_goods_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, TagGoodsListModel item) {
        TagLinerlayout tl;
        tl = helper.getView(R.id.tl_store_tag);
        tl.addView(item.getTagName());
        // Positions 0, 2 and 4 get one divider state and positions 1, 3 and 5 the other, so the
        // divider alternates row by row.
        helper.setGone(R.id.v_line, helper.getAdapterPosition() % 2 == 0);
    }
}
