/*
 * Connects EvaluationActivity's annotated view fields and its back-button click handler to views
 * found in a view tree, by default the activity's window decor view. Views are looked up by id and
 * type, and the click listener forwards to the activity's onClick. unbind releases everything this
 * binding set, and may be called only once.
 */
package com.pridatia.user.activity.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridatia.user.R;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class EvaluationActivity_ViewBinding implements Unbinder {
  private EvaluationActivity target;

  /**
   * Back button view, kept so unbind can remove its click listener.
   */
  private View view2131689765;

  @UiThread
  public EvaluationActivity_ViewBinding(EvaluationActivity target) {
    // Searches the whole window, so the content view must already be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaluationActivity_ViewBinding(final EvaluationActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field if the id is absent from
    // source or the view has a different type.
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    target.imgArrow = Utils.findRequiredViewAsType(source, R.id.img_arrow, "field 'imgArrow'", ImageView.class);
    target.tvEvaluationNum = Utils.findRequiredViewAsType(source, R.id.tv_evaluation_num, "field 'tvEvaluationNum'", TextView.class);
    target.tvEvaluationScore = Utils.findRequiredViewAsType(source, R.id.tv_evaluation_score, "field 'tvEvaluationScore'", TextView.class);
    target.rbXing = Utils.findRequiredViewAsType(source, R.id.rb_xing, "field 'rbXing'", MaterialRatingBar.class);
    target.listComments = Utils.findRequiredViewAsType(source, R.id.list_comments, "field 'listComments'", ListView.class);
    target.srytSwipeListview = Utils.findRequiredViewAsType(source, R.id.sryt_swipe_listview, "field 'srytSwipeListview'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_bar_left, "method 'onClick'");
    view2131689765 = view;
    // The debouncing listener drops rapid repeat clicks, so one tap on back calls onClick once.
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
    EvaluationActivity target = this.target;
    // target is nulled below, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding views after unbind.
    target.tvBarTitle = null;
    target.imgArrow = null;
    target.tvEvaluationNum = null;
    target.tvEvaluationScore = null;
    target.rbXing = null;
    target.listComments = null;
    target.srytSwipeListview = null;

    // Removing the listener also drops its reference to target.
    view2131689765.setOnClickListener(null);
    view2131689765 = null;
  }
}
