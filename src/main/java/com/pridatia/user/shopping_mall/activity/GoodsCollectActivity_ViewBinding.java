/*
 * Binds GoodsCollectActivity's two view fields from a source view and clears them in unbind; no
 * click handlers are bound. The one-argument constructor searches the window's decor view. A
 * second unbind throws IllegalStateException because the first clears target.
 */
package com.pridatia.user.shopping_mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridatia.user.R;

public class GoodsCollectActivity_ViewBinding implements Unbinder {
  private GoodsCollectActivity target;

  @UiThread
  public GoodsCollectActivity_ViewBinding(GoodsCollectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsCollectActivity_ViewBinding(GoodsCollectActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view is not of the
    // required type.
    target.mTvNotCollectGoods = Utils.findRequiredViewAsType(source, R.id.tv_not_collect_goods, "field 'mTvNotCollectGoods'", TextView.class);
    target.mRvCollectGoods = Utils.findRequiredViewAsType(source, R.id.rv_collect_goods, "field 'mRvCollectGoods'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsCollectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvNotCollectGoods = null;
    target.mRvCollectGoods = null;
  }
}
