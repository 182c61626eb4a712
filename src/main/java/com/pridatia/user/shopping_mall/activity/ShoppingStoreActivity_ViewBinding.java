/*
 * Binds a ShoppingStoreActivity to its layout through ButterKnife. The constructor writes ten
 * typed views into the activity's fields and puts debouncing click listeners on five more views,
 * and every listener forwards to the activity's onViewClicked. unbind reverses this once, nulling
 * the fields and detaching the listeners. A missing or wrongly typed view throws during
 * construction.
 */
package com.pridatia.user.shopping_mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridatia.user.R;
import com.pridatia.user.shopping_mall.widget.AutoPollRecyclerView;

public class ShoppingStoreActivity_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind; its null state is what makes a second unbind call throw.
     */
    private ShoppingStoreActivity target;

    /**
     * The five clickable views are held only here, not in the activity, so unbind can still reach
     * them to remove their listeners.
     */
    private View ivCloseView;
    private View ivShareView;
    private View ivSearchView;
    private View tvServiceView;
    private View tvPriceSortView;

    /**
     * The lookup root is the window's decor view, so the content view must already be set.
     */
    @UiThread
    public ShoppingStoreActivity_ViewBinding(ShoppingStoreActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Lookups run in order and the first failure throws, leaving earlier fields already assigned
     * on the activity.
     */
    @UiThread
    public ShoppingStoreActivity_ViewBinding(final ShoppingStoreActivity target, View source) {
        this.target = target;

        // Throws IllegalStateException naming the quoted field if the ID is absent under source or
        // the view is not of the given class.
        target.mIvStorePicture = Utils.findRequiredViewAsType(source, R.id.iv_store_picture, "field 'mIvStorePicture'", ImageView.class);
        target.mTvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'mTvStoreName'", TextView.class);
        target.mRbGrade = Utils.findRequiredViewAsType(source, R.id.rb_grade, "field 'mRbGrade'", RatingBar.class);
        target.mCbStoreCollect = Utils.findRequiredViewAsType(source, R.id.cb_store_collect, "field 'mCbStoreCollect'", CheckBox.class);
        // The class check means the layout has to declare this ID as AutoPollRecyclerView, not a
        // plain RecyclerView, or binding fails here.
        target.mRvGoodsBanner = Utils.findRequiredViewAsType(source, R.id.rv_goods_banner, "field 'mRvGoodsBanner'", AutoPollRecyclerView.class);
        target.mRbDefault = Utils.findRequiredViewAsType(source, R.id.rb_default, "field 'mRbDefault'", RadioButton.class);
        target.mRbNewsGoods = Utils.findRequiredViewAsType(source, R.id.rb_news_goods, "field 'mRbNewsGoods'", RadioButton.class);
        target.mRbSalesVolume = Utils.findRequiredViewAsType(source, R.id.rb_sales_volume, "field 'mRbSalesVolume'", RadioButton.class);
        target.mRgGoodsSort = Utils.findRequiredViewAsType(source, R.id.rg_goods_sort, "field 'mRgGoodsSort'", RadioGroup.class);
        target.mRvGoodsList = Utils.findRequiredViewAsType(source, R.id.rv_goods_list, "field 'mRvGoodsList'", RecyclerView.class);
        // Click-only views are fetched without a type, since only setOnClickListener is needed,
        // which every View has.
        View view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
        ivCloseView = view;
        // The debouncing listener ignores a click that comes before the previous one has been
        // dispatched on the main thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All five listeners pass the clicked view to one handler, so it branches on the
                // view id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_share, "method 'onViewClicked'");
        ivShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_search, "method 'onViewClicked'");
        ivSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_service, "method 'onViewClicked'");
        tvServiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_price_sort, "method 'onViewClicked'");
        tvPriceSortView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Clears what the constructor set: the activity loses its view references and the five views
     * lose their listeners.
     */
    @Override
    @CallSuper
    public void unbind() {
        ShoppingStoreActivity target = this.target;
        // A repeated call throws here before touching any field.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so later calls fail the check above.
        this.target = null;

        target.mIvStorePicture = null;
        target.mTvStoreName = null;
        target.mRbGrade = null;
        target.mCbStoreCollect = null;
        target.mRvGoodsBanner = null;
        target.mRbDefault = null;
        target.mRbNewsGoods = null;
        target.mRbSalesVolume = null;
        target.mRgGoodsSort = null;
        target.mRvGoodsList = null;

        // Each listener field is non-null here, since a binding only exists after a constructor
        // that did not throw; removing the listener drops the view's link back to the activity.
        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
        ivShareView.setOnClickListener(null);
        ivShareView = null;
        ivSearchView.setOnClickListener(null);
        ivSearchView = null;
        tvServiceView.setOnClickListener(null);
        tvServiceView = null;
        tvPriceSortView.setOnClickListener(null);
        tvPriceSortView = null;
    }
}
