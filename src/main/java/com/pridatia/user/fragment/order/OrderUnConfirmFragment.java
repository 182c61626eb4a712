/*
 * Shows a paged list of orders fetched from ORDER_SERVER_LIST with status 4, in the same layout as
 * the other order fragments. initSomething wires the swipe helper and adapter and starts the first
 * request. onfresh, loadMore and CancelOrderEvent all lead to getOrderUnConfirmRequest, whose
 * callback fills the shared orderList and always ends in requestFinished. isRequest keeps requests
 * from overlapping, and isRefresh decides whether a response replaces or extends the list.
 * initData registers with EventBus and onDestroyView unregisters.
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
 * 类用途: 待确认
 ******************************/
public class OrderUnConfirmFragment extends BaseFragment implements OnLoadMoreListener, SwipeRefreshHelper.OnSwipeRefreshListener {

    @BindView(R.id.lv_all_order_type)
    ListView lvAllOrderType;
    @BindView(R.id.sryt_swipe_listview)
    SwipeRefreshLayout lvSrytSwipe;
    @BindView(R.id.tv_no_content)
    TextView tvNoContent;
    /**
     * Host activity, used for the adapter and the error toast; the cast requires a
     * BaseFragmentActivity host.
     */
    private BaseFragmentActivity activity;
    private OrderAdapter orderAdapter;
    /**
     * Shared with orderAdapter, so every response clears or appends to this same instance.
     */
    private List<OrderModel.DataBean> orderList = new ArrayList<>();
    /**
     * One-based page; loadMore moves it forward first and failures move it back.
     */
    private int curPage = 1;
    /**
     * Zero until a response arrives, which makes the first load-more check see no pages left.
     */
    private int allPage;
    private SwipeRefreshHelper mSwipeRefreshHelper;
    /**
     * Set while a request is pending and cleared only by requestFinished; both user triggers check
     * it.
     */
    private boolean isRequest;
    /**
     * Marks page-one reloads: success clears the list first, and failures skip the page rollback.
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
        // Paired with the unregister in onDestroyView, since EventBus throws on a duplicate
        // registration.
        EventBus.getDefault().register(this);
        activity = (BaseFragmentActivity) getActivity();
        lvSrytSwipe.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mSwipeRefreshHelper = new SwipeRefreshHelper(lvSrytSwipe);
        mSwipeRefreshHelper.setLoadMoreEnable(true);
        orderAdapter = new OrderAdapter(activity, orderList);
        lvAllOrderType.setAdapter(orderAdapter);
        // The initial fetch does not set isRequest and runs with isRefresh false, appending page
        // one to the empty list.
        getOrderUnConfirmRequest();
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
     * Runs on the main thread because the reload updates views; any CancelOrderEvent forces a
     * page-one reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshOrder(CancelOrderEvent mEvent) {
        isRequest = true;
        curPage = 1;
        isRefresh = true;
        getOrderUnConfirmRequest();
    }

    @Override
    public void onfresh() {
        // A pull during a pending request only ends the spinner animation.
        if (isRequest) {
            mSwipeRefreshHelper.refreshComplete();
        } else {
            isRequest = true;
            curPage = 1;
            isRefresh = true;
            getOrderUnConfirmRequest();
        }
    }

    @Override
    public void loadMore() {
        if (isRequest) {
            mSwipeRefreshHelper.loadMoreComplete(true);
        } else {
            isRequest = true;
            // Deferred to the list's message queue, so it runs after the load-more callback has
            // returned.
            lvAllOrderType.post(new Runnable() {
                @Override
                public void run() {
                    isRefresh = false;
                    // Example: curPage 1 and allPage 1 give no-more-data, and the guard is
                    // released here because no request follows.
                    if (curPage >= allPage) {
                        mSwipeRefreshHelper.loadMoreComplete(true);
                        mSwipeRefreshHelper.setNoMoreData();
                        isRequest = false;
                    } else {
                        curPage++;
                        getOrderUnConfirmRequest();
                    }
                }
            });
        }
    }

    /**
     * 待确认订单
     */
    private void getOrderUnConfirmRequest() {
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("status", 4);
        params.put("member_id", SPUtil.getMemberId());
        params.put("page", curPage);
        // curPage is sent as a parameter and passed separately to getPage; the callback reads the
        // fields again when it runs.
        HttpUtil.getPage(ApiConfig.ORDER_SERVER_LIST, params, curPage, new JsonCallback<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject json) throws JSONException {
                dismissLoadingDialog();
                OrderModel orderModel = JSONUtils.parseJSON(json.toString(), OrderModel.class);
                int total = orderModel.getTotal();
                int per_page = orderModel.getPer_page();
                allPage = NumUtil.getAllPage(total, per_page);
                if (isRefresh) {
                    orderList.clear();
                }
                orderList.addAll(orderModel.getData());
                if (orderList.size() > 0) {
                    tvNoContent.setVisibility(View.GONE);
                    lvAllOrderType.setVisibility(View.VISIBLE);
                    orderAdapter.setData(orderList);
                    // Keeps load-more only while pages remain, e.g. off at curPage 6 of allPage 6.
                    // An empty result keeps the previous setting.
                    mSwipeRefreshHelper.setLoadMoreEnable(curPage != allPage);
                } else {
                    tvNoContent.setVisibility(View.VISIBLE);
                    lvAllOrderType.setVisibility(View.GONE);
                }
                requestFinished();
            }

            @Override
            protected void onError(int errCode) {
                // onError shows a toast for the code, while onFail ends without a message.
                activity.showToast(ErrorCode.parseCode(errCode));
                // A failed load-more of page 4 puts curPage back to 3, so the next attempt asks
                // for page 4 again.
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
     * Every callback outcome ends here, stopping both indicators and reopening the isRequest guard
     * so the next refresh or load-more can start.
     */
    private void requestFinished() {
        mSwipeRefreshHelper.refreshComplete();
        mSwipeRefreshHelper.loadMoreComplete(true);
        isRequest = false;
    }
}
