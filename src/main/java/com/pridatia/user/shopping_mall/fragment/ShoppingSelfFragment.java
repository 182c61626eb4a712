/*
 * Acts as the shopping account hub: tapping a row or the personal-information block opens another
 * screen. All routing goes through one click handler that switches on the tapped view's id. Five
 * of the rows open the same order screen, each with a different number that selects which orders
 * it shows.
 */
package com.pridatia.user.shopping_mall.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatia.user.R;
import com.pridatia.user.activity.personal.usercenter.UserCenterActivity;
import com.pridatia.user.base.BaseFragment;
import com.pridatia.user.shopping_mall.activity.ActivityCenterActivity;
import com.pridatia.user.shopping_mall.activity.BrowsingHistoryActivity;
import com.pridatia.user.shopping_mall.activity.DeliveryAddressActivity;
import com.pridatia.user.shopping_mall.activity.DiscountCouponActivity;
import com.pridatia.user.shopping_mall.activity.GoodsCollectActivity;
import com.pridatia.user.shopping_mall.activity.MyOrderActivity;
import com.pridatia.user.shopping_mall.activity.ReturnAfterSaleActivity;
import com.pridatia.user.shopping_mall.activity.StoreCollectActivity;

import de.hdodenhof.circleimageview.CircleImageView;

public class ShoppingSelfFragment extends BaseFragment {
    @BindView(R.id.civ_head_picture)
    CircleImageView mCivHeadPicture;
    @BindView(R.id.tv_personal_name)
    TextView mTvPersonalName;
    @BindView(R.id.tv_personal_phone)
    TextView mTvPersonalPhone;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shopping_self;
    }

    @Override
    protected void initSomething() {

    }


    /**
     * Clicks on the views whose ids are listed in the annotation are delivered here, and the
     * handler keeps no state between taps.
     */
    @OnClick({2131690619, 2131690238, 2131690623, 2131690624, 2131690625, 2131690626, 2131690627, 2131690628,
            2131690629, 2131689869, 2131690284, 2131690266, 2131690630, 2131690254})
    public void onViewClicked(View view) {
        // The clicked view's id is matched against the R.id constants; an id with no case falls
        // through the switch and nothing is started.
        switch (view.getId()) {
            // The order rows share MyOrderActivity.startToMyOrder and differ only in the second
            // argument: 0 for tv_all_order, 1 for tv_not_payment, 2 for tv_not_send_goods, 3 for
            // tv_not_collect_goods and 4 for tv_not_evaluate. Keep these numbers in step with what
            // that screen expects.
            case R.id.tv_not_collect_goods:
                MyOrderActivity.startToMyOrder(getActivity(),3);
                break;
            case R.id.tv_discount_coupon:
                DiscountCouponActivity.startToDiscountCouponActivity(getActivity());
                break;
            case R.id.tv_delivery_address:
                DeliveryAddressActivity.startToDeliveryAddressActivity(getActivity());
                break;
            case R.id.tv_not_evaluate:
                MyOrderActivity.startToMyOrder(getActivity(),4);
                break;
            // The personal-information block is the only case that builds its Intent here instead
            // of calling a static start helper on the target activity.
            case R.id.cl_personal_information:
                startActivity(new Intent(getActivity(), UserCenterActivity.class));
                break;
            case R.id.tv_activity:
                ActivityCenterActivity.startToActivityCenterActivity(getActivity());
                break;
            case R.id.tv_goods_collect:
                GoodsCollectActivity.startToGoodsCollectActivity(getActivity());
                break;
            case R.id.tv_store_collect:
                StoreCollectActivity.startToStoreCollectActivity(getActivity());
                break;
            case R.id.tv_browsing_history:
                BrowsingHistoryActivity.startToBrowsingHistoryActivity(getActivity());
                break;
            case R.id.tv_all_order:
                MyOrderActivity.startToMyOrder(getActivity(),0);
                break;
            case R.id.tv_not_payment:
                MyOrderActivity.startToMyOrder(getActivity(),1);
                break;
            case R.id.tv_not_send_goods:
                MyOrderActivity.startToMyOrder(getActivity(),2);
                break;
            case R.id.tv_return_after_sale:
                ReturnAfterSaleActivity.startToReturnAfterSaleActivity(getActivity());
                break;
        }
    }
}
