/*
 * Shows the member's income and expense records in a list with pull-to-refresh. Setup wraps the
 * refresh layout in a SwipeRefreshHelper with load-more turned on and attaches the detail adapter
 * to the list view. It then posts one bill request for the stored member id.
 */
package com.pridatia.user.activity.personal.wallet;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;
import com.pridatia.user.R;
import com.pridatia.user.adapter.PayMentDetailAdapter;
import com.pridatia.user.api.ApiConfig;
import com.pridatia.user.base.BaseActivity;
import com.pridatia.user.http.HttpUtil;
import com.pridatia.user.http.JsonCallback;
import com.pridatia.user.utils.SPUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class InOutDetailActivity extends BaseActivity{
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.lv_list)
    ListView lvList;
    @BindView(R.id.sryt_swipe_listview)
    SwipeRefreshLayout mSryt;
    @BindView(R.id.ll_no_detail)
    LinearLayout llNoDetail;

    private PayMentDetailAdapter transcationListAdapter;
    private int allPage;
    private boolean isRefresh;
    private SwipeRefreshHelper mSwipeRefreshHelper;
    @Override
    protected int getContentViewID() {
        return R.layout.activity_in_out_detail;
    }

    @Override
    protected void initSomething() {
        tvBarTitle.setText("收支明细");
        mSryt.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        // The helper wraps the already-bound refresh layout so it can add load-more paging on top
        // of pull-to-refresh; it needs mSryt bound first.
        mSwipeRefreshHelper = new SwipeRefreshHelper(mSryt);
        mSwipeRefreshHelper.setLoadMoreEnable(true);
        transcationListAdapter = new PayMentDetailAdapter(this);
        // The adapter is attached empty, before any data is requested.
        lvList.setAdapter(transcationListAdapter);
        getInOutDetail();
    }

    private void getInOutDetail() {
        Map<String,Object> params = new HashMap<>();
        params.put("member_id", SPUtil.getMemberId());
        // type 0 is sent as a fixed value alongside the member id, and no page number is included
        // in the request.
        params.put("type",0);
        HttpUtil.post(ApiConfig.MEMBER_MONEY_BILL_SZ, params, new JsonCallback<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject response) throws JSONException {
            }


            @Override
            protected void onError(int code) {

            }

            @Override
            protected void onFail() {

            }
        });
    }
}
