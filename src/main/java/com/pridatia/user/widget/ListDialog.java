/*
 * Shows a modal list of coupons, one inflated row per element of the list passed to the
 * constructor, with a single button that closes it. The constructor only stores the list. Rows are
 * built in onCreate after the container is looked up, so the list has to be supplied before the
 * dialog is first shown.
 */
package com.pridatia.user.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridatia.user.R;
import com.pridatia.user.pojo.ActivityData;
import com.pridatia.user.utils.DateUtil;

import java.util.List;

public class ListDialog extends Dialog implements View.OnClickListener {

    private LinearLayout container;
    private List<ActivityData.CouponListBean> coupons;

    /**
     * Delegates to the two-argument constructor for the window style, then keeps a reference to
     * the caller's list. Changes made to that list before the first show therefore appear in the
     * rows.
     */
    public ListDialog(@NonNull Context context, List<ActivityData.CouponListBean> coupons) {
        this(context, R.style.MyLoadingDialog);
        this.coupons = coupons;
    }

    public ListDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, R.style.MyLoadingDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_dialog);
        container = (LinearLayout) findViewById(R.id.layout_coupon_container);
        findViewById(R.id.btn_go_home).setOnClickListener(this);
        addCouponView();
    }

    private void addCouponView() {
        // A null list yields no rows, leaving only the button. An empty list gives the same
        // result.
        if (coupons != null) {
            for (ActivityData.CouponListBean coupon : coupons) {
                // Each row is inflated with a null parent, so layout_ attributes on the row's XML
                // root are not applied. addView then gives the row the container's default layout
                // params.
                View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_coupon, null);
                container.addView(view);
                TextView money = (TextView) view.findViewById(R.id.tv_couponsMoney);
                TextView useMoney = (TextView) view.findViewById(R.id.tv_couponsType);
                TextView validDate = (TextView) view.findViewById(R.id.tv_couponsData);
                money.setText("￥" + coupon.getMoney());
                useMoney.setText("满" + coupon.getMin_money() + "元可用");
                // The start and end times are each formatted through DateUtil.sec2Date1 and joined
                // with a hyphen.
                validDate.setText("有效期:" + DateUtil.sec2Date1(coupon.getStart_use_time()) + "-"
                        + DateUtil.sec2Date1(coupon.getEnd_use_time()));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The button is the only view registered here, and any click on it closes the dialog.
        dismiss();
    }

}
