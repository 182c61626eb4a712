/*
 * Fetches batteries with battery_type 2 page by page and shows them in a list with pull-to-refresh
 * and load-more. initSomething wires SwipeRefreshHelper and the adapter, then fires the first
 * request. onfresh resets to page 1 and sets isRefresh so that the reply replaces batteryList;
 * loadMore advances curPage so that the reply is appended. isRequest blocks gestures while a
 * request runs, and each callback path calls requestFinished to clear it and close both
 * indicators.
 */
package com.pridatia.user.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;
import com.pridatia.user.R;
import com.pridatia.user.adapter.BatteryAdapter;
import com.pridatia.user.api.ApiConfig;
import com.pridatia.user.base.BaseFragment;
import com.pridatia.user.http.HttpUtil;
import com.pridatia.user.http.JsonCallback;
import com.pridatia.user.pojo.BatteryModel;
import com.pridatia.user.utils.Des3;
import com.pridatia.user.utils.ErrorCode;
import com.pridatia.user.utils.JSONUtils;
import com.pridatia.user.utils.NumUtil;
import com.pridatia.user.utils.SPUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Description: 不可用. Second tab of BatteryManageActivity: the same paged list as
 * ToBeUsedFragment (same layout), asked with battery_type 2 and shown greyed out.
 */
public class NotUsedFragment extends BaseFragment implements OnLoadMoreListener, SwipeRefreshHelper.OnSwipeRefreshListener {
    @BindView(R.id.lv_tobe_used)
    ListView lvNotUsed;
    @BindView(R.id.sryt_swipe_listview)
    SwipeRefreshLayout lvSrytSwipe;
    @BindView(R.id.ll_no)
    LinearLayout llNo;
    @BindView(R.id.tv_no)
    TextView tvNo;
    private SwipeRefreshHelper mSwipeRefreshHelper;
    /** Set while a request runs; gestures meanwhile are closed at once. */
    private boolean isRequest;
    /** True when the next response replaces the list instead of being appended. */
    private boolean isRefresh;
    /**
     * 1-based page sent as "page". allPage stays 0 until the first success, so a loadMore before
     * then sees curPage 1 >= 0 and reports no more data instead of requesting.
     */
    private int curPage = 1;
    private int allPage;
    private BatteryAdapter batteryAdapter;
    /**
     * The same list instance is given to the adapter and mutated in place, then handed again
     * through setData.
     */
    private List<BatteryModel.DataBean> batteryList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_to_be_used;
    }

    @Override
    protected void initSomething() {
        lvSrytSwipe.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mSwipeRefreshHelper = new SwipeRefreshHelper(lvSrytSwipe);
        mSwipeRefreshHelper.setLoadMoreEnable(true);
        batteryAdapter = new BatteryAdapter(getActivity(), batteryList);
        lvNotUsed.setAdapter(batteryAdapter);
        mSwipeRefreshHelper.setOnSwipeRefreshListener(this);
        mSwipeRefreshHelper.setOnLoadMoreListener(this);
        batteryList();
    }

    /**
     * Builds the request from stored member and service state; the member id is Des3-encoded
     * before it is sent.
     */
    private void batteryList() {
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", Des3.encode(SPUtil.getMemberId() + ""));
        // A station account sends its station id with service_type 2; otherwise the provider id is
        // sent with service_type 1.
        if (SPUtil.getIsStation()) {
            params.put("service_id", SPUtil.getStationId());
            params.put("service_type", 2);
        } else {
            params.put("service_id", SPUtil.getServiceId());
            params.put("service_type", 1);
        }
        params.put("battery_type", 2);
        params.put("page", curPage);
        HttpUtil.postPage(ApiConfig.SHARED_BATTERY_LIST, params, curPage, new JsonCallback<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject json) {
                dismissLoadingDialog();
                BatteryModel batteryModel = JSONUtils.parseJSON(json.toString(), BatteryModel.class);
                // Recomputed from every response, so a changed total on the server adjusts how far
                // load-more can go.
                allPage = NumUtil.getAllPage(batteryModel.getTotal(), batteryModel.getPer_page());
                // The list is cleared only once a reply has arrived, so a failed refresh keeps the
                // old rows on screen.
                if (isRefresh) {
                    batteryList.clear();
                }
                batteryList.addAll(batteryModel.getData());
                // Emptiness is judged on the accumulated list, not on this page, so an empty later
                // page still leaves the earlier rows shown.
                boolean empty = batteryList.isEmpty();
                llNo.setVisibility(empty ? View.VISIBLE : View.GONE);
                lvNotUsed.setVisibility(empty ? View.GONE : View.VISIBLE);
                if (empty) {
                    tvNo.setText("无不可用电池哦~");
                } else {
                    // false: these batteries can't be used, so the rows are drawn grey.
                    batteryAdapter.setData(batteryList, false);
                    // Load-more stays on until the last page; with curPage 3 and allPage 3 it is
                    // turned off.
                    mSwipeRefreshHelper.setLoadMoreEnable(curPage != allPage);
                }
                requestFinished();
            }

            @Override
            protected void onError(int errCode) {
                dismissLoadingDialog();
                showToast(ErrorCode.parseCode(errCode));
                // Undoes the page bump from loadMore, so the next load-more asks for the same page
                // again: a failure on page 3 sets curPage back to 2. Page 1 stays 1.
                if (curPage > 1) curPage--;
                requestFinished();
            }

            @Override
            protected void onFail() {
                dismissLoadingDialog();
                if (curPage > 1) curPage--;
                requestFinished();
            }
        });
    }

    /**
     * Closes both indicators whichever gesture started the request, and reopens the gate for new
     * gestures.
     */
    private void requestFinished() {
        mSwipeRefreshHelper.refreshComplete();
        mSwipeRefreshHelper.loadMoreComplete(true);
        isRequest = false;
    }

    @Override
    public void onfresh() {
        // A pull during a running request only stops the spinner; no second request is sent.
        if (isRequest) {
            mSwipeRefreshHelper.refreshComplete();
        } else {
            isRequest = true;
            curPage = 1;
            isRefresh = true;
            batteryList();
        }
    }

    @Override
    public void loadMore() {
        if (isRequest) {
            mSwipeRefreshHelper.loadMoreComplete(true);
            return;
        }
        isRequest = true;
        isRefresh = false;
        // Already on the last page: mark no more data and clear the gate without a request, e.g.
        // curPage 3 with allPage 3.
        if (curPage >= allPage) {
            mSwipeRefreshHelper.loadMoreComplete(true);
            mSwipeRefreshHelper.setNoMoreData();
            isRequest = false;
        } else {
            curPage++;
            batteryList();
        }
    }
}
