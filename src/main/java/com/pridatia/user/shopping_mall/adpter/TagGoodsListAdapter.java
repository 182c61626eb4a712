/*
 * Binds TagGoodsListModel rows, filling the store tag strip and alternating a divider by row
 * position.
 */
package com.pridatia.user.shopping_mall.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatia.user.R;
import com.pridatia.user.shopping_mall.model.TagGoodsListModel;
import com.pridatia.user.shopping_mall.widget.TagLinerlayout;

public class TagGoodsListAdapter extends BaseQuickAdapter<TagGoodsListModel, BaseViewHolder> {
    public TagGoodsListAdapter() {
        super(R.layout.item_tap_goods_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, TagGoodsListModel item) {
        TagLinerlayout tag_store = helper.getView(R.id.tl_store_tag);
        tag_store.addView(item.getTagName());

        // setGone's flag means visible. Rows at positions 0, 2, 4 show v_line and rows 1, 3, 5
        // hide it, counted by RecyclerView adapter position.
        if ((helper.getAdapterPosition()) % 2 == 0) {
            helper.setGone(R.id.v_line, true);
        } else {
            helper.setGone(R.id.v_line, false);
        }

    }
}
