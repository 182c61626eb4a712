/*
 * Links the six view fields of an order-goods row holder to their views in an inflated row, looked
 * up by resource id, and nulls them on unbind. The constructor fills them all. A second unbind
 * throws instead of running again.
 */
package com.pridatia.user.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridatia.user.R;

public class OrderDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Bound holder; null after unbind, which is how a repeated unbind is detected.
   */
  private OrderDetailAdapter.ViewHolder target;

  @UiThread
  public OrderDetailAdapter$ViewHolder_ViewBinding(OrderDetailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the row layout lacks the id or
    // the view is of another type.
    target.imgGoodLogo = Utils.findRequiredViewAsType(source, R.id.img_good_logo, "field 'imgGoodLogo'", ImageView.class);
    target.tvOrderPro = Utils.findRequiredViewAsType(source, R.id.tv_order_pro, "field 'tvOrderPro'", TextView.class);
    target.tvSaledTime = Utils.findRequiredViewAsType(source, R.id.tv_saled_time, "field 'tvSaledTime'", TextView.class);
    target.tvGoodPrince = Utils.findRequiredViewAsType(source, R.id.tv_good_prince, "field 'tvGoodPrince'", TextView.class);
    target.tvGoodNum = Utils.findRequiredViewAsType(source, R.id.tv_good_num, "field 'tvGoodNum'", TextView.class);
    target.tvGoodRefund = Utils.findRequiredViewAsType(source, R.id.tv_good_refund, "field 'tvGoodRefund'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailAdapter.ViewHolder target = this.target;
    // Fails fast on a second unbind. Otherwise it detaches the holder before clearing each field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgGoodLogo = null;
    target.tvOrderPro = null;
    target.tvSaledTime = null;
    target.tvGoodPrince = null;
    target.tvGoodNum = null;
    target.tvGoodRefund = null;
  }
}
