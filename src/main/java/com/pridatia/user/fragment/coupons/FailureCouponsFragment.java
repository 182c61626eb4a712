/*
 * Lists the member's coupons with status "2" a page at a time in a ListView through
 * CouponsAdapter, and shows an empty panel when none exist. Every onResume and every
 * pull-to-refresh reloads from page 1. Load-more requests the next page, and all three paths go
 * through AlreadyOverCouponList. curPage, allPage, isRequest and isRefresh are shared between the
 * swipe callbacks and the response callback, and requestFinished resets the indicators after
 * success, error or failure alike.
 */
package com.pridatia.user.fragment.coupons;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;
import com.pridatia.user.R;
import com.pridatia.user.activity.personal.CouponsActivity;
import com.pridatia.user.adapter.CouponsAdapter;
import com.pridatia.user.api.ApiConfig;
import com.pridatia.user.base.BaseFragment;
import com.pridatia.user.http.HttpUtil;
import com.pridatia.user.http.JsonCallback;
import com.pridatia.user.pojo.CouponsModel;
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
 * Description: 已失效优惠券
 */
public class FailureCouponsFragment extends BaseFragment implements OnLoadMoreListener, SwipeRefreshHelper.OnSwipeRefreshListener {
    @BindView(R.id.lv_unuse_coupons)
    ListView lvUnuseCoupons;
    @BindView(R.id.sryt_swipe_listview)
    SwipeRefreshLayout lvSrytSwipe;
    @BindView(R.id.ll_no_unused_coupons)
    LinearLayout llNoUnusedCoupons;
    /**
     * Gives lvSrytSwipe both pull-to-refresh and load-more; initData creates it before initClick
     * attaches this fragment as listener.
     */
    private SwipeRefreshHelper mSwipeRefreshHelper;
    /**
     * Set only by onfresh and loadMore while their request runs; the fetch started from onResume
     * does not set it.
     */
    private boolean isRequest;
    /**
     * Chooses between replacing the list for a page-1 reload and appending for load-more, and
     * whether a failure rolls curPage back.
     */
    private boolean isRefresh;
    private int curPage = 1;
    /**
     * Stays 0 until the first response, so a load-more before then reports no more data.
     */
    private int allPage;
    private CouponsAdapter couponsAdapter;
    private List<CouponsModel.DataBean> couponsList = new ArrayList<>();
    private CouponsActivity activity;

    public FailureCouponsFragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_failure_coupons;
    }

    @Override
    protected void initSomething() {
        initData();
        initClick();
    }

    /**
     * No fetch starts here; the first load comes from onResume.
     */
    private void initData() {
        activity = (CouponsActivity) getActivity();
        lvSrytSwipe.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mSwipeRefreshHelper = new SwipeRefreshHelper(lvSrytSwipe);
        mSwipeRefreshHelper.setLoadMoreEnable(true);
        couponsAdapter = new CouponsAdapter(getActivity(), couponsList);
        lvUnuseCoupons.setAdapter(couponsAdapter);

    }

    private void initClick() {
        mSwipeRefreshHelper.setOnSwipeRefreshListener(this);
        mSwipeRefreshHelper.setOnLoadMoreListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume refetches and replaces the list starting again from the first page.
        curPage = 1;
        isRefresh = true;
        AlreadyOverCouponList();
    }

    /**
     * 获取已失效的优惠券列表
     */
    private void AlreadyOverCouponList(){
        showLoadingDialog();
        Map<String,Object> params=new HashMap<>();
        // The member id is sent as stored, without encoding.
        params.put("member_id", SPUtil.getMemberId());
        params.put("status", "2");//0：未使用，1：已使用，2：已失效
        params.put("page",curPage);
        HttpUtil.postPage(ApiConfig.GET_COUPON_LIST_BY_STATUS, params, curPage, new JsonCallback<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject json) throws JSONException {
                dismissLoadingDialog();
                CouponsModel couponsModel = JSONUtils.parseJSON(json.toString(), CouponsModel.class);
                int total = couponsModel.getTotal();
                int per_page = couponsModel.getPer_page();
                // Recomputed on every response from the server's total and per_page.
                allPage = NumUtil.getAllPage(total, per_page);
                // A reload clears the old rows first, so coming back to the screen does not
                // duplicate them.
                if (isRefresh) {
                    couponsList.clear();
                }
                couponsList.addAll(couponsModel.getData());
                // The size is checked after merging, so a later empty page does not hide rows
                // already shown.
                if (couponsList.size() > 0) {
                    llNoUnusedCoupons.setVisibility(View.GONE);
                    lvUnuseCoupons.setVisibility(View.VISIBLE);
                    couponsAdapter.setData(couponsList);
                    // For example, with allPage 2, page 1 keeps load-more on and page 2 turns it
                    // off.
                    mSwipeRefreshHelper.setLoadMoreEnable(curPage != allPage);//当curPage等于allPage,没有更多数据
                } else {
                    llNoUnusedCoupons.setVisibility(View.VISIBLE);
                    lvUnuseCoupons.setVisibility(View.GONE);
                }
                requestFinished();
            }

            @Override
            protected void onError(int errCode) {
                activity.showToast(ErrorCode.parseCode(errCode));
                dismissLoadingDialog();
                // Only a failed load-more rolls back the page raised in loadMore, and never below
                // page 1.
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
     * Used after every outcome so the active indicator stops and a new gesture is accepted.
     */
    private void requestFinished() {
        mSwipeRefreshHelper.refreshComplete();
        mSwipeRefreshHelper.loadMoreComplete(true);
        isRequest = false;
    }

    @Override
    public void onfresh() {
        // A pull during a running request only stops the spinner; state is untouched.
        if (isRequest) {
            mSwipeRefreshHelper.refreshComplete();
        } else {
            isRequest = true;
            curPage = 1;
            isRefresh = true;
            AlreadyOverCouponList();
        }
    }

    @Override
    public void loadMore() {
        if (isRequest) {
            mSwipeRefreshHelper.loadMoreComplete(true);
        } else {
            isRequest = true;
            // isRequest is set before posting, so repeated load-more triggers are ignored until
            // this runnable finishes or its request returns.
            lvUnuseCoupons.post(new Runnable() {
                @Override
                public void run() {
                    isRefresh = false;
                    // With no pages left, the footer is set to no more data and isRequest is
                    // cleared without a request.
                    if (curPage >= allPage) {
                        mSwipeRefreshHelper.loadMoreComplete(true);
                        mSwipeRefreshHelper.setNoMoreData();
                        isRequest = false;
                    } else {
                        // The page is raised before the request and is rolled back if the
                        // request fails.
                        curPage++;
                        AlreadyOverCouponList();
                    }
                }
            });
        }
    }
}
