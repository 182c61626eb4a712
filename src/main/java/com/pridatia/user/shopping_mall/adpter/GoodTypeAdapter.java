/*
 * Shows goods-type names as radio-button rows, with only the row at the stored position checked.
 * setPosition moves the check and rebinds all rows, and taps on a button arrive as child clicks.
 */
package com.pridatia.user.shopping_mall.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatia.user.R;

public class GoodTypeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public GoodTypeAdapter() {
        super(R.layout.item_goods_type);
    }

    /**
     * Defaults to 0, so the first type is checked before any selection is made.
     */
    private int mPosition;

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.rb_goods_type_name, item);
        helper.setChecked(R.id.rb_goods_type_name, this.mPosition == helper.getAdapterPosition());
        helper.addOnClickListener(R.id.rb_goods_type_name);
    }

    public void setPosition(int position) {
        this.mPosition = position;
        notifyDataSetChanged();
    }
}
