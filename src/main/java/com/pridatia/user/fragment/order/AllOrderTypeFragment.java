/*
 * Shows one paged list of the member's orders, fetched from ORDER_SERVER_LIST with status 0, in a
 * list that supports pull-to-refresh and load-more. initSomething sets up the helper and adapter
 * and starts the first request. Swipes, load-more and any CancelOrderEvent all lead to
 * getAllOrderRequest, which uses curPage to pick the page and isRefresh to decide whether to
 * replace or append. The isRequest flag, cleared in requestFinished, keeps a swipe or load-more
 * from starting while a request is pending. orderList is the single list shared with the adapter,
 * so it is changed in place and never replaced.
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

/**
 * 全部订单类型
 */
public class AllOrderTypeFragment extends BaseFragment implements OnLoadMoreListener, SwipeRefreshHelper.OnSwipeRefreshListener {

    @BindView(R.id.lv_all_order_type)
    ListView lvAllOrderType;
    @BindView(R.id.sryt_swipe_listview)
    SwipeRefreshLayout lvSrytSwipe;
    @BindView(R.id.tv_no_content)
    TextView tvNoContent;
    private BaseFragmentActivity activity;

    private OrderAdapter orderAdapter;
    /**
     * One-based page for the next request. loadMore moves it forward, and it moves back when that
     * page fails.
     */
    private int curPage = 1;
    /**
     * The same instance is passed to OrderAdapter. It is cleared and appended in place, so the
     * adapter always sees the current contents.
     */
    private List<OrderModel.DataBean> orderList = new ArrayList<>();
    /**
     * True when the next response should replace orderList instead of being appended to it.
     */
    private boolean isRefresh;
    /**
     * Page count from the last successful response. It stays 0 until the first success, so an
     * early load-more finds curPage 1 >= 0 and stops.
     */
    private int allPage;
    /**
     * Set while a request is pending. Cleared in requestFinished, or when load-more finds no
     * further page.
     */
    private boolean isRequest;
    private SwipeRefreshHelper mSwipeRefreshHelper;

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
        // Registers for CancelOrderEvent. The matching unregister is in onDestroyView.
        EventBus.getDefault().register(this);
        activity = (BaseFragmentActivity) getActivity();

        lvSrytSwipe.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mSwipeRefreshHelper = new SwipeRefreshHelper(lvSrytSwipe);
        mSwipeRefreshHelper.setLoadMoreEnable(true);
        orderAdapter = new OrderAdapter(activity, orderList);
        lvAllOrderType.setAdapter(orderAdapter);
        // The first load runs with isRefresh still false, so page 1 is appended to the empty list.
        getAllOrderRequest();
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

    /**
     * Any CancelOrderEvent reloads from page 1. It skips the isRequest check that onfresh makes,
     * so it can start while another request is still pending.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshOrder(CancelOrderEvent cancelOrderEvent) {
        isRequest = true;
        curPage = 1;
        isRefresh = true;
        getAllOrderRequest();
    }

    @Override
    public void onfresh() {
        // A swipe during a pending request only stops the spinner. The pending response still
        // arrives and is applied.
        if (isRequest) {
            mSwipeRefreshHelper.refreshComplete();
        } else {
            isRequest = true;
            curPage = 1;
            isRefresh = true;
            getAllOrderRequest();
        }
    }

    @Override
    public void loadMore() {
        if (isRequest) {
            mSwipeRefreshHelper.loadMoreComplete(true);
        } else {
            isRequest = true;
            // The page check and increment run later, in a Runnable posted to the list. isRequest
            // is already set, so any load-more calls made before it runs are turned away.
            lvAllOrderType.post(new Runnable() {
                @Override
                public void run() {
                    isRefresh = false;
                    // Example: with curPage 3 and allPage 3, no request is sent and the footer is
                    // marked as having no more data.
                    if (curPage >= allPage) {
                        mSwipeRefreshHelper.loadMoreComplete(true);
                        mSwipeRefreshHelper.setNoMoreData();
                        isRequest = false;
                        return;
                    }

                    curPage++;
                    getAllOrderRequest();
                }
            });
        }

    }

    public void getAllOrderRequest() {
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        // Status 0 is the only query value that differs from the sibling fragments in this
        // package.
        params.put("status", 0);
        params.put("member_id", SPUtil.getMemberId());
        params.put("page", curPage);
        HttpUtil.getPage(ApiConfig.ORDER_SERVER_LIST, params, curPage, new JsonCallback<JSONObject>() {

            @Override
            protected void onSuccess(JSONObject jsonObject) throws JSONException {
                dismissLoadingDialog();
                OrderModel orderModel = JSONUtils.parseJSON(jsonObject.toString(), OrderModel.class);
                int total = orderModel.getTotal();
                int per_page = orderModel.getPer_page();
                allPage = NumUtil.getAllPage(total, per_page);
                // A refresh replaces the list with page 1; load-more appends the new page.
                if (isRefresh) {
                    orderList.clear();
                }
                orderList.addAll(orderModel.getData());
                if (orderList.size() > 0) {
                    tvNoContent.setVisibility(View.GONE);
                    lvAllOrderType.setVisibility(View.VISIBLE);
                    orderAdapter.setData(orderList);

                    // Turns load-more off once the page just loaded is the last page.
                    mSwipeRefreshHelper.setLoadMoreEnable(curPage == allPage ? false : true);
                } else {
                    // If the merged list is empty, the no-content text is shown in place of the
                    // list.
                    tvNoContent.setVisibility(View.VISIBLE);
                    lvAllOrderType.setVisibility(View.GONE);
                }
                requestFinished();
            }

            @Override
            protected void onError(int errCode) {
                activity.showToast(ErrorCode.parseCode(errCode));
                dismissLoadingDialog();
                // Undoes the increment made in loadMore so the same page is tried again. Example:
                // a failed load of page 3 returns curPage to 2. A failed refresh keeps page 1 and
                // leaves the old list on screen.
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
     * Shared exit for every outcome. It ends both spinners and clears isRequest so the next swipe
     * or load-more can run.
     */
    private void requestFinished() {
        mSwipeRefreshHelper.refreshComplete();
        mSwipeRefreshHelper.loadMoreComplete(true);
        isRequest = false;

    }
}
