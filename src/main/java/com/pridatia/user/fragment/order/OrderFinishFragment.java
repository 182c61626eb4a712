/*
 * Shows the member's orders fetched from ORDER_SERVER_LIST with status 6, in a pull-to-refresh
 * list with paging. It uses the same layout and view ids as the other order fragments. The first
 * load starts from initData. Swipes, load-more and any CancelOrderEvent then call
 * getOrderFinishRequest, which reads curPage and isRefresh to choose the page and to replace or
 * append. isRequest is set while a request is pending and cleared in requestFinished, so
 * overlapping swipe or load-more requests are refused. The adapter holds the same orderList
 * instance, so the list is always changed in place.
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
 * 完成订单
 */
public class OrderFinishFragment extends BaseFragment implements OnLoadMoreListener, SwipeRefreshHelper.OnSwipeRefreshListener {

    @BindView(R.id.lv_all_order_type)
    ListView lvAllOrderType;
    @BindView(R.id.sryt_swipe_listview)
    SwipeRefreshLayout lvSrytSwipe;
    @BindView(R.id.tv_no_content)
    TextView tvNoContent;
    private BaseFragmentActivity activity;

    private OrderAdapter orderAdapter;
    /**
     * Page to request next, starting at 1. loadMore raises it, and a failed load-more lowers it
     * again.
     */
    private int curPage = 1;
    /**
     * Passed to OrderAdapter at setup. It is cleared and refilled in place and never reassigned.
     */
    private List<OrderModel.DataBean> orderList = new ArrayList<>();
    private SwipeRefreshHelper mSwipeRefreshHelper;
    /**
     * True from the start of a request until requestFinished runs, or until load-more finds
     * nothing left.
     */
    private boolean isRequest;
    /**
     * Tells the success callback to clear orderList before adding the new page.
     */
    private boolean isRefresh;
    /**
     * Page count from the last successful response. It is 0 before any response arrives, which
     * makes loadMore stop at once.
     */
    private int allPage;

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
        // Registers for CancelOrderEvent. Unregistered in onDestroyView.
        EventBus.getDefault().register(this);
        activity = (BaseFragmentActivity) getActivity();
        lvSrytSwipe.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mSwipeRefreshHelper = new SwipeRefreshHelper(lvSrytSwipe);
        mSwipeRefreshHelper.setLoadMoreEnable(true);
        orderAdapter = new OrderAdapter(activity, orderList);
        lvAllOrderType.setAdapter(orderAdapter);
        // isRefresh is still false here, but the list is empty, so page 1 simply fills it.
        getOrderFinishRequest();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A CancelOrderEvent forces a reload of page 1 even if a request is already pending, because
     * isRequest is not checked here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshOrder(CancelOrderEvent cancelOrderEvent) {
        isRequest = true;
        curPage = 1;
        isRefresh = true;
        getOrderFinishRequest();
    }

    private void initClick() {
        mSwipeRefreshHelper.setOnSwipeRefreshListener(this);
        mSwipeRefreshHelper.setOnLoadMoreListener(this);
    }


    @Override
    public void onfresh() {
        // While a request is pending, a swipe only ends the spinner and sends nothing new.
        if (isRequest) {
            mSwipeRefreshHelper.refreshComplete();
        } else {
            isRequest = true;
            curPage = 1;
            isRefresh = true;
            getOrderFinishRequest();
        }
    }

    @Override
    public void loadMore() {
        if (isRequest) {
            mSwipeRefreshHelper.loadMoreComplete(true);
        } else {
            isRequest = true;
            // Posted so the page check runs on the list's message queue. isRequest is set first,
            // so repeated load-more calls are dropped in the meantime.
            lvAllOrderType.post(new Runnable() {
                @Override
                public void run() {
                    isRefresh = false;
                    // Example: with curPage 2 and allPage 2, the helper is told there is no more
                    // data and no request is sent.
                    if (curPage >= allPage) {
                        mSwipeRefreshHelper.loadMoreComplete(true);
                        mSwipeRefreshHelper.setNoMoreData();
                        isRequest = false;
                        return;
                    }

                    curPage++;
                    getOrderFinishRequest();
                }
            });
        }
    }

    private void getOrderFinishRequest() {
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        // Status 6 selects this fragment's orders. Member and page are sent the same way as in the
        // sibling fragments.
        params.put("status", 6);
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
                // After a refresh the list is rebuilt from the new page; otherwise the page is
                // added to the end.
                if (isRefresh) {
                    orderList.clear();
                }
                orderList.addAll(orderModel.getData());
                if (orderList.size() > 0) {
                    tvNoContent.setVisibility(View.GONE);
                    lvAllOrderType.setVisibility(View.VISIBLE);
                    orderAdapter.setData(orderList);
                    // Once curPage reaches allPage, load-more is switched off.
                    mSwipeRefreshHelper.setLoadMoreEnable(curPage == allPage ? false : true);
                } else {
                    // An empty result hides the list and shows the no-content text.
                    tvNoContent.setVisibility(View.VISIBLE);
                    lvAllOrderType.setVisibility(View.GONE);
                }
                requestFinished();
            }


            @Override
            protected void onError(int errCode) {
                activity.showToast(ErrorCode.parseCode(errCode));
                dismissLoadingDialog();
                // A failed load-more returns curPage to the last page that loaded, e.g. from 4
                // back to 3, so the next load-more asks for page 4 again. A failed refresh keeps
                // curPage at 1 and keeps the old list.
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
     * Every callback ends here. It stops both the refresh and load-more indicators and clears
     * isRequest.
     */
    private void requestFinished() {
        mSwipeRefreshHelper.refreshComplete();
        mSwipeRefreshHelper.loadMoreComplete(true);
        isRequest = false;

    }
}
