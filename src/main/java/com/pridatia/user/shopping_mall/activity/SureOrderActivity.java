/*
 * Confirm-order screen. The annotated fields are filled from the activity_sure_order layout by
 * SureOrderActivity_ViewBinding. Taps on the address row, the add and reduce icons and the confirm
 * button all reach onViewClicked, which branches on the tapped view's id. The overridden base
 * hooks supply the layout id and set a grey status bar, background and the title. Callers open the
 * screen through the static starter.
 */
package com.pridatia.user.shopping_mall.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatia.user.R;
import com.pridatia.user.shopping_mall.BaseShopActivity;
import com.pridatia.user.shopping_mall.widget.TagLinerlayout;

public class SureOrderActivity extends BaseShopActivity {
    /**
     * 送货人
     */
    @BindView(R.id.tv_delivery_person)
    TextView mTvDeliveryPerson;
    /**
     * 电话
     */
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    /**
     * 地址
     */
    @BindView(R.id.tv_delivery_address)
    TextView mTvDeliveryAddress;
    /**
     * 设为默认地址
     */
    @BindView(R.id.cb_default_address)
    CheckBox mCbDefaultAddress;
    /**
     *商店
     */
    @BindView(R.id.iv_store_logo)
    ImageView mIvStoreLogo;
    @BindView(R.id.tv_store_name)
    TextView mTvStoreName;
    /**
     * 商品
     */
    @BindView(R.id.iv_goods_picture)
    ImageView mIvGoodsPicture;
    @BindView(R.id.tv_goods_title)
    TextView mTvGoodsTitle;
    @BindView(R.id.tv_goods_price)
    TextView mTvGoodsPrice;
    @BindView(R.id.tv_goods_num)
    TextView mTvGoodsNum;
    @BindView(R.id.tl_store_tag)
    TagLinerlayout mTlStoreTag;
    /**
     * 购买数量
     */
    @BindView(R.id.et_buy_num)
    EditText mEtBuyNum;
    /**
     * 买家留言
     */
    @BindView(R.id.et_buyer_message)
    EditText mEtBuyerMessage;
    /**
     * 优惠券
     */
    @BindView(R.id.tv_discount_coupon)
    TextView mTvDiscountCoupon;
    /**
     * 共计
     */
    @BindView(R.id.tv_total)
    TextView mTvTotal;
    /**
     * 快递邮费
     */
    @BindView(R.id.tv_express_postage)
    TextView mTvExpressPostage;


    @Override
    protected int getContentViewID() {
        return R.layout.activity_sure_order;
    }

    @Override
    protected void initSomething() {
        setStatusBarColor("#F2F2F2");
        setBackground("#F2F2F2");
        setTitle("确认订单");
    }


    @OnClick({R.id.tv_delivery_address, R.id.iv_add, R.id.iv_reduce, R.id.tv_sure})
    public void onViewClicked(View view) {
        // One listener serves all four clickable views, so each id listed in @OnClick needs its
        // own case here; an id with no matching case falls through to default and does nothing.
        switch (view.getId()) {
            case R.id.tv_delivery_address:
                break;
            case R.id.iv_add:
                break;
            case R.id.iv_reduce:
                break;
            case R.id.tv_sure:

                break;
            default:
                break;
        }
    }

    /**
     * Builds an explicit intent with no extras, so the screen receives no order data through it.
     */
    public static void startToSureOrderActivity(Context context){
        Intent intent=new Intent(context,SureOrderActivity.class);
        context.startActivity(intent);
    }
}
