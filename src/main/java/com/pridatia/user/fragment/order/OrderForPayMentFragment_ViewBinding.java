/*
 * Attaches the three view fields of OrderForPayMentFragment to views in an inflated layout, and
 * detaches them afterwards. The constructor finds each id under source and stores the view in the
 * matching field. unbind sets those fields back to null and is allowed only once per binding.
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

public class OrderForPayMentFragment_ViewBinding implements Unbinder {
  private OrderForPayMentFragment target;

  @UiThread
  public OrderForPayMentFragment_ViewBinding(OrderForPayMentFragment target, View source) {
    this.target = target;

    // Each lookup throws if source has no view with that id or the view has the wrong type. The
    // exception message names the field.
    target.lvAllOrderType = Utils.findRequiredViewAsType(source, R.id.lv_all_order_type, "field 'lvAllOrderType'", ListView.class);
    target.lvSrytSwipe = Utils.findRequiredViewAsType(source, R.id.sryt_swipe_listview, "field 'lvSrytSwipe'", SwipeRefreshLayout.class);
    target.tvNoContent = Utils.findRequiredViewAsType(source, R.id.tv_no_content, "field 'tvNoContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderForPayMentFragment target = this.target;
    // Calling unbind a second time throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvAllOrderType = null;
    target.lvSrytSwipe = null;
    target.tvNoContent = null;
  }
}
