/*
 * Builds the shop tab page for one category: a five-column grid of goods types and a two-column
 * grid of tag goods, both filled from models created in initSomething. Tapping a goods type opens
 * OtherTagDetailActivity. OtherTapFragment_ViewBinding assigns both RecyclerViews, and they must
 * be bound before initSomething runs.
 */
package com.pridatia.user.shopping_mall.fragment;

import android.annotation.SuppressLint;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pridatia.user.R;
import com.pridatia.user.base.BaseFragment;
import com.pridatia.user.shopping_mall.activity.OtherTagDetailActivity;
import com.pridatia.user.shopping_mall.adpter.GoodsTypeDetailAdapter;
import com.pridatia.user.shopping_mall.adpter.TagGoodsListAdapter;
import com.pridatia.user.shopping_mall.model.GoodsTypeDetailModel;
import com.pridatia.user.shopping_mall.model.TagGoodsListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * ValidFragment lint is suppressed because a constructor takes the category id; the no-arg
 * constructor is kept so the system can rebuild this fragment.
 */
@SuppressLint("ValidFragment")
public class OtherTapFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {

    private GoodsTypeDetailAdapter mGoodsClassicAdapter;
    private List<GoodsTypeDetailModel> mGoodsTypeDetailModelList;
    @BindView(R.id.rv_goods_classic)
    RecyclerView mRvGoodsClassic;


    @BindView(R.id.rv_tap_goods_list)
    RecyclerView mRvTapGoodsList;
    private TagGoodsListAdapter mTagGoodsListAdapter;
    private List<TagGoodsListModel> mTagGoodsListModelList;
    private List<String> mGoodTagList;

    /**
     * Category id from the one-argument constructor; it stays 0 when the no-argument constructor
     * is used.
     */
    private int mId;

    public OtherTapFragment(int id) {
        mId = id;
    }

    public OtherTapFragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_other_tap;
    }

    @Override
    protected void initSomething() {

        // All three lists are created fresh on each call, so repeated setup replaces the data
        // rather than adding to it.
        mGoodsTypeDetailModelList = new ArrayList<>();
        mTagGoodsListModelList = new ArrayList<>();
        mGoodTagList = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            mGoodsTypeDetailModelList.add(new GoodsTypeDetailModel());
        }

        // Ten type entries in five columns fill two rows.
        mRvGoodsClassic.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        mGoodsClassicAdapter = new GoodsTypeDetailAdapter();
        mRvGoodsClassic.setAdapter(mGoodsClassicAdapter);
        mGoodsClassicAdapter.setNewData(mGoodsTypeDetailModelList);
        // Only the type grid gets this fragment as its item click listener; the tag goods list
        // registers none here.
        mGoodsClassicAdapter.setOnItemClickListener(this);

        mGoodTagList.add("运费险");
        mGoodTagList.add("极速退款");

        for (int i = 0; i < 26; i++) {
            // All 26 models receive the same two-label list object; in two columns they take 13
            // rows.
            mTagGoodsListModelList.add(new TagGoodsListModel(mGoodTagList));
        }
        mRvTapGoodsList.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mTagGoodsListAdapter = new TagGoodsListAdapter();
        mRvTapGoodsList.setAdapter(mTagGoodsListAdapter);
        mTagGoodsListAdapter.setNewData(mTagGoodsListModelList);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The clicked adapter, view and position are not read, so every type cell opens the detail
        // screen with the same fixed title.
        OtherTagDetailActivity.startToOtherTagDetailActivity(getActivity(),"标题");
    }
}
