/*
 * Hosts the order list screen: seven tabs bound to a ViewPager, with one fragment per order state
 * plus an "all" page. initSomething sets the title and runs initData, which reads the starting tab
 * from the intent, attaches MyPagerAdapter and links the TabLayout to the pager. The adapter
 * creates each fragment lazily on first request and keeps it in a field of the activity, and
 * onDestroy drops those references. The adapter never destroys pages, because both destroyItem
 * overrides do nothing.
 */
package com.pridatia.user.activity.personal.order;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatia.user.R;
import com.pridatia.user.base.BaseFragment;
import com.pridatia.user.base.BaseFragmentActivity;
import com.pridatia.user.fragment.order.AllOrderTypeFragment;
import com.pridatia.user.fragment.order.OrderFinishFragment;
import com.pridatia.user.fragment.order.OrderForPayMentFragment;
import com.pridatia.user.fragment.order.OrderServiceFragment;
import com.pridatia.user.fragment.order.OrderStayRobFragment;
import com.pridatia.user.fragment.order.OrderUnConfirmFragment;
import com.pridatia.user.fragment.order.OrderYiJiaFragment;
import com.pridatia.user.utils.ConstantsUtils;

public class OrderActivity extends BaseFragmentActivity {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    private MyPagerAdapter adapter;
    /**
     * Starting tab index read from ConstantsUtils.ORDER_TYPE; 0 means the first ("全部") tab.
     */
    private int type = 0;
    private AllOrderTypeFragment allOrderTypeFragment;
    private OrderFinishFragment orderFinishFragment;
    private OrderForPayMentFragment orderForPayMentFragment;
    private OrderServiceFragment orderServiceFragment;
    private OrderStayRobFragment orderStayRobFragment;
    private OrderUnConfirmFragment orderUnConfirmFragment;
    private OrderYiJiaFragment orderYiJiaFragment;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_order;
    }

    @Override
    protected void initSomething() {
        tvBarTitle.setText("订单");
        initData();
    }

    @OnClick(R.id.btn_bar_left)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_bar_left:
                finish();
                break;
        }
    }

    private void initData() {

        Intent intent = getIntent();
        type = intent.getIntExtra(ConstantsUtils.ORDER_TYPE, 0);

        adapter = new MyPagerAdapter(getSupportFragmentManager());

        pager.setAdapter(adapter);

        // Must run after setAdapter, because setupWithViewPager builds its tabs from the adapter's
        // page titles, and getTabAt below needs those tabs to exist.
        tabLayout.setupWithViewPager(pager);
        // Only values 1 to 5 pick a tab, and 0, 6 or any other value leaves the default first tab
        // selected. For example, type 3 selects index 3 in TITLES, the "待付款" tab.
        switch (type) {
            case 1:
                tabLayout.getTabAt(1).select();
                break;
            case 2:
                tabLayout.getTabAt(2).select();
                break;
            case 3:
                tabLayout.getTabAt(3).select();
                break;
            case 4:
                tabLayout.getTabAt(4).select();
                break;
            case 5:
                tabLayout.getTabAt(5).select();
                break;
        }

    }

    /**
     * Clears the cached fragment fields once the activity is torn down, so this activity no longer
     * holds those fragment instances.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        allOrderTypeFragment = null;
        orderStayRobFragment = null;
        orderYiJiaFragment = null;
        orderForPayMentFragment = null;
        orderServiceFragment = null;
        orderUnConfirmFragment = null;
        orderFinishFragment = null;
    }

    public class MyPagerAdapter extends FragmentPagerAdapter {

        /**
         * The order of these titles fixes page positions. Each index must match the case in
         * getItem that builds its fragment, and getCount is taken from the array length.
         */
        private final String[] TITLES = {"全部", "待抢单", "议价中", "待付款", "服务中", "待确认", "已完成"};

        MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        /**
         * Left empty without calling super, so pages that move out of the pager's range stay
         * attached instead of being detached by FragmentPagerAdapter.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }

        @Override
        public void destroyItem(View container, int position, Object object) {

        }

        /**
         * Reuses the fragment stored in the activity field for each position and creates it only
         * when that field is null. Positions outside 0 to 6 fall through the switch and return
         * null, but getCount limits the pager to those seven.
         */
        @Override
        public Fragment getItem(int position) {
            BaseFragment fragment = null;
            switch (position) {
                case 0:
                    if (allOrderTypeFragment == null)
                        allOrderTypeFragment = new AllOrderTypeFragment();
                    fragment = allOrderTypeFragment;
                    break;
                case 1:
                    if (orderStayRobFragment == null)
                        orderStayRobFragment = new OrderStayRobFragment();
                    fragment = orderStayRobFragment;
                    break;
                case 2:
                    if (orderYiJiaFragment == null)
                        orderYiJiaFragment = new OrderYiJiaFragment();
                    fragment = orderYiJiaFragment;
                    break;
                case 3:
                    if (orderForPayMentFragment == null)
                        orderForPayMentFragment = new OrderForPayMentFragment();
                    fragment = orderForPayMentFragment;
                    break;
                case 4:
                    if (orderServiceFragment == null)
                        orderServiceFragment = new OrderServiceFragment();
                    fragment = orderServiceFragment;
                    break;
                case 5:
                    if (orderUnConfirmFragment == null)
                        orderUnConfirmFragment = new OrderUnConfirmFragment();
                    fragment = orderUnConfirmFragment;
                    break;
                case 6:
                    if (orderFinishFragment == null)
                        orderFinishFragment = new OrderFinishFragment();
                    fragment = orderFinishFragment;
                    break;
            }
            return fragment;
        }
    }

}
