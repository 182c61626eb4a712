/*
 * Binds the five views of ShoppingSearchFragment from its inflated layout and routes taps on the
 * search text to onViewClicked. It keeps the search view so unbind can detach that click listener
 * after nulling the fragment's fields.
 */
package com.pridatia.user.shopping_mall.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridatia.user.R;

public class ShoppingSearchFragment_ViewBinding implements Unbinder {
  private ShoppingSearchFragment target;

  private View tvSearchView;

  @UiThread
  public ShoppingSearchFragment_ViewBinding(final ShoppingSearchFragment target, View source) {
    this.target = target;

    View view;
    // The untyped view from this lookup is kept so the listener can be attached to it and removed
    // in unbind; castView then checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'mTvSearch' and method 'onViewClicked'");
    target.mTvSearch = Utils.castView(view, R.id.tv_search, "field 'mTvSearch'", TextView.class);
    tvSearchView = view;
    // The debouncing listener drops clicks that arrive before it re-enables itself, so rapid taps
    // do not each call onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mTvHistorySearch = Utils.findRequiredViewAsType(source, R.id.tv_history_search, "field 'mTvHistorySearch'", TextView.class);
    target.mRvHistorySearch = Utils.findRequiredViewAsType(source, R.id.rv_history_search, "field 'mRvHistorySearch'", RecyclerView.class);
    target.mRvGoodsType = Utils.findRequiredViewAsType(source, R.id.rv_goods_type, "field 'mRvGoodsType'", RecyclerView.class);
    target.mRvGoodsTypeDetail = Utils.findRequiredViewAsType(source, R.id.rv_goods_type_detail, "field 'mRvGoodsTypeDetail'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoppingSearchFragment target = this.target;
    // target is nulled before any cleanup, so a second unbind throws before touching tvSearchView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSearch = null;
    target.mTvHistorySearch = null;
    target.mRvHistorySearch = null;
    target.mRvGoodsType = null;
    target.mRvGoodsTypeDetail = null;

    // Detaching the listener drops its reference to the fragment.
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
  }
}
