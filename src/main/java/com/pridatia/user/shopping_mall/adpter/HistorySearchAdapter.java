/*
 * Binds each history word, a plain String, into the item layout's text view through
 * BaseQuickAdapter.
 */
package com.pridatia.user.shopping_mall.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatia.user.R;

/**
 * Search-history words shown as chips.
 */
public class HistorySearchAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public HistorySearchAdapter() {
        super(R.layout.item_history_search);
    }

    /**
     * Called for each row; it sets only tv_history.
     */
    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_history, item);
    }
}
