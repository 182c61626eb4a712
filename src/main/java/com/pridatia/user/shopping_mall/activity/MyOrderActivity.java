/*
 * Tabbed order list with five fixed titles, each backed by its own MyOrderFragment inside a
 * ViewPager that a SlidingTabLayout drives. The starting tab comes from the "order_status" extra.
 * Each tab selection asks that tab's fragment to load orders, passing the tab index as the status.
 */
package com.pridatia.user.shopping_mall.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.pridatia.user.R;
import com.pridatia.user.shopping_mall.BaseShopActivity;
import com.pridatia.user.shopping_mall.fragment.MyOrderFragment;

import java.util.ArrayList;

public class MyOrderActivity extends BaseShopActivity implements ViewPager.OnPageChangeListener{

    @BindView(R.id.my_order_stl_tab)
    SlidingTabLayout mMyOrderStlTab;
    @BindView(R.id.my_order_vp)
    ViewPager mMyOrderVp;


    /**
     * Order matters: a tab's index is also the status passed to getGoodsOrder, and the status
     * given to startToMyOrder must fall between 0 and 4 to pick one of these tabs.
     */
    private final String[] mTitles = {  "全部", "待付款", "待发货","待收货", "待评价"};
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    private int mOrderStatus;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_my_order;
    }

    @Override
    protected void initSomething() {
        setTitle("我的订单");
        // Falls back to 0, the first tab, when no extra was supplied.
        mOrderStatus = getIntent().getIntExtra("order_status", 0);

        // One fragment per title keeps mFragments and mTitles the same length, so any valid tab
        // index is also a valid fragment index.
        for (String mTitle : mTitles) {
            mFragments.add(new MyOrderFragment());
        }

        mMyOrderStlTab.setViewPager(mMyOrderVp, mTitles, this, mFragments);
        mMyOrderStlTab.setCurrentTab(mOrderStatus);
        // The listener is registered after setCurrentTab, so the starting tab's orders are
        // requested directly by the next statement.
        mMyOrderVp.addOnPageChangeListener(this);

        ((MyOrderFragment)mFragments.get(mOrderStatus)).getGoodsOrder(1,this,mOrderStatus);


    }

    /**
     * status picks the starting tab; for example, 2 opens the third title.
     */
    public static void startToMyOrder(Context context, int status) {
        Intent intent = new Intent(context, MyOrderActivity.class);
        intent.putExtra("order_status", status);
        context.startActivity(intent);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Loads the chosen tab each time it is selected, including tabs that were loaded before.
     */
    @Override
    public void onPageSelected(int position) {
        ((MyOrderFragment)mFragments.get(position)).getGoodsOrder(1,this,position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
