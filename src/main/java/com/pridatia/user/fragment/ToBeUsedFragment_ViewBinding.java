/*
 * Connects ToBeUsedFragment's four view fields to views found by id in the inflated layout. unbind
 * later clears them so the fragment stops holding those views.
 */
package com.pridatia.user.fragment;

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

public class ToBeUsedFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment; it is set to null on unbind so a second unbind can be detected.
   */
  private ToBeUsedFragment target;

  @UiThread
  public ToBeUsedFragment_ViewBinding(ToBeUsedFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type fails here rather than
    // leaving a null field.
    target.lvTobeUsed = Utils.findRequiredViewAsType(source, R.id.lv_tobe_used, "field 'lvTobeUsed'", ListView.class);
    target.lvSrytSwipe = Utils.findRequiredViewAsType(source, R.id.sryt_swipe_listview, "field 'lvSrytSwipe'", SwipeRefreshLayout.class);
    target.llNo = Utils.findRequiredViewAsType(source, R.id.ll_no, "field 'llNo'", LinearLayout.class);
    target.tvNo = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tvNo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ToBeUsedFragment target = this.target;
    // Unbinding twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the fragment holds no views after unbinding.
    target.lvTobeUsed = null;
    target.lvSrytSwipe = null;
    target.llNo = null;
    target.tvNo = null;
  }
}
