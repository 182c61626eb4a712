/*
 * Connects the three views that OrderUnConfirmFragment uses to its fields, starting from a given
 * root view, and clears those fields again on unbind. The constructor looks up each id under
 * source and fails if a view is missing or has another type. unbind may run only once, because a
 * second call throws.
 */
package com.pridatia.user.fragment.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridatia.user.R;

public class OrderUnConfirmFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, and null afterwards, which marks the bindings as cleared.
   */
  private OrderUnConfirmFragment target;

  @UiThread
  public OrderUnConfirmFragment_ViewBinding(OrderUnConfirmFragment target, View source) {
    this.target = target;

    target.lvAllOrderType = Utils.findRequiredViewAsType(source, R.id.lv_all_order_type, "field 'lvAllOrderType'", ListView.class);
    target.lvSrytSwipe = Utils.findRequiredViewAsType(source, R.id.sryt_swipe_listview, "field 'lvSrytSwipe'", SwipeRefreshLayout.class);
    target.tvNoContent = Utils.findRequiredViewAsType(source, R.id.tv_no_content, "field 'tvNoContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderUnConfirmFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvAllOrderType = null;
    target.lvSrytSwipe = null;
    target.tvNoContent = null;
  }
}
