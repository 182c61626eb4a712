/*
 * Shows the current member's system messages as a paged list with pull-to-refresh and load-more.
 * Setup builds the swipe helper and adapter, then fetches page 1. onfresh resets to page 1 and
 * loadMore moves to the next page, and both go through getNewsList, whose callback either replaces
 * or appends to datas and recomputes the total page count. The isRequest flag stops requests from
 * overlapping, and requestFinished clears it whatever the outcome. When another screen returns a
 * message id, the matching list item gets status 1 and is redrawn.
 */
package com.pridatia.user.activity.news;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;
import com.pridatia.user.R;
import com.pridatia.user.adapter.NewsAdapter;
import com.pridatia.user.api.ApiConfig;
import com.pridatia.user.base.BaseActivity;
import com.pridatia.user.http.HttpUtil;
import com.pridatia.user.http.JsonCallback;
import com.pridatia.user.pojo.NewsModel;
import com.pridatia.user.utils.ErrorCode;
import com.pridatia.user.utils.JSONUtils;
import com.pridatia.user.utils.NumUtil;
import com.pridatia.user.utils.SPUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SystemNewsActivity extends BaseActivity implements OnLoadMoreListener, SwipeRefreshHelper.OnSwipeRefreshListener {

    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.sryt_swipe_listview)
    SwipeRefreshLayout srytSwipeListview;
    @BindView(R.id.lv_system_news)
    ListView lvSystemNews;
    /**
     * Total page count from the last successful response; it starts at 0, and loadMore stops
     * fetching once curPage reaches it.
     */
    private int pages;
    private int curPage = 1;//当前页码
    private SwipeRefreshHelper mSwipeRefreshHelper;
    private NewsAdapter newsAdapter;
    /**
     * True when the pending request came from pull-to-refresh, so success clears datas first and
     * failure leaves curPage alone.
     */
    private boolean isRefresh;
    /**
     * Set before a refresh or load-more is posted, so a second gesture meanwhile is only
     * acknowledged; cleared in requestFinished or when no pages remain.
     */
    private boolean isRequest;
    /**
     * Items gathered across all loaded pages; the whole list is handed to the adapter after each
     * change.
     */
    private List<NewsModel.DataBean> datas = new ArrayList<NewsModel.DataBean>();


    @Override
    protected int getContentViewID() {
        return R.layout.activity_system_news;
    }

    @Override
    protected void initSomething() {
        tvBarTitle.setText("系统消息");
        initData();
        initClick();
    }

    private void initData() {
        srytSwipeListview.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mSwipeRefreshHelper = new SwipeRefreshHelper(srytSwipeListview);
        mSwipeRefreshHelper.setLoadMoreEnable(true);

        newsAdapter = new NewsAdapter(SystemNewsActivity.this);
        lvSystemNews.setAdapter(newsAdapter);

        // This first load runs with curPage 1 and isRefresh false, so it appends to the empty list
        // without going through the isRequest guard.
        getNewsList();
    }

    /*
    * 获取系统消息列表
    * */
    private void getNewsList() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("member_id", SPUtil.getMemberId());
        // These filters are the same for every page; only curPage changes between calls.
        params.put("msg_type", 1);
        params.put("member_role", "member");
        params.put("terrace", "android");
        HttpUtil.postPage(ApiConfig.GET_MSG_LIST, params, curPage, new JsonCallback<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject json) {
                NewsModel newsModel = JSONUtils.parseJSON(json.toString(), NewsModel.class);
                int allTotal = newsModel.getTotal();
                int per_page = newsModel.getPer_page();
                pages = NumUtil.getAllPage(allTotal, per_page);

                if (isRefresh) {
                    datas.clear();
                }
                datas.addAll(newsModel.getData());
                newsAdapter.setData(datas, false);

                // Load-more stays enabled unless there is exactly one page; with zero pages it
                // stays on, and loadMore then reports no more data because curPage 1 is already at
                // least 0.
                mSwipeRefreshHelper.setLoadMoreEnable((!(pages == 1)));
                requestFinished();
            }

            @Override
            protected void onError(int errCode) {
                // A failed load-more undoes the increment made in loadMore so the same page is
                // tried again, e.g. a failed page 3 sets curPage back to 2.
                if (!isRefresh && curPage > 1) curPage -= 1;
                requestFinished();
                showToast(ErrorCode.parseCode(errCode));
            }

            @Override
            protected void onFail() {
                if (!isRefresh && curPage > 1) curPage -= 1;
                requestFinished();
            }
        });
    }

    /**
     * Runs on success, error and failure alike; without resetting isRequest, every later refresh
     * or load-more would be ignored.
     */
    private void requestFinished() {
        mSwipeRefreshHelper.refreshComplete();
        mSwipeRefreshHelper.loadMoreComplete(true);
        isRequest = false;
    }

    private void initClick() {
        mSwipeRefreshHelper.setOnSwipeRefreshListener(this);
        mSwipeRefreshHelper.setOnLoadMoreListener(this);
    }

    @OnClick({R.id.btn_bar_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_bar_left:
                finish();
                break;
        }
    }

    @Override
    public void loadMore() {
        if (isRequest) {
            mSwipeRefreshHelper.loadMoreComplete(true);
        } else {
            isRequest = true;
            // Posting to the list view runs the page check and request later, from the UI thread's
            // message queue.
            lvSystemNews.post(new Runnable() {
                @Override
                public void run() {
                    isRefresh = false;

                    // For example, with pages 3 and curPage 3 no request is sent, so isRequest has
                    // to be released here because requestFinished will not run.
                    if (curPage >= pages) {
                        mSwipeRefreshHelper.loadMoreComplete(true);
                        mSwipeRefreshHelper.setNoMoreData();
                        isRequest = false;
                    } else {
                        // The page is advanced before the request and is rolled back if it
                        // fails.
                        curPage += 1;
                        getNewsList();
                    }
                }
            });
        }
    }

    @Override
    public void onfresh() {
        if (isRequest) {
            mSwipeRefreshHelper.refreshComplete();
        } else {
            isRequest = true;
            lvSystemNews.post(new Runnable() {
                @Override
                public void run() {
                    // Restarting at page 1 together with isRefresh makes a successful response
                    // replace the list instead of appending to it.
                    curPage = 1;
                    isRefresh = true;
                    getNewsList();
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only request and result code 20 are handled. The first item whose member_message_id
            // equals the returned news_id gets status 1, and the list is redrawn; a missing extra
            // gives -1.
            case 20:
                switch (resultCode) {
                    case 20:
                        if (data!=null){
                            int newsId = data.getIntExtra("news_id",-1);
                            for (int i = 0; i < datas.size(); i++) {
                                NewsModel.DataBean d = datas.get(i);
                                if(d.getMember_message_id() == newsId){
                                    d.setStatus(1);
                                    datas.set(i,d);
                                    newsAdapter.setData(datas,true);
                                    break;
                                }
                            }
                        }
                        break;
                }
                break;
        }
    }
}
