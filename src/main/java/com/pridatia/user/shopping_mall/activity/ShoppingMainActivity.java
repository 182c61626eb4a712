/*
 * Hosts the shop's bottom tab bar. initSomething builds one tab entity per title, pairing each
 * with its selected and unselected icon by index. It creates one fragment per tab in the same
 * order and hands both lists to the CommonTabLayout, which swaps fragments into the
 * shop_fl_content container. The activity also listens for tab selection, and choosing index 1
 * closes the activity instead of showing a page. startShopping is how other screens open it.
 */
package com.pridatia.user.shopping_mall.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.jaeger.library.StatusBarUtil;
import com.pridatia.user.R;
import com.pridatia.user.base.BaseActivity;
import com.pridatia.user.shopping_mall.entity.TabEntity;
import com.pridatia.user.shopping_mall.fragment.ReturnEmptyFragment;
import com.pridatia.user.shopping_mall.fragment.ShopingMainFragment;
import com.pridatia.user.shopping_mall.fragment.ShoppingNewsFragment;
import com.pridatia.user.shopping_mall.fragment.ShoppingSearchFragment;
import com.pridatia.user.shopping_mall.fragment.ShoppingSelfFragment;

import java.util.ArrayList;

public class ShoppingMainActivity extends BaseActivity implements OnTabSelectListener {

    @BindView(R.id.shop_fl_content)
    FrameLayout mShopFlContent;
    @BindView(R.id.ctl_tab)
    CommonTabLayout mCtlTab;

    /**
     * The titles and both icon arrays are read together by index in initSomething, so all three
     * must hold five entries in the same order; a shorter icon array would throw
     * ArrayIndexOutOfBoundsException in that loop.
     */
    private String[] mTitles =
            {"首页", "返回", "搜索", "消息", "我的",};

    //未选中icon
    private int[] mIconUnselectIds = {
            R.drawable.sy_sy, R.drawable.sy_fh,
            R.drawable.sy_ss, R.drawable.sy_xx1, R.drawable.sy_gr,
    };

    //选中icon
    private int[] mIconSelectIds = {
            R.drawable.sy_sy_s, R.drawable.sy_fh_s,
            R.drawable.sy_ss_s, R.drawable.sy_xx_s, R.drawable.sy_gr_s,
    };

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    @Override
    protected int getContentViewID() {
        return R.layout.activity_shopping_main;
    }

    @Override
    protected void initSomething() {
        StatusBarUtil.setColor(this,Color.parseColor("#F9466D"),0);

        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }

        // The fragment order must match the title order, since the tab layout pairs tab i with
        // fragment i; index 1 gets an empty fragment because selecting it finishes the activity.
        mFragments.add(new ShopingMainFragment());
        mFragments.add(new ReturnEmptyFragment());
        mFragments.add(new ShoppingSearchFragment());
        mFragments.add(new ShoppingNewsFragment());
        mFragments.add(new ShoppingSelfFragment());

        // Passing this activity and the container id lets the tab layout run its own fragment
        // transactions; the listener is attached afterwards.
        mCtlTab.setTabData(mTabEntities, this, R.id.shop_fl_content, mFragments);
        mCtlTab.setOnTabSelectListener(this);
    }

    @Override
    public void onTabSelect(int position) {
        switch (position) {
            case 1:
                // the "back" tab leaves the shop
                finish();
                break;
        }
    }

    @Override
    public void onTabReselect(int position) {

    }

    /**
     * Sends a plain intent with no extras; a context that is not an activity would need
     * FLAG_ACTIVITY_NEW_TASK to start it.
     */
    public static void startShopping(Context mContext) {
        Intent intent = new Intent(mContext, ShoppingMainActivity.class);
        mContext.startActivity(intent);
    }

}
