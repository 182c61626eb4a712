/*
 * Sets up the shopping search page: a horizontal row of search history labels, a vertical list of
 * goods types and a two-column grid of type details. Tapping the search text opens
 * SearchGoodsActivity. A child click in the goods type list passes that row's index to
 * GoodTypeAdapter. ShoppingSearchFragment_ViewBinding binds the views and also routes the search
 * click to onViewClicked.
 */
package com.pridatia.user.shopping_mall.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pridatia.user.R;
import com.pridatia.user.base.BaseFragment;
import com.pridatia.user.shopping_mall.activity.SearchGoodsActivity;
import com.pridatia.user.shopping_mall.adpter.GoodTypeAdapter;
import com.pridatia.user.shopping_mall.adpter.GoodsTypeDetailAdapter;
import com.pridatia.user.shopping_mall.adpter.HistorySearchAdapter;
import com.pridatia.user.shopping_mall.model.GoodsTypeDetailModel;

import java.util.ArrayList;
import java.util.List;

public class ShoppingSearchFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener {


    @BindView(R.id.tv_search)
    TextView mTvSearch;
    @BindView(R.id.tv_history_search)
    TextView mTvHistorySearch;
    @BindView(R.id.rv_history_search)
    RecyclerView mRvHistorySearch;
    @BindView(R.id.rv_goods_type)
    RecyclerView mRvGoodsType;
    @BindView(R.id.rv_goods_type_detail)
    RecyclerView mRvGoodsTypeDetail;

    /**
     * Starts empty and is only appended to; the same object backs both the history row and the
     * goods type list.
     */
    private List<String> historySearchList = new ArrayList<>();
    private HistorySearchAdapter mHistorySearchAdapter;
    private GoodTypeAdapter mGoodTypeAdapter;
    private List<GoodsTypeDetailModel> mGoodsTypeDetailModelList = new ArrayList<>();
    private GoodsTypeDetailAdapter mGoodsTypeDetailAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shopping_search;
    }

    @Override
    protected void initSomething() {
        // Repeats are kept as added, so the row shows six labels, one appearing twice and another
        // three times.
        historySearchList.add("流行男鞋");
        historySearchList.add("流行男鞋");
        historySearchList.add("女装");
        historySearchList.add("男装");
        historySearchList.add("男装");
        historySearchList.add("男装");
        mRvHistorySearch.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mHistorySearchAdapter = new HistorySearchAdapter();
        mRvHistorySearch.setAdapter(mHistorySearchAdapter);
        mHistorySearchAdapter.setNewData(historySearchList);

        mRvGoodsType.setLayoutManager(new LinearLayoutManager(getActivity()));
        mGoodTypeAdapter = new GoodTypeAdapter();
        mRvGoodsType.setAdapter(mGoodTypeAdapter);
        // Goods types reuse historySearchList, so this list shows the same six strings as the
        // history row.
        mGoodTypeAdapter.setNewData(historySearchList);
        mGoodTypeAdapter.setOnItemChildClickListener(this);

        // The 36 detail entries in two columns take 18 rows.
        for (int i = 0; i < 36; i++) {
            mGoodsTypeDetailModelList.add(new GoodsTypeDetailModel());
        }

        mRvGoodsTypeDetail.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mGoodsTypeDetailAdapter = new GoodsTypeDetailAdapter();
        mRvGoodsTypeDetail.setAdapter(mGoodsTypeDetailAdapter);

        mGoodsTypeDetailAdapter.setNewData(mGoodsTypeDetailModelList);
    }


    @OnClick(R.id.tv_search)
    public void onViewClicked() {
        SearchGoodsActivity.startToSearchGoodsActivity(getActivity());
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the clicked index reaches the adapter; the view and adapter arguments are not read.
        mGoodTypeAdapter.setPosition(position);
    }
}
