/*
 * Shows a paged list of the member's orders with status 11, with pull-to-refresh, load-more at the
 * end of the list and a text shown when the list is empty. A refresh, a load-more or a
 * CancelOrderEvent first resets or advances curPage, then calls getYiJiaOrderRequest. Its callback
 * replaces or extends orderList depending on isRefresh. isRequest blocks a second gesture-driven
 * request while one is pending. requestFinished clears isRequest and stops both swipe indicators
 * on each outcome.
 */
package com.pridatia.user.fragment.order;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;
import com.pridatia.user.R;
import com.pridatia.user.adapter.OrderAdapter;
import com.pridatia.user.api.ApiConfig;
import com.pridatia.user.base.BaseFragment;
import com.pridatia.user.base.BaseFragmentActivity;
import com.pridatia.user.event.CancelOrderEvent;
import com.pridatia.user.http.HttpUtil;
import com.pridatia.user.http.JsonCallback;
import com.pridatia.user.pojo.OrderModel;
import com.pridatia.user.utils.ErrorCode;
import com.pridatia.user.utils.JSONUtils;
import com.pridatia.user.utils.NumUtil;
import com.pridatia.user.utils.SPUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderYiJiaFragment extends BaseFragment implements OnLoadMoreListener, SwipeRefreshHelper.OnSwipeRefreshListener {

    @BindView(R.id.lv_all_order_type)
    ListView lvAllOrderType;
    @BindView(R.id.sryt_swipe_listview)
    SwipeRefreshLayout lvSrytSwipe;
    @BindView(R.id.tv_no_content)
    TextView tvNoContent;

    private BaseFragmentActivity activity;
    private OrderAdapter orderAdapter;
    private SwipeRefreshHelper mSwipeRefreshHelper;
    /**
     * True when the next response should replace orderList rather than be appended to it.
     */
    private boolean isRefresh;
    /**
     * Set while a request is pending, so further refresh or load-more gestures are ended at once
     * instead of starting another request.
     */
    private boolean isRequest;
    /**
     * The 1-based page number sent with each request; it is rolled back by one when a load-more
     * request fails.
     */
    private int curPage = 1;
    private int allPage;
    private List<OrderModel.DataBean> orderList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_all_order_type;
    }

    @Override
    protected void initSomething() {
        initData();
        initClick();
    }

    private void initData() {
        // Registered here and unregistered in onDestroyView, so refreshOrder receives events only
        // while the view exists.
        EventBus.getDefault().register(this);
        activity = (BaseFragmentActivity) getActivity();
        lvSrytSwipe.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mSwipeRefreshHelper = new SwipeRefreshHelper(lvSrytSwipe);
        mSwipeRefreshHelper.setLoadMoreEnable(true);
        orderAdapter = new OrderAdapter(activity, orderList);
        lvAllOrderType.setAdapter(orderAdapter);
        getYiJiaOrderRequest();
    }

    private void initClick() {
        mSwipeRefreshHelper.setOnSwipeRefreshListener(this);
        mSwipeRefreshHelper.setOnLoadMoreListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshOrder(CancelOrderEvent cancelOrderEvent) {
        // Unlike onfresh, this does not check isRequest, so a reload from page 1 starts even while
        // another request is pending.
        isRequest = true;
        curPage = 1;
        isRefresh = true;
        getYiJiaOrderRequest();
    }

    @Override
    public void onfresh() {
        if (isRequest)
            mSwipeRefreshHelper.refreshComplete();
        else {
            isRequest = true;
            curPage = 1;
            isRefresh = true;
            getYiJiaOrderRequest();
        }
    }

    @Override
    public void loadMore() {
        if (isRequest) mSwipeRefreshHelper.loadMoreComplete(true);
        else {
            isRequest = true;
            // The page check and the increment run in a Runnable posted to the list's message
            // queue, after the current callback returns.
            lvAllOrderType.post(new Runnable() {
                @Override
                public void run() {
                    isRefresh = false;
                    // Example: with allPage 3 and curPage 3, no request is sent and load-more is
                    // marked finished with no more data. isRequest is cleared here because
                    // requestFinished will not run.
                    if (curPage >= allPage) {
                        mSwipeRefreshHelper.loadMoreComplete(true);
                        mSwipeRefreshHelper.setNoMoreData();
                        isRequest = false;
                    } else {
                        curPage++;
                        getYiJiaOrderRequest();
                    }
                }
            });
        }
    }

    private void getYiJiaOrderRequest() {
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("status", 11);
        params.put("member_id", SPUtil.getMemberId());
        params.put("page", curPage);
        HttpUtil.getPage(ApiConfig.ORDER_SERVER_LIST, params, curPage, new JsonCallback<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject json) throws JSONException {
                dismissLoadingDialog();
                OrderModel orderModel = JSONUtils.parseJSON(json.toString(), OrderModel.class);
                int total = orderModel.getTotal();
                int per_page = orderModel.getPer_page();
                allPage = NumUtil.getAllPage(total, per_page);
                // The list is cleared only when the response arrives, so the old rows stay visible
                // while a refresh is loading.
                if (isRefresh) orderList.clear();
                orderList.addAll(orderModel.getData());
                if (orderList.size() > 0) {
                    tvNoContent.setVisibility(View.GONE);
                    lvAllOrderType.setVisibility(View.VISIBLE);
                    orderAdapter.setData(orderList);
                    // Load-more stays enabled only until the last page is reached: curPage 2 of
                    // allPage 3 keeps it on, and 3 of 3 turns it off.
                    mSwipeRefreshHelper.setLoadMoreEnable(curPage != allPage);
                } else {
                    tvNoContent.setVisibility(View.VISIBLE);
                    lvAllOrderType.setVisibility(View.GONE);
                }
                requestFinished();
            }

            @Override
            protected void onError(int errCode) {
                activity.showToast(ErrorCode.parseCode(errCode));
                dismissLoadingDialog();
                // Undoes the increment made in loadMore, so the page that failed is requested
                // again next time; a refresh stays on page 1.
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
     * Reached from every callback outcome; without resetting isRequest here, every later refresh
     * and load-more would be ignored.
     */
    private void requestFinished() {
        mSwipeRefreshHelper.refreshComplete();
        mSwipeRefreshHelper.loadMoreComplete(true);
        isRequest = false;
    }

}
