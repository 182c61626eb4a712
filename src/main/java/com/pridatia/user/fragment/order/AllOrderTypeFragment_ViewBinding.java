/*
 * Connects the three view fields of AllOrderTypeFragment to the views in an inflated layout, and
 * disconnects them later. The constructor looks up each id under source and assigns the result to
 * the fragment's field. unbind sets the same fields back to null and works only once per binding.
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

public class AllOrderTypeFragment_ViewBinding implements Unbinder {
  private AllOrderTypeFragment target;

  @UiThread
  public AllOrderTypeFragment_ViewBinding(AllOrderTypeFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view has a different type. The
    // exception message names the field.
    target.lvAllOrderType = Utils.findRequiredViewAsType(source, R.id.lv_all_order_type, "field 'lvAllOrderType'", ListView.class);
    target.lvSrytSwipe = Utils.findRequiredViewAsType(source, R.id.sryt_swipe_listview, "field 'lvSrytSwipe'", SwipeRefreshLayout.class);
    target.tvNoContent = Utils.findRequiredViewAsType(source, R.id.tv_no_content, "field 'tvNoContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllOrderTypeFragment target = this.target;
    // A second unbind call throws, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvAllOrderType = null;
    target.lvSrytSwipe = null;
    target.tvNoContent = null;
  }
}
