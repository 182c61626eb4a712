/*
 * Connects UnUseCouponsFragment to its layout: the constructor finds the list, the swipe container
 * and the empty-state panel by id in the source view and stores them in the fragment's fields, and
 * unbind() later sets those fields back to null. Each lookup must succeed, because
 * findRequiredViewAsType fails when the id is missing or the view has the wrong type.
 */
package com.pridatia.user.fragment.coupons;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridatia.user.R;

public class UnUseCouponsFragment_ViewBinding implements Unbinder {
  private UnUseCouponsFragment target;

  @UiThread
  public UnUseCouponsFragment_ViewBinding(UnUseCouponsFragment target, View source) {
    this.target = target;

    target.lvUnuseCoupons = Utils.findRequiredViewAsType(source, R.id.lv_unuse_coupons, "field 'lvUnuseCoupons'", ListView.class);
    target.lvSrytSwipe = Utils.findRequiredViewAsType(source, R.id.sryt_swipe_listview, "field 'lvSrytSwipe'", SwipeRefreshLayout.class);
    target.llNoUnusedCoupons = Utils.findRequiredViewAsType(source, R.id.ll_no_unused_coupons, "field 'llNoUnusedCoupons'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnUseCouponsFragment target = this.target;
    // Unbinding works only once, because target is set to null just after this check, so a second
    // call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvUnuseCoupons = null;
    target.lvSrytSwipe = null;
    target.llNoUnusedCoupons = null;
  }
}
