/*
 * Connects ScanIntoLibraryActivity to its layout: the constructor looks up each required view by
 * id and stores it in the activity's fields. For six clickable views it also attaches a debounced
 * click listener that forwards the clicked view to the activity's onclick. Those six views are
 * kept in this object's own fields so that unbind can detach their listeners later. unbind then
 * clears every activity field the constructor set, and it may succeed only once per binding.
 */
package com.pridatia.user.activity.shareservice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.pridatia.user.R;

public class ScanIntoLibraryActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the views. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private ScanIntoLibraryActivity target;

  /**
   * Holds the ll_out_library view so unbind can remove its click listener; the five similar fields
   * below do the same for their own views.
   */
  private View view2131690161;

  private View view2131690164;

  private View view2131690167;

  private View view2131690170;

  private View view2131689765;

  private View view2131690173;

  /**
   * Binding from an Activity alone: it uses the window's decor view as the root, so every id is
   * searched in the whole window.
   */
  @UiThread
  public ScanIntoLibraryActivity_ViewBinding(ScanIntoLibraryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binding with an explicit root view. Utils.findRequiredView and findRequiredViewAsType throw
   * when an id is missing from source, so the layout must contain every id used here. The string
   * argument only names the field or method in that failure message.
   */
  @UiThread
  public ScanIntoLibraryActivity_ViewBinding(final ScanIntoLibraryActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is first found as a plain View, then cast where the
    // activity also keeps it as a LinearLayout.
    View view;
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    target.zxingview = Utils.findRequiredViewAsType(source, R.id.zxingview, "field 'zxingview'", ZXingView.class);
    target.outConditionView = Utils.findRequiredView(source, R.id.outConditionView, "field 'outConditionView'");
    target.imgOut = Utils.findRequiredViewAsType(source, R.id.img_out, "field 'imgOut'", ImageView.class);
    target.tvOut = Utils.findRequiredViewAsType(source, R.id.tv_out, "field 'tvOut'", TextView.class);
    target.imgIn = Utils.findRequiredViewAsType(source, R.id.img_in, "field 'imgIn'", ImageView.class);
    target.tvIn = Utils.findRequiredViewAsType(source, R.id.tv_in, "field 'tvIn'", TextView.class);
    target.imgHandWrite = Utils.findRequiredViewAsType(source, R.id.img_hand_write, "field 'imgHandWrite'", ImageView.class);
    target.tvHandWrite = Utils.findRequiredViewAsType(source, R.id.tv_hand_write, "field 'tvHandWrite'", TextView.class);
    target.imgPowerFinish = Utils.findRequiredViewAsType(source, R.id.img_power_finish, "field 'imgPowerFinish'", ImageView.class);
    target.tvPowerFinish = Utils.findRequiredViewAsType(source, R.id.tv_power_finish, "field 'tvPowerFinish'", TextView.class);
    target.imgReturn = Utils.findRequiredViewAsType(source, R.id.img_return, "field 'imgReturn'", ImageView.class);
    target.tvReturn = Utils.findRequiredViewAsType(source, R.id.tv_return, "field 'tvReturn'", TextView.class);
    // The same steps repeat for each of the four LinearLayouts below: cast into the activity
    // field, remember the view for unbind, and route clicks to onclick with the clicked view.
    // Because all of them share that one method, onclick must tell them apart by id.
    view = Utils.findRequiredView(source, R.id.ll_out_library, "field 'llOutLibrary' and method 'onclick'");
    target.llOutLibrary = Utils.castView(view, R.id.ll_out_library, "field 'llOutLibrary'", LinearLayout.class);
    view2131690161 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run its pending
    // re-enable step, so a quick double tap reaches onclick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_power_finish, "field 'llPowerFinish' and method 'onclick'");
    target.llPowerFinish = Utils.castView(view, R.id.ll_power_finish, "field 'llPowerFinish'", LinearLayout.class);
    view2131690164 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_in_library, "field 'llInLibrary' and method 'onclick'");
    target.llInLibrary = Utils.castView(view, R.id.ll_in_library, "field 'llInLibrary'", LinearLayout.class);
    view2131690167 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_return_scan, "field 'llReturnScan' and method 'onclick'");
    target.llReturnScan = Utils.castView(view, R.id.ll_return_scan, "field 'llReturnScan'", LinearLayout.class);
    view2131690170 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.rbExchange = Utils.findRequiredViewAsType(source, R.id.rb_exchange, "field 'rbExchange'", CheckBox.class);
    target.rbDisable = Utils.findRequiredViewAsType(source, R.id.rb_disable, "field 'rbDisable'", CheckBox.class);
    // btn_bar_left and ll_hand_write have no activity field; they are looked up only to attach the
    // onclick listener.
    view = Utils.findRequiredView(source, R.id.btn_bar_left, "method 'onclick'");
    view2131689765 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_hand_write, "method 'onclick'");
    view2131690173 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  /**
   * The order matters here. target is read and nulled first, so a repeated call throws
   * IllegalStateException instead of clearing twice. The activity's view fields are then nulled so
   * the activity no longer holds these views after unbinding.
   */
  @Override
  @CallSuper
  public void unbind() {
    ScanIntoLibraryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBarTitle = null;
    target.zxingview = null;
    target.outConditionView = null;
    target.imgOut = null;
    target.tvOut = null;
    target.imgIn = null;
    target.tvIn = null;
    target.imgHandWrite = null;
    target.tvHandWrite = null;
    target.imgPowerFinish = null;
    target.tvPowerFinish = null;
    target.imgReturn = null;
    target.tvReturn = null;
    target.llOutLibrary = null;
    target.llPowerFinish = null;
    target.llInLibrary = null;
    target.llReturnScan = null;
    target.rbExchange = null;
    target.rbDisable = null;

    // Removing each listener releases the anonymous listener objects, which reference the activity
    // through the captured target.
    view2131690161.setOnClickListener(null);
    view2131690161 = null;
    view2131690164.setOnClickListener(null);
    view2131690164 = null;
    view2131690167.setOnClickListener(null);
    view2131690167 = null;
    view2131690170.setOnClickListener(null);
    view2131690170 = null;
    view2131689765.setOnClickListener(null);
    view2131689765 = null;
    view2131690173.setOnClickListener(null);
    view2131690173 = null;
  }
}
