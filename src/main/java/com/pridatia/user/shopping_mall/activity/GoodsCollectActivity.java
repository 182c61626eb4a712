/*
 * Shows favourite goods in a RecyclerView and, for each row's "more" button, a popup offering to
 * remove the favourite or open the store. initSomething builds the list and then inflates the
 * popup once. showMore reuses that popup and replaces both buttons' listeners on each call, so
 * they capture the tapped row's position. Both popup actions show a toast containing the position
 * and then dismiss the popup.
 */
package com.pridatia.user.shopping_mall.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pridatia.user.R;
import com.pridatia.user.shopping_mall.BaseShopActivity;
import com.pridatia.user.shopping_mall.adpter.GoodsCollectAdapter;
import com.pridatia.user.shopping_mall.adpter.StoreCollectAdapter;
import com.pridatia.user.shopping_mall.model.GoodsCollectModel;
import com.pridatia.user.utils.PopupWindowUtils;

import java.util.ArrayList;
import java.util.List;

public class GoodsCollectActivity extends BaseShopActivity implements BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.tv_not_collect_goods)
    TextView mTvNotCollectGoods;
    @BindView(R.id.rv_collect_goods)
    RecyclerView mRvCollectGoods;
    private GoodsCollectAdapter mGoodsCollectAdapter;
    /**
     * A single popup, created in setPopupWindow and shared by all rows.
     */
    private PopupWindowUtils mPop;
    private StoreCollectAdapter mStoreCollectAdapter;
    /**
     * Buttons inside the popup's content view, kept so showMore can replace their listeners on
     * each show.
     */
    private TextView mTvCancelCollect;
    private TextView mTvIntoStore;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_goods_collect;
    }

    @Override
    protected void initSomething() {
        setTitle("商品收藏");
        setRvCollectGoods();
        // showMore depends on mPop and the two popup buttons, so this setup has to happen before
        // any row's "more" button is handled.
        setPopupWindow();
    }

    private void setRvCollectGoods() {
        List<GoodsCollectModel> list = new ArrayList<>();
        // Three GoodsCollectModel rows built with the no-argument constructor.
        for (int i = 0; i < 3; i++) {
            list.add(new GoodsCollectModel());
        }
        mRvCollectGoods.setLayoutManager(new LinearLayoutManager(this));
        mGoodsCollectAdapter = new GoodsCollectAdapter();
        mRvCollectGoods.setAdapter(mGoodsCollectAdapter);
        mGoodsCollectAdapter.setNewData(list);
        mGoodsCollectAdapter.setOnItemChildClickListener(this);
    }

    public static void startToGoodsCollectActivity(Context context) {
        Intent intent = new Intent(context, GoodsCollectActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.tv_more:
                // view is the tapped tv_more, which becomes the popup's anchor.
                showMore(view, position);
                break;
        }
    }

    private void setPopupWindow() {
        // Inflated with no parent because the popup, not a view tree, holds this content.
        View v = View.inflate(this, R.layout.pop_goods_collect_more, null);
        mTvCancelCollect = (TextView) v.findViewById(R.id.tv_cancel_collect);
        mTvIntoStore = (TextView) v.findViewById(R.id.tv_into_store);

        mPop = new PopupWindowUtils(this);
        mPop.addContentView(v);
    }

    private void showMore(View view, final int position) {
        mPop.show(view, 20);
        // Replacing the listeners on each show means a click reports the latest tapped row; for
        // example, "more" on row 1 and then cancel shows the toast text followed by 1.
        mTvCancelCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToast("取消收藏" + position);
                mPop.dismiss();
            }
        });
        mTvIntoStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToast("进入店铺" + position);
                mPop.dismiss();
            }
        });
    }
}
