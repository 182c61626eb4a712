/*
 * Wires RefundApplyActivity to its layout. The constructor looks up each view by id, stores it in
 * the activity's field and attaches debounced listeners that all forward into onViewClicked.
 * unbind reverses this and may run only once. The three stored view fields keep the click targets
 * reachable so their listeners can be detached, since two of them have no field on the activity.
 */
package com.pridatia.user.shopping_mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridatia.user.R;

public class RefundApplyActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks the binding as already released.
   */
  private RefundApplyActivity target;

  private View view2131690107;

  private View view2131690112;

  private View view2131690113;

  @UiThread
  public RefundApplyActivity_ViewBinding(RefundApplyActivity target) {
    // Searches the whole window through its decor view, so the activity's content must already be
    // set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefundApplyActivity_ViewBinding(final RefundApplyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view is not of the given class.
    // The quoted text names the field in that error.
    target.mIvGoodsPicture = Utils.findRequiredViewAsType(source, R.id.iv_goods_picture, "field 'mIvGoodsPicture'", ImageView.class);
    target.mTvGoodsTitle = Utils.findRequiredViewAsType(source, R.id.tv_goods_title, "field 'mTvGoodsTitle'", TextView.class);
    target.mTvGoodsType = Utils.findRequiredViewAsType(source, R.id.tv_goods_type, "field 'mTvGoodsType'", TextView.class);
    target.mTvApplyType = Utils.findRequiredViewAsType(source, R.id.tv_apply_type, "field 'mTvApplyType'", TextView.class);
    // tv_apply_cause is both a bound field and a click target, so it is looked up once, then cast
    // for the field and also given a listener.
    view = Utils.findRequiredView(source, R.id.tv_apply_cause, "field 'mTvApplyCause' and method 'onViewClicked'");
    target.mTvApplyCause = Utils.castView(view, R.id.tv_apply_cause, "field 'mTvApplyCause'", TextView.class);
    view2131690107 = view;
    // The debouncing listener ignores further clicks until a re-enable step posted after the first
    // click has run, so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvRefundPrice = Utils.findRequiredViewAsType(source, R.id.tv_refund_price, "field 'mTvRefundPrice'", TextView.class);
    target.mEtApplyExplain = Utils.findRequiredViewAsType(source, R.id.et_apply_explain, "field 'mEtApplyExplain'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_upload_picture, "method 'onViewClicked'");
    view2131690112 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit_apply, "method 'onViewClicked'");
    view2131690113 = view;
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
    RefundApplyActivity target = this.target;
    // A second unbind call lands here and throws, because this.target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvGoodsPicture = null;
    target.mTvGoodsTitle = null;
    target.mTvGoodsType = null;
    target.mTvApplyType = null;
    target.mTvApplyCause = null;
    target.mTvRefundPrice = null;
    target.mEtApplyExplain = null;

    // Listeners are removed because each one captures the final target, so a view left with its
    // listener would still reach the activity.
    view2131690107.setOnClickListener(null);
    view2131690107 = null;
    view2131690112.setOnClickListener(null);
    view2131690112 = null;
    view2131690113.setOnClickListener(null);
    view2131690113 = null;
  }
}
