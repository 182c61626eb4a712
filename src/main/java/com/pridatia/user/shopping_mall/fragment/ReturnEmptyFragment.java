/*
 * Shows the empty_view layout with no setup, no bound views and no state.
 */
package com.pridatia.user.shopping_mall.fragment;

import com.pridatia.user.R;
import com.pridatia.user.base.BaseFragment;

public class ReturnEmptyFragment extends BaseFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.empty_view;
    }

    @Override
    protected void initSomething() {

    }
}
