/*
 * Coupon screen that binds a RecyclerView and three text views for unclaimed, used and expired
 * coupons. initSomething sets no title, so the title bar shows whatever the layout defines. The
 * static starter opens it with no extras.
 */
package com.pridatia.user.shopping_mall.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatia.user.R;
import com.pridatia.user.shopping_mall.BaseShopActivity;

public class DiscountCouponActivity extends BaseShopActivity {
    @BindView(R.id.rv_discount_coupon)
    RecyclerView mRvDiscountCoupon;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_discount_coupon;
    }

    @Override
    protected void initSomething() {

    }

    public static void startToDiscountCouponActivity(Context context) {
        Intent intent = new Intent(context, DiscountCouponActivity.class);
        context.startActivity(intent);
    }

    /**
     * The three ids share one handler, which tells them apart by view id.
     */
    @OnClick({R.id.tv_unclaimed_coupon, R.id.tv_coupon_has_been_used, R.id.tv_expired_coupon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_unclaimed_coupon:
                break;
            case R.id.tv_coupon_has_been_used:
                break;
            case R.id.tv_expired_coupon:
                break;
        }
    }
}
