/*
 * Binds DeliveryAddressActivity's two view fields and its onViewClicked method to views found in a
 * source view, and undoes both in unbind. The one-argument constructor uses the window's decor
 * view as the source. unbind may run only once; a second call throws IllegalStateException.
 */
package com.pridatia.user.shopping_mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridatia.user.R;

public class DeliveryAddressActivity_ViewBinding implements Unbinder {
  private DeliveryAddressActivity target;

  private View view2131689848;

  @UiThread
  public DeliveryAddressActivity_ViewBinding(DeliveryAddressActivity target) {
    // The decor view is the window's root, so the ids are searched across the whole inflated
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeliveryAddressActivity_ViewBinding(final DeliveryAddressActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the quoted field name when the id is missing or the view
    // has a different type.
    target.mTvNotAddress = Utils.findRequiredViewAsType(source, R.id.tv_not_address, "field 'mTvNotAddress'", TextView.class);
    target.mRvDeliveryAddress = Utils.findRequiredViewAsType(source, R.id.rv_delivery_address, "field 'mRvDeliveryAddress'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_new_address, "method 'onViewClicked'");
    // The clicked view is kept so that unbind can remove its listener.
    view2131689848 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeliveryAddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a later unbind fail the null check above.
    this.target = null;

    target.mTvNotAddress = null;
    target.mRvDeliveryAddress = null;

    view2131689848.setOnClickListener(null);
    view2131689848 = null;
  }
}
