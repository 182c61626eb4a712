/*
 * Shows a store screen whose views are injected by ShoppingStoreActivity_ViewBinding through the
 * @BindView fields. When initialized, it fills a horizontal banner list with three
 * default-constructed LimitActivityModel entries and starts it. The static helper opens the screen
 * from a Context, and clicks from five views arrive in onViewClicked, which branches on the view
 * id.
 */
package com.pridatia.user.shopping_mall.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatia.user.R;
import com.pridatia.user.shopping_mall.BaseShopActivity;
import com.pridatia.user.shopping_mall.adpter.GoodsBannerAdapter;
import com.pridatia.user.shopping_mall.model.LimitActivityModel;
import com.pridatia.user.shopping_mall.widget.AutoPollRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ShoppingStoreActivity extends BaseShopActivity {

    /**
     * The binding class writes these fields directly from the same package, so they cannot be
     * private.
     */
    @BindView(R.id.iv_store_picture)
    ImageView mIvStorePicture;
    @BindView(R.id.tv_store_name)
    TextView mTvStoreName;
    @BindView(R.id.rb_grade)
    RatingBar mRbGrade;
    @BindView(R.id.cb_store_collect)
    CheckBox mCbStoreCollect;
    @BindView(R.id.rv_goods_banner)
    AutoPollRecyclerView mRvGoodsBanner;
    @BindView(R.id.rb_default)
    RadioButton mRbDefault;
    @BindView(R.id.rb_news_goods)
    RadioButton mRbNewsGoods;
    @BindView(R.id.rb_sales_volume)
    RadioButton mRbSalesVolume;
    @BindView(R.id.rg_goods_sort)
    RadioGroup mRgGoodsSort;
    @BindView(R.id.rv_goods_list)
    RecyclerView mRvGoodsList;

    /**
     * Banner data given to the adapter; each initSomething call appends three more entries to this
     * same list.
     */
    private List<LimitActivityModel> mLimitActivityModelList = new ArrayList<>();
    private GoodsBannerAdapter mGoodsBannerAdapter;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_shopping_store;
    }

    @Override
    protected void initSomething() {
        // Three entries made with the no-argument constructor, so every banner item starts from
        // that default state.
        for (int i = 0; i < 3; i++) {
            mLimitActivityModelList.add(new LimitActivityModel());
        }
        // false keeps normal order, so items are laid out from the start edge.
        mRvGoodsBanner.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false));
        mGoodsBannerAdapter = new GoodsBannerAdapter();
        mRvGoodsBanner.setAdapter(mGoodsBannerAdapter);
        mGoodsBannerAdapter.setNewData(mLimitActivityModelList);
        // start is called last, once the layout manager, adapter and data are in place.
        mRvGoodsBanner.start();
    }

    /**
     * Sends a plain Intent with no extras or flags; a non-Activity context would need
     * FLAG_ACTIVITY_NEW_TASK, so callers pass an Activity.
     */
    public static void startToGoodsDetail(Context context) {
        Intent intent = new Intent(context, ShoppingStoreActivity.class);
        context.startActivity(intent);
    }

    /**
     * These five IDs match the five listener lookups in the binding class, which all call this
     * method.
     */
    @OnClick({R.id.iv_close, R.id.iv_share, R.id.iv_search, R.id.tv_service, R.id.tv_price_sort})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                break;
            case R.id.iv_share:
                break;
            case R.id.iv_search:
                break;
            case R.id.tv_service:
                break;
            case R.id.tv_price_sort:
                break;
        }
    }
}
