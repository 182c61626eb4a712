/*
 * Binds SureOrderActivity's view fields and click handling to a view tree, and later releases
 * them. The constructor looks up each id as a required view and casts it to the field's type. It
 * throws if an id is absent or has the wrong type, so the layout must contain all of them. The
 * four clickable views get debounced listeners that forward to onViewClicked. They are also kept
 * in fields so that unbind can detach those listeners, and unbind may run only once per binding.
 */
package com.pridatia.user.shopping_mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridatia.user.R;
import com.pridatia.user.shopping_mall.widget.TagLinerlayout;

public class SureOrderActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks this binding as already released.
   */
  private SureOrderActivity target;

  /**
   * The four view fields hold the clickable views only so that unbind can remove their listeners.
   */
  private View view2131690266;

  private View view2131690344;

  private View view2131690346;

  private View view2131690350;

  @UiThread
  public SureOrderActivity_ViewBinding(SureOrderActivity target) {
    // Searches from the window's decor view, so it works only after the activity's content view is
    // set; before that, every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SureOrderActivity_ViewBinding(final SureOrderActivity target, View source) {
    this.target = target;

    View view;
    target.mTvDeliveryPerson = Utils.findRequiredViewAsType(source, R.id.tv_delivery_person, "field 'mTvDeliveryPerson'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    // The address row is both a bound field and a click target. It is fetched untyped once, kept
    // for unbind and then cast, and the description string names both uses for the error raised
    // when the view is missing.
    view = Utils.findRequiredView(source, R.id.tv_delivery_address, "field 'mTvDeliveryAddress' and method 'onViewClicked'");
    target.mTvDeliveryAddress = Utils.castView(view, R.id.tv_delivery_address, "field 'mTvDeliveryAddress'", TextView.class);
    view2131690266 = view;
    // DebouncingOnClickListener drops a click that arrives right after another one, so a quick
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCbDefaultAddress = Utils.findRequiredViewAsType(source, R.id.cb_default_address, "field 'mCbDefaultAddress'", CheckBox.class);
    target.mIvStoreLogo = Utils.findRequiredViewAsType(source, R.id.iv_store_logo, "field 'mIvStoreLogo'", ImageView.class);
    target.mTvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'mTvStoreName'", TextView.class);
    target.mIvGoodsPicture = Utils.findRequiredViewAsType(source, R.id.iv_goods_picture, "field 'mIvGoodsPicture'", ImageView.class);
    target.mTvGoodsTitle = Utils.findRequiredViewAsType(source, R.id.tv_goods_title, "field 'mTvGoodsTitle'", TextView.class);
    target.mTvGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'mTvGoodsPrice'", TextView.class);
    target.mTvGoodsNum = Utils.findRequiredViewAsType(source, R.id.tv_goods_num, "field 'mTvGoodsNum'", TextView.class);
    target.mTlStoreTag = Utils.findRequiredViewAsType(source, R.id.tl_store_tag, "field 'mTlStoreTag'", TagLinerlayout.class);
    target.mEtBuyNum = Utils.findRequiredViewAsType(source, R.id.et_buy_num, "field 'mEtBuyNum'", EditText.class);
    target.mEtBuyerMessage = Utils.findRequiredViewAsType(source, R.id.et_buyer_message, "field 'mEtBuyerMessage'", EditText.class);
    target.mTvDiscountCoupon = Utils.findRequiredViewAsType(source, R.id.tv_discount_coupon, "field 'mTvDiscountCoupon'", TextView.class);
    target.mTvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'mTvTotal'", TextView.class);
    target.mTvExpressPostage = Utils.findRequiredViewAsType(source, R.id.tv_express_postage, "field 'mTvExpressPostage'", TextView.class);
    // Views bound only for clicks are looked up without a cast, since no field stores them as a
    // typed view.
    view = Utils.findRequiredView(source, R.id.iv_add, "method 'onViewClicked'");
    view2131690344 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_reduce, "method 'onViewClicked'");
    view2131690346 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onViewClicked'");
    view2131690350 = view;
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
    SureOrderActivity target = this.target;
    // A second call throws instead of doing nothing, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding references to views of a layout that is
    // being torn down.
    target.mTvDeliveryPerson = null;
    target.mTvPhone = null;
    target.mTvDeliveryAddress = null;
    target.mCbDefaultAddress = null;
    target.mIvStoreLogo = null;
    target.mTvStoreName = null;
    target.mIvGoodsPicture = null;
    target.mTvGoodsTitle = null;
    target.mTvGoodsPrice = null;
    target.mTvGoodsNum = null;
    target.mTlStoreTag = null;
    target.mEtBuyNum = null;
    target.mEtBuyerMessage = null;
    target.mTvDiscountCoupon = null;
    target.mTvTotal = null;
    target.mTvExpressPostage = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // holds the activity as target.
    view2131690266.setOnClickListener(null);
    view2131690266 = null;
    view2131690344.setOnClickListener(null);
    view2131690344 = null;
    view2131690346.setOnClickListener(null);
    view2131690346 = null;
    view2131690350.setOnClickListener(null);
    view2131690350 = null;
  }
}
