/*
 * Shows a paged list of orders fetched from ORDER_SERVER_LIST with status 3, with pull-to-refresh
 * and load-more at the list end. initSomething sets up the swipe helper and adapter, then fires
 * the first request. onfresh, loadMore and any CancelOrderEvent all end in getOrderServiceRequest,
 * whose callback fills the shared orderList and finishes in requestFinished. isRequest keeps a
 * second request from starting while one is pending, and isRefresh decides whether a response
 * replaces or extends the list. The EventBus registration made in initData is undone in
 * onDestroyView.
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

/*******************************
 * 类用途: 进行中
 ******************************/
public class OrderServiceFragment extends BaseFragment implements OnLoadMoreListener, SwipeRefreshHelper.OnSwipeRefreshListener {

    @BindView(R.id.lv_all_order_type)
    ListView lvAllOrderType;
    @BindView(R.id.sryt_swipe_listview)
    SwipeRefreshLayout lvSrytSwipe;
    @BindView(R.id.tv_no_content)
    TextView tvNoContent;
    /**
     * Host activity, used for the adapter and for error toasts; the cast in initData requires the
     * host to be a BaseFragmentActivity.
     */
    private BaseFragmentActivity activity;
    private OrderAdapter orderAdapter;
    /**
     * Single list instance shared with orderAdapter; responses clear or append to it in place
     * rather than swapping in a new list.
     */
    private List<OrderModel.DataBean> orderList=new ArrayList<>();
    /**
     * One-based page to request; loadMore increments it before requesting and the failure paths
     * roll it back.
     */
    private int curPage = 1;
    /**
     * Page count from the last successful response; it stays 0 until one arrives.
     */
    private int allPage;
    private SwipeRefreshHelper mSwipeRefreshHelper;
    /**
     * True while a request is pending; onfresh and loadMore check it so only one request runs at a
     * time, and requestFinished clears it.
     */
    private boolean isRequest;
    /**
     * True for page-one reloads, so onSuccess clears orderList before appending and the failure
     * paths leave curPage alone.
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
        // This registration must stay paired with the unregister in onDestroyView, because
        // EventBus rejects registering the same object twice.
        EventBus.getDefault().register(this);
        activity= (BaseFragmentActivity) getActivity();
        lvSrytSwipe.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mSwipeRefreshHelper = new SwipeRefreshHelper(lvSrytSwipe);
        mSwipeRefreshHelper.setLoadMoreEnable(true);
        orderAdapter=new OrderAdapter(activity,orderList);
        lvAllOrderType.setAdapter(orderAdapter);
        // The first load runs with curPage 1 and isRefresh false, so its result is appended to the
        // still-empty list.
        getOrderServiceRequest();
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
     * Delivered on the main thread because it touches views; every CancelOrderEvent reloads page
     * one from scratch without checking isRequest.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshOrder(CancelOrderEvent mEvent){
        isRequest = true;
        curPage = 1;
        isRefresh = true;
        getOrderServiceRequest();
    }

    @Override
    public void onfresh() {
        // A pull while a request is pending only stops the spinner; the pending request's result
        // still lands.
        if (isRequest) {
            mSwipeRefreshHelper.refreshComplete();
        } else {
            isRequest = true;
            curPage = 1;
            isRefresh = true;
            getOrderServiceRequest();
        }
    }

    @Override
    public void loadMore() {
        if (isRequest) {
            mSwipeRefreshHelper.loadMoreComplete(true);
        } else {
            isRequest = true;
            // The paging decision runs in a Runnable posted to the list's queue, after the current
            // load-more dispatch returns.
            lvAllOrderType.post(new Runnable() {
                @Override
                public void run() {
                    isRefresh = false;
                    // Example: with allPage 3 and curPage 3 nothing is left, so the footer shows
                    // no-more-data and the guard is released here because no request starts.
                    if (curPage >= allPage) {
                        mSwipeRefreshHelper.loadMoreComplete(true);
                        mSwipeRefreshHelper.setNoMoreData();
                        isRequest = false;
                    } else {
                        curPage++;
                        getOrderServiceRequest();
                    }
                }
            });
        }
    }

    /**
     * 进行中订单
     */
    private void getOrderServiceRequest() {
        showLoadingDialog();
        Map<String,Object> params=new HashMap<>();
        params.put("status",3);
        params.put("member_id", SPUtil.getMemberId());
        params.put("page",curPage);
        // The callback reads curPage, isRefresh and orderList only when the response arrives,
        // which is why the isRequest guard must hold them steady until requestFinished.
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
                    // Load-more stays on only while pages remain: curPage 2 of allPage 5 keeps it,
                    // and 5 of 5 turns it off. The empty branch leaves the setting as it was.
                    mSwipeRefreshHelper.setLoadMoreEnable(curPage != allPage);
                } else {
                    tvNoContent.setVisibility(View.VISIBLE);
                    lvAllOrderType.setVisibility(View.GONE);
                }
                requestFinished();
            }
            @Override
            protected void onError(int errCode) {
                // Only onError shows a message, built from the error code; onFail ends silently.
                activity.showToast(ErrorCode.parseCode(errCode));
                // Undoes the increment made in loadMore. For example, a failed fetch of page 2
                // returns curPage to 1, so the next load-more asks for page 2 again.
                if (!isRefresh && curPage > 1) {
                    curPage--;
                }
                dismissLoadingDialog();
                requestFinished();
            }
            @Override
            protected void onFail() {
                if (!isRefresh && curPage > 1) {
                    curPage--;
                }
                dismissLoadingDialog();
                requestFinished();
            }
        });
    }

    /**
     * Called on every callback outcome so both indicators stop and the guard reopens; skipping it
     * would block all later refreshes and load-more.
     */
    private void requestFinished() {
        mSwipeRefreshHelper.refreshComplete();
        mSwipeRefreshHelper.loadMoreComplete(true);
        isRequest = false;
    }
}
