/*
 * Menu for refund and after-sale requests: each of three entries opens RefundApplyActivity with a
 * different type code. initSomething only sets the title, and the class holds no state.
 */
package com.pridatia.user.shopping_mall.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.pridatia.user.R;
import com.pridatia.user.shopping_mall.BaseShopActivity;

public class RefundAfterSaleActivity extends BaseShopActivity {

    @Override
    protected int getContentViewID() {
        return R.layout.activity_refund_after_sale;
    }

    @Override
    protected void initSomething() {
        setTitle("退款售后");
    }

    @OnClick({R.id.cl_refund, R.id.cl_refund_sale, R.id.cl_exchange_goods})
    public void onViewClicked(View view) {
        // Each entry maps to a code: cl_refund gives 1, cl_refund_sale gives 2 and
        // cl_exchange_goods gives 3; RefundApplyActivity receives the code as its second argument.
        switch (view.getId()) {
            case R.id.cl_refund:
                RefundApplyActivity.startToRefundApplyActivity(this,1);
                break;
            case R.id.cl_refund_sale:
                RefundApplyActivity.startToRefundApplyActivity(this,2);
                break;
            case R.id.cl_exchange_goods:
                RefundApplyActivity.startToRefundApplyActivity(this,3);
                break;
        }
    }


    public static void startToRefundSaleActivity(Context context) {
        Intent intent = new Intent(context, RefundAfterSaleActivity.class);
        context.startActivity(intent);
    }
}
