/*
 * Binds the two RecyclerViews of OtherTapFragment from its inflated layout and nulls both when
 * unbind is called.
 */
package com.pridatia.user.shopping_mall.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridatia.user.R;

public class OtherTapFragment_ViewBinding implements Unbinder {
  private OtherTapFragment target;

  @UiThread
  public OtherTapFragment_ViewBinding(OtherTapFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent from the layout or the view is not a RecyclerView, so
    // the layout must contain both.
    target.mRvGoodsClassic = Utils.findRequiredViewAsType(source, R.id.rv_goods_classic, "field 'mRvGoodsClassic'", RecyclerView.class);
    target.mRvTapGoodsList = Utils.findRequiredViewAsType(source, R.id.rv_tap_goods_list, "field 'mRvTapGoodsList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherTapFragment target = this.target;
    // target is cleared before the fields, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvGoodsClassic = null;
    target.mRvTapGoodsList = null;
  }
}
