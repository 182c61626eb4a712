/*
 * Creates the list with no data, then posts an empty body to ApiConfig.GET_FAQ_LIST and hands the
 * parsed array to the adapter. The loading dialog closes on success, error and failure alike. An
 * error code is shown as text through ErrorCode.parseCode. The hotline text opens the dialer
 * prefilled with the client_hotline string.
 */
package com.pridatia.user.activity.personal.client;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.pridatia.user.R;
import com.pridatia.user.adapter.CommomProblemsListAdapter;
import com.pridatia.user.api.ApiConfig;
import com.pridatia.user.base.BaseActivity;
import com.pridatia.user.http.HttpUtil;
import com.pridatia.user.http.JsonCallback;
import com.pridatia.user.pojo.CommomProblemModel;
import com.pridatia.user.utils.ErrorCode;
import com.pridatia.user.utils.JSONUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

/**
 * Customer service: the hotline (tap to dial) and the list of common problems.
 */
public class ClientActivity extends BaseActivity {

    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.lv_commom_problem)
    ListView lvCommomProblem;
    private CommomProblemsListAdapter adapter;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_client;
    }

    @Override
    protected void initSomething() {
        tvBarTitle.setText("客服中心");
        // The adapter starts with null data so the list exists before the reply; setData fills it
        // when the array arrives.
        lvCommomProblem.setAdapter(adapter = new CommomProblemsListAdapter(this, null));
        getFaqList();
    }

    private void getFaqList() {
        showLoadingDialog();
        HttpUtil.post(ApiConfig.GET_FAQ_LIST, new HashMap<String, Object>(), new JsonCallback<JSONArray>() {
            @Override
            protected void onSuccess(JSONArray json) {
                dismissLoadingDialog();
                // The anonymous TypeToken subclass keeps the generic element type at runtime, so
                // Gson builds one CommomProblemModel per array item.
                List<CommomProblemModel> list = JSONUtils.parseJsonArray(json.toString(), new TypeToken<ArrayList<CommomProblemModel>>() {
                }.getType());
                adapter.setData(list);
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

    @OnClick({R.id.btn_bar_left, R.id.tv_client_tel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_bar_left:
                finish();
                break;
            case R.id.tv_client_tel:
                // ACTION_DIAL only prefills the number and lets the user place the call, so no
                // call permission is involved.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getString(R.string.client_hotline))));
                break;
        }
    }
}
