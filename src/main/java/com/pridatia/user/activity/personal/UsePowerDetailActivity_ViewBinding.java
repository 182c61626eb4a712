/*
 * Connects UsePowerDetailActivity's annotated fields to views found by id under a root view, and
 * sends clicks on the title bar's left button to target.onClick. Each Utils lookup takes a
 * description of the field or method, which it uses in its failure message. The one-argument
 * constructor uses the window's decor view as root. unbind clears every bound field and removes
 * the click listener; the target reference is nulled first, so a second call throws
 * IllegalStateException.
 */
package com.pridatia.user.activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridatia.user.R;

public class UsePowerDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards marks the bindings as cleared.
   */
  private UsePowerDetailActivity target;

  /**
   * Keeps the bound button so unbind can remove the listener it was given.
   */
  private View view2131689765;

  @UiThread
  public UsePowerDetailActivity_ViewBinding(UsePowerDetailActivity target) {
    // The decor view is the window's root, so lookups reach every view in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UsePowerDetailActivity_ViewBinding(final UsePowerDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    target.tvPowerSn = Utils.findRequiredViewAsType(source, R.id.tv_power_sn, "field 'tvPowerSn'", TextView.class);
    target.tvPowerNo = Utils.findRequiredViewAsType(source, R.id.tv_power_no, "field 'tvPowerNo'", TextView.class);
    target.tvPowerRent = Utils.findRequiredViewAsType(source, R.id.tv_power_rent, "field 'tvPowerRent'", TextView.class);
    target.tvPowerInstall = Utils.findRequiredViewAsType(source, R.id.tv_power_install, "field 'tvPowerInstall'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.tvService = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'tvService'", TextView.class);
    target.tvPowerExchange = Utils.findRequiredViewAsType(source, R.id.tv_power_exchange, "field 'tvPowerExchange'", TextView.class);
    target.tvExchangeTime = Utils.findRequiredViewAsType(source, R.id.tv_exchange_time, "field 'tvExchangeTime'", TextView.class);
    // oldView, exchangeTimeView and orderPriceView are declared as plain View, so they use
    // findRequiredView without a type cast.
    target.oldView = Utils.findRequiredView(source, R.id.oldView, "field 'oldView'");
    target.tvOldMoney = Utils.findRequiredViewAsType(source, R.id.tvOldMoney, "field 'tvOldMoney'", TextView.class);
    target.rentView = Utils.findRequiredViewAsType(source, R.id.rentView, "field 'rentView'", LinearLayout.class);
    target.installView = Utils.findRequiredViewAsType(source, R.id.installView, "field 'installView'", LinearLayout.class);
    target.exchangeView = Utils.findRequiredViewAsType(source, R.id.exchangeView, "field 'exchangeView'", LinearLayout.class);
    target.startView = Utils.findRequiredViewAsType(source, R.id.startView, "field 'startView'", LinearLayout.class);
    target.endView = Utils.findRequiredViewAsType(source, R.id.endView, "field 'endView'", LinearLayout.class);
    target.exchangeTimeView = Utils.findRequiredView(source, R.id.exchangeTimeView, "field 'exchangeTimeView'");
    target.orderPriceView = Utils.findRequiredView(source, R.id.orderPriceView, "field 'orderPriceView'");
    target.tv_order_price = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tv_order_price'", TextView.class);
    // The description names the handler method rather than a field, for the failure message.
    view = Utils.findRequiredView(source, R.id.btn_bar_left, "method 'onClick'");
    view2131689765 = view;
    // The click goes through ButterKnife's DebouncingOnClickListener before target.onClick
    // receives the view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy keeps the activity reachable for clearing its fields after this.target is
    // nulled.
    UsePowerDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling before clearing means any later unbind call fails the check above.
    this.target = null;

    target.tvBarTitle = null;
    target.tvPowerSn = null;
    target.tvPowerNo = null;
    target.tvPowerRent = null;
    target.tvPowerInstall = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvService = null;
    target.tvPowerExchange = null;
    target.tvExchangeTime = null;
    target.oldView = null;
    target.tvOldMoney = null;
    target.rentView = null;
    target.installView = null;
    target.exchangeView = null;
    target.startView = null;
    target.endView = null;
    target.exchangeTimeView = null;
    target.orderPriceView = null;
    target.tv_order_price = null;

    // Removes the listener so the button no longer refers back to the activity, then drops the
    // stored view.
    view2131689765.setOnClickListener(null);
    view2131689765 = null;
  }
}
