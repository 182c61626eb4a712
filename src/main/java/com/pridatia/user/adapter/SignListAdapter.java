/*
 * Binds sign-in point records into the shared record row: the message as title, the formatted add
 * time and the points as amount, with the status left blank.
 */
package com.pridatia.user.adapter;

import android.content.Context;

import com.pridatia.user.pojo.SignListModel;
import com.pridatia.user.utils.NumUtil;
import com.pridatia.user.utils.StringUtil;

import java.util.List;

/**
 * Sign-in / bean ledger rows: what earned the beans, when, and how many.
 */
public class SignListAdapter extends RecordListAdapter<SignListModel.DataBean> {

    public SignListAdapter(Context context, List<SignListModel.DataBean> signList) {
        super(context);
        this.list = signList;
    }

    @Override
    protected void bind(Row row, SignListModel.DataBean item) {
        row.title.setText(StringUtil.judgeString(item.getMsg()));
        row.time.setText(NumUtil.getStrTime2Hours(StringUtil.judgeString(item.getAdd_time())));
        // A point count gets a plus sign, e.g. 5 shows "+5"; a null count shows nothing.
        row.money.setText(item.getPoint() == null ? "" : "+" + item.getPoint());
    }
}
