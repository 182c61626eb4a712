/*
 * Looks up the views of a TopUpCheckStandActivity inside a root view, stores them in the
 * activity's fields, and sends clicks on four views to the activity's single onClick(View). The
 * constructor does every lookup and all the wiring in one pass. Later, unbind reverses it: it
 * clears those fields and detaches the listeners, so the views and the activity stop referencing
 * each other. Each lookup is required, so the layout must contain every id used here.
 */
package com.pridatia.user.activity.personal.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridatia.user.R;

public class TopUpCheckStandActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which uses null to mark the bindings as already cleared.
   */
  private TopUpCheckStandActivity target;

  /**
   * These four are kept only so unbind can remove their listeners. ll_zhifubao_pay and ll_wx_pay
   * are also stored in the activity; btn_bar_left and btn_topup_confirm are not.
   */
  private View llZhifubaoPayView;
  private View llWxPayView;
  private View btnBarLeftView;
  private View btnTopupConfirmView;

  /**
   * Searches from the window's decor view, so any id in the activity's whole view tree can be
   * found.
   */
  @UiThread
  public TopUpCheckStandActivity_ViewBinding(TopUpCheckStandActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopUpCheckStandActivity_ViewBinding(final TopUpCheckStandActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description only feeds the error raised when the id is missing or the view has
    // another type.
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    target.tvTopupMoney = Utils.findRequiredViewAsType(source, R.id.tv_topup_money, "field 'tvTopupMoney'", TextView.class);
    target.tvSharePay = Utils.findRequiredViewAsType(source, R.id.tv_share_pay, "field 'tvSharePay'", TextView.class);
    target.tvTopupOrderSn = Utils.findRequiredViewAsType(source, R.id.tv_topup_order_sn, "field 'tvTopupOrderSn'", TextView.class);
    target.imgZhifuCheck = Utils.findRequiredViewAsType(source, R.id.img_zhifu_check, "field 'imgZhifuCheck'", ImageView.class);
    target.imgWxCheck = Utils.findRequiredViewAsType(source, R.id.img_wx_check, "field 'imgWxCheck'", ImageView.class);
    target.imgZhifuUncheck = Utils.findRequiredViewAsType(source, R.id.img_zhifu_uncheck, "field 'imgZhifuUncheck'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_zhifubao_pay, "field 'llZhifubaoPay' and method 'onClick'");
    target.llZhifubaoPay = Utils.castView(view, R.id.ll_zhifubao_pay, "field 'llZhifubaoPay'", LinearLayout.class);
    llZhifubaoPayView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // dispatched. All four clickable views share target.onClick, which has to tell them apart by
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imgWxUncheck = Utils.findRequiredViewAsType(source, R.id.img_wx_uncheck, "field 'imgWxUncheck'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_wx_pay, "field 'llWxPay' and method 'onClick'");
    target.llWxPay = Utils.castView(view, R.id.ll_wx_pay, "field 'llWxPay'", LinearLayout.class);
    llWxPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bar_left, "method 'onClick'");
    btnBarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_topup_confirm, "method 'onClick'");
    btnTopupConfirmView = view;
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
    TopUpCheckStandActivity target = this.target;
    // Calling unbind a second time throws here, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBarTitle = null;
    target.tvTopupMoney = null;
    target.tvSharePay = null;
    target.tvTopupOrderSn = null;
    target.imgZhifuCheck = null;
    target.imgWxCheck = null;
    target.imgZhifuUncheck = null;
    target.llZhifubaoPay = null;
    target.imgWxUncheck = null;
    target.llWxPay = null;

    // Each listener is removed before the view reference is dropped. The anonymous listeners
    // capture target and would otherwise keep the activity reachable from the views.
    llZhifubaoPayView.setOnClickListener(null);
    llZhifubaoPayView = null;
    llWxPayView.setOnClickListener(null);
    llWxPayView = null;
    btnBarLeftView.setOnClickListener(null);
    btnBarLeftView = null;
    btnTopupConfirmView.setOnClickListener(null);
    btnTopupConfirmView = null;
  }
}
