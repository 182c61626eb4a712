/*
 * Fills a two-column grid with eight tag goods entries when the fragment sets up its views. The
 * RecyclerView is assigned by OtherTagDetailFragment_ViewBinding, so it must be bound before
 * initSomething reads it. The constructor only stores the type id.
 */
package com.pridatia.user.shopping_mall.fragment;

import android.annotation.SuppressLint;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.pridatia.user.R;
import com.pridatia.user.base.BaseFragment;
import com.pridatia.user.shopping_mall.adpter.OtherTagGoodsListAdapter;
import com.pridatia.user.shopping_mall.model.TagGoodsListModel;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class OtherTagDetailFragment extends BaseFragment {

    private OtherTagGoodsListAdapter mOtherTagGoodsListAdapter;
    @BindView(R.id.rv_other_tag_detail)
    RecyclerView mRvOtherTagDetail;
    private List<TagGoodsListModel> mTagGoodsListModelList = new ArrayList<>();
    private List<String> tagList = new ArrayList<>();

    private int mTypeId;

    public OtherTagDetailFragment(int typeId) {
        mTypeId = typeId;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_other_tag_detail;
    }

    @Override
    protected void initSomething() {
        // Both lists are fields that start empty and are only appended to here; all eight models
        // receive this same two-label list object.
        tagList.add("退货险");
        tagList.add("极速退款");
        for (int i = 0; i < 8; i++) {
            mTagGoodsListModelList.add(new TagGoodsListModel(tagList));
        }
        // With two columns, the eight entries lay out as four rows.
        mRvOtherTagDetail.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mOtherTagGoodsListAdapter = new OtherTagGoodsListAdapter();
        mRvOtherTagDetail.setAdapter(mOtherTagGoodsListAdapter);
        mOtherTagGoodsListAdapter.setNewData(mTagGoodsListModelList);
    }
}
