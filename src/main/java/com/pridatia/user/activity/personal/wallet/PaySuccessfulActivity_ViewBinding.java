/*
 * Connects PaySuccessfulActivity's annotated fields and its click handler to the views under a
 * given root. The constructor looks up each required view by id, stores it in the activity's
 * field, and on four clickable views installs a DebouncingOnClickListener that forwards to
 * target.onClick. It keeps those four views in its own fields so that unbind can detach their
 * listeners later. unbind nulls the activity's view fields and the listeners and works only once.
 */
package com.pridatia.user.activity.personal.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridatia.user.R;

public class PaySuccessfulActivity_ViewBinding implements Unbinder {
  private PaySuccessfulActivity target;

  private View llContinuePayView;
  private View llGetCouponsView;
  private View btnStartUseView;
  private View btnBarLeftView;

  @UiThread
  public PaySuccessfulActivity_ViewBinding(PaySuccessfulActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaySuccessfulActivity_ViewBinding(final PaySuccessfulActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when the id is missing, and the quoted field description is used in
    // that exception's message.
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tvPayMoney'", TextView.class);
    target.llPayMoney = Utils.findRequiredViewAsType(source, R.id.ll_pay_money, "field 'llPayMoney'", LinearLayout.class);
    // This view is both a field and a click target, so it is found once and then cast separately,
    // and the view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.ll_continue_pay, "field 'llContinuePay' and method 'onClick'");
    target.llContinuePay = Utils.castView(view, R.id.ll_continue_pay, "field 'llContinuePay'", LinearLayout.class);
    llContinuePayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_get_coupons, "field 'llGetCoupons' and method 'onClick'");
    target.llGetCoupons = Utils.castView(view, R.id.ll_get_coupons, "field 'llGetCoupons'", LinearLayout.class);
    llGetCouponsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_start_use, "field 'btnStartUse' and method 'onClick'");
    target.btnStartUse = Utils.castView(view, R.id.btn_start_use, "field 'btnStartUse'", Button.class);
    btnStartUseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imgPayResult = Utils.findRequiredViewAsType(source, R.id.img_pay_result, "field 'imgPayResult'", ImageView.class);
    target.tvPayContent = Utils.findRequiredViewAsType(source, R.id.tv_pay_content, "field 'tvPayContent'", TextView.class);
    target.tvPaySubmit = Utils.findRequiredViewAsType(source, R.id.tv_pay_submit, "field 'tvPaySubmit'", TextView.class);
    // The back arrow has no field in the activity; only its click is bound, so it is kept solely
    // in btnBarLeftView.
    view = Utils.findRequiredView(source, R.id.btn_bar_left, "method 'onClick'");
    btnBarLeftView = view;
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
    PaySuccessfulActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBarTitle = null;
    target.tvPayMoney = null;
    target.llPayMoney = null;
    target.llContinuePay = null;
    target.llGetCoupons = null;
    target.btnStartUse = null;
    target.imgPayResult = null;
    target.tvPayContent = null;
    target.tvPaySubmit = null;

    // Removing the listeners drops their references to the activity, which otherwise stay alive as
    // long as the views do.
    llContinuePayView.setOnClickListener(null);
    llContinuePayView = null;
    llGetCouponsView.setOnClickListener(null);
    llGetCouponsView = null;
    btnStartUseView.setOnClickListener(null);
    btnStartUseView = null;
    btnBarLeftView.setOnClickListener(null);
    btnBarLeftView = null;
  }
}
