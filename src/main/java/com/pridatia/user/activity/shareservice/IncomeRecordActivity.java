/*
 * Shows a paged list of income records for the current agent or franchisee, with pull-to-refresh
 * and load-more. onResume, onfresh, loadMore and the request callbacks all share curPage, allPage
 * and the two flags. isRequest blocks a second gesture-started request while one runs, and
 * isRefresh decides whether a reply replaces the list or is appended to it. Every request ends in
 * requestFinished, which stops both indicators and clears isRequest.
 */
package com.pridatia.user.activity.shareservice;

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
import com.pridatia.user.adapter.IncomeRecordListAdapter;
import com.pridatia.user.api.ApiConfig;
import com.pridatia.user.base.BaseActivity;
import com.pridatia.user.http.HttpUtil;
import com.pridatia.user.http.JsonCallback;
import com.pridatia.user.pojo.IncomeRecordModel;
import com.pridatia.user.utils.Des3;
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
 * 收益记录
 */
public class IncomeRecordActivity extends BaseActivity implements OnLoadMoreListener, SwipeRefreshHelper.OnSwipeRefreshListener {
    /**
     * Page to request, starting at 1. Load-more raises it before sending, and a failed load-more
     * lowers it back.
     */
    private int curPage = 1;
    /**
     * Page count from the last successful reply. It is 0 before any reply, which makes loadMore
     * report no more data.
     */
    private int allPage;
    private boolean isRequest, isRefresh;
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.sryt_swipe_listview)
    SwipeRefreshLayout lvSrytSwipe;
    @BindView(R.id.lv_income_list)
    ListView lvIncomeList;
    @BindView(R.id.ll_no)
    LinearLayout llNo;
    /**
     * Backing list handed to the adapter; refresh replies clear it first and load-more replies
     * append to it.
     */
    private List<IncomeRecordModel.DataBean> incomeRecordList = new ArrayList<>();
    private IncomeRecordListAdapter incomeRecordListAdapter;
    private SwipeRefreshHelper mSwipeRefreshHelper;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_income_record;
    }

    @Override
    protected void initSomething() {
        tvBarTitle.setText("收益记录");
        lvSrytSwipe.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mSwipeRefreshHelper = new SwipeRefreshHelper(lvSrytSwipe);
        mSwipeRefreshHelper.setLoadMoreEnable(true);
        incomeRecordListAdapter = new IncomeRecordListAdapter(IncomeRecordActivity.this, incomeRecordList);
        lvIncomeList.setAdapter(incomeRecordListAdapter);
        mSwipeRefreshHelper.setOnSwipeRefreshListener(this);
        mSwipeRefreshHelper.setOnLoadMoreListener(this);

    }

    @OnClick({R.id.btn_bar_left})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_bar_left:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isRefresh = true;
        // Reloads on every resume unless the last page has been reached. It reloads from the
        // first page in refresh mode, so the list is rebuilt from page 1. On first entry
        // curPage is 1 and allPage is 0, so it loads.
        if (curPage != allPage) {
            curPage = 1;
            IncomeRecordList();
        }

    }

    private void requestFinished() {
        mSwipeRefreshHelper.refreshComplete();
        mSwipeRefreshHelper.loadMoreComplete(true);
        isRequest = false;
    }

    /**
     * 收益记录列表接口
     */
    private void IncomeRecordList() {
        showLoadingDialog();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("member_id", Des3.encode("" + SPUtil.getMemberId()));
        // The role decides the id and service_type: franchisees send the station id with type 2,
        // agents the service id with type 1.
        if (SPUtil.getIsStation()) {
            //加盟商
            params.put("service_id", SPUtil.getStationId());
            params.put("service_type", 2);
        } else {
            //代理商
            params.put("service_id", SPUtil.getServiceId());
            params.put("service_type", 1);
        }
        params.put("page", curPage);
        HttpUtil.postPage(ApiConfig.GET_INSTALL_MONEY, params, curPage, new JsonCallback<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject json) throws JSONException {
                dismissLoadingDialog();
                IncomeRecordModel incomeRecordModel = JSONUtils.parseJSON(json.toString(), IncomeRecordModel.class);
                int total = incomeRecordModel.getTotal();
                int per_page = incomeRecordModel.getPer_page();
                // allPage is recomputed on every reply, so a refresh picks up a changed total.
                allPage = NumUtil.getAllPage(total, per_page);
                if (isRefresh) {
                    incomeRecordList.clear();
                }
                incomeRecordList.addAll(incomeRecordModel.getData());
                if (incomeRecordList.size() > 0) {
                    llNo.setVisibility(View.GONE);
                    lvIncomeList.setVisibility(View.VISIBLE);
                    incomeRecordListAdapter.setData(incomeRecordList);
                    // Load-more stays enabled only while curPage differs from allPage: page 2 of 3
                    // keeps it on, page 3 of 3 turns it off. With an empty result the placeholder
                    // shows and this setting is left unchanged.
                    mSwipeRefreshHelper.setLoadMoreEnable(curPage != allPage);
                } else {
                    llNo.setVisibility(View.VISIBLE);
                    lvIncomeList.setVisibility(View.GONE);
                }
                requestFinished();
            }

            @Override
            protected void onError(int errCode) {
                showToast(ErrorCode.parseCode(errCode));
                dismissLoadingDialog();
                // A failed load-more undoes the increment from loadMore, for example 3 back to 2,
                // so the next attempt asks for page 3 again. A failed refresh keeps page 1.
                if (!isRefresh) {
                    curPage -= 1;
                }
                requestFinished();
            }

            @Override
            protected void onFail() {
                // Same rollback as onError, but with no toast.
                dismissLoadingDialog();
                if (!isRefresh) {
                    curPage -= 1;
                }
                requestFinished();
            }
        });
    }

    @Override
    public void onfresh() {
        // A refresh while another request runs only stops the spinner and leaves all state alone.
        if (isRequest) {
            mSwipeRefreshHelper.refreshComplete();
        } else {
            isRequest = true;
            curPage = 1;
            isRefresh = true;
            IncomeRecordList();
        }
    }

    @Override
    public void loadMore() {
        if (isRequest) {
            mSwipeRefreshHelper.loadMoreComplete(true);
        } else {
            isRequest = true;
            // The page check runs later, in a Runnable posted to the list view on the UI thread.
            // isRequest is already set, so further gestures are ignored in the meantime.
            lvIncomeList.post(new Runnable() {
                @Override
                public void run() {
                    isRefresh = false;
                    // Example: allPage 3 and curPage 3 stops with no more data. This branch
                    // releases isRequest itself, because no request will call requestFinished.
                    if (curPage >= allPage) {
                        mSwipeRefreshHelper.loadMoreComplete(true);
                        mSwipeRefreshHelper.setNoMoreData();
                        isRequest = false;
                    } else {
                        curPage += 1;
                        IncomeRecordList();
                    }
                }
            });
        }
    }
}
