/*
 * Shows the member's transaction records as a paged list with pull-to-refresh and load-more.
 * initSomething calls initData, which builds the SwipeRefreshHelper and adapter and fetches page
 * 1, and then registers this activity as the refresh and load-more listener. onfresh resets to
 * page 1 and marks the request as a refresh, so the success handler replaces the accumulated list.
 * loadMore advances curPage so the next page is appended. The isRequest flag lets only one request
 * run at a time, and a failed load-more rolls curPage back so the same page is asked for again.
 */
package com.pridatia.user.activity.personal.wallet;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;
import com.pridatia.user.R;
import com.pridatia.user.adapter.TransactionListAdapter;
import com.pridatia.user.api.ApiConfig;
import com.pridatia.user.base.BaseActivity;
import com.pridatia.user.http.HttpUtil;
import com.pridatia.user.http.JsonCallback;
import com.pridatia.user.pojo.TransactionModel;
import com.pridatia.user.utils.ErrorCode;
import com.pridatia.user.utils.JSONUtils;
import com.pridatia.user.utils.NumUtil;
import com.pridatia.user.utils.SPUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description：交易列表
 */
public class TransactionListActivity extends BaseActivity implements OnLoadMoreListener, SwipeRefreshHelper.OnSwipeRefreshListener {

    @BindView(R.id.lv_transaction_list)
    ListView lvTransactionList;
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.sryt_swipe_listview)
    SwipeRefreshLayout lvSrytSwipe;
    @BindView(R.id.ll_no_todayorder)
    LinearLayout llNoTodayorder;


    /**
     * 1-based page index sent with each request; only loadMore's posted runnable raises it, and
     * only a failed non-refresh request past page 1 lowers it.
     */
    private int curPage = 1;
    /**
     * Total page count from the last successful response; it stays 0 until one arrives, so a
     * loadMore before then finds curPage 1 >= 0 and reports no more data.
     */
    private int allPage;
    private SwipeRefreshHelper mSwipeRefreshHelper;

    private TransactionListAdapter transcationListAdapter;
    /**
     * Holds every page loaded so far; this same list instance is handed to the adapter on each
     * success.
     */
    private List<TransactionModel.DataBean> transactionList = new ArrayList<>();
    /**
     * True for a pull-to-refresh request: onSuccess then clears before appending, and the error
     * paths leave curPage alone.
     */
    private boolean isRefresh;
    /**
     * Set by onfresh and loadMore and cleared in each callback; while it is true, new gestures are
     * completed at once without sending a request.
     */
    private boolean isRequest;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_transaction_list;
    }

    @Override
    protected void initSomething() {

        tvBarTitle.setText("交易明细");
        initData();
        initClick();
    }


    /**
     * Must run before initClick, because initClick registers listeners on the SwipeRefreshHelper
     * created here.
     */
    private void initData() {
        lvSrytSwipe.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mSwipeRefreshHelper = new SwipeRefreshHelper(lvSrytSwipe);
        mSwipeRefreshHelper.setLoadMoreEnable(true);

        transcationListAdapter = new TransactionListAdapter(this);
        lvTransactionList.setAdapter(transcationListAdapter);

        // The first load uses curPage 1 with isRefresh false; the list is still empty, so
        // appending has the same effect as replacing.
        getTransaction();
    }


    //获取交易列表
    private void getTransaction() {
        final Map<String, Object> map = new HashMap<>();
        map.put("member_id", SPUtil.getMemberId());
        map.put("type", 0);

        // postPage sends curPage apart from the map; the map carries only the member id and a
        // fixed type 0.
        HttpUtil.postPage(ApiConfig.MEMBER_MONEY_BILL, map, curPage, new JsonCallback<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject json) throws JSONException {
                TransactionModel tr = JSONUtils.parseJSON(json.toString(), TransactionModel.class);

                int allTotal = tr.getTotal();
                int per_page = tr.getPer_page();
                // allPage is derived from the total record count and page size in the response,
                // and loadMore compares curPage against it.
                allPage = NumUtil.getAllPage(allTotal, per_page);
                // Clearing only on refresh keeps earlier pages when a load-more page arrives.
                if (isRefresh) {
                    transactionList.clear();
                }
                transactionList.addAll(tr.getData());
                // Checks the accumulated list, not just this page, so an empty later page does not
                // bring back the empty-state layout.
                if (transactionList.size() > 0) {
                    llNoTodayorder.setVisibility(View.GONE);
                    lvTransactionList.setVisibility(View.VISIBLE);
                    transcationListAdapter.setData(transactionList);
                    // Load-more stays on until the last page; with allPage 3, pages 1 and 2 leave
                    // it on and page 3 turns it off.
                    mSwipeRefreshHelper.setLoadMoreEnable(curPage != allPage);
                } else {
                    llNoTodayorder.setVisibility(View.VISIBLE);
                    lvTransactionList.setVisibility(View.GONE);
                }
                // Both indicators are completed whichever gesture started the request, so neither
                // stays spinning.
                mSwipeRefreshHelper.refreshComplete();
                mSwipeRefreshHelper.loadMoreComplete(true);
                isRequest = false;
            }


            @Override
            protected void onError(int errCode) {
                showToast(ErrorCode.parseCode(errCode));
                // loadMore raises curPage before sending; lowering it here means the next
                // load-more asks for the same page again.
                if (!isRefresh && curPage > 1) {
                    curPage--;
                }
                mSwipeRefreshHelper.refreshComplete();
                mSwipeRefreshHelper.loadMoreComplete(true);
                isRequest = false;
            }

            @Override
            protected void onFail() {
                if (!isRefresh && curPage > 1) {
                    curPage--;
                }
                mSwipeRefreshHelper.refreshComplete();
                mSwipeRefreshHelper.loadMoreComplete(true);
                isRequest = false;

            }
        });
    }


    private void initClick() {
        mSwipeRefreshHelper.setOnSwipeRefreshListener(this);
        mSwipeRefreshHelper.setOnLoadMoreListener(this);
    }


    @OnClick({R.id.btn_bar_left, R.id.btn_bar_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_bar_left:
                finish();
                break;
            case R.id.btn_bar_right:
                startActivity(new Intent(TransactionListActivity.this,AddBankCardActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * 当前表格刷新
     */

    @Override
    public void onfresh() {
        // A refresh gesture during a running request only stops the spinner, so requests never
        // overlap.
        if (isRequest) {
            mSwipeRefreshHelper.refreshComplete();
        } else {
            isRequest = true;
            curPage = 1;
            isRefresh = true;
            getTransaction();
        }
    }

    /**
     * 当前表格开始加载更多数据
     */

    @Override
    public void loadMore() {
        if (isRequest) {
            mSwipeRefreshHelper.loadMoreComplete(true);
        } else {
            isRequest = true;
            // The page check and increment run later through the list view's queue; isRequest is
            // already set, so gestures that arrive meanwhile are ignored.
            lvTransactionList.post(new Runnable() {
                @Override
                public void run() {
                    isRefresh = false;
                    // For example, with curPage 2 and allPage 2 no request is sent, the footer
                    // shows no more data, and isRequest is cleared here because no callback will
                    // clear it.
                    if (curPage >= allPage) {
                        mSwipeRefreshHelper.loadMoreComplete(true);
                        mSwipeRefreshHelper.setNoMoreData();
                        isRequest = false;
                    } else {
                        curPage++;
                        getTransaction();
                    }
                }
            });
        }
    }
}
