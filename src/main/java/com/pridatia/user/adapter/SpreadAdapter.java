/*
 * Binds promotion-money records into the shared record row: the message, the formatted add time
 * and the money text as given, with no sign or currency added; rows take no taps.
 */
package com.pridatia.user.adapter;

import android.content.Context;

import com.pridatia.user.pojo.SpreadDetail;
import com.pridatia.user.utils.NumUtil;
import com.pridatia.user.utils.StringUtil;

/**
 * Promotion-money ledger rows.
 */
public class SpreadAdapter extends RecordListAdapter<SpreadDetail.DataBean> {

    public SpreadAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bind(Row row, SpreadDetail.DataBean item) {
        row.title.setText(StringUtil.judgeString(item.getMsg()));
        row.time.setText(NumUtil.getStrTime2Hours(StringUtil.judgeString(item.getAdd_time())));
        row.money.setText(StringUtil.judgeString(item.getMoney()));
    }
}
