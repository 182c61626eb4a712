/*
 * Binds the five views of a BatteryAdapter row holder by id and clears them again on unbind. The
 * constructor fills each holder field from the row view, and findRequiredViewAsType fails if a
 * view is missing or has another type. unbind sets the fields back to null.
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

public class BatteryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BatteryAdapter.ViewHolder target;

  @UiThread
  public BatteryAdapter$ViewHolder_ViewBinding(BatteryAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvBatteryNo = Utils.findRequiredViewAsType(source, R.id.tv_battery_no, "field 'tvBatteryNo'", TextView.class);
    target.tvBatteryTime = Utils.findRequiredViewAsType(source, R.id.tv_battery_time, "field 'tvBatteryTime'", TextView.class);
    target.tv_battery_sn = Utils.findRequiredViewAsType(source, R.id.tv_battery_sn, "field 'tv_battery_sn'", TextView.class);
    // The capacity view id is stored in the field named tv_battery_caption.
    target.tv_battery_caption = Utils.findRequiredViewAsType(source, R.id.tv_battery_capacity, "field 'tv_battery_caption'", TextView.class);
    target.img_capacity_bg = Utils.findRequiredViewAsType(source, R.id.img_capacity_bg, "field 'img_capacity_bg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BatteryAdapter.ViewHolder target = this.target;
    // Clearing twice is rejected: the first unbind sets target to null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBatteryNo = null;
    target.tvBatteryTime = null;
    target.tv_battery_sn = null;
    target.tv_battery_caption = null;
    target.img_capacity_bg = null;
  }
}
