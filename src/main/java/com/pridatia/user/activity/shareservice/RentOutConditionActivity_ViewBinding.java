/*
 * Wires the views of RentOutConditionActivity's layout into its fields, and sends clicks on the
 * two radio buttons and the bar's left button to target.onViewClicked. Every lookup is a required
 * one, so the content view must already hold all these ids when the constructor runs. unbind()
 * undoes the wiring and may run only once.
 */
package com.pridatia.user.activity.shareservice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridatia.user.R;

public class RentOutConditionActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null value means the bindings were already cleared.
   */
  private RentOutConditionActivity target;

  /**
   * Only views that got a click listener are kept, so that unbind can detach those listeners; the
   * other views are reached through the target's fields.
   */
  private View rbRentOutConditionView;
  private View rbSubordinateManageView;
  private View btnBarLeftView;

  @UiThread
  public RentOutConditionActivity_ViewBinding(RentOutConditionActivity target) {
    // Searches the window's decor view, which holds the whole activity hierarchy, so any id in the
    // content layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RentOutConditionActivity_ViewBinding(final RentOutConditionActivity target, View source) {
    this.target = target;

    View view;
    target.mTvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'mTvBarTitle'", TextView.class);
    target.mRgRentOut = Utils.findRequiredViewAsType(source, R.id.rg_rent_out, "field 'mRgRentOut'", RadioGroup.class);
    // The view is first fetched as a plain View so that the same reference can be cast into the
    // field and also receive the click listener.
    view = Utils.findRequiredView(source, R.id.rb_rent_out_condition, "field 'mRbRentOutCondition' and method 'onViewClicked'");
    target.mRbRentOutCondition = Utils.castView(view, R.id.rb_rent_out_condition, "field 'mRbRentOutCondition'", RadioButton.class);
    rbRentOutConditionView = view;
    // ButterKnife's debouncing listener drops repeat clicks that arrive before the previous one
    // has finished, so onViewClicked runs once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_subordinate_manage, "field 'mRbSubordinateManage' and method 'onViewClicked'");
    target.mRbSubordinateManage = Utils.castView(view, R.id.rb_subordinate_manage, "field 'mRbSubordinateManage'", RadioButton.class);
    rbSubordinateManageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRvRentOutTime = Utils.findRequiredViewAsType(source, R.id.rv_rent_out_time, "field 'mRvRentOutTime'", RecyclerView.class);
    target.mRvRentOutCondition = Utils.findRequiredViewAsType(source, R.id.rv_rent_out_condition, "field 'mRvRentOutCondition'", RecyclerView.class);
    target.mSrlRentOutCondition = Utils.findRequiredViewAsType(source, R.id.srl_rent_out_condition, "field 'mSrlRentOutCondition'", SwipeRefreshLayout.class);
    target.mTvServiceName = Utils.findRequiredViewAsType(source, R.id.tv_service_name, "field 'mTvServiceName'", TextView.class);
    target.mLlServiceName = Utils.findRequiredViewAsType(source, R.id.ll_service_name, "field 'mLlServiceName'", LinearLayout.class);
    // The left bar button is bound only for its click handler; there is no target field to fill.
    view = Utils.findRequiredView(source, R.id.btn_bar_left, "method 'onViewClicked'");
    btnBarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RentOutConditionActivity target = this.target;
    // A second call to unbind fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvBarTitle = null;
    target.mRgRentOut = null;
    target.mRbRentOutCondition = null;
    target.mRbSubordinateManage = null;
    target.mRvRentOutTime = null;
    target.mRvRentOutCondition = null;
    target.mSrlRentOutCondition = null;
    target.mTvServiceName = null;
    target.mLlServiceName = null;

    // Removing the listeners drops the anonymous classes' reference to target, so the views no
    // longer keep the activity reachable.
    rbRentOutConditionView.setOnClickListener(null);
    rbRentOutConditionView = null;
    rbSubordinateManageView.setOnClickListener(null);
    rbSubordinateManageView = null;
    btnBarLeftView.setOnClickListener(null);
    btnBarLeftView = null;
  }
}
