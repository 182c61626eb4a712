/*
 * Inflates fragment_shopping_news and does no setup, so it binds no views and keeps no state.
 */
package com.pridatia.user.shopping_mall.fragment;

import com.pridatia.user.R;
import com.pridatia.user.base.BaseFragment;

public class ShoppingNewsFragment extends BaseFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shopping_news;
    }

    @Override
    protected void initSomething() {

    }

}
