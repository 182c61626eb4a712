/*
 * Shows the used coupons in a pull-to-refresh list that loads one page at a time from the server,
 * sending a fixed status value. onResume and onfresh restart at page 1 and replace the list, while
 * loadMore moves to the next page and adds its items to the end. curPage, allPage, isRefresh and
 * isRequest are shared by these entry points and by the request callbacks. isRequest stops a
 * refresh or load-more from starting while another is running, and requestFinished clears it and
 * stops both spinners whether the request succeeds, errors or fails.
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
 * 已使用的优惠券
 */
public class UsedCouponsFragment extends BaseFragment implements OnLoadMoreListener, SwipeRefreshHelper.OnSwipeRefreshListener {
    @BindView(R.id.lv_unuse_coupons)
    ListView lvUnuseCoupons;
    @BindView(R.id.sryt_swipe_listview)
    SwipeRefreshLayout lvSrytSwipe;
    @BindView(R.id.ll_no_unused_coupons)
    LinearLayout llNoUnusedCoupons;
    private CouponsAdapter couponsAdapter;
    /**
     * One-based page number sent as "page"; it goes up on load-more and goes back down when that
     * load fails.
     */
    private int curPage = 1;
    private SwipeRefreshHelper mSwipeRefreshHelper;
    /**
     * Total page count from the last successful response. It is 0 before any response, so a
     * load-more at that point sees curPage >= allPage and reports no more data.
     */
    private int allPage;
    /**
     * True when the next successful response should replace couponsList rather than add to it.
     */
    private boolean isRefresh;
    /**
     * Set by onfresh and loadMore before they start work and cleared only in requestFinished or in
     * the no-more-data branch of loadMore.
     */
    private boolean isRequest;
    private CouponsActivity activity;
    /**
     * The same list instance is given to the adapter and filled on every response, so clearing it
     * also empties what the adapter holds.
     */
    private List<CouponsModel.DataBean> couponsList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_used_coupons;
    }

    @Override
    protected void initSomething() {
        initData();
        initClick();
    }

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
        // Every resume reloads from the first page and replaces whatever was loaded before.
        curPage = 1;
        isRefresh = true;
        AlreadyUsedCouponList();
    }

    private void AlreadyUsedCouponList() {
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", SPUtil.getMemberId());
        params.put("status", "1");
        params.put("page", curPage);
        JsonCallback<JSONObject> callback = new JsonCallback<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject json) throws JSONException {
                dismissLoadingDialog();
                CouponsModel couponsModel = JSONUtils.parseJSON(json.toString(), CouponsModel.class);
                int total = couponsModel.getTotal();
                int per_page = couponsModel.getPer_page();
                // Saved here so loadMore can compare curPage with it later, and so load-more can
                // be turned off below.
                allPage = NumUtil.getAllPage(total, per_page);
                // Only a refresh clears the list; a load-more response adds its page to the items
                // already loaded.
                if (isRefresh) {
                    couponsList.clear();
                }

                couponsList.addAll(couponsModel.getData());
                if (couponsList.size() > 0) {
                    llNoUnusedCoupons.setVisibility(View.GONE);
                    lvUnuseCoupons.setVisibility(View.VISIBLE);
                    couponsAdapter.setData(couponsList);
                    // Load-more stays on until the current page is the last, e.g. curPage 2 with
                    // allPage 3 keeps it on, and curPage 3 with allPage 3 turns it off.
                    mSwipeRefreshHelper.setLoadMoreEnable(curPage != allPage);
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
                // Rolls back a failed load-more so the next try asks for the same page again, e.g.
                // a failed page 3 sets curPage back to 2; a failed refresh stays on page 1.
                if (!isRefresh && curPage > 1) curPage--;
                requestFinished();
            }

            @Override
            protected void onFail() {
                dismissLoadingDialog();
                if (!isRefresh && curPage > 1) curPage--;
                requestFinished();
            }
        };
        HttpUtil.postPage(ApiConfig.GET_COUPON_LIST_BY_STATUS, params, curPage, callback);
    }

    /**
     * Runs at the end of each of the three callback paths, so the spinners always stop and new
     * requests are allowed again.
     */
    private void requestFinished() {
        mSwipeRefreshHelper.refreshComplete();
        mSwipeRefreshHelper.loadMoreComplete(true);
        isRequest = false;
    }

    @Override
    public void onfresh() {
        // A pull made while a request is running only hides the refresh spinner and sends nothing.
        if (isRequest) {
            mSwipeRefreshHelper.refreshComplete();
        } else {
            isRequest = true;
            curPage = 1;
            isRefresh = true;
            AlreadyUsedCouponList();
        }
    }

    @Override
    public void loadMore() {
        if (isRequest) {
            mSwipeRefreshHelper.loadMoreComplete(true);
        } else {
            isRequest = true;
            // The page check and request are posted to the list view's message queue, so they run
            // later on the UI thread rather than inside the load-more callback.
            lvUnuseCoupons.post(new Runnable() {
                @Override
                public void run() {
                    isRefresh = false;
                    // On the last page, e.g. curPage 3 with allPage 3, no request is sent, so
                    // isRequest has to be cleared here because requestFinished will not run.
                    if (curPage >= allPage) {
                        mSwipeRefreshHelper.loadMoreComplete(true);
                        mSwipeRefreshHelper.setNoMoreData();
                        isRequest = false;
                    } else {
                        curPage++;
                        AlreadyUsedCouponList();
                    }
                }
            });

        }
    }
}
