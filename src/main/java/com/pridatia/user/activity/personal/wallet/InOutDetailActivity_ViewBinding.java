/*
 * Connects InOutDetailActivity's four annotated view fields to views found by id, and clears them
 * again on unbind. The one-argument constructor searches the activity's window decor view. Each
 * lookup throws if a view is missing or has the wrong type, naming the field in the message.
 */
package com.pridatia.user.activity.personal.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridatia.user.R;

public class InOutDetailActivity_ViewBinding implements Unbinder {
  private InOutDetailActivity target;

  @UiThread
  public InOutDetailActivity_ViewBinding(InOutDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InOutDetailActivity_ViewBinding(InOutDetailActivity target, View source) {
    this.target = target;

    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lvList'", ListView.class);
    target.mSryt = Utils.findRequiredViewAsType(source, R.id.sryt_swipe_listview, "field 'mSryt'", SwipeRefreshLayout.class);
    target.llNoDetail = Utils.findRequiredViewAsType(source, R.id.ll_no_detail, "field 'llNoDetail'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InOutDetailActivity target = this.target;
    // A second unbind fails fast instead of silently nulling fields that were already cleared.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The reference is dropped before the fields are cleared, so a repeat call hits the check
    // above.
    this.target = null;

    target.tvBarTitle = null;
    target.lvList = null;
    target.mSryt = null;
    target.llNoDetail = null;
  }
}
