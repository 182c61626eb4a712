/*
 * Connects OrderStayRobFragment's three view fields to the views with matching ids in its layout,
 * and clears them again on unbind.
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

public class OrderStayRobFragment_ViewBinding implements Unbinder {
  private OrderStayRobFragment target;

  @UiThread
  public OrderStayRobFragment_ViewBinding(OrderStayRobFragment target, View source) {
    this.target = target;

    target.lvAllOrderType = Utils.findRequiredViewAsType(source, R.id.lv_all_order_type, "field 'lvAllOrderType'", ListView.class);
    target.lvSrytSwipe = Utils.findRequiredViewAsType(source, R.id.sryt_swipe_listview, "field 'lvSrytSwipe'", SwipeRefreshLayout.class);
    target.tvNoContent = Utils.findRequiredViewAsType(source, R.id.tv_no_content, "field 'tvNoContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared first, so a repeated unbind throws. The fragment's view fields are then
    // nulled so it holds no views after its layout is gone.
    OrderStayRobFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvAllOrderType = null;
    target.lvSrytSwipe = null;
    target.tvNoContent = null;
  }
}
