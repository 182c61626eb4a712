/*
 * Links the four text fields of a payment-detail row holder to their views in an inflated row by
 * resource id, and nulls them again on unbind. A second unbind throws.
 */
package com.pridatia.user.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridatia.user.R;

public class PayMentDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets this to null, which marks the bindings as cleared.
   */
  private PayMentDetailAdapter.ViewHolder target;

  @UiThread
  public PayMentDetailAdapter$ViewHolder_ViewBinding(PayMentDetailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Fails with an error naming the quoted field if the id is missing from the row or the view is
    // not a TextView.
    target.tvPaymentType = Utils.findRequiredViewAsType(source, R.id.tv_payment_type, "field 'tvPaymentType'", TextView.class);
    target.tvPaymentTime = Utils.findRequiredViewAsType(source, R.id.tv_payment_time, "field 'tvPaymentTime'", TextView.class);
    target.tvPaymentMoney = Utils.findRequiredViewAsType(source, R.id.tv_payment_money, "field 'tvPaymentMoney'", TextView.class);
    target.tvPaymentMoneyStatus = Utils.findRequiredViewAsType(source, R.id.tv_payment_money_status, "field 'tvPaymentMoneyStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayMentDetailAdapter.ViewHolder target = this.target;
    // Reports a repeated unbind instead of clearing an already detached holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPaymentType = null;
    target.tvPaymentTime = null;
    target.tvPaymentMoney = null;
    target.tvPaymentMoneyStatus = null;
  }
}
