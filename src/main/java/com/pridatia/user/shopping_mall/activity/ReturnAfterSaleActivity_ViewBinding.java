/*
 * Binds the tab strip and view pager of ReturnAfterSaleActivity into its fields and clears them on
 * unbind. There are no click bindings, so no extra view references are kept.
 */
package com.pridatia.user.shopping_mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.pridatia.user.R;

public class ReturnAfterSaleActivity_ViewBinding implements Unbinder {
  private ReturnAfterSaleActivity target;

  @UiThread
  public ReturnAfterSaleActivity_ViewBinding(ReturnAfterSaleActivity target) {
    // Uses the window's decor view as the search root, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReturnAfterSaleActivity_ViewBinding(ReturnAfterSaleActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class makes this lookup throw at bind time.
    target.mMyOrderStlTab = Utils.findRequiredViewAsType(source, R.id.my_order_stl_tab, "field 'mMyOrderStlTab'", SlidingTabLayout.class);
    target.mMyOrderVp = Utils.findRequiredViewAsType(source, R.id.my_order_vp, "field 'mMyOrderVp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReturnAfterSaleActivity target = this.target;
    // Throws on a second unbind, because target is null once the fields have been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMyOrderStlTab = null;
    target.mMyOrderVp = null;
  }
}
