/*
 * Builds the shop's main tab strip from the category list returned by the server. initSomething
 * starts the request. On success, each category becomes a tab title: the first tab is a
 * HotTapFragment and every later tab is an OtherTapFragment for that category's id. The
 * SlidingTabLayout is then wired to the ViewPager with these pages. Every callback outcome closes
 * the loading dialog opened before the request.
 */
package com.pridatia.user.shopping_mall.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.reflect.TypeToken;
import com.pridatia.user.R;
import com.pridatia.user.api.ApiConfig;
import com.pridatia.user.base.BaseFragment;
import com.pridatia.user.http.HttpUtil;
import com.pridatia.user.http.JsonCallback;
import com.pridatia.user.shopping_mall.model.GoodsCategoryModel;
import com.pridatia.user.utils.JSONUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class ShopingMainFragment extends BaseFragment implements OnTabSelectListener {


    @BindView(R.id.stl_tab)
    SlidingTabLayout mStlTab;
    @BindView(R.id.tab_vp)
    ViewPager mTabVp;
    private String[] mTitles;
    /**
     * Only appended to, in onSuccess; it is not cleared before new pages are added.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shopping_main;
    }

    @Override
    protected void initSomething() {
        getShopCategory();
    }

    @Override
    public void onTabSelect(int position) {

    }

    @Override
    public void onTabReselect(int position) {

    }

    /**
     * 获取全部分类
     */
    private void getShopCategory() {
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        HttpUtil.post(ApiConfig.GET_SHOP_CATEGORY, params, new JsonCallback<JSONArray>() {
            @Override
            protected void onSuccess(JSONArray json) throws JSONException {
                dismissLoadingDialog();
                ArrayList<GoodsCategoryModel> goodsCategoryModelList = JSONUtils.parseJsonArray(json.toString()
                        , new TypeToken<ArrayList<GoodsCategoryModel>>() {}.getType());
                // There is one title per category. With four categories, mTitles has four entries
                // and mFragments gets the HotTapFragment plus three OtherTapFragments for indices
                // 1 to 3, so titles and pages line up by index.
                mTitles = new String[goodsCategoryModelList.size()];
                mFragments.add(new HotTapFragment());
                for (int i = 0; i < goodsCategoryModelList.size(); i++) {
                    mTitles[i] = goodsCategoryModelList.get(i).getCate_name();
                    // Index 0 is served by HotTapFragment, so its cate_id is not passed on.
                    if (i > 0) {
                        mFragments.add(new OtherTapFragment(goodsCategoryModelList.get(i).getCate_id()));
                    }
                }
                mStlTab.setViewPager(mTabVp, mTitles, getActivity(), mFragments);
                // The tab listener is set after setViewPager; onTabSelect and onTabReselect do
                // nothing.
                mStlTab.setOnTabSelectListener(ShopingMainFragment.this);
            }

            @Override
            protected void onError(int errCode) {
                dismissLoadingDialog();
            }

            @Override
            protected void onFail() {
                dismissLoadingDialog();
            }
        });
    }


}
