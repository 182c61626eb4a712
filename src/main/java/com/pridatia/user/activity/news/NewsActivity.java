/*
 * Fetches the system-message summary each time the screen comes to the front. Returning from the
 * message list therefore shows a fresh unread count. getMsg posts the member id, message type 1,
 * role "member" and platform "android" to ApiConfig.GET_MSG. The badge is hidden at zero, and
 * title and time are replaced only when a title comes back. Tapping the row opens
 * SystemNewsActivity.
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
import com.pridatia.user.utils.ErrorCode;
import com.pridatia.user.utils.NumUtil;
import com.pridatia.user.utils.SPUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Message centre: the system-message row with its unread count and latest message.
 */
public class NewsActivity extends BaseActivity {

    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.tv_system_news_count)
    TextView tvSystemNewsCount;
    @BindView(R.id.tv_system_news_title)
    TextView tvSystemNewsTitle;
    @BindView(R.id.tv_system_news_time)
    TextView tvSystemNewsTime;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_news;
    }

    @Override
    protected void initSomething() {
        tvBarTitle.setText("消息中心");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The request runs in onResume, not initSomething, so messages read in SystemNewsActivity
        // lower the count when the user comes back.
        getMsg();
    }

    /**
     * 系统消息未读数量和最新一条消息: {count, title, add_time}
     */
    private void getMsg() {
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", SPUtil.getMemberId());
        params.put("msg_type", 1);
        params.put("member_role", "member");
        params.put("terrace", "android");
        HttpUtil.post(ApiConfig.GET_MSG, params, new JsonCallback<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject json) {
                // optInt gives 0 when "count" is missing, and 0 hides the badge.
                int count = json.optInt("count");
                tvSystemNewsCount.setText(count + "");
                tvSystemNewsCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
                // An empty or missing title leaves the title and time views as they were, so the
                // previous text stays.
                if (!json.optString("title").isEmpty()) {
                    tvSystemNewsTitle.setText(json.optString("title"));
                    tvSystemNewsTime.setText(NumUtil.getStrTime2Hours(json.optString("add_time")));
                }
            }

            @Override
            protected void onError(int errCode) {
                showToast(ErrorCode.parseCode(errCode));
            }

            // A failed request shows nothing and leaves the row unchanged.
            @Override
            protected void onFail() {
            }
        });
    }

    @OnClick({R.id.btn_bar_left, R.id.rl_system_news})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_bar_left:
                finish();
                break;
            case R.id.rl_system_news:
                startActivity(new Intent(this, SystemNewsActivity.class));
                break;
        }
    }
}
