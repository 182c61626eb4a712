/*
 * Connects MyDistributionActivity's annotated fields and its onClick handler to views in a given
 * view tree, and releases them on unbind. The constructor looks up each required view by id and
 * casts it to the field's type. For the three clickable ids it installs a debouncing listener that
 * forwards the clicked view to target.onClick, where the id selects the action. unbind clears the
 * fields and listeners and can run only once.
 */
package com.pridatia.user.activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridatia.user.R;

public class MyDistributionActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses it to detect a second call.
   */
  private MyDistributionActivity target;

  /**
   * These views are kept so that unbind can detach their listeners.
   */
  private View viewBtnBarRight;
  private View viewBtnBarLeft;
  private View viewBtnCashMoney;

  @UiThread
  public MyDistributionActivity_ViewBinding(MyDistributionActivity target) {
    // Uses the window's decor view as the root, so the whole window content is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyDistributionActivity_ViewBinding(final MyDistributionActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view has another type; the quoted text names the field in
    // the message.
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    target.tvBarRight = Utils.findRequiredViewAsType(source, R.id.tv_bar_right, "field 'tvBarRight'", TextView.class);
    target.tvInviteCode = Utils.findRequiredViewAsType(source, R.id.tv_invite_code, "field 'tvInviteCode'", TextView.class);
    target.tvAccumulatedMoney = Utils.findRequiredViewAsType(source, R.id.tv_accumulated_money, "field 'tvAccumulatedMoney'", TextView.class);
    target.tvCanAccumulatedMoney = Utils.findRequiredViewAsType(source, R.id.tv_can_accumulated_money, "field 'tvCanAccumulatedMoney'", TextView.class);
    target.tvOneteamNum = Utils.findRequiredViewAsType(source, R.id.tv_oneteam_num, "field 'tvOneteamNum'", TextView.class);
    target.tvTwoteamNum = Utils.findRequiredViewAsType(source, R.id.tv_twoteam_num, "field 'tvTwoteamNum'", TextView.class);
    // btn_bar_right is both a field and a click target, so it is looked up once and then cast
    // separately for the field.
    view = Utils.findRequiredView(source, R.id.btn_bar_right, "field 'rlBarRight' and method 'onClick'");
    target.rlBarRight = Utils.castView(view, R.id.btn_bar_right, "field 'rlBarRight'", RelativeLayout.class);
    viewBtnBarRight = view;
    // Ignores rapid repeat clicks until it re-enables itself on a later main-thread pass.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imgQrCode = Utils.findRequiredViewAsType(source, R.id.img_qr_code, "field 'imgQrCode'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_bar_left, "method 'onClick'");
    viewBtnBarLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cash_money, "method 'onClick'");
    viewBtnCashMoney = view;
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
    MyDistributionActivity target = this.target;
    // A second unbind throws here, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBarTitle = null;
    target.tvBarRight = null;
    target.tvInviteCode = null;
    target.tvAccumulatedMoney = null;
    target.tvCanAccumulatedMoney = null;
    target.tvOneteamNum = null;
    target.tvTwoteamNum = null;
    target.rlBarRight = null;
    target.imgQrCode = null;

    // Removing the listeners drops the references to target that the anonymous listeners hold.
    viewBtnBarRight.setOnClickListener(null);
    viewBtnBarRight = null;
    viewBtnBarLeft.setOnClickListener(null);
    viewBtnBarLeft = null;
    viewBtnCashMoney.setOnClickListener(null);
    viewBtnCashMoney = null;
  }
}
