/*
 * Connects ReplenishmentRecordActivity's title TextView and RecyclerView fields to its layout. It
 * also attaches a debounced click on the back button that calls the activity's no-argument
 * onViewClicked. unbind clears both fields and the listener, and it throws if called a second
 * time.
 */
package com.pridatia.user.activity.shareservice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridatia.user.R;

public class ReplenishmentRecordActivity_ViewBinding implements Unbinder {
  private ReplenishmentRecordActivity target;

  private View viewBtnBarLeft;

  @UiThread
  public ReplenishmentRecordActivity_ViewBinding(ReplenishmentRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReplenishmentRecordActivity_ViewBinding(final ReplenishmentRecordActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'mTvBarTitle'", TextView.class);
    target.mRvReplenishmentRecord = Utils.findRequiredViewAsType(source, R.id.rv_replenishment_record, "field 'mRvReplenishmentRecord'", RecyclerView.class);
    // The back button is looked up only to attach its click; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.btn_bar_left, "method 'onViewClicked'");
    viewBtnBarLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on, because the target method takes no arguments.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplenishmentRecordActivity target = this.target;
    // this.target is cleared before the fields, so a repeated unbind throws here rather than
    // clearing things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvBarTitle = null;
    target.mRvReplenishmentRecord = null;

    // Removing the listener drops the anonymous class that holds the activity.
    viewBtnBarLeft.setOnClickListener(null);
    viewBtnBarLeft = null;
  }
}
