/*
 * Binds rv_my_order from the inflated layout to ReturnAfterSaleFragment and releases it on unbind.
 */
package com.pridatia.user.shopping_mall.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridatia.user.R;

public class ReturnAfterSaleFragment_ViewBinding implements Unbinder {
  private ReturnAfterSaleFragment target;

  @UiThread
  public ReturnAfterSaleFragment_ViewBinding(ReturnAfterSaleFragment target, View source) {
    this.target = target;

    // Throws when the layout lacks rv_my_order or that view is not a RecyclerView.
    target.mRvMyOrder = Utils.findRequiredViewAsType(source, R.id.rv_my_order, "field 'mRvMyOrder'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReturnAfterSaleFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvMyOrder = null;
  }
}
