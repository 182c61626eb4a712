/*
 * Loads one message by id and shows its title, time and content. If the status is not 1, it marks
 * the message read on the server. params builds the member-id and message-id body that both
 * requests share. The result is set only after the status update succeeds. So a message already at
 * status 1, or a failed update, leaves the caller with no result.
 */
package com.pridatia.user.activity.news;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatia.user.R;
import com.pridatia.user.api.ApiConfig;
import com.pridatia.user.base.BaseActivity;
import com.pridatia.user.http.HttpUtil;
import com.pridatia.user.http.JsonCallback;
import com.pridatia.user.pojo.NewsModel;
import com.pridatia.user.utils.ErrorCode;
import com.pridatia.user.utils.JSONUtils;
import com.pridatia.user.utils.NumUtil;
import com.pridatia.user.utils.SPUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * One system message (int extra "news_id", started for request code 20). Once it is marked read,
 * result code 20 with "news_id" lets SystemNewsActivity mark its row read.
 */
public class NewsDetailActivity extends BaseActivity {

    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.tv_news_title)
    TextView tvNewsTitle;
    @BindView(R.id.tv_news_time)
    TextView tvNewsTime;
    @BindView(R.id.tv_news_content)
    TextView tvNewsContent;
    private int newsId;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_news_detail;
    }

    @Override
    protected void initSomething() {
        tvBarTitle.setText("消息详情");
        // Without the extra the id is -1, and -1 is sent to the server as is.
        newsId = getIntent().getIntExtra("news_id", -1);
        getMsgInfo();
    }

    /**
     * A new map is built per request, so the two posts never share a mutable body.
     */
    private Map<String, Object> params() {
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", SPUtil.getMemberId());
        params.put("member_message_id", newsId);
        return params;
    }

    private void getMsgInfo() {
        showLoadingDialog();
        HttpUtil.post(ApiConfig.GET_MSG_INFO, params(), new JsonCallback<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject json) {
                dismissLoadingDialog();
                NewsModel.DataBean news = JSONUtils.parseJSON(json.toString(), NewsModel.DataBean.class);
                tvNewsTitle.setText(news.getTitle());
                tvNewsTime.setText(NumUtil.getStrTime2Hours(news.getAdd_time()));
                tvNewsContent.setText(news.getContent());
                // Status 1 counts as already read, so reopening a read message sends no second
                // request.
                if (news.getStatus() != 1) {
                    updateMsgStatus();
                }
            }

            @Override
            protected void onError(int errCode) {
                dismissLoadingDialog();
                showToast(ErrorCode.parseCode(errCode));
            }

            @Override
            protected void onFail() {
                dismissLoadingDialog();
            }
        });
    }

    private void updateMsgStatus() {
        HttpUtil.post(ApiConfig.UPDATE_MSG_STATUS, params(), new JsonCallback<Object>() {
            @Override
            protected void onSuccess(Object json) {
                // This only records the result. The caller receives it when the screen is closed,
                // whether by the back button here or by system back.
                setResult(20, new Intent().putExtra("news_id", newsId));
            }

            // Errors are silent here: the message stays on screen and the caller's row keeps its
            // unread state.
            @Override
            protected void onError(int errCode) {
            }

            @Override
            protected void onFail() {
            }
        });
    }

    @OnClick({R.id.btn_bar_left})
    public void onClick(View view) {
        finish();
    }
}
