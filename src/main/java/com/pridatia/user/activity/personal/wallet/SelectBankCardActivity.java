/*
 * Lists the member's bank cards so the user can pick one. initSomething sets up the title bar and
 * the add-card button, and creates the adapter, marked with the account passed as "fund_account".
 * onResume reloads the list from the server each time the screen becomes visible, so a card added
 * through ChangeValidationActivity appears on return. Tapping a row posts a BankCardEvent carrying
 * that card's id, account and bank name, then closes the screen.
 */
package com.pridatia.user.activity.personal.wallet;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.google.gson.reflect.TypeToken;
import com.pridatia.user.R;
import com.pridatia.user.activity.personal.set.ChangeValidationActivity;
import com.pridatia.user.adapter.BankCardListAdapter;
import com.pridatia.user.api.ApiConfig;
import com.pridatia.user.base.BaseActivity;
import com.pridatia.user.event.BankCardEvent;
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

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;

public class SelectBankCardActivity extends BaseActivity {

    @BindView(R.id.lv_select_bankcard_list)
    ListView lvSelectBankcardList;
    @BindView(R.id.img_news)
    ImageView imgNews;
    @BindView(R.id.btn_bar_right)
    RelativeLayout btnBarRight;
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;

    private BankCardListAdapter bankCardListAdapter;
    private String selFundAccount;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_select_bank_card;
    }

    @Override
    protected void initSomething() {


        tvBarTitle.setText("选择银行卡");

        btnBarRight.setVisibility(View.VISIBLE);
        imgNews.setVisibility(View.VISIBLE);
        imgNews.setImageResource(R.drawable.add_bank_card);

        // Null when the caller passes no "fund_account"; it is handed to the adapter unchanged.
        selFundAccount = getIntent().getStringExtra("fund_account");


        initData();
    }

    /**
     * The adapter is created once; each later server load only replaces its data through setData.
     */
    private void initData() {
        bankCardListAdapter = new BankCardListAdapter(this,false);
        bankCardListAdapter.setSelFundAccount(selFundAccount);
        lvSelectBankcardList.setAdapter(bankCardListAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including the first one, and relies on initSomething having
        // already created the adapter.
        getBankCardList();
    }

    //  获取银行卡列表
    private void getBankCardList() {
        showLoadingDialog();

        Map<String, Object> params = new HashMap<>();
        params.put("member_id", SPUtil.getMemberId());


        HttpUtil.post(ApiConfig.GET_MEMBER_FUND_ACCOUNT, params, new JsonCallback<JSONArray>() {
            @Override
            protected void onSuccess(JSONArray jsonArray) throws JSONException {
                dismissLoadingDialog();


                // Gson needs the TypeToken to keep the generic element type, so each array entry
                // becomes a BankardModel.
                ArrayList<BankardModel> bankardModels = JSONUtils.parseJsonArray(jsonArray.toString(), new TypeToken<ArrayList<BankardModel>>() {
                }.getType());

                bankCardListAdapter.setData(bankardModels);

            }

            @Override
            protected void onError(int errCode) {
                dismissLoadingDialog();
                // Only onError shows the mapped error text; onFail just closes the dialog and
                // leaves the current list in place.
                showToast(ErrorCode.parseCode(errCode));

            }

            @Override
            protected void onFail() {
                dismissLoadingDialog();

            }
        });

    }

    @OnItemClick(R.id.lv_select_bankcard_list)
    public void onItemClick(View view, int position) {

        // The row position indexes the adapter's data directly, and each element is cast to
        // BankardModel.
        BankardModel bankadata = (BankardModel) bankCardListAdapter.getData().get(position);

        BankCardEvent bankCardEvent = new BankCardEvent();
        bankCardEvent.setId(bankadata.getId());
        bankCardEvent.setAccount(bankadata.getAccount());
        bankCardEvent.setBank_name(bankadata.getBank_name());

        // Subscribers get only the id, account and bank name, not the whole model.
        EventBus.getDefault().post(bankCardEvent);

        finish();

    }

    @OnClick({R.id.btn_bar_left, R.id.btn_bar_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_bar_left:
                finish();
                break;
            case R.id.btn_bar_right: /*添加银行卡*/

                // Opens the add-card flow without finishing this screen, so the onResume reload
                // picks up the new card on return.
                startActivity(new Intent(this, ChangeValidationActivity.class)
                        .putExtra(ConstantsUtils.CHANGE_TYPE,2));

                break;
        }
    }
}
