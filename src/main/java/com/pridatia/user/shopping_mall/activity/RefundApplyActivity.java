/*
 * Refund application screen. A caller starts it through the static helper with an apply type, and
 * on setup the activity reads that type back from the Intent and shows the matching label. Views
 * are injected by ButterKnife, and three clickable views all route into one click handler that
 * branches on view id.
 */
package com.pridatia.user.shopping_mall.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatia.user.R;
import com.pridatia.user.shopping_mall.BaseShopActivity;

//退款申请
public class RefundApplyActivity extends BaseShopActivity {


    /**
     * Bound fields stay package-visible because the companion binding class assigns them directly.
     */
    @BindView(R.id.iv_goods_picture)
    ImageView mIvGoodsPicture;
    @BindView(R.id.tv_goods_title)
    TextView mTvGoodsTitle;
    @BindView(R.id.tv_goods_type)
    TextView mTvGoodsType;
    @BindView(R.id.tv_apply_type)
    TextView mTvApplyType;
    @BindView(R.id.tv_apply_cause)
    TextView mTvApplyCause;
    @BindView(R.id.tv_refund_price)
    TextView mTvRefundPrice;
    @BindView(R.id.et_apply_explain)
    EditText mEtApplyExplain;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_refund_apply;
    }

    @Override
    protected void initSomething() {
        setTitle("退款申请");
        // A missing extra falls back to 1, the plain refund case. The key must match the one
        // written in startToRefundApplyActivity.
        int applyType = getIntent().getIntExtra("apply_type", 1);
        // 1 shows refund and 2 shows refund after-sale. Any other value, such as 0 or 3, shows
        // exchange.
        mTvApplyType.setText(applyType == 1 ? "退款" : applyType == 2 ? "退款售后" : "换货");
    }
    public static void startToRefundApplyActivity(Context context, int applyType) {
        Intent intent = new Intent(context, RefundApplyActivity.class);
        intent.putExtra("apply_type", applyType);
        context.startActivity(intent);
    }

    @OnClick({R.id.tv_apply_cause, R.id.tv_upload_picture, R.id.tv_submit_apply})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_apply_cause:
                break;
            case R.id.tv_upload_picture:
                break;
            case R.id.tv_submit_apply:
                break;
        }
    }
}
