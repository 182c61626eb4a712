/*
 * Binds the six view fields of a coupon row holder and releases them again. The constructor looks
 * up each child of the row view by id, casts it and stores it in the holder. unbind then nulls
 * those fields and forgets the holder. Binding happens at construction, and unbind may run at most
 * once per binding.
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

public class CouponsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CouponsAdapter.ViewHolder target;

  @UiThread
  public CouponsAdapter$ViewHolder_ViewBinding(CouponsAdapter.ViewHolder target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType fails if the id is missing or the view has another
    // type. The quoted field name goes into that failure message.
    target.tvCouponsMoney = Utils.findRequiredViewAsType(source, R.id.tv_couponsMoney, "field 'tvCouponsMoney'", TextView.class);
    target.tvCouponsType = Utils.findRequiredViewAsType(source, R.id.tv_couponsType, "field 'tvCouponsType'", TextView.class);
    target.tvCouponsData = Utils.findRequiredViewAsType(source, R.id.tv_couponsData, "field 'tvCouponsData'", TextView.class);
    target.tvUse = Utils.findRequiredViewAsType(source, R.id.tv_use, "field 'tvUse'", TextView.class);
    target.imgUncheck = Utils.findRequiredViewAsType(source, R.id.img_uncheck, "field 'imgUncheck'", ImageView.class);
    target.imgCheck = Utils.findRequiredViewAsType(source, R.id.img_check, "field 'imgCheck'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponsAdapter.ViewHolder target = this.target;
    // target is cleared before the fields, so a second unbind finds it null and throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCouponsMoney = null;
    target.tvCouponsType = null;
    target.tvCouponsData = null;
    target.tvUse = null;
    target.imgUncheck = null;
    target.imgCheck = null;
  }
}
