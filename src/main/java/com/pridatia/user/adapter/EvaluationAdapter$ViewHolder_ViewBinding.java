/*
 * Binds the five view fields of an evaluation row holder and clears them on unbind. The
 * constructor resolves avatar, date, content, rating bar and name from the row view by id and
 * type. unbind nulls the stored target first, then each field, so later calls can detect a
 * finished binding.
 */
package com.pridatia.user.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridatia.user.R;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class EvaluationAdapter$ViewHolder_ViewBinding implements Unbinder {
  private EvaluationAdapter.ViewHolder target;

  @UiThread
  public EvaluationAdapter$ViewHolder_ViewBinding(EvaluationAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup must find a view of the stated class. The rating view must be a
    // MaterialRatingBar, not a plain Android rating bar.
    target.imgEvaluationAvatar = Utils.findRequiredViewAsType(source, R.id.img_evaluation_avatar, "field 'imgEvaluationAvatar'", ImageView.class);
    target.tvEvaluationDate = Utils.findRequiredViewAsType(source, R.id.tv_evaluation_date, "field 'tvEvaluationDate'", TextView.class);
    target.tvEvaluationContent = Utils.findRequiredViewAsType(source, R.id.tv_evaluation_content, "field 'tvEvaluationContent'", TextView.class);
    target.ratingEvaluation = Utils.findRequiredViewAsType(source, R.id.rating_evaluation, "field 'ratingEvaluation'", MaterialRatingBar.class);
    target.tvEvaluationName = Utils.findRequiredViewAsType(source, R.id.tv_evaluation_name, "field 'tvEvaluationName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluationAdapter.ViewHolder target = this.target;
    // Guards against double unbinding: after the first call target is null, so a repeat throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgEvaluationAvatar = null;
    target.tvEvaluationDate = null;
    target.tvEvaluationContent = null;
    target.ratingEvaluation = null;
    target.tvEvaluationName = null;
  }
}
