/*
 * Lists the member's coupons with status "0" page by page in a ListView through CouponsAdapter,
 * and shows an empty panel when there are none. Each onResume and each pull-to-refresh reloads
 * page 1. Load-more fetches the next page, all through unUseCouponList. The swipe callbacks and
 * the response callback share curPage, allPage, isRequest and isRefresh, and requestFinished runs
 * after every outcome to stop the indicators and clear isRequest.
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
 * Description: 未使用的优惠券
 */
public class UnUseCouponsFragment extends BaseFragment implements OnLoadMoreListener, SwipeRefreshHelper.OnSwipeRefreshListener {
    @BindView(R.id.lv_unuse_coupons)
    ListView lvUnuseCoupons;
    @BindView(R.id.sryt_swipe_listview)
    SwipeRefreshLayout lvSrytSwipe;
    @BindView(R.id.ll_no_unused_coupons)
    LinearLayout llNoUnusedCoupons;
    /**
     * Supplies pull-to-refresh and the load-more footer on lvSrytSwipe; it must exist before
     * initClick registers the listeners.
     */
    private SwipeRefreshHelper mSwipeRefreshHelper;
    /**
     * Set only by onfresh and loadMore while their request is running; the onResume fetch leaves
     * it false.
     */
    private boolean isRequest;
    /**
     * True means the response replaces the list; false means it is appended and a failure lowers
     * curPage again.
     */
    private boolean isRefresh;
    private int curPage = 1;
    /**
     * 0 until the first response, so an early load-more immediately reports no more data.
     */
    private int allPage;
    private CouponsAdapter couponsAdapter;
    private List<CouponsModel.DataBean> couponsList = new ArrayList<>();
    private CouponsActivity activity;

    public UnUseCouponsFragment() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_unuse_coupons;
    }

    @Override
    protected void initSomething() {
        initData();
        initClick();
    }

    /**
     * No request is made here; onResume performs the first load.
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
        // Every resume refetches and replaces the list, starting again from the first page.
        curPage = 1;
        isRefresh = true;
        unUseCouponList();
    }

    /**
     * 车主未使用的优惠券列表
     */
    private void unUseCouponList() {
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        // The member id is sent as stored, not encoded.
        params.put("member_id", SPUtil.getMemberId());
        params.put("status", "0");//0：未使用，1：已使用，2：已失效
        params.put("page", curPage);
        HttpUtil.postPage(ApiConfig.GET_COUPON_LIST_BY_STATUS, params, curPage, new JsonCallback<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject json) throws JSONException {
                dismissLoadingDialog();
                CouponsModel couponsModel = JSONUtils.parseJSON(json.toString(), CouponsModel.class);
                int total = couponsModel.getTotal();
                int per_page = couponsModel.getPer_page();
                // Taken from the latest response's total and per_page, so it follows changes in
                // the coupon count.
                allPage = NumUtil.getAllPage(total, per_page);
                // Clearing on reload stops each resume from stacking duplicate rows.
                if (isRefresh) {
                    couponsList.clear();
                }
                couponsList.addAll(couponsModel.getData());
                // Checked on the merged list, so an empty later page keeps earlier rows visible.
                if (couponsList.size() > 0) {
                    llNoUnusedCoupons.setVisibility(View.GONE);
                    lvUnuseCoupons.setVisibility(View.VISIBLE);
                    couponsAdapter.setData(couponsList);
                    // With allPage 4, pages 1 to 3 leave load-more enabled and page 4 disables it.
                    mSwipeRefreshHelper.setLoadMoreEnable(curPage != allPage);//当curPage等于allPage,没有更多数据
                } else {
                    llNoUnusedCoupons.setVisibility(View.VISIBLE);
                    lvUnuseCoupons.setVisibility(View.GONE);
                }
                requestFinished();
            }

            @Override
            protected void onError(int errCode) {
                // After a failed load-more, curPage goes back by one with no lower-bound check; a
                // failed reload keeps page 1.
                if (!isRefresh) {
                    curPage--;
                }
                activity.showToast(ErrorCode.parseCode(errCode));
                dismissLoadingDialog();
                requestFinished();
            }

            @Override
            protected void onFail() {
                if (!isRefresh) {
                    curPage--;
                }
                dismissLoadingDialog();
                requestFinished();
            }
        });

    }

    /**
     * Shared end step for all outcomes: stops both indicators and frees isRequest for the next
     * gesture.
     */
    private void requestFinished() {
        mSwipeRefreshHelper.refreshComplete();
        mSwipeRefreshHelper.loadMoreComplete(true);
        isRequest = false;
    }


    @Override
    public void onfresh() {
        // A pull during a running request just ends the spinner without changing state.
        if (isRequest) {
            mSwipeRefreshHelper.refreshComplete();
        } else {
            isRequest = true;
            curPage = 1;
            isRefresh = true;
            unUseCouponList();
        }
    }

    @Override
    public void loadMore() {
        if (isRequest) {
            mSwipeRefreshHelper.loadMoreComplete(true);
        } else {
            isRequest = true;
            // isRequest is already true, so further load-more triggers are ignored until this
            // runnable or its request completes.
            lvUnuseCoupons.post(new Runnable() {
                @Override
                public void run() {
                    isRefresh = false;
                    // When the last page is already loaded, the footer shows no more data and
                    // isRequest is cleared without a request.
                    if (curPage >= allPage) {
                        mSwipeRefreshHelper.loadMoreComplete(true);
                        mSwipeRefreshHelper.setNoMoreData();
                        isRequest = false;
                    } else {
                        // The page is raised before the request and lowered again if it fails.
                        curPage++;
                        unUseCouponList();
                    }
                }
            });
        }
    }
}
