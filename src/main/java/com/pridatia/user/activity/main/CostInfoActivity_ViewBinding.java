/*
 * Connects CostInfoActivity's annotated view fields to views in its layout and sends clicks on
 * three views to its onClick method. The one-argument constructor uses the activity window's decor
 * view as the root, and the two-argument one does the lookups. Each required lookup fails if the
 * id is missing, and typed lookups also check the view class. The description string passed in
 * names the field or method in that error. unbind must be called at most once: it nulls every
 * bound field, detaches the three click listeners, and throws IllegalStateException on a second
 * call.
 */
package com.pridatia.user.activity.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridatia.user.R;

public class CostInfoActivity_ViewBinding implements Unbinder {
  private CostInfoActivity target;

  /**
   * The clickable views are kept only so unbind can remove their listeners.
   */
  private View view2131689765;

  private View view2131689844;

  private View view2131689843;

  @UiThread
  public CostInfoActivity_ViewBinding(CostInfoActivity target) {
    // Searches the whole window content, so every bound id must exist somewhere in the activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CostInfoActivity_ViewBinding(final CostInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType both finds the view and casts it to TextView, failing with the field
    // name if either step cannot be done.
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    target.tvOldMoney = Utils.findRequiredViewAsType(source, R.id.tvOldMoney, "field 'tvOldMoney'", TextView.class);
    target.tvPowerNo = Utils.findRequiredViewAsType(source, R.id.tv_powerNo, "field 'tvPowerNo'", TextView.class);
    target.tvPowerDate = Utils.findRequiredViewAsType(source, R.id.tv_power_date, "field 'tvPowerDate'", TextView.class);
    target.tvPowerNum = Utils.findRequiredViewAsType(source, R.id.tv_powerNum, "field 'tvPowerNum'", TextView.class);
    target.tvInstallMoney = Utils.findRequiredViewAsType(source, R.id.tv_install_money, "field 'tvInstallMoney'", TextView.class);
    target.tvAllMoney = Utils.findRequiredViewAsType(source, R.id.tvAllMoney, "field 'tvAllMoney'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tv_exchange_money = Utils.findRequiredViewAsType(source, R.id.tv_exchange_money, "field 'tv_exchange_money'", TextView.class);
    // These fields are plain Views, so only the lookup is checked, not the class.
    target.viewExchange = Utils.findRequiredView(source, R.id.viewExchange, "field 'viewExchange'");
    target.viewRent = Utils.findRequiredView(source, R.id.viewRent, "field 'viewRent'");
    target.viewInstall = Utils.findRequiredView(source, R.id.viewInstall, "field 'viewInstall'");
    target.viewTip = Utils.findRequiredView(source, R.id.viewTip, "field 'viewTip'");
    target.viewPayMoney = Utils.findRequiredView(source, R.id.viewPayMoney, "field 'viewPayMoney'");
    target.tv_no_money = Utils.findRequiredViewAsType(source, R.id.tv_no_money, "field 'tv_no_money'", TextView.class);
    target.oldView = Utils.findRequiredView(source, R.id.oldView, "field 'oldView'");
    target.viewNoMoney = Utils.findRequiredView(source, R.id.viewNoMoney, "field 'viewNoMoney'");
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_bar_left, "method 'onClick'");
    view2131689765 = view;
    // DebouncingOnClickListener drops quick repeat clicks, so one tap on confirm does not start
    // two orders.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm_use, "method 'onClick'");
    view2131689844 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cancle_use, "method 'onClick'");
    view2131689843 = view;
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
    CostInfoActivity target = this.target;
    // Clearing target first makes any second unbind call fail here, before touching fields that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBarTitle = null;
    target.tvOldMoney = null;
    target.tvPowerNo = null;
    target.tvPowerDate = null;
    target.tvPowerNum = null;
    target.tvInstallMoney = null;
    target.tvAllMoney = null;
    target.tv_money = null;
    target.tv_exchange_money = null;
    target.viewExchange = null;
    target.viewRent = null;
    target.viewInstall = null;
    target.viewTip = null;
    target.viewPayMoney = null;
    target.tv_no_money = null;
    target.oldView = null;
    target.viewNoMoney = null;
    target.tvTime = null;

    // Removing the listeners drops their references to the activity, so the views no longer hold
    // it.
    view2131689765.setOnClickListener(null);
    view2131689765 = null;
    view2131689844.setOnClickListener(null);
    view2131689844 = null;
    view2131689843.setOnClickListener(null);
    view2131689843 = null;
  }
}
