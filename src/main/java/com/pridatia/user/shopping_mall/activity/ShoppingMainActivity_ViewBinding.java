/*
 * Finds the activity's content frame and tab bar in a source view, casts them to their types and
 * stores them in the activity's fields, then nulls those fields again on unbind.
 */
package com.pridatia.user.shopping_mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.pridatia.user.R;

public class ShoppingMainActivity_ViewBinding implements Unbinder {
    private ShoppingMainActivity target;

    @UiThread
    public ShoppingMainActivity_ViewBinding(ShoppingMainActivity target) {
        // With no source given, the lookup searches the whole window decor view, so the activity's
        // content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShoppingMainActivity_ViewBinding(ShoppingMainActivity target, View source) {
        this.target = target;

        target.mShopFlContent = Utils.findRequiredViewAsType(source, R.id.shop_fl_content, "field 'mShopFlContent'", FrameLayout.class);
        target.mCtlTab = Utils.findRequiredViewAsType(source, R.id.ctl_tab, "field 'mCtlTab'", CommonTabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShoppingMainActivity target = this.target;
        // A second unbind throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mShopFlContent = null;
        target.mCtlTab = null;
    }
}
