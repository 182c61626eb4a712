/*
 * Shows a paged list of shared batteries for the current member in a ListView through
 * BatteryAdapter. When no rows come back it shows an empty-state panel instead. The first page is
 * fetched once during view setup. After that, pull-to-refresh reloads page 1 and load-more asks
 * for the next page, and both go through BatteryList. The swipe callbacks and the network callback
 * share curPage, allPage, isRequest and isRefresh. isRefresh decides whether a response replaces
 * or extends batteryList, and requestFinished resets the indicators and isRequest after every
 * outcome.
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
import com.pridatia.user.activity.shareservice.BatteryManageActivity;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 待使用
 */
public class ToBeUsedFragment extends BaseFragment implements OnLoadMoreListener, SwipeRefreshHelper.OnSwipeRefreshListener {
    @BindView(R.id.lv_tobe_used)
    ListView lvTobeUsed;
    @BindView(R.id.sryt_swipe_listview)
    SwipeRefreshLayout lvSrytSwipe;
    @BindView(R.id.ll_no)
    LinearLayout llNo;
    @BindView(R.id.tv_no)
    TextView tvNo;
    /**
     * Adds pull-to-refresh and a load-more footer to lvSrytSwipe; it is built in initData, so
     * initClick must run after initData or the listeners would be set on null.
     */
    private SwipeRefreshHelper mSwipeRefreshHelper;
    /**
     * True while a refresh or load-more started from a swipe callback is running; any gesture in
     * that time only ends its own indicator.
     */
    private boolean isRequest;
    /**
     * True for a page-1 reload, where the response replaces the list and a failure keeps curPage;
     * false for load-more, where rows are appended and a failure rolls curPage back.
     */
    private boolean isRefresh;
    private int curPage = 1;
    /**
     * Page count from the latest response; it stays 0 until one arrives, so an early load-more
     * finds curPage 1 >= 0 and reports no more data.
     */
    private int allPage;
    private BatteryAdapter batteryAdapter;
    /**
     * The same list instance is given to the adapter here and handed to setData again after each
     * response.
     */
    private List<BatteryModel.DataBean> batteryList = new ArrayList<>();
    private BatteryManageActivity activity;

    public ToBeUsedFragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_to_be_used;
    }

    @Override
    protected void initSomething() {
        initData();
        initClick();
    }

    private void initData() {
        // Runs with curPage 1 and isRefresh still false, so the first rows are appended to the
        // empty list.
        BatteryList();
        activity = (BatteryManageActivity) getActivity();
        lvSrytSwipe.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mSwipeRefreshHelper = new SwipeRefreshHelper(lvSrytSwipe);
        mSwipeRefreshHelper.setLoadMoreEnable(true);
        batteryAdapter = new BatteryAdapter(getActivity(), batteryList);
        lvTobeUsed.setAdapter(batteryAdapter);
    }

    private void initClick() {
        mSwipeRefreshHelper.setOnSwipeRefreshListener(this);
        mSwipeRefreshHelper.setOnLoadMoreListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * 经车机分享的电池列表
     */
    private void BatteryList() {
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        // The member id is turned into a string and Des3-encoded before sending; the coupon
        // screens send it unencoded.
        params.put("member_id", Des3.encode(SPUtil.getMemberId() + ""));
        if (SPUtil.getIsStation()) {//是否是车机
            params.put("service_id", SPUtil.getStationId());//车机id
            params.put("service_type", 2);//车机
        } else {
            params.put("service_id", SPUtil.getServiceId());
            params.put("service_type", 1);
        }
        params.put("battery_type", 1);
        params.put("page", curPage);
        // curPage goes both into the body as "page" and to postPage as its page argument.
        HttpUtil.postPage(ApiConfig.SHARED_BATTERY_LIST, params, curPage, new JsonCallback<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject json) throws JSONException {
                dismissLoadingDialog();
                BatteryModel batteryModel = JSONUtils.parseJSON(json.toString(), BatteryModel.class);
                int total = batteryModel.getTotal();
                int per_page = batteryModel.getPer_page();
                // total and per_page come from the server, so allPage tracks the current result
                // size rather than a fixed count.
                allPage = NumUtil.getAllPage(total, per_page);
                if (isRefresh) {
                    batteryList.clear();
                }
                batteryList.addAll(batteryModel.getData());
                // The size counts every accumulated row, so the empty panel shows only when no
                // loaded page returned anything.
                if (batteryList.size() > 0) {
                    llNo.setVisibility(View.GONE);
                    lvTobeUsed.setVisibility(View.VISIBLE);
                    batteryAdapter.setData(batteryList, true);

                    // With allPage 3, pages 1 and 2 keep load-more on and page 3 turns it off; the
                    // empty branch leaves this setting unchanged.
                    mSwipeRefreshHelper.setLoadMoreEnable(curPage != allPage);//当curPage等于allPage,没有更多数据

                } else {
                    llNo.setVisibility(View.VISIBLE);
                    lvTobeUsed.setVisibility(View.GONE);
                    // The empty message follows the same station flag that chose service_id and
                    // service_type for the request.
                    if (SPUtil.getIsStation()) {
                        tvNo.setText("无充电完成记录哦~");
                    } else {
                        tvNo.setText("无待使用电池哦~");
                    }

                }
                requestFinished();
            }

            @Override
            protected void onError(int errCode) {
                activity.showToast(ErrorCode.parseCode(errCode));
                dismissLoadingDialog();
                // Only a failed load-more undoes the increment made in loadMore; the curPage > 1
                // check keeps the page from dropping below 1.
                if (!isRefresh && curPage > 1) curPage--;
                requestFinished();
            }

            @Override
            protected void onFail() {
                dismissLoadingDialog();
                if (!isRefresh && curPage > 1) curPage--;
                requestFinished();
            }
        });

    }

    /**
     * Ends both indicators whichever one is showing and clears isRequest, so the next gesture can
     * start a request.
     */
    private void requestFinished() {
        mSwipeRefreshHelper.refreshComplete();
        mSwipeRefreshHelper.loadMoreComplete(true);
        isRequest = false;
    }

    @Override
    public void onfresh() {
        // A refresh during a running request is dropped; curPage and the list stay as they are.
        if (isRequest) {
            mSwipeRefreshHelper.refreshComplete();
        } else {
            isRequest = true;
            curPage = 1;
            isRefresh = true;
            BatteryList();
        }
    }

    @Override
    public void loadMore() {
        if (isRequest) {
            mSwipeRefreshHelper.loadMoreComplete(true);
        } else {
            isRequest = true;
            // isRequest is already true here, so further loadMore calls before this runnable runs
            // on the view's queue are ignored.
            lvTobeUsed.post(new Runnable() {
                @Override
                public void run() {
                    isRefresh = false;
                    // When no page is left, no request is sent: the footer shows no more data and
                    // isRequest is cleared directly.
                    if (curPage >= allPage) {
                        mSwipeRefreshHelper.loadMoreComplete(true);
                        mSwipeRefreshHelper.setNoMoreData();
                        isRequest = false;
                    } else {
                        // curPage is raised before the request. If that request fails, it is
                        // lowered again, so the page is fetched on the next load-more.
                        curPage++;
                        BatteryList();
                    }
                }
            });
        }
    }
}
