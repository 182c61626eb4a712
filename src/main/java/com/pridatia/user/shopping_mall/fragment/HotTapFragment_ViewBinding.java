/*
 * ButterKnife binding for HotTapFragment. The constructor looks up each bound id in the source
 * view, casts it and assigns the fragment field, then wires tv_return_top's click to
 * onViewClicked. unbind clears the fields and the click listener, and may run only once.
 */
package com.pridatia.user.shopping_mall.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridatia.user.R;
import com.youth.banner.Banner;

public class HotTapFragment_ViewBinding implements Unbinder {
  private HotTapFragment target;

  private View tvReturnTopView;

  @UiThread
  public HotTapFragment_ViewBinding(final HotTapFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view has another type.
    // The quoted text names the field in that error.
    target.mNsvHotTap = Utils.findRequiredViewAsType(source, R.id.nsv_hot_tap, "field 'mNsvHotTap'", NestedScrollView.class);
    target.mShoppingBanner = Utils.findRequiredViewAsType(source, R.id.shopping_banner, "field 'mShoppingBanner'", Banner.class);
    target.mRvLimitActivity = Utils.findRequiredViewAsType(source, R.id.rv_limit_activity, "field 'mRvLimitActivity'", RecyclerView.class);
    target.mTvActivityTag = Utils.findRequiredViewAsType(source, R.id.tv_activity_tag, "field 'mTvActivityTag'", TextView.class);
    // Looked up once and then cast, because the same view backs both a field and the click method.
    // DebouncingOnClickListener drops a click that follows too quickly after another.
    view = Utils.findRequiredView(source, R.id.tv_return_top, "field 'mTvReturnTop' and method 'onViewClicked'");
    target.mTvReturnTop = Utils.castView(view, R.id.tv_return_top, "field 'mTvReturnTop'", TextView.class);
    // Kept so unbind can detach the click listener.
    tvReturnTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mRvShoppingGuide = Utils.findRequiredViewAsType(source, R.id.rv_shopping_guide, "field 'mRvShoppingGuide'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotTapFragment target = this.target;
    // A second unbind throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNsvHotTap = null;
    target.mShoppingBanner = null;
    target.mRvLimitActivity = null;
    target.mTvActivityTag = null;
    target.mTvReturnTop = null;
    target.mRvShoppingGuide = null;

    tvReturnTopView.setOnClickListener(null);
    tvReturnTopView = null;
  }
}
