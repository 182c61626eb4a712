/*
 * Binds the SlidingTabLayout and ViewPager of ShopingMainFragment from its inflated layout and
 * nulls them on unbind; the fragment reads both inside its network callback.
 */
package com.pridatia.user.shopping_mall.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.pridatia.user.R;

public class ShopingMainFragment_ViewBinding implements Unbinder {
  private ShopingMainFragment target;

  @UiThread
  public ShopingMainFragment_ViewBinding(ShopingMainFragment target, View source) {
    this.target = target;

    // Each lookup throws unless the layout holds a view of the right type under that id.
    target.mStlTab = Utils.findRequiredViewAsType(source, R.id.stl_tab, "field 'mStlTab'", SlidingTabLayout.class);
    target.mTabVp = Utils.findRequiredViewAsType(source, R.id.tab_vp, "field 'mTabVp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopingMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw.
    this.target = null;

    target.mStlTab = null;
    target.mTabVp = null;
  }
}
