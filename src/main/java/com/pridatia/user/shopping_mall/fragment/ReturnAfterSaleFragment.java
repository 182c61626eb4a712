/*
 * Lists three order entries in a vertical RecyclerView, reusing the fragment_my_order layout and
 * its rv_my_order view.
 */
package com.pridatia.user.shopping_mall.fragment;

import android.annotation.SuppressLint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.pridatia.user.R;
import com.pridatia.user.base.BaseFragment;
import com.pridatia.user.shopping_mall.adpter.ReturnAfterSaleAdapter;
import com.pridatia.user.shopping_mall.model.MyOrderModel;

import java.util.ArrayList;
import java.util.List;

/**
 * ValidFragment lint is suppressed because one constructor takes an id; the no-argument
 * constructor lets the framework recreate this fragment by itself.
 */
@SuppressLint("ValidFragment")
public class ReturnAfterSaleFragment extends BaseFragment {
    @BindView(R.id.rv_my_order)
    RecyclerView mRvMyOrder;
    private ReturnAfterSaleAdapter mReturnAfterSaleAdapter;
    /**
     * Set only by the one-argument constructor; it is 0 otherwise.
     */
    private int id ;

    public ReturnAfterSaleFragment(){
    }

    public ReturnAfterSaleFragment(int id){
        this.id = id;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_order;
    }

    @Override
    protected void initSomething() {
        // A new local list is built on each call, so every setup hands the adapter exactly three
        // fresh MyOrderModel items.
        List<MyOrderModel> list = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            list.add(new MyOrderModel());
        }
        // A LinearLayoutManager given only a context lays items out vertically, one per row.
        mRvMyOrder.setLayoutManager(new LinearLayoutManager(getActivity()));
        mReturnAfterSaleAdapter = new ReturnAfterSaleAdapter();
        mRvMyOrder.setAdapter(mReturnAfterSaleAdapter);
        mReturnAfterSaleAdapter.setNewData(list);
    }
}
