/*
 * Refund and after-sale list screen with three tabs: all, pending and processed. Each tab is
 * backed by a ReturnAfterSaleFragment built with its tab index. Setup builds the fragments, then
 * hands titles and fragments together to the sliding tab layout, which links them to the view
 * pager.
 */
package com.pridatia.user.shopping_mall.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.pridatia.user.R;
import com.pridatia.user.shopping_mall.BaseShopActivity;
import com.pridatia.user.shopping_mall.fragment.ReturnAfterSaleFragment;

import java.util.ArrayList;

//退款售后
public class ReturnAfterSaleActivity extends BaseShopActivity implements OnTabSelectListener {
    /**
     * Title order fixes each fragment's index: 0 is all, 1 is pending and 2 is processed.
     */
    private final String[] mTitles = {"全部", "待处理", "已处理"};
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    @BindView(R.id.my_order_stl_tab)
    SlidingTabLayout mMyOrderStlTab;
    @BindView(R.id.my_order_vp)
    ViewPager mMyOrderVp;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_return_after_sale;
    }

    @Override
    protected void initSomething() {
        setTitle("退款售后");
        for (int i = 0; i < mTitles.length; i++) {
            // One fragment per title keeps the page count equal to the tab count, and each
            // fragment receives its index i.
            mFragments.add(new ReturnAfterSaleFragment(i));
        }
        // With equal spacing on, the three tabs share the strip's width evenly.
        mMyOrderStlTab.setTabSpaceEqual(true);
        mMyOrderStlTab.setViewPager(mMyOrderVp, mTitles,this, mFragments);
        mMyOrderStlTab.setOnTabSelectListener(this);
    }
    public static void startToReturnAfterSaleActivity(Context context) {
        Intent intent = new Intent(context, ReturnAfterSaleActivity.class);
        context.startActivity(intent);
    }
    /**
     * Receives the tapped tab's index, 0 to 2, because this activity registers itself as the
     * listener during setup.
     */
    @Override
  public void onTabSelect(int position) {

  }

  /**
   * Fires when the tab that is already selected is tapped again.
   */
  @Override
  public void onTabReselect(int position) {

  }
}
