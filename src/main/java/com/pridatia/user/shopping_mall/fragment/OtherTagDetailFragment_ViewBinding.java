/*
 * Looks up the grid view in the inflated layout, stores it on the fragment, and clears it again
 * when unbind runs.
 */
package com.pridatia.user.shopping_mall.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridatia.user.R;

public class OtherTagDetailFragment_ViewBinding implements Unbinder {
  private OtherTagDetailFragment target;

  @UiThread
  public OtherTagDetailFragment_ViewBinding(OtherTagDetailFragment target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or that view is not a RecyclerView.
    target.mRvOtherTagDetail = Utils.findRequiredViewAsType(source, R.id.rv_other_tag_detail, "field 'mRvOtherTagDetail'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherTagDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call throw above.
    this.target = null;

    target.mRvOtherTagDetail = null;
  }
}
