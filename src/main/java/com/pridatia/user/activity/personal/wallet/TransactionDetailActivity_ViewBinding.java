/*
 * Binds every @BindView field of TransactionDetailActivity to its view inside a root view, and
 * wires btn_bar_left to the activity's onClick. The constructor fills all the fields in one pass.
 * unbind sets them back to null and detaches the click listener, so the activity no longer keeps
 * the view tree alive. Each lookup is required, so a layout that lacks any of these ids, or holds
 * one with another view type, fails during construction rather than later when the field is used.
 */
package com.pridatia.user.activity.personal.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridatia.user.R;

public class TransactionDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null as the already-cleared marker.
   */
  private TransactionDetailActivity target;

  /**
   * Kept only so unbind can remove the listener; btn_bar_left has no field in the activity.
   */
  private View btnBarLeftView;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set, or
   * the required lookups fail.
   */
  @UiThread
  public TransactionDetailActivity_ViewBinding(TransactionDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransactionDetailActivity_ViewBinding(final TransactionDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each description string appears only in the error raised when the id is missing or the
    // view's type does not match.
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    target.tvTopupMoney = Utils.findRequiredViewAsType(source, R.id.tv_topup_money, "field 'tvTopupMoney'", TextView.class);
    target.tvTopupType = Utils.findRequiredViewAsType(source, R.id.tv_topup_type, "field 'tvTopupType'", TextView.class);
    target.tvTopupStatus = Utils.findRequiredViewAsType(source, R.id.tv_topup_status, "field 'tvTopupStatus'", TextView.class);
    target.tvTopupTime = Utils.findRequiredViewAsType(source, R.id.tv_topup_time, "field 'tvTopupTime'", TextView.class);
    target.tvTopupPayway = Utils.findRequiredViewAsType(source, R.id.tv_topup_payway, "field 'tvTopupPayway'", TextView.class);
    target.tvTopupOrderSn = Utils.findRequiredViewAsType(source, R.id.tv_topup_order_sn, "field 'tvTopupOrderSn'", TextView.class);
    target.tvWithdrawalMoney = Utils.findRequiredViewAsType(source, R.id.tv_withdrawal_money, "field 'tvWithdrawalMoney'", TextView.class);
    target.tvWithdrawalType = Utils.findRequiredViewAsType(source, R.id.tv_withdrawal_type, "field 'tvWithdrawalType'", TextView.class);
    target.tvWithdrawalStatus = Utils.findRequiredViewAsType(source, R.id.tv_withdrawal_status, "field 'tvWithdrawalStatus'", TextView.class);
    target.tvWithdrawalTime = Utils.findRequiredViewAsType(source, R.id.tv_withdrawal_time, "field 'tvWithdrawalTime'", TextView.class);
    target.tvWithdrawalBank = Utils.findRequiredViewAsType(source, R.id.tv_withdrawal_bank, "field 'tvWithdrawalBank'", TextView.class);
    target.tvWithdrawalOrderSn = Utils.findRequiredViewAsType(source, R.id.tv_withdrawal_order_sn, "field 'tvWithdrawalOrderSn'", TextView.class);
    target.tvServiceMoney = Utils.findRequiredViewAsType(source, R.id.tv_service_money, "field 'tvServiceMoney'", TextView.class);
    target.tvServiceType = Utils.findRequiredViewAsType(source, R.id.tv_service_type, "field 'tvServiceType'", TextView.class);
    target.tvServiceStatus = Utils.findRequiredViewAsType(source, R.id.tv_service_status, "field 'tvServiceStatus'", TextView.class);
    target.tvServiceTime = Utils.findRequiredViewAsType(source, R.id.tv_service_time, "field 'tvServiceTime'", TextView.class);
    target.tvServiceBank = Utils.findRequiredViewAsType(source, R.id.tv_service_bank, "field 'tvServiceBank'", TextView.class);
    target.tvServiceOrderSn = Utils.findRequiredViewAsType(source, R.id.tv_service_order_sn, "field 'tvServiceOrderSn'", TextView.class);
    // The three panel layouts are bound like any other view. Which one is shown is decided later,
    // in the activity's request callback.
    target.ll_service_detail = Utils.findRequiredViewAsType(source, R.id.ll_service_detail, "field 'll_service_detail'", LinearLayout.class);
    target.ll_topup_detail = Utils.findRequiredViewAsType(source, R.id.ll_topup_detail, "field 'll_topup_detail'", LinearLayout.class);
    target.ll_withdrawal_detail = Utils.findRequiredViewAsType(source, R.id.ll_withdrawal_detail, "field 'll_withdrawal_detail'", LinearLayout.class);
    target.llCouponsMoney = Utils.findRequiredViewAsType(source, R.id.ll_coupons_money, "field 'llCouponsMoney'", LinearLayout.class);
    target.llPromoteMoney = Utils.findRequiredViewAsType(source, R.id.ll_promote_money, "field 'llPromoteMoney'", LinearLayout.class);
    target.llDealAmount = Utils.findRequiredViewAsType(source, R.id.ll_deal_amount, "field 'llDealAmount'", LinearLayout.class);
    target.llWhere = Utils.findRequiredViewAsType(source, R.id.ll_where, "field 'llWhere'", LinearLayout.class);
    target.tvTopupReal = Utils.findRequiredViewAsType(source, R.id.tv_topup_real, "field 'tvTopupReal'", TextView.class);
    target.tvWithdrawalReal = Utils.findRequiredViewAsType(source, R.id.tv_withdrawal_real, "field 'tvWithdrawalReal'", TextView.class);
    target.tvServiceReal = Utils.findRequiredViewAsType(source, R.id.tv_service_real, "field 'tvServiceReal'", TextView.class);
    target.tvDealAmount = Utils.findRequiredViewAsType(source, R.id.tv_deal_amount, "field 'tvDealAmount'", TextView.class);
    target.tvCouponsMoney = Utils.findRequiredViewAsType(source, R.id.tv_coupons_money, "field 'tvCouponsMoney'", TextView.class);
    target.tvPromoteMoney = Utils.findRequiredViewAsType(source, R.id.tv_promote_money, "field 'tvPromoteMoney'", TextView.class);
    target.tvWhereType = Utils.findRequiredViewAsType(source, R.id.tv_where_type, "field 'tvWhereType'", TextView.class);
    // Uses findRequiredView without a cast, since only the click listener needs this view.
    view = Utils.findRequiredView(source, R.id.btn_bar_left, "method 'onClick'");
    btnBarLeftView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // dispatched, then hands the view to target.onClick.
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
    TransactionDetailActivity target = this.target;
    // A second unbind throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields means the activity object no longer holds the views, so they can be
    // collected even while the activity is still referenced.
    target.tvBarTitle = null;
    target.tvTopupMoney = null;
    target.tvTopupType = null;
    target.tvTopupStatus = null;
    target.tvTopupTime = null;
    target.tvTopupPayway = null;
    target.tvTopupOrderSn = null;
    target.tvWithdrawalMoney = null;
    target.tvWithdrawalType = null;
    target.tvWithdrawalStatus = null;
    target.tvWithdrawalTime = null;
    target.tvWithdrawalBank = null;
    target.tvWithdrawalOrderSn = null;
    target.tvServiceMoney = null;
    target.tvServiceType = null;
    target.tvServiceStatus = null;
    target.tvServiceTime = null;
    target.tvServiceBank = null;
    target.tvServiceOrderSn = null;
    target.ll_service_detail = null;
    target.ll_topup_detail = null;
    target.ll_withdrawal_detail = null;
    target.llCouponsMoney = null;
    target.llPromoteMoney = null;
    target.llDealAmount = null;
    target.llWhere = null;
    target.tvTopupReal = null;
    target.tvWithdrawalReal = null;
    target.tvServiceReal = null;
    target.tvDealAmount = null;
    target.tvCouponsMoney = null;
    target.tvPromoteMoney = null;
    target.tvWhereType = null;

    // Removing the listener matters because the anonymous listener captures target; leaving it in
    // place would keep the activity reachable from the view.
    btnBarLeftView.setOnClickListener(null);
    btnBarLeftView = null;
  }
}
