/*
 * Category screen whose title comes from the "title" extra. Ten tabs, each backed by an
 * OtherTagDetailFragment built with its tab index, are attached through the SlidingTabLayout to a
 * ViewPager. The filter button is bound to a click method.
 */
package com.pridatia.user.shopping_mall.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.pridatia.user.R;
import com.pridatia.user.shopping_mall.BaseShopActivity;
import com.pridatia.user.shopping_mall.fragment.OtherTagDetailFragment;

import java.util.ArrayList;

public class OtherTagDetailActivity extends BaseShopActivity {
    @BindView(R.id.stl_other_tab)
    SlidingTabLayout mStlOtherTab;

    @BindView(R.id.other_tab_vp)
    ViewPager mOtherTabVp;
    private String mTitle;

    /**
     * Ten titles, some of them repeated; each still gets its own fragment and index, so duplicates
     * are separate tabs.
     */
    private final String[] mTitles = {"摩托", "配件", "整车", "其他配件", "电动车", "机油","机油","机油","机油","机油"};
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    @Override
    protected int getContentViewID() {
        return R.layout.activity_other_tag_detail;
    }

    @Override
    protected void initSomething() {
        // Null when the extra is absent; startToOtherTagDetailActivity always puts it.
        mTitle = getIntent().getStringExtra("title");
        setTitle(mTitle);

        for (int i = 0; i < mTitles.length; i++) {
            // Index i runs from 0 to 9 and matches the title at the same position; for example,
            // fragment 2 sits under the third title.
            mFragments.add(new OtherTagDetailFragment(i));
        }

        mStlOtherTab.setViewPager(mOtherTabVp,mTitles,this,mFragments);

    }

    @OnClick({R.id.tv_filtrate})
    public void onViewClicked() {

    }

    public static void startToOtherTagDetailActivity(Context context, String title) {
        Intent intent = new Intent(context, OtherTagDetailActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }
}
