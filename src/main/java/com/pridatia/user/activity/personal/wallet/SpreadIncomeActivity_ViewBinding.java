/*
 * Binds SpreadIncomeActivity's views and click handlers by resource id, and later undoes that
 * binding. The constructor finds each required view under a root view, stores it in the activity's
 * fields, and sends clicks on the two bar buttons to the activity's onClick. unbind clears those
 * fields and listeners, and it may run only once per binding object.
 */
package com.pridatia.user.activity.personal.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridatia.user.R;

public class SpreadIncomeActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind runs; null afterwards marks this binding as cleared.
   */
  private SpreadIncomeActivity target;

  /**
   * Kept so unbind can detach the click listener from the right-hand bar button.
   */
  private View view2131690636;

  /**
   * Kept so unbind can detach the click listener from the left-hand bar button.
   */
  private View view2131689765;

  @UiThread
  public SpreadIncomeActivity_ViewBinding(SpreadIncomeActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpreadIncomeActivity_ViewBinding(final SpreadIncomeActivity target, View source) {
    this.target = target;

    View view;
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    target.tvBarRight = Utils.findRequiredViewAsType(source, R.id.tv_bar_right, "field 'tvBarRight'", TextView.class);
    // Fetched as a plain View first because the same view is both a field and a click target; the
    // cast to RelativeLayout happens on the next step.
    view = Utils.findRequiredView(source, R.id.btn_bar_right, "field 'btnBarRight' and method 'onClick'");
    target.btnBarRight = Utils.castView(view, R.id.btn_bar_right, "field 'btnBarRight'", RelativeLayout.class);
    view2131690636 = view;
    // The debouncing listener collapses rapid repeated taps before they reach the activity's
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSpreadIncome = Utils.findRequiredViewAsType(source, R.id.tv_spread_income, "field 'tvSpreadIncome'", TextView.class);
    target.tvSpreadRule = Utils.findRequiredViewAsType(source, R.id.tv_spread_rule, "field 'tvSpreadRule'", TextView.class);
    target.tvSpreadRuleTitle = Utils.findRequiredViewAsType(source, R.id.tv_spread_rule_title, "field 'tvSpreadRuleTitle'", TextView.class);
    // The left bar button is bound only for clicks, so no activity field receives it.
    view = Utils.findRequiredView(source, R.id.btn_bar_left, "method 'onClick'");
    view2131689765 = view;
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
    SpreadIncomeActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBarTitle = null;
    target.tvBarRight = null;
    target.btnBarRight = null;
    target.tvSpreadIncome = null;
    target.tvSpreadRule = null;
    target.tvSpreadRuleTitle = null;

    // Removing the listeners drops the anonymous listeners' references to the activity.
    view2131690636.setOnClickListener(null);
    view2131690636 = null;
    view2131689765.setOnClickListener(null);
    view2131689765 = null;
  }
}
