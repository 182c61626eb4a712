/*
 * Shows a paged list of orders fetched from ORDER_SERVER_LIST with status 1, using the same layout
 * and flow as the other order fragments. initSomething wires the swipe helper and adapter and
 * fires the first request. Pull-to-refresh, load-more and CancelOrderEvent all call
 * getStayOrderRequest, whose callback writes into the shared orderList and ends in
 * requestFinished. isRequest serializes requests, and isRefresh chooses between replacing and
 * appending. The EventBus registration made in initData is paired with onDestroyView.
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

/*******************************
 * 类用途: 待抢单
 ******************************/
public class OrderStayRobFragment extends BaseFragment implements OnLoadMoreListener, SwipeRefreshHelper.OnSwipeRefreshListener {

    @BindView(R.id.lv_all_order_type)
    ListView lvAllOrderType;
    @BindView(R.id.sryt_swipe_listview)
    SwipeRefreshLayout lvSrytSwipe;
    @BindView(R.id.tv_no_content)
    TextView tvNoContent;
    /**
     * Host activity passed to the adapter; the cast in initData fails unless the host is a
     * BaseFragmentActivity.
     */
    private BaseFragmentActivity activity;
    private OrderAdapter orderAdapter;
    /**
     * The adapter holds this same list, so it is only ever cleared or appended in place.
     */
    private List<OrderModel.DataBean> orderList=new ArrayList<>();
    /**
     * Page to request, starting at 1; loadMore advances it and the failure paths step it back.
     */
    private int curPage = 1;
    /**
     * Zero until the first successful response sets it.
     */
    private int allPage;
    private SwipeRefreshHelper mSwipeRefreshHelper;
    /**
     * Guards against overlapping requests; it is set before a refresh or load-more starts and
     * cleared by requestFinished.
     */
    private boolean isRequest;
    /**
     * Set for page-one reloads so the next success replaces the list instead of extending it.
     */
    private boolean isRefresh;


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
        // Must match the unregister in onDestroyView; registering the same object twice is
        // rejected by EventBus.
        EventBus.getDefault().register(this);
        activity= (BaseFragmentActivity) getActivity();
        lvSrytSwipe.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mSwipeRefreshHelper = new SwipeRefreshHelper(lvSrytSwipe);
        mSwipeRefreshHelper.setLoadMoreEnable(true);
        orderAdapter=new OrderAdapter(activity,orderList);
        lvAllOrderType.setAdapter(orderAdapter);
        getStayOrderRequest();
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
     * Main-thread delivery is needed because the reload changes views; the event's contents are
     * not read, and any such event resets to page one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshOrder(CancelOrderEvent mEvent){
        isRequest = true;
        curPage = 1;
        isRefresh = true;
        getStayOrderRequest();
    }

    @Override
    public void onfresh() {
        // A second pull during a pending request just stops the spinner and starts nothing.
        if (isRequest) {
            mSwipeRefreshHelper.refreshComplete();
        } else {
            isRequest = true;
            curPage = 1;
            isRefresh = true;
            getStayOrderRequest();
        }
    }

    @Override
    public void loadMore() {
        if (isRequest) {
            mSwipeRefreshHelper.loadMoreComplete(true);
        } else {
            isRequest = true;
            // The decision is posted to the list's queue so it runs after the current load-more
            // callback returns.
            lvAllOrderType.post(new Runnable() {
                @Override
                public void run() {
                    isRefresh = false;
                    // Example: allPage 2 and curPage 2 show no-more-data and free the guard
                    // directly, since no request is made.
                    if (curPage >= allPage) {
                        mSwipeRefreshHelper.loadMoreComplete(true);
                        mSwipeRefreshHelper.setNoMoreData();
                        isRequest = false;
                    } else {
                        curPage++;
                        getStayOrderRequest();
                    }
                }
            });
        }
    }

    /**
     * 待抢单订单
     */
    private void getStayOrderRequest() {
        showLoadingDialog();
        Map<String,Object> params=new HashMap<>();
        params.put("status",1);
        params.put("member_id", SPUtil.getMemberId());
        params.put("page",curPage);
        // The callback reads isRefresh and curPage when it runs, so both must stay unchanged until
        // the request ends.
        HttpUtil.getPage(ApiConfig.ORDER_SERVER_LIST, params,curPage,new JsonCallback<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject json) throws JSONException {
                dismissLoadingDialog();
                OrderModel orderModel =JSONUtils.parseJSON(json.toString(),OrderModel.class);
                int total = orderModel.getTotal();
                int per_page = orderModel.getPer_page();
                allPage = NumUtil.getAllPage(total, per_page);
                if (isRefresh){
                    orderList.clear();
                }
                orderList.addAll(orderModel.getData());
                if (orderList.size()> 0) {
                    tvNoContent.setVisibility(View.GONE);
                    lvAllOrderType.setVisibility(View.VISIBLE);
                    orderAdapter.setData(orderList);
                    // Load-more is disabled once the last page is loaded, e.g. curPage 4 of
                    // allPage 4.
                    mSwipeRefreshHelper.setLoadMoreEnable(curPage != allPage);
                } else {
                    tvNoContent.setVisibility(View.VISIBLE);
                    lvAllOrderType.setVisibility(View.GONE);
                }
                requestFinished();
            }
            @Override
            protected void onError(int errCode) {
                // Unlike the other order fragments, errors here show no toast.
                dismissLoadingDialog();
                // Rolls back a failed load-more, e.g. page 3 failing leaves curPage at 2;
                // refreshes and page one are left as is.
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
     * Runs on every callback path so indicators stop and isRequest drops; without it no further
     * refresh or load-more could start.
     */
    private void requestFinished() {
        mSwipeRefreshHelper.refreshComplete();
        mSwipeRefreshHelper.loadMoreComplete(true);
        isRequest = false;
    }
}
