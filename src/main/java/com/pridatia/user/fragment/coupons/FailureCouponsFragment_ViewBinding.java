/*
 * Fills FailureCouponsFragment's three view fields from views found by id in the inflated layout.
 * unbind later nulls them so the fragment stops holding those views.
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

public class FailureCouponsFragment_ViewBinding implements Unbinder {
  /**
   * Cleared on unbind, which lets a repeated unbind be detected.
   */
  private FailureCouponsFragment target;

  @UiThread
  public FailureCouponsFragment_ViewBinding(FailureCouponsFragment target, View source) {
    this.target = target;

    // A missing view or a view of the wrong type fails here, so the fragment never sees these
    // fields as null after binding.
    target.lvUnuseCoupons = Utils.findRequiredViewAsType(source, R.id.lv_unuse_coupons, "field 'lvUnuseCoupons'", ListView.class);
    target.lvSrytSwipe = Utils.findRequiredViewAsType(source, R.id.sryt_swipe_listview, "field 'lvSrytSwipe'", SwipeRefreshLayout.class);
    target.llNoUnusedCoupons = Utils.findRequiredViewAsType(source, R.id.ll_no_unused_coupons, "field 'llNoUnusedCoupons'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FailureCouponsFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the views.
    target.lvUnuseCoupons = null;
    target.lvSrytSwipe = null;
    target.llNoUnusedCoupons = null;
  }
}
