/*
 * Binds a ShoppingOrderDetailActivity to its layout through ButterKnife. The two-argument
 * constructor looks up each required view under a root view and writes 31 of them into the
 * activity's fields. It also attaches a debouncing click listener to 12 views, and each of those
 * listeners forwards to the activity's single onViewClicked method. unbind later clears both the
 * activity's fields and the listeners. It therefore runs after construction and only once, while a
 * missing or wrongly typed view fails right away during construction.
 */
package com.pridatia.user.shopping_mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridatia.user.R;

public class ShoppingOrderDetailActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity, non-null from construction until unbind; unbind reads its null state to
     * tell a repeated call from the first one.
     */
    private ShoppingOrderDetailActivity target;

    /**
     * These twelve fields keep each clickable view so unbind can detach its listener; of them only
     * tv_delete_order is also stored in the activity, the other eleven are held here alone.
     */
    private View tvDeleteOrderView;
    private View ivCloseView;
    private View ivServiceView;
    private View tvCopyView;
    private View tvNotEvaluateView;
    private View tvExamineExpressView;
    private View tvSureCollectGoodsView;
    private View tvExamineExpressCollectView;
    private View tvAwaitSendGoodsView;
    private View tvCancelOrderView;
    private View tvPaymentView;
    private View tvCancelView;

    /**
     * Passes the window's decor view as the root, so the whole window is searched; the activity's
     * content view has to be set before this runs, or every required lookup fails.
     */
    @UiThread
    public ShoppingOrderDetailActivity_ViewBinding(ShoppingOrderDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Any root that contains all the IDs works here; lookups run top to bottom, and the first
     * missing or mistyped view throws, leaving the fields assigned before it already set on the
     * activity.
     */
    @UiThread
    public ShoppingOrderDetailActivity_ViewBinding(final ShoppingOrderDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException when the ID is not under source or
        // the view is not of the given class; the quoted text only names the field in that
        // message.
        target.mTvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'mTvOrderStatus'", TextView.class);
        target.mTvOrderStatusHint = Utils.findRequiredViewAsType(source, R.id.tv_order_status_hint, "field 'mTvOrderStatusHint'", TextView.class);
        target.mIvOrderStatePicture = Utils.findRequiredViewAsType(source, R.id.iv_order_state_picture, "field 'mIvOrderStatePicture'", ImageView.class);
        target.mClOrderStatus = Utils.findRequiredViewAsType(source, R.id.cl_order_status, "field 'mClOrderStatus'", ConstraintLayout.class);
        target.mIvLocationTag = Utils.findRequiredViewAsType(source, R.id.iv_location_tag, "field 'mIvLocationTag'", ImageView.class);
        target.mTvDeliveryPerson = Utils.findRequiredViewAsType(source, R.id.tv_delivery_person, "field 'mTvDeliveryPerson'", TextView.class);
        target.mTvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'mTvPhoneNum'", TextView.class);
        target.mivStoreLogo = Utils.findRequiredViewAsType(source, R.id.iv_store_logo, "field 'mivStoreLogo'", ImageView.class);
        target.mTvDeliveryAddress = Utils.findRequiredViewAsType(source, R.id.tv_delivery_address, "field 'mTvDeliveryAddress'", TextView.class);
        target.mClDeliveryAddress = Utils.findRequiredViewAsType(source, R.id.cl_delivery_address, "field 'mClDeliveryAddress'", ConstraintLayout.class);
        target.mRvOrderDetailGoodsList = Utils.findRequiredViewAsType(source, R.id.rv_order_detail_goods_list, "field 'mRvOrderDetailGoodsList'", RecyclerView.class);
        target.mTvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'mTvStoreName'", TextView.class);
        target.mTvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'mTvOrderNum'", TextView.class);
        target.mClOrderNum = Utils.findRequiredViewAsType(source, R.id.cl_order_num, "field 'mClOrderNum'", ConstraintLayout.class);
        target.mTvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'mTvCreateTime'", TextView.class);
        target.mClCreateTime = Utils.findRequiredViewAsType(source, R.id.cl_create_time, "field 'mClCreateTime'", ConstraintLayout.class);
        target.mTvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'mTvPayTime'", TextView.class);
        target.mClPayTime = Utils.findRequiredViewAsType(source, R.id.cl_pay_time, "field 'mClPayTime'", ConstraintLayout.class);
        target.mTvSendGoodsTime = Utils.findRequiredViewAsType(source, R.id.tv_send_goods_time, "field 'mTvSendGoodsTime'", TextView.class);
        target.mClSendGoodsTime = Utils.findRequiredViewAsType(source, R.id.cl_send_goods_time, "field 'mClSendGoodsTime'", ConstraintLayout.class);
        target.mTvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'mTvPayType'", TextView.class);
        target.mClPayType = Utils.findRequiredViewAsType(source, R.id.cl_pay_type, "field 'mClPayType'", ConstraintLayout.class);
        target.mClDealSuccess = Utils.findRequiredViewAsType(source, R.id.cl_deal_success, "field 'mClDealSuccess'", ConstraintLayout.class);
        target.mClSendGoods = Utils.findRequiredViewAsType(source, R.id.cl_send_goods, "field 'mClSendGoods'", ConstraintLayout.class);
        target.mClNotSendGoods = Utils.findRequiredViewAsType(source, R.id.cl_not_send_goods, "field 'mClNotSendGoods'", ConstraintLayout.class);
        target.mClNotPayment = Utils.findRequiredViewAsType(source, R.id.cl_not_payment, "field 'mClNotPayment'", ConstraintLayout.class);
        target.mClBottom = Utils.findRequiredViewAsType(source, R.id.cl_bottom, "field 'mClBottom'", ConstraintLayout.class);
        target.mTvGoodsNumTotal = Utils.findRequiredViewAsType(source, R.id.tv_goods_num_total, "field 'mTvGoodsNumTotal'", TextView.class);
        target.mTvGoodsPostage = Utils.findRequiredViewAsType(source, R.id.tv_goods_postage, "field 'mTvGoodsPostage'", TextView.class);
        target.mTvGoodsPriceTotal = Utils.findRequiredViewAsType(source, R.id.tv_goods_price_total, "field 'mTvGoodsPriceTotal'", TextView.class);
        // tv_delete_order is both a field and a click target, so it is found once without a type,
        // cast separately for the field, and the same instance gets the listener; the message text
        // names both uses.
        View view = Utils.findRequiredView(source, R.id.tv_delete_order, "field 'mTvDeleteOrder' and method 'onViewClicked'");
        target.mTvDeleteOrder = Utils.castView(view, R.id.tv_delete_order, "field 'mTvDeleteOrder'", TextView.class);
        tvDeleteOrderView = view;
        // ButterKnife's debouncing listener ignores a further click that comes before the previous
        // one has been dispatched on the main thread, then calls doClick with the clicked view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All twelve listeners call the same handler with the clicked view, so the
                // activity tells them apart by view id; a new clickable view added here needs its
                // own id case there.
                target.onViewClicked(p0);
            }
        });
        // The local view is reused for each lookup; the previous view stays reachable through its
        // own field, which unbind needs.
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
        ivCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_service, "method 'onViewClicked'");
        ivServiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_copy, "method 'onViewClicked'");
        tvCopyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_not_evaluate, "method 'onViewClicked'");
        tvNotEvaluateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_examine_express, "method 'onViewClicked'");
        tvExamineExpressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sure_collect_goods, "method 'onViewClicked'");
        tvSureCollectGoodsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_examine_express_collect, "method 'onViewClicked'");
        tvExamineExpressCollectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_await_send_goods, "method 'onViewClicked'");
        tvAwaitSendGoodsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel_order, "method 'onViewClicked'");
        tvCancelOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_payment, "method 'onViewClicked'");
        tvPaymentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
        tvCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Undoes the constructor: the activity's view fields become null and every stored view loses
     * its listener and its reference here.
     */
    @Override
    @CallSuper
    public void unbind() {
        ShoppingOrderDetailActivity target = this.target;
        // A second call finds target already null and throws before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the views means a later call always fails the check above, even
        // though the clearing below runs only once.
        this.target = null;

        // After this, activity code that reads these fields gets null, so any view access after
        // unbind has to check for it.
        target.mTvOrderStatus = null;
        target.mTvOrderStatusHint = null;
        target.mIvOrderStatePicture = null;
        target.mClOrderStatus = null;
        target.mIvLocationTag = null;
        target.mTvDeliveryPerson = null;
        target.mTvPhoneNum = null;
        target.mivStoreLogo = null;
        target.mTvDeliveryAddress = null;
        target.mClDeliveryAddress = null;
        target.mRvOrderDetailGoodsList = null;
        target.mTvStoreName = null;
        target.mTvOrderNum = null;
        target.mClOrderNum = null;
        target.mTvCreateTime = null;
        target.mClCreateTime = null;
        target.mTvPayTime = null;
        target.mClPayTime = null;
        target.mTvSendGoodsTime = null;
        target.mClSendGoodsTime = null;
        target.mTvPayType = null;
        target.mClPayType = null;
        target.mClDealSuccess = null;
        target.mClSendGoods = null;
        target.mClNotSendGoods = null;
        target.mClNotPayment = null;
        target.mClBottom = null;
        target.mTvGoodsNumTotal = null;
        target.mTvGoodsPostage = null;
        target.mTvGoodsPriceTotal = null;
        target.mTvDeleteOrder = null;

        // Every listener field is non-null here, because a binding object only exists when the
        // constructor finished without throwing; removing the listener stops the view from holding
        // a listener that points back to the activity.
        tvDeleteOrderView.setOnClickListener(null);
        tvDeleteOrderView = null;
        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
        ivServiceView.setOnClickListener(null);
        ivServiceView = null;
        tvCopyView.setOnClickListener(null);
        tvCopyView = null;
        tvNotEvaluateView.setOnClickListener(null);
        tvNotEvaluateView = null;
        tvExamineExpressView.setOnClickListener(null);
        tvExamineExpressView = null;
        tvSureCollectGoodsView.setOnClickListener(null);
        tvSureCollectGoodsView = null;
        tvExamineExpressCollectView.setOnClickListener(null);
        tvExamineExpressCollectView = null;
        tvAwaitSendGoodsView.setOnClickListener(null);
        tvAwaitSendGoodsView = null;
        tvCancelOrderView.setOnClickListener(null);
        tvCancelOrderView = null;
        tvPaymentView.setOnClickListener(null);
        tvPaymentView = null;
        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
    }
}
