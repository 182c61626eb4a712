package com.pridatia.user.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatia.user.R;

/**
 * Storefront pictures of the join form (URLs). The delete mark is a child click, which
 * JoinShareServiceFragment answers by removing the picture.
 */
public class JoinShareServiceAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public JoinShareServiceAdapter() {
        super(R.layout.item_storefront_scene);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        Glide.with(mContext).load(item).into((ImageView) helper.getView(R.id.iv_picture));
        // Registers the delete mark as a child view, so the adapter's child-click listener gets it
        // along with the row position.
        helper.addOnClickListener(R.id.iv_delete);
    }
}
