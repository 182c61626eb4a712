/*
 * Connects PayRentActivity to the views of its layout and sends clicks on five of them to the
 * activity's onClick. The constructor looks up each view by id, stores it in the activity's field
 * and attaches a debouncing click listener where a click is handled. unbind undoes both steps: it
 * nulls the activity's fields, removes the listeners and drops its own references. It must be
 * called at most once per binding; a second call throws IllegalStateException.
 */
package com.pridatia.user.activity.shareservice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridatia.user.R;

public class PayRentActivity_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind; a null value marks the bindings as already cleared.
   */
  private PayRentActivity target;

  /**
   * The five clicked views are kept here only so unbind can remove their listeners, because four
   * of them have no matching field on the activity.
   */
  private View btnPayConfirmView;
  private View btnBarLeftView;
  private View llZhifubaoPayView;
  private View llWxPayView;
  private View llBalancePayView;

  @UiThread
  public PayRentActivity_ViewBinding(PayRentActivity target) {
    // Uses the window's decor view as the search root, so every bound id must already be in the
    // activity's content view when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayRentActivity_ViewBinding(final PayRentActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text only names the field in that error message.
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tvPayMoney'", TextView.class);
    target.tvPayOrderSn = Utils.findRequiredViewAsType(source, R.id.tv_pay_order_sn, "field 'tvPayOrderSn'", TextView.class);
    target.imgBalanceUncheck = Utils.findRequiredViewAsType(source, R.id.img_balance_uncheck, "field 'imgBalanceUncheck'", ImageView.class);
    target.imgBalanceCheck = Utils.findRequiredViewAsType(source, R.id.img_balance_check, "field 'imgBalanceCheck'", ImageView.class);
    target.tvBalanceMoney = Utils.findRequiredViewAsType(source, R.id.tv_balance_money, "field 'tvBalanceMoney'", TextView.class);
    target.imgZhifuUncheck = Utils.findRequiredViewAsType(source, R.id.img_zhifu_uncheck, "field 'imgZhifuUncheck'", ImageView.class);
    target.imgZhifuCheck = Utils.findRequiredViewAsType(source, R.id.img_zhifu_check, "field 'imgZhifuCheck'", ImageView.class);
    target.imgZhifu = Utils.findRequiredViewAsType(source, R.id.img_zhifu, "field 'imgZhifu'", ImageView.class);
    target.tvZhifubao = Utils.findRequiredViewAsType(source, R.id.tv_zhifubao, "field 'tvZhifubao'", TextView.class);
    target.tvSubZhifubao = Utils.findRequiredViewAsType(source, R.id.tv_sub_zhifubao, "field 'tvSubZhifubao'", TextView.class);
    target.imgWxUncheck = Utils.findRequiredViewAsType(source, R.id.img_wx_uncheck, "field 'imgWxUncheck'", ImageView.class);
    target.imgWxCheck = Utils.findRequiredViewAsType(source, R.id.img_wx_check, "field 'imgWxCheck'", ImageView.class);
    target.imgWx = Utils.findRequiredViewAsType(source, R.id.img_wx, "field 'imgWx'", ImageView.class);
    target.tvWxPay = Utils.findRequiredViewAsType(source, R.id.tv_wx_pay, "field 'tvWxPay'", TextView.class);
    target.tvSubWeixin = Utils.findRequiredViewAsType(source, R.id.tv_sub_weixin, "field 'tvSubWeixin'", TextView.class);
    target.tvRealPay = Utils.findRequiredViewAsType(source, R.id.tv_real_pay, "field 'tvRealPay'", TextView.class);
    // This view is both a field and a click source, so it is found as a plain View first, then
    // cast for the field and also kept for listener removal.
    view = Utils.findRequiredView(source, R.id.btn_pay_confirm, "field 'btnPayConfirm' and method 'onClick'");
    target.btnPayConfirm = Utils.castView(view, R.id.btn_pay_confirm, "field 'btnPayConfirm'", Button.class);
    btnPayConfirmView = view;
    // The debouncing listener ignores clicks that follow each other too closely, so a fast double
    // tap on confirm reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // viewSn is bound as a plain View with no cast.
    target.viewSn = Utils.findRequiredView(source, R.id.viewSn, "field 'viewSn'");
    target.mTvRentMoney = Utils.findRequiredViewAsType(source, R.id.tv_rent_money, "field 'mTvRentMoney'", TextView.class);
    target.mTvInstallMoney = Utils.findRequiredViewAsType(source, R.id.tv_install_money, "field 'mTvInstallMoney'", TextView.class);
    target.mTvCouponMoney = Utils.findRequiredViewAsType(source, R.id.tv_coupon_money, "field 'mTvCouponMoney'", TextView.class);
    target.mTvPowerType = Utils.findRequiredViewAsType(source, R.id.tv_power_type, "field 'mTvPowerType'", TextView.class);
    target.mTvPowerEndDate = Utils.findRequiredViewAsType(source, R.id.tv_power_end_date, "field 'mTvPowerEndDate'", TextView.class);
    target.mClPowerRentInfo = Utils.findRequiredViewAsType(source, R.id.cl_power_rent_info, "field 'mClPowerRentInfo'", ConstraintLayout.class);
    // The bar-left button and the three pay rows are looked up only to receive clicks; every one
    // shares target.onClick, which must tell them apart by view id.
    view = Utils.findRequiredView(source, R.id.btn_bar_left, "method 'onClick'");
    btnBarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_zhifubao_pay, "method 'onClick'");
    llZhifubaoPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wx_pay, "method 'onClick'");
    llWxPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_balance_pay, "method 'onClick'");
    llBalancePayView = view;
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
    PayRentActivity target = this.target;
    // Guards against a second unbind rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the work below so any later call trips the check above.
    this.target = null;

    // Nulling the fields means the activity no longer holds references to views of a layout that
    // is being torn down.
    target.tvBarTitle = null;
    target.tvPayMoney = null;
    target.tvPayOrderSn = null;
    target.imgBalanceUncheck = null;
    target.imgBalanceCheck = null;
    target.tvBalanceMoney = null;
    target.imgZhifuUncheck = null;
    target.imgZhifuCheck = null;
    target.imgZhifu = null;
    target.tvZhifubao = null;
    target.tvSubZhifubao = null;
    target.imgWxUncheck = null;
    target.imgWxCheck = null;
    target.imgWx = null;
    target.tvWxPay = null;
    target.tvSubWeixin = null;
    target.tvRealPay = null;
    target.btnPayConfirm = null;
    target.viewSn = null;
    target.mTvRentMoney = null;
    target.mTvInstallMoney = null;
    target.mTvCouponMoney = null;
    target.mTvPowerType = null;
    target.mTvPowerEndDate = null;
    target.mClPowerRentInfo = null;

    // The anonymous listeners capture target, so removing them stops any view that outlives this
    // binding from keeping the activity reachable.
    btnPayConfirmView.setOnClickListener(null);
    btnPayConfirmView = null;
    btnBarLeftView.setOnClickListener(null);
    btnBarLeftView = null;
    llZhifubaoPayView.setOnClickListener(null);
    llZhifubaoPayView = null;
    llWxPayView.setOnClickListener(null);
    llWxPayView = null;
    llBalancePayView.setOnClickListener(null);
    llBalancePayView = null;
  }
}
