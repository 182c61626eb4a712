/*
 * Shows the coupons passed in by the caller as a selectable list, or a placeholder panel when
 * there are none. The caller supplies the list under ConstantsUtils.CAN_USE_COUPONS along with a
 * "pos" index, and both go straight into CouponsAdapter.
 */
package com.pridatia.user.activity.personal.order;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatia.user.R;
import com.pridatia.user.adapter.CouponsAdapter;
import com.pridatia.user.base.BaseActivity;
import com.pridatia.user.pojo.CanUseCouponsNumModel;
import com.pridatia.user.utils.ConstantsUtils;

import java.util.ArrayList;

public class ChooseCouponsActivity extends BaseActivity {

    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.lv_choose_coupon)
    ListView lvChooseCoupon;
    @BindView(R.id.ll_no_unused_coupons)
    LinearLayout llNoUnusedCoupons;
    private CouponsAdapter couponsAdapter;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_choose_coupons;
    }

    @Override
    protected void initSomething() {
        initData();
    }

    @OnClick(R.id.btn_bar_left)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_bar_left:
                finish();
                break;
        }
    }

    private void initData() {
        tvBarTitle.setText("选择优惠券");
        Intent intent = getIntent();
        // Defaults to -1 when the caller sends no "pos"; the value is handed to the adapter
        // unchanged.
        int pos = intent.getIntExtra("pos", -1);
        ArrayList<CanUseCouponsNumModel> canUseCouponsNumModels = intent.getParcelableArrayListExtra(ConstantsUtils.CAN_USE_COUPONS);
        // An empty list shows the placeholder panel and removes the list from the layout, and no
        // adapter is created in that case.
        if (canUseCouponsNumModels.size() <= 0) {
            llNoUnusedCoupons.setVisibility(View.VISIBLE);
            lvChooseCoupon.setVisibility(View.GONE);
        } else {
            couponsAdapter = new CouponsAdapter(ChooseCouponsActivity.this, canUseCouponsNumModels, true, pos);
            lvChooseCoupon.setAdapter(couponsAdapter);
        }

    }
}
