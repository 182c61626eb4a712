/*
 * Lists the member's bound bank cards and switches to an empty bind-a-card state when there are
 * none. The list is reloaded from the fund-account endpoint on every resume, so it reflects
 * changes made on screens started from here. Each response is parsed with Gson into card models
 * and handed to the adapter. Both the bar's add button and the empty-state bind button start
 * ChangeValidationActivity with change type 2 instead of opening a card form directly.
 */
package com.pridatia.user.activity.personal.wallet;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.pridatia.user.R;
import com.pridatia.user.activity.personal.set.ChangeValidationActivity;
import com.pridatia.user.adapter.BankCardListAdapter;
import com.pridatia.user.api.ApiConfig;
import com.pridatia.user.base.BaseActivity;
import com.pridatia.user.http.HttpUtil;
import com.pridatia.user.http.JsonCallback;
import com.pridatia.user.pojo.BankardModel;
import com.pridatia.user.utils.ConstantsUtils;
import com.pridatia.user.utils.ErrorCode;
import com.pridatia.user.utils.JSONUtils;
import com.pridatia.user.utils.SPUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class MyBankCardActivity extends BaseActivity {

    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.btn_bar_right)
    RelativeLayout btnBarRight;
    @BindView(R.id.img_news)
    ImageView imgNews;
    @BindView(R.id.lv_my_bankcard_list)
    ListView lvMyBankcardList;
    @BindView(R.id.ll_no_band)
    LinearLayout llNoBindCard;

    private BankCardListAdapter bankCardListAdapter;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_my_bank_card;
    }

    @Override
    protected void initSomething() {
        // The add button is shown before the first load finishes; an empty response hides it
        // again.
        btnBarRight.setVisibility(View.VISIBLE);
        imgNews.setVisibility(View.VISIBLE);
        imgNews.setImageResource(R.drawable.add_bank_card);
        bankCardListAdapter = new BankCardListAdapter(this, true);
        lvMyBankcardList.setAdapter(bankCardListAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getBankCardList();
    }

    private void getBankCardList() {
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", SPUtil.getMemberId());
        HttpUtil.post(ApiConfig.GET_MEMBER_FUND_ACCOUNT, params, new JsonCallback<JSONArray>() {
            @Override
            protected void onSuccess(JSONArray response) throws JSONException {
                dismissLoadingDialog();
                // The TypeToken carries the full generic list type, so Gson builds BankardModel
                // items rather than untyped maps.
                ArrayList<BankardModel> bankCard = JSONUtils.parseJsonArray(response.toString(), new TypeToken<ArrayList<BankardModel>>() {}.getType());
                // Both branches set the title and every visibility, so each reload switches the
                // screen fully either way, including from cards to none; the empty branch leaves
                // the adapter's earlier rows in place and only hides the list.
                if (bankCard.size() > 0) {
                    bankCardListAdapter.setData(bankCard);
                    tvBarTitle.setText("银行卡管理");
                    // INVISIBLE keeps the empty-state layout's space in the layout, while the
                    // right button uses GONE in the empty branch.
                    llNoBindCard.setVisibility(View.INVISIBLE);
                    btnBarRight.setVisibility(View.VISIBLE);
                    lvMyBankcardList.setVisibility(View.VISIBLE);
                } else {
                    tvBarTitle.setText("绑定银行卡");
                    llNoBindCard.setVisibility(View.VISIBLE);
                    btnBarRight.setVisibility(View.GONE);
                    lvMyBankcardList.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            protected void onError(int code) {
                dismissLoadingDialog();
                showToast(ErrorCode.parseCode(code));
            }

            @Override
            protected void onFail() {
                dismissLoadingDialog();
            }
        });
    }

    @OnClick({R.id.btn_bar_left, R.id.btn_bar_right, R.id.btn_bind_card})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_bar_left:
                finish();
                break;
            case R.id.btn_bar_right:
            case R.id.btn_bind_card:
                // Both add entry points go through the validation screen first, with CHANGE_TYPE
                // set to 2.
                startActivity(new Intent(this, ChangeValidationActivity.class).putExtra(ConstantsUtils.CHANGE_TYPE, 2));//添加银行卡
                break;
        }
    }
}
