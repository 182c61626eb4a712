/*
 * Connects MyCarDetailActivity's annotated fields to the views of its layout and its onClick
 * method to the back button, and undoes all of this in unbind. The one-argument constructor
 * searches from the window's decor view. The two-argument one looks up each view by id, checks its
 * type and assigns it to the activity. unbind clears those fields and the click listener, and can
 * run only once.
 */
package com.pridatia.user.activity.personal.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridatia.user.R;

public class MyCarDetailActivity_ViewBinding implements Unbinder {
  private MyCarDetailActivity target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View viewBtnBarLeft;

  @UiThread
  public MyCarDetailActivity_ViewBinding(MyCarDetailActivity target) {
    // The decor view is the root of the activity's whole window, so every id in its content layout
    // can be found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCarDetailActivity_ViewBinding(final MyCarDetailActivity target, View source) {
    this.target = target;

    View view;
    // These lookups expect each id to exist in source as a TextView. The quoted string names the
    // field in the error raised when it does not.
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    target.tvCarName = Utils.findRequiredViewAsType(source, R.id.tv_carName, "field 'tvCarName'", TextView.class);
    target.tvCarBeauty = Utils.findRequiredViewAsType(source, R.id.tv_carBeauty, "field 'tvCarBeauty'", TextView.class);
    target.tvCarKm = Utils.findRequiredViewAsType(source, R.id.tv_carKm, "field 'tvCarKm'", TextView.class);
    target.tvCarDisplacement = Utils.findRequiredViewAsType(source, R.id.tv_carDisplacement, "field 'tvCarDisplacement'", TextView.class);
    target.tvCarBirth = Utils.findRequiredViewAsType(source, R.id.tv_carBirth, "field 'tvCarBirth'", TextView.class);
    target.tvCarLoadTime = Utils.findRequiredViewAsType(source, R.id.tv_carLoadTime, "field 'tvCarLoadTime'", TextView.class);
    target.tvCarWhere = Utils.findRequiredViewAsType(source, R.id.tv_carWhere, "field 'tvCarWhere'", TextView.class);
    target.tvCarId = Utils.findRequiredViewAsType(source, R.id.tv_carId, "field 'tvCarId'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_bar_left, "method 'onClick'");
    viewBtnBarLeft = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a quick double
    // tap on back calls onClick once.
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
    MyCarDetailActivity target = this.target;
    // Clearing target right after this check makes a second unbind throw instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBarTitle = null;
    target.tvCarName = null;
    target.tvCarBeauty = null;
    target.tvCarKm = null;
    target.tvCarDisplacement = null;
    target.tvCarBirth = null;
    target.tvCarLoadTime = null;
    target.tvCarWhere = null;
    target.tvCarId = null;

    // Removing the listener drops the anonymous listener's reference to target.
    viewBtnBarLeft.setOnClickListener(null);
    viewBtnBarLeft = null;
  }
}
