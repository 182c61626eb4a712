/*
 * Connects ShoppingGoodsDetailActivity to its layout. The constructor looks up nineteen views into
 * the activity's fields, then finds six more views that exist only as click targets and gives each
 * a debounced listener that forwards to onViewClicked. Those six are kept in this class's view
 * fields because the activity holds no reference to them, and unbind needs them to detach the
 * listeners. unbind nulls every field and listener and may run only once per binding.
 */
package com.pridatia.user.shopping_mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridatia.user.R;
import com.pridatia.user.shopping_mall.widget.TagLinerlayout;
import com.youth.banner.Banner;

public class ShoppingGoodsDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value makes any later unbind throw.
   */
  private ShoppingGoodsDetailActivity target;

  private View view2131690242;

  private View view2131690246;

  private View view2131690252;

  private View view2131690254;

  private View view2131690255;

  private View view2131690256;

  @UiThread
  public ShoppingGoodsDetailActivity_ViewBinding(ShoppingGoodsDetailActivity target) {
    // Defaults the search root to the window's decor view, which covers the whole activity layout,
    // so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The root-taking form lets a caller bind against any view that contains these ids.
   */
  @UiThread
  public ShoppingGoodsDetailActivity_ViewBinding(final ShoppingGoodsDetailActivity target,
      View source) {
    // Stored before any lookup so unbind can later reach the same activity.
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException when the id is missing, and the typed form
    // also fails when the view is not the stated class. A layout change therefore surfaces here at
    // bind time rather than as a null later. The quoted text identifies the field in that message.
    target.mBannerGoodsDetail = Utils.findRequiredViewAsType(source, R.id.banner_goods_detail, "field 'mBannerGoodsDetail'", Banner.class);
    target.mTvGoodsTitle = Utils.findRequiredViewAsType(source, R.id.tv_goods_title, "field 'mTvGoodsTitle'", TextView.class);
    target.mTvGoodsDiscountPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_discount_price, "field 'mTvGoodsDiscountPrice'", TextView.class);
    target.mTvGoodsRetailPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_retail_price, "field 'mTvGoodsRetailPrice'", TextView.class);
    target.mTvGoodsWholesalePrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_wholesale_price, "field 'mTvGoodsWholesalePrice'", TextView.class);
    target.mTvGoodsSaleNum = Utils.findRequiredViewAsType(source, R.id.tv_goods_sale_num, "field 'mTvGoodsSaleNum'", TextView.class);
    target.mTvCouponMoney = Utils.findRequiredViewAsType(source, R.id.tv_coupon_money, "field 'mTvCouponMoney'", TextView.class);
    target.mTvGetCoupon = Utils.findRequiredViewAsType(source, R.id.tv_get_coupon, "field 'mTvGetCoupon'", TextView.class);
    target.mClDiscountCoupon = Utils.findRequiredViewAsType(source, R.id.cl_discount_coupon, "field 'mClDiscountCoupon'", ConstraintLayout.class);
    // TagLinerlayout is the app's own widget, so the layout must declare this id with that class
    // for the typed lookup to pass.
    target.mTlGoodsDetailTag = Utils.findRequiredViewAsType(source, R.id.tl_goods_detail_tag, "field 'mTlGoodsDetailTag'", TagLinerlayout.class);
    target.mClBeingShare = Utils.findRequiredViewAsType(source, R.id.cl_being_share, "field 'mClBeingShare'", ConstraintLayout.class);
    target.mIvStorePicture = Utils.findRequiredViewAsType(source, R.id.iv_store_picture, "field 'mIvStorePicture'", ImageView.class);
    target.mTvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'mTvStoreName'", TextView.class);
    target.mRbIntroduce = Utils.findRequiredViewAsType(source, R.id.rb_introduce, "field 'mRbIntroduce'", RadioButton.class);
    target.mRbDetail = Utils.findRequiredViewAsType(source, R.id.rb_detail, "field 'mRbDetail'", RadioButton.class);
    target.mRgGoodsIntroduce = Utils.findRequiredViewAsType(source, R.id.rg_goods_introduce, "field 'mRgGoodsIntroduce'", RadioGroup.class);
    target.mTvGoodsIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_goods_introduce, "field 'mTvGoodsIntroduce'", TextView.class);
    target.mIvGoodsDetailPicture = Utils.findRequiredViewAsType(source, R.id.iv_goods_detail_picture, "field 'mIvGoodsDetailPicture'", ImageView.class);
    // This is the last field lookup; from here on only click targets are bound.
    target.mCbCollect = Utils.findRequiredViewAsType(source, R.id.cb_collect, "field 'mCbCollect'", CheckBox.class);
    // An untyped lookup is enough because these views are only clicked and never stored on the
    // activity.
    view = Utils.findRequiredView(source, R.id.tv_looking_all, "method 'onViewClicked'");
    view2131690242 = view;
    // The debounced listener ignores clicks until a re-enable step posted after the first click
    // has run. For example, a fast double tap on the buy button opens one order screen instead of
    // two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_into_store, "method 'onViewClicked'");
    view2131690246 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_goto_home, "method 'onViewClicked'");
    view2131690252 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The shared local view is overwritten by each lookup, so its value must be copied into the
    // matching field before the next lookup.
    view = Utils.findRequiredView(source, R.id.tv_service, "method 'onViewClicked'");
    view2131690254 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start_share, "method 'onViewClicked'");
    view2131690255 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This is the buy target, whose click leads to the order confirmation screen.
    view = Utils.findRequiredView(source, R.id.tv_alone_buy, "method 'onViewClicked'");
    view2131690256 = view;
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
    ShoppingGoodsDetailActivity target = this.target;
    // this.target is cleared before the fields, so a repeated call hits this guard instead of
    // running the clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's bound fields read null, so unbind must come after the activity's
    // last use of its views.
    target.mBannerGoodsDetail = null;
    target.mTvGoodsTitle = null;
    target.mTvGoodsDiscountPrice = null;
    target.mTvGoodsRetailPrice = null;
    target.mTvGoodsWholesalePrice = null;
    target.mTvGoodsSaleNum = null;
    target.mTvCouponMoney = null;
    target.mTvGetCoupon = null;
    target.mClDiscountCoupon = null;
    target.mTlGoodsDetailTag = null;
    target.mClBeingShare = null;
    target.mIvStorePicture = null;
    target.mTvStoreName = null;
    target.mRbIntroduce = null;
    target.mRbDetail = null;
    target.mRgGoodsIntroduce = null;
    target.mTvGoodsIntroduce = null;
    target.mIvGoodsDetailPicture = null;
    target.mCbCollect = null;

    // Listeners are detached first because each anonymous listener holds the final target, so a
    // view left with one attached would keep the activity reachable.
    view2131690242.setOnClickListener(null);
    view2131690242 = null;
    view2131690246.setOnClickListener(null);
    view2131690246 = null;
    view2131690252.setOnClickListener(null);
    view2131690252 = null;
    view2131690254.setOnClickListener(null);
    view2131690254 = null;
    view2131690255.setOnClickListener(null);
    view2131690255 = null;
    view2131690256.setOnClickListener(null);
    view2131690256 = null;
  }
}
