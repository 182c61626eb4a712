/*
 * Connects ReplenishmentApplyActivity's fields to the views in its layout and routes clicks back
 * to it. The constructor finds each required view under a source view and stores it in the
 * activity's field. Four of those views also get debounced click listeners, and all four call the
 * same target.onViewClicked(View). Those four views are also kept in this object so that unbind
 * can clear both the activity's fields and the listeners. unbind works once; a second call throws.
 */
package com.pridatia.user.activity.shareservice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridatia.user.R;

public class ReplenishmentApplyActivity_ViewBinding implements Unbinder {
  private ReplenishmentApplyActivity target;

  /**
   * These four fields hold only the views that get a click listener, so unbind can detach those
   * listeners later; views without listeners need no field here.
   */
  private View viewBtnBarRight;
  private View viewBtnReplenishmentAgain;
  private View viewBtnBarLeft;
  private View viewBtnSureReplenishment;

  @UiThread
  public ReplenishmentApplyActivity_ViewBinding(ReplenishmentApplyActivity target) {
    // The window's decor view is the search root, so the activity's content view must already be
    // set when this runs, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReplenishmentApplyActivity_ViewBinding(final ReplenishmentApplyActivity target,
      View source) {
    // The activity is kept so unbind can null the same fields it fills here.
    this.target = target;

    View view;
    target.mTvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'mTvBarTitle'", TextView.class);
    target.mTvBarRight = Utils.findRequiredViewAsType(source, R.id.tv_bar_right, "field 'mTvBarRight'", TextView.class);
    // The view is fetched as a plain View first because it is needed both as a click source and as
    // a field; castView then checks that it really is a RelativeLayout before assigning it.
    view = Utils.findRequiredView(source, R.id.btn_bar_right, "field 'mBtnBarRight' and method 'onViewClicked'");
    target.mBtnBarRight = Utils.castView(view, R.id.btn_bar_right, "field 'mBtnBarRight'", RelativeLayout.class);
    viewBtnBarRight = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap
    // reaches onViewClicked once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this constructor forwards the clicked view to the same method, so the
        // activity has to tell the buttons apart by view id.
        target.onViewClicked(p0);
      }
    });
    target.mTvServiceSharingForegift = Utils.findRequiredViewAsType(source, R.id.tv_service_sharing_foregift, "field 'mTvServiceSharingForegift'", TextView.class);
    target.mRvBatteryPresentInventory = Utils.findRequiredViewAsType(source, R.id.rv_battery_present_inventory, "field 'mRvBatteryPresentInventory'", RecyclerView.class);
    target.mRvBatteryPresentRelenishment = Utils.findRequiredViewAsType(source, R.id.rv_battery_present_replenishment, "field 'mRvBatteryPresentRelenishment'", RecyclerView.class);
    target.mLlReplenishmentApply = Utils.findRequiredViewAsType(source, R.id.ll_replenishment_apply, "field 'mLlReplenishmentApply'", LinearLayout.class);
    target.mClApplyResult = Utils.findRequiredViewAsType(source, R.id.cl_apply_result, "field 'mClApplyResult'", ConstraintLayout.class);
    target.mTvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'mTvReason'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_replenishment_again, "field 'mBtnReplenishmentAgain' and method 'onViewClicked'");
    target.mBtnReplenishmentAgain = Utils.castView(view, R.id.btn_replenishment_again, "field 'mBtnReplenishmentAgain'", Button.class);
    viewBtnReplenishmentAgain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRvReplenishmentBattery = Utils.findRequiredViewAsType(source, R.id.rv_replenishment_battery, "field 'mRvReplenishmentBattery'", RecyclerView.class);
    target.mLlApplySuccess = Utils.findRequiredViewAsType(source, R.id.ll_apply_success, "field 'mLlApplySuccess'", LinearLayout.class);
    // btn_bar_left and btn_sure_replenishment are looked up only to attach clicks; the activity
    // has no field for them.
    view = Utils.findRequiredView(source, R.id.btn_bar_left, "method 'onViewClicked'");
    viewBtnBarLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sure_replenishment, "method 'onViewClicked'");
    viewBtnSureReplenishment = view;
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
    // The target is copied and this.target is cleared first, so a repeated unbind fails at the
    // null check instead of touching the activity's fields twice.
    ReplenishmentApplyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvBarTitle = null;
    target.mTvBarRight = null;
    target.mBtnBarRight = null;
    target.mTvServiceSharingForegift = null;
    target.mRvBatteryPresentInventory = null;
    target.mRvBatteryPresentRelenishment = null;
    target.mLlReplenishmentApply = null;
    target.mClApplyResult = null;
    target.mTvReason = null;
    target.mBtnReplenishmentAgain = null;
    target.mRvReplenishmentBattery = null;
    target.mLlApplySuccess = null;

    // Removing the listeners drops the anonymous classes that capture the activity, so the views
    // no longer reach it after unbinding.
    viewBtnBarRight.setOnClickListener(null);
    viewBtnBarRight = null;
    viewBtnReplenishmentAgain.setOnClickListener(null);
    viewBtnReplenishmentAgain = null;
    viewBtnBarLeft.setOnClickListener(null);
    viewBtnBarLeft = null;
    viewBtnSureReplenishment.setOnClickListener(null);
    viewBtnSureReplenishment = null;
  }
}
