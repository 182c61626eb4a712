/*
 * Shows the member's promotion income and the promotion rules fetched in a single request when the
 * screen opens. The amount, the rule title and the HTML-formatted rule body come from the
 * response. The title-bar right button, shown only on this screen, opens SpreadDetailActivity for
 * the itemized records.
 */
package com.pridatia.user.activity.personal.wallet;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatia.user.R;
import com.pridatia.user.api.ApiConfig;
import com.pridatia.user.base.BaseActivity;
import com.pridatia.user.http.HttpUtil;
import com.pridatia.user.http.JsonCallback;
import com.pridatia.user.pojo.SpreadIncome;
import com.pridatia.user.utils.ErrorCode;
import com.pridatia.user.utils.JSONUtils;
import com.pridatia.user.utils.SPUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SpreadIncomeActivity extends BaseActivity {

    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.btn_bar_right)
    RelativeLayout btnBarRight;
    @BindView(R.id.tv_bar_right)
    TextView tvBarRight;
    @BindView(R.id.tv_spread_income)
    TextView tvSpreadIncome;
    @BindView(R.id.tv_spread_rule)
    TextView tvSpreadRule;
    @BindView(R.id.tv_spread_rule_title)
    TextView tvSpreadRuleTitle;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_spread_income;
    }

    @Override
    protected void initSomething() {

        tvBarTitle.setText("推广收益");
        tvBarRight.setText("推广明细");
        // The shared title bar's right button is made visible here so it can serve as the link to
        // the detail list.
        btnBarRight.setVisibility(View.VISIBLE);

        getSpreadIncome();
    }

    /**
     * 推广收益
     */
    private void getSpreadIncome() {

        showLoadingDialog();

        Map<String, Object> params = new HashMap<>();
        params.put("member_id", SPUtil.getMemberId()); //会员id
        params.put("type", 0); //佣金类型

        // The call sends the same member id and type 0 that SpreadDetailActivity sends for the
        // itemized list.
        HttpUtil.post(ApiConfig.MEMBER_MONEY_PROMOTE, params, new JsonCallback<JSONObject>() {

            @Override
            protected void onSuccess(JSONObject json) throws JSONException {

                dismissLoadingDialog();
                SpreadIncome spreadIncome = JSONUtils.parseJSON(json.toString(), SpreadIncome.class);
                tvSpreadIncome.setText(spreadIncome.getMember().getPromote_money()); //推广收益
                // Html.fromHtml turns the article's HTML markup into styled text, so the rule
                // body's formatting shows in a plain TextView.
                tvSpreadRule.setText(Html.fromHtml(spreadIncome.getArticle().getContent()));
                tvSpreadRuleTitle.setText(spreadIncome.getArticle().getName());//规则标题
            }

            @Override
            protected void onError(int errCode) {
                dismissLoadingDialog();
                showToast(ErrorCode.parseCode(errCode));
            }

            @Override
            protected void onFail() {
                dismissLoadingDialog();
            }
        });
    }

    @OnClick({R.id.btn_bar_left, R.id.btn_bar_right})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_bar_left:
                finish();
                break;
            case R.id.btn_bar_right:
                //推广明细
                startActivity(new Intent(this, SpreadDetailActivity.class));
                break;
        }
    }
}
