/*
 * Shows the member's promotion bill records as a paged list with pull-to-refresh and load-more.
 * getSpreadDetail fetches the page in curPage and adds it to datas, clearing datas first when
 * isRefresh is set. isRequest keeps refresh and load-more from overlapping, and requestFinished
 * clears it and stops both indicators. allPage, worked out from each response, decides when
 * load-more ends.
 */
package com.pridatia.user.activity.personal.wallet;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;
import com.pridatia.user.R;
import com.pridatia.user.adapter.SpreadAdapter;
import com.pridatia.user.api.ApiConfig;
import com.pridatia.user.base.BaseActivity;
import com.pridatia.user.http.HttpUtil;
import com.pridatia.user.http.JsonCallback;
import com.pridatia.user.pojo.SpreadDetail;
import com.pridatia.user.utils.ErrorCode;
import com.pridatia.user.utils.JSONUtils;
import com.pridatia.user.utils.NumUtil;
import com.pridatia.user.utils.SPUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SpreadDetailActivity extends BaseActivity implements SwipeRefreshHelper.OnSwipeRefreshListener, OnLoadMoreListener {

    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.sryt_swipe_listview)
    SwipeRefreshLayout srytSwipeListview;
    @BindView(R.id.lv_spread)
    ListView lvSpread;
    @BindView(R.id.tv_no_record)
    TextView tvNoRecord;
    private SwipeRefreshHelper mSwipeRefreshHelper;
    /**
     * The page most recently requested, starting at 1. If a load-more request fails it is moved
     * back, so the next attempt asks for the same page again.
     */
    private int curPage = 1;
    private int allPage;

    /**
     * isRefresh tells a success callback to replace the list instead of appending. isRequest is
     * true while a refresh or load-more request is in flight.
     */
    private boolean isRefresh, isRequest;
    private SpreadAdapter spreadAdapter;
    /**
     * Holds every loaded row across pages, and the whole list is handed to the adapter after each
     * success.
     */
    private ArrayList<SpreadDetail.DataBean> datas = new ArrayList<>();

    @Override
    protected int getContentViewID() {
        return R.layout.activity_spread_detail;
    }

    @Override
    protected void initSomething() {

        tvBarTitle.setText("推广明细");

        srytSwipeListview.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mSwipeRefreshHelper = new SwipeRefreshHelper(srytSwipeListview);
        spreadAdapter = new SpreadAdapter(this);
        lvSpread.setAdapter(spreadAdapter);
        mSwipeRefreshHelper.setLoadMoreEnable(true);
        mSwipeRefreshHelper.setOnSwipeRefreshListener(this);
        mSwipeRefreshHelper.setOnLoadMoreListener(this);

        getSpreadDetail();
    }

    /**
     * 获取推广明细
     */
    private void getSpreadDetail() {

        showLoadingDialog();

        Map<String, Object> params = new HashMap<>();
        params.put("member_id", SPUtil.getMemberId()); //会员id
        params.put("type", 0); //佣金类型

        HttpUtil.postPage(ApiConfig.MEMBER_MONEY_BILL_PROMOTE, params, curPage, new JsonCallback<JSONObject>() {

            @Override
            protected void onSuccess(JSONObject json) throws JSONException {

                dismissLoadingDialog();
                SpreadDetail couponsModel = JSONUtils.parseJSON(json.toString(), SpreadDetail.class);
                int total = couponsModel.getTotal(); //共计条数
                int per_page = couponsModel.getPer_page(); //每页显示条数
                // Recomputed on each response, so a change in the server's total or page size
                // takes effect on the next page.
                allPage = NumUtil.getAllPage(total, per_page); //获得多少页
                if (isRefresh) {
                    datas.clear();
                }
                datas.addAll(couponsModel.getData());
                if (datas.size() > 0) {
                    tvNoRecord.setVisibility(View.GONE);
                    srytSwipeListview.setVisibility(View.VISIBLE);
                    spreadAdapter.setData(datas);
                    // Load-more stays on until the last page arrives. For example, if allPage is
                    // 3, it is enabled after pages 1 and 2 and disabled after page 3.
                    mSwipeRefreshHelper.setLoadMoreEnable(curPage != allPage);
                } else {
                    // An empty result after refresh, or on the first load, hides the list and
                    // shows the no-record text.
                    tvNoRecord.setVisibility(View.VISIBLE);
                    srytSwipeListview.setVisibility(View.GONE);
                }
                requestFinished();
            }

            @Override
            protected void onError(int errCode) {
                dismissLoadingDialog();
                showToast(ErrorCode.parseCode(errCode));
                // Only a failed load-more moves the page back. A refresh is already on page 1 and
                // is left unchanged.
                if (!isRefresh && curPage > 1) {
                    curPage = curPage - 1;
                }
                requestFinished();
            }

            @Override
            protected void onFail() {
                dismissLoadingDialog();
                if (!isRefresh && curPage > 1) {
                    curPage = curPage - 1;
                }
                requestFinished();
            }
        });
    }

    @OnClick(R.id.btn_bar_left)
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_bar_left:
                finish();
                break;
        }
    }

    private void requestFinished() {

        mSwipeRefreshHelper.refreshComplete();
        mSwipeRefreshHelper.loadMoreComplete(true);
        isRequest = false;
    }

    @Override
    public void onfresh() {

        // A swipe during a running request just stops the spinner, so two requests never race on
        // curPage and datas.
        if (isRequest) {
            mSwipeRefreshHelper.refreshComplete();
        } else {
            isRequest = true;
            curPage = 1;
            isRefresh = true;
            getSpreadDetail();
        }
    }

    @Override
    public void loadMore() {

        if (isRequest) {
            mSwipeRefreshHelper.loadMoreComplete(true);
        } else {
            isRequest = true;
            // The page check and the request are posted to the list's message queue and run there,
            // not inside the load-more callback.
            lvSpread.post(new Runnable() {
                @Override
                public void run() {
                    isRefresh = false;
                    // If the last page is already loaded, the helper is told no more data exists
                    // and the busy flag is cleared without a request.
                    if (curPage >= allPage) {
                        mSwipeRefreshHelper.loadMoreComplete(true);
                        mSwipeRefreshHelper.setNoMoreData();
                        isRequest = false;
                    } else {
                        curPage = curPage + 1;
                        getSpreadDetail();
                    }
                }
            });
        }
    }
}
