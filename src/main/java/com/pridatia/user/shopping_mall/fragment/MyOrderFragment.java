/*
 * Paged list of the member's shop orders. getGoodsOrder is called from outside with a page, host
 * activity and status, and stores them for later use. onLoadMoreRequested then advances the page
 * and calls getGoodsOrder again with the stored activity and status. Page 1 replaces the list and
 * later pages append to it. Row clicks open the order detail, and the delete child view is handled
 * in onItemChildClick.
 */
package com.pridatia.user.shopping_mall.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.pridatia.user.R;
import com.pridatia.user.api.ApiConfig;
import com.pridatia.user.base.BaseActivity;
import com.pridatia.user.base.BaseFragment;
import com.pridatia.user.http.HttpUtil;
import com.pridatia.user.http.JsonCallback;
import com.pridatia.user.shopping_mall.activity.ShoppingOrderDetailActivity;
import com.pridatia.user.shopping_mall.adpter.MyOrderAdapter;
import com.pridatia.user.shopping_mall.model.MyOrderModel;
import com.pridatia.user.utils.JSONUtils;
import com.pridatia.user.utils.SPUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class MyOrderFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.rv_my_order)
    RecyclerView mRvMyOrder;
    private MyOrderAdapter mMyOrderAdapter;
    /**
     * Page last requested; 1 means the list is rebuilt from scratch.
     */
    private int mPage = 1;
    /**
     * Null until getGoodsOrder first runs. Load-more reuses it, so getGoodsOrder must be called
     * before load-more can fire.
     */
    private BaseActivity mActivity;
    private int mStatus;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_order;
    }

    @Override
    protected void initSomething() {
        mRvMyOrder.setLayoutManager(new LinearLayoutManager(getActivity()));
        mMyOrderAdapter = new MyOrderAdapter();
        mRvMyOrder.setAdapter(mMyOrderAdapter);
        mMyOrderAdapter.setOnItemClickListener(this);
        mMyOrderAdapter.setOnItemChildClickListener(this);
        mMyOrderAdapter.setOnLoadMoreListener(this, mRvMyOrder);

    }


    /**
     * 获取用户商城订单
     */
    public void getGoodsOrder(int page, BaseActivity activity, int status) {
        this.mPage = page;
        this.mActivity = activity;
        this.mStatus = status;
        // The loading dialog belongs to the passed activity rather than this fragment, and each
        // outcome dismisses it.
        activity.showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("status", status);
        params.put("member_id", SPUtil.getMemberId());

        HttpUtil.post(ApiConfig.GET_GOODS_ORDER, params, new JsonCallback<JSONArray>() {

            @Override
            protected void onSuccess(JSONArray json) throws JSONException {
                activity.dismissLoadingDialog();
                List<MyOrderModel> orderList = JSONUtils.parseJsonArray(json.toString(), new TypeToken<ArrayList<MyOrderModel>>() {
                }.getType());
                if (mPage == 1) {
                    mMyOrderAdapter.setNewData(orderList);
                    // Only for page 1: load-more is switched off when the first batch does not
                    // fill the RecyclerView.
                    mMyOrderAdapter.disableLoadMoreIfNotFullPage(mRvMyOrder);
                } else {
                    mMyOrderAdapter.addData(orderList);
                }
                if (orderList.size() == 0) {
                    mMyOrderAdapter.setEmptyView(R.layout.empty_view, mRvMyOrder);
                }
                // Ten or more items means another page may exist. A page of 10 keeps load-more
                // active, while a page of 7 ends it.
                if (orderList.size() >= 10) {
                    mMyOrderAdapter.loadMoreComplete();
                } else {
                    mMyOrderAdapter.loadMoreEnd();
                }
            }

            @Override
            protected void onError(int errCode) {
                activity.dismissLoadingDialog();
                // Only load-more pages roll back. If page 3 fails, mPage becomes 2 and the failure
                // footer shows; a page 1 failure leaves mPage and the list unchanged.
                if (page > 1) {
                    mPage = page - 1;
                    mMyOrderAdapter.loadMoreFail();
                }
            }

            @Override
            protected void onFail() {
                activity.dismissLoadingDialog();
                if (page > 1) {
                    mPage = page - 1;
                    mMyOrderAdapter.loadMoreFail();
                }
            }
        });
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the adapter's data list, so the order id sent to
        // ShoppingOrderDetailActivity belongs to the clicked row.
        ShoppingOrderDetailActivity.startToShoppoingOrderDetailActivity(getActivity(), mMyOrderAdapter.getData().get(position).getOrder_id());
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.tv_delete_order:
                showToast("删除订单");
                break;
            default:
                break;
        }

    }

    @Override
    public void onLoadMoreRequested() {
        // The page is advanced before the request; a failed load rolls it back, so the
        // next attempt asks for the same page.
        mPage = mPage + 1;
        getGoodsOrder(mPage, mActivity, mStatus);
    }
}
