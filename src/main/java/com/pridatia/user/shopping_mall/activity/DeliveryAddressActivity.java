/*
 * Lists delivery addresses in a RecyclerView and links to the add-address screen. initSomething
 * fills the adapter with three DeliveryAddressModel items, hides the empty-state text and
 * registers this activity for item child clicks. A tap on a row's default-address button passes
 * that row's position to the adapter through setPosition; the add link opens
 * AddDeliveryAddressActivity.
 */
package com.pridatia.user.shopping_mall.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pridatia.user.R;
import com.pridatia.user.shopping_mall.BaseShopActivity;
import com.pridatia.user.shopping_mall.adpter.DeliveryAddressAdapter;
import com.pridatia.user.shopping_mall.model.DeliveryAddressModel;

import java.util.ArrayList;
import java.util.List;

public class DeliveryAddressActivity extends BaseShopActivity implements BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.tv_not_address)
    TextView mTvNotAddress;
    @BindView(R.id.rv_delivery_address)
    RecyclerView mRvDeliveryAddress;
    private DeliveryAddressAdapter mDeliveryAddressAdapter;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_delivery_address;
    }

    @Override
    protected void initSomething() {
        setTitle("收货地址");

        // Three models built with the no-argument constructor fill the list, which is why the
        // empty-state text is hidden unconditionally below.
        List<DeliveryAddressModel> deliveryAddressModelList = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            deliveryAddressModelList.add(new DeliveryAddressModel());
        }
        mTvNotAddress.setVisibility(View.GONE);
        mRvDeliveryAddress.setVisibility(View.VISIBLE);
        mRvDeliveryAddress.setLayoutManager(new LinearLayoutManager(this));
        mDeliveryAddressAdapter = new DeliveryAddressAdapter();
        mRvDeliveryAddress.setAdapter(mDeliveryAddressAdapter);
        mDeliveryAddressAdapter.setNewData(deliveryAddressModelList);
        // Child clicks are routed by view id in onItemChildClick; only rb_default_address is
        // handled and any other child id is ignored.
        mDeliveryAddressAdapter.setOnItemChildClickListener(this);
    }

    @OnClick({R.id.tv_add_new_address})
    public void onViewClicked() {
        // Opens the add form on top of this screen; nothing here reloads the list when the user
        // comes back.
        AddDeliveryAddressActivity.startToAddDeliveryAddressActivity(this);
    }

    public static void startToDeliveryAddressActivity(Context context) {
        Intent intent = new Intent(context, DeliveryAddressActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.rb_default_address:
                // position is the adapter position of the tapped row, for example 2 for the third
                // address.
                mDeliveryAddressAdapter.setPosition(position);
                break;
        }
    }
}
