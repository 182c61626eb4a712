/*
 * Product detail screen. Setup styles the title bar, adds a right-hand share button that shows a
 * toast, and fills the tag strip with four fixed service labels. One click handler branches on
 * view id to open the store, the shop home or the order confirmation screen. None of those screens
 * is given extras.
 */
package com.pridatia.user.shopping_mall.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatia.user.R;
import com.pridatia.user.shopping_mall.BaseShopActivity;
import com.pridatia.user.shopping_mall.widget.TagLinerlayout;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

//商品详情
public class ShoppingGoodsDetailActivity extends BaseShopActivity {

    @BindView(R.id.banner_goods_detail)
    Banner mBannerGoodsDetail;
    @BindView(R.id.tv_goods_title)
    TextView mTvGoodsTitle;
    @BindView(R.id.tv_goods_discount_price)
    TextView mTvGoodsDiscountPrice;
    @BindView(R.id.tv_goods_retail_price)
    TextView mTvGoodsRetailPrice;
    @BindView(R.id.tv_goods_wholesale_price)
    TextView mTvGoodsWholesalePrice;
    @BindView(R.id.tv_goods_sale_num)
    TextView mTvGoodsSaleNum;
    @BindView(R.id.tv_coupon_money)
    TextView mTvCouponMoney;
    @BindView(R.id.tv_get_coupon)
    TextView mTvGetCoupon;
    @BindView(R.id.cl_discount_coupon)
    ConstraintLayout mClDiscountCoupon;
    @BindView(R.id.tl_goods_detail_tag)
    TagLinerlayout mTlGoodsDetailTag;
    @BindView(R.id.cl_being_share)
    ConstraintLayout mClBeingShare;
    @BindView(R.id.iv_store_picture)
    ImageView mIvStorePicture;
    @BindView(R.id.tv_store_name)
    TextView mTvStoreName;
    @BindView(R.id.rb_introduce)
    RadioButton mRbIntroduce;
    @BindView(R.id.rb_detail)
    RadioButton mRbDetail;
    @BindView(R.id.rg_goods_introduce)
    RadioGroup mRgGoodsIntroduce;
    @BindView(R.id.tv_goods_introduce)
    TextView mTvGoodsIntroduce;
    @BindView(R.id.iv_goods_detail_picture)
    ImageView mIvGoodsDetailPicture;
    @BindView(R.id.cb_collect)
    CheckBox mCbCollect;
    /**
     * Service labels passed to the tag strip in insertion order during setup.
     */
    private List<String>mStoreTag=new ArrayList<>();
    @Override
    protected int getContentViewID() {
        return R.layout.activity_shopping_goods_detail;
    }

    @Override
    protected void initSomething() {
        setBackground("#55FFFFFF");
        setClose(this, R.drawable.ty_fh_3);
        // The right-hand bar icon's listener only calls showToast.
        setBarRight(R.drawable.ty_fx1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToast("分享");
            }
        });
        mStoreTag.add("包邮");
        mStoreTag.add("运费险");
        mStoreTag.add("48小时发货");
        mStoreTag.add("7天退换");
        // Color.parseColor reads #282828 as RRGGBB with no alpha, so the color argument is fully
        // opaque dark gray. The list and 50 are passed straight to TagLinerlayout.addView.
        mTlGoodsDetailTag.addView(mStoreTag,50,Color.parseColor("#282828"));
    }


    /**
     * The Intent carries no extras, so the detail screen receives no product identifier from its
     * caller.
     */
    public static void startToGoodsDetail(Context context) {
        Intent intent = new Intent(context, ShoppingGoodsDetailActivity.class);
        context.startActivity(intent);
    }

    @OnClick({R.id.tv_looking_all, R.id.tv_into_store, R.id.tv_goto_home, R.id.tv_service, R.id.tv_start_share, R.id.tv_alone_buy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_looking_all:
                break;
            case R.id.tv_into_store:
                // This activity does not finish itself here before the store screen is started.
                ShoppingStoreActivity.startToGoodsDetail(this);
                break;
            case R.id.tv_goto_home:
                // Goes to the shop's main screen through ShoppingMainActivity.startShopping.
                ShoppingMainActivity.startShopping(this);
                break;
            case R.id.tv_service:
                break;
            case R.id.tv_start_share:
                break;
            case R.id.tv_alone_buy:
                // Opens the order confirmation screen with only this activity as context.
                SureOrderActivity.startToSureOrderActivity(this);
                break;
        }
    }
}
