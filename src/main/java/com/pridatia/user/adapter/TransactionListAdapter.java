/*
 * Binds wallet bills into the shared record row with message, status text, formatted add time and
 * money as given, and on a tap opens TransactionDetailActivity with the bill id under
 * "transaction_id".
 */
package com.pridatia.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.pridatia.user.activity.personal.wallet.TransactionDetailActivity;
import com.pridatia.user.pojo.TransactionModel;
import com.pridatia.user.utils.NumUtil;
import com.pridatia.user.utils.StringUtil;

/**
 * Wallet bills; a row opens its detail ("transaction_id").
 */
public class TransactionListAdapter extends RecordListAdapter<TransactionModel.DataBean> {

    public TransactionListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bind(Row row, final TransactionModel.DataBean item) {
        row.title.setText(StringUtil.judgeString(item.getMsg()));
        row.status.setText(StringUtil.judgeString(item.getStatus_text()));
        row.time.setText(NumUtil.getStrTime2Hours(StringUtil.judgeString(item.getAdd_time())));
        row.money.setText(StringUtil.judgeString(item.getMoney()));
        // Set again on every bind so a recycled row opens the bill it shows now, not an earlier
        // one.
        row.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, TransactionDetailActivity.class)
                        .putExtra("transaction_id", item.getId()));
            }
        });
    }
}
