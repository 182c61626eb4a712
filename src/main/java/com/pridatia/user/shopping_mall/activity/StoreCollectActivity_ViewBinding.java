/*
 * Binds a StoreCollectActivity's two views through ButterKnife by writing them into the activity's
 * fields, and unbind sets them back to null. There are no click listeners, so unbind only has
 * fields to clear and a second call throws.
 */
package com.pridatia.user.shopping_mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridatia.user.R;

public class StoreCollectActivity_ViewBinding implements Unbinder {
    private StoreCollectActivity target;

    /**
     * Searches from the window's decor view, so the content view must already be set.
     */
    @UiThread
    public StoreCollectActivity_ViewBinding(StoreCollectActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StoreCollectActivity_ViewBinding(StoreCollectActivity target, View source) {
        this.target = target;

        // Throws IllegalStateException naming the quoted field if the ID is missing or the view is
        // of another class; if this first lookup succeeds and the second fails, the first field
        // stays assigned.
        target.mTvNotCollectStore = Utils.findRequiredViewAsType(source, R.id.tv_not_collect_store, "field 'mTvNotCollectStore'", TextView.class);
        target.mRvCollectStore = Utils.findRequiredViewAsType(source, R.id.rv_collect_store, "field 'mRvCollectStore'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing target before the fields makes any later call fail the null check and throw.
        StoreCollectActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvNotCollectStore = null;
        target.mRvCollectStore = null;
    }
}
