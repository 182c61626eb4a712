/*
 * Shows the current member's replenishment records as a list. Setup sets the bar title, sends a
 * post to REPLENISHS_RECORD and attaches a RecyclerView with a ReplenishmentRecordAdapter. When
 * the request succeeds, the JSON array is parsed into ReplenishmentRecordModel objects, and the
 * whole list is handed to the adapter. Child clicks inside a row pass that row's position to the
 * adapter, and the back button closes the screen.
 */
package com.pridatia.user.activity.shareservice;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.pridatia.user.R;
import com.pridatia.user.adapter.ReplenishmentRecordAdapter;
import com.pridatia.user.api.ApiConfig;
import com.pridatia.user.base.BaseActivity;
import com.pridatia.user.http.HttpUtil;
import com.pridatia.user.http.JsonCallback;
import com.pridatia.user.pojo.ReplenishmentRecordModel;
import com.pridatia.user.utils.Des3;
import com.pridatia.user.utils.ErrorCode;
import com.pridatia.user.utils.JSONUtils;
import com.pridatia.user.utils.SPUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class ReplenishmentRecordActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.tv_bar_title)
    TextView mTvBarTitle;
    @BindView(R.id.rv_replenishment_record)
    RecyclerView mRvReplenishmentRecord;

    private Map<String, Object> mParams;
    private ReplenishmentRecordAdapter mReplenishmentRecordAdapter;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_replenishment_record;
    }

    @Override
    protected void initSomething() {
        mTvBarTitle.setText("补货记录");
        // The request starts before the adapter is created, and onSuccess uses
        // mReplenishmentRecordAdapter, so the callback must not run before the adapter is assigned
        // a few lines below.
        replenishmentRecord();
        mRvReplenishmentRecord.setLayoutManager(new LinearLayoutManager(ReplenishmentRecordActivity.this));
        mReplenishmentRecordAdapter = new ReplenishmentRecordAdapter();
        mRvReplenishmentRecord.setAdapter(mReplenishmentRecordAdapter);
        mReplenishmentRecordAdapter.setOnItemChildClickListener(this);
    }

    private void replenishmentRecord() {
        showLoadingDialog();
        // A fresh map is built on every call, replacing whatever mParams held before.
        mParams = new HashMap<>();
        // The member id is turned into its decimal string and passed through Des3.encode before it
        // is sent.
        mParams.put("member_id", Des3.encode(SPUtil.getMemberId() + ""));
        HttpUtil.post(ApiConfig.REPLENISHS_RECORD, mParams, new JsonCallback<JSONArray>() {
            @Override
            protected void onSuccess(JSONArray json) throws JSONException {
                dismissLoadingDialog();
                // The anonymous TypeToken subclass keeps the generic type
                // ArrayList<ReplenishmentRecordModel>, so the Gson-based parser knows what type
                // each element should be.
                ArrayList<ReplenishmentRecordModel> replenishmentRecordModelList = JSONUtils.parseJsonArray(json.toString(),
                        new TypeToken<ArrayList<ReplenishmentRecordModel>>() {
                        }.getType());
                // setNewData replaces the adapter's whole data set, so the list shows only this
                // response and adds nothing to older rows.
                mReplenishmentRecordAdapter.setNewData(replenishmentRecordModelList);
            }

            @Override
            protected void onError(int errCode) {
                dismissLoadingDialog();
                // A server error code is turned into a message by ErrorCode.parseCode, while
                // onFail only closes the dialog and shows no toast.
                showToast(ErrorCode.parseCode(errCode));
            }

            @Override
            protected void onFail() {
                dismissLoadingDialog();
            }
        });
    }

    @OnClick(R.id.btn_bar_left)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the position is passed on; what a child click changes is decided inside the
        // adapter.
        mReplenishmentRecordAdapter.setPosition(position);
    }
}
