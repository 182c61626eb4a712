package com.pridatia.user.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.pridatia.user.activity.news.NewsDetailActivity;
import com.pridatia.user.pojo.NewsModel;
import com.pridatia.user.utils.NumUtil;
import com.pridatia.user.utils.StringUtil;

import java.util.List;

/**
 * System messages. A row opens the message for result (request 20); the detail answers result 20
 * with "news_id", and SystemNewsActivity then marks that row read.
 */
public class NewsAdapter extends RecordListAdapter<NewsModel.DataBean> {

    public NewsAdapter(Context context) {
        super(context);
    }

    /**
     * readChanged is true when only a read flag changed; either way the rows are redrawn.
     */
    public void setData(List<NewsModel.DataBean> datas, boolean readChanged) {
        setData(datas);
    }

    @Override
    protected void bind(Row row, final NewsModel.DataBean item) {
        row.title.setText(StringUtil.judgeString(item.getTitle()));
        // Any status other than 1 shows as unread.
        row.status.setText(item.getStatus() == 1 ? "已读" : "未读");
        row.time.setText(NumUtil.getStrTime2Hours(StringUtil.judgeString(item.getAdd_time())));
        // The context must be an Activity so the result can come back. Any other context makes the
        // cast throw ClassCastException.
        row.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) context).startActivityForResult(new Intent(context, NewsDetailActivity.class)
                        .putExtra("news_id", item.getMember_message_id()), 20);
            }
        });
    }
}
