/*
 * Shows rental records either for the logged-in member or for a subordinate picked from a popup,
 * with a horizontal list of time entries above a paged, pull-to-refresh record list. initSomething
 * picks the starting mode from the station_id extra. getServiceRentals fetches one page for a
 * member and date and stores them in mMemberId and mDate, which refresh, load-more and time-item
 * clicks reuse. getServiceRentalsTotal fills the time list, and getServiceRelation fills the
 * popup, where picking a subordinate reloads both lists for that member. mPage is shared: every
 * new listing resets it to 1 first, load-more increments it and a failed request rolls it back.
 */
package com.pridatia.user.activity.shareservice;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.pridatia.user.R;
import com.pridatia.user.adapter.RentOutConditionAdapter;
import com.pridatia.user.adapter.RentOutTimeAdapter;
import com.pridatia.user.adapter.ServiceRelationAdapter;
import com.pridatia.user.api.ApiConfig;
import com.pridatia.user.base.BaseActivity;
import com.pridatia.user.http.HttpUtil;
import com.pridatia.user.http.JsonCallback;
import com.pridatia.user.pojo.BatteryConditionModel;
import com.pridatia.user.pojo.RentOutTimeModel;
import com.pridatia.user.pojo.ServiceRelationModel;
import com.pridatia.user.utils.DateUtil;
import com.pridatia.user.utils.Des3;
import com.pridatia.user.utils.ErrorCode;
import com.pridatia.user.utils.JSONUtils;
import com.pridatia.user.utils.SPUtil;
import com.pridatia.user.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 出租情况的Activity
 */
public class RentOutConditionActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.tv_bar_title)
    TextView mTvBarTitle;
    @BindView(R.id.rv_rent_out_time)
    RecyclerView mRvRentOutTime;
    @BindView(R.id.rv_rent_out_condition)
    RecyclerView mRvRentOutCondition;
    @BindView(R.id.srl_rent_out_condition)
    SwipeRefreshLayout mSrlRentOutCondition;
    @BindView(R.id.ll_service_name)
    LinearLayout mLlServiceName;
    @BindView(R.id.tv_service_name)
    TextView mTvServiceName;
    @BindView(R.id.rb_rent_out_condition)
    RadioButton mRbRentOutCondition;
    @BindView(R.id.rb_subordinate_manage)
    RadioButton mRbSubordinateManage;
    @BindView(R.id.rg_rent_out)
    RadioGroup mRgRentOut;
    /**
     * mPage is the page number sent to the server, starting at 1; mRow is the page size, and a
     * response shorter than mRow ends load-more.
     */
    private int mPage = 1;
    private int mRow = 20;
    private RentOutTimeAdapter mRentOutTimeAdapter;
    private RentOutConditionAdapter mRentOutConditionAdapter;
    private PopupWindow mPop;
    private View mServiceRelationView;
    private RecyclerView mRvServiceRelation;
    private ServiceRelationAdapter mServiceRelationAdapter;
    /**
     * Replaced by a new map on each request, so it only reflects the most recent call.
     */
    private Map<String, Object> mParams;
    private ArrayList mBatterConditionModelList;
    /**
     * Set by onRefresh so the response callbacks of getServiceRentals know to stop the
     * pull-to-refresh spinner.
     */
    private boolean isRefresh;
    private ArrayList mServiceRelationModelList;
    /**
     * A positive station id means the screen opened in subordinate mode; a missing extra gives 0
     * and the member's own rentals.
     */
    private int mStation_id;
    /**
     * mMemberId and mDate repeat the last arguments of getServiceRentals, so refresh and load-more
     * query the same member and date.
     */
    private int mMemberId;
    private String mDate;
    /**
     * Index of the selected time item, with -1 for none; reset each time the time list reloads.
     */
    private int mPosition = -1;
    @Override
    protected int getContentViewID() {
        return R.layout.activity_rent_out_condition;
    }

    @Override
    protected void initSomething() {
        mTvBarTitle.setText("出租情况");
        mStation_id = getIntent().getIntExtra("station_id", 0);
        //服务商等级为2时隐藏出租情况/下级管理的选择按钮
        mRgRentOut.setVisibility(SPUtil.getServiceLevel() == 2 ? View.GONE : View.VISIBLE);
        // With a station id, the own-rentals button is hidden and the subordinate list is
        // requested with role 0; otherwise own rentals load for the current time formatted by
        // DateUtil.sec2Date2.
        mRbRentOutCondition.setVisibility(mStation_id > 0 ? View.GONE : View.VISIBLE);
        if (mStation_id > 0) {
            mRbSubordinateManage.setChecked(true);
            getServiceRelation(0);
        } else {
            // Made non-clickable while selected so a second tap does not refetch; switching to
            // subordinates or picking a time item makes it clickable again.
            mRbRentOutCondition.setClickable(false);
            mRbRentOutCondition.setChecked(true);
            // The callbacks of these requests use the adapters assigned below, so they must not
            // run before this method has finished.
            getServiceRentals(SPUtil.getMemberId(), DateUtil.sec2Date2(System.currentTimeMillis()));
            getServiceRentalsTotal(SPUtil.getMemberId());
        }
        mRvRentOutTime.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRentOutTimeAdapter = new RentOutTimeAdapter();
        mRvRentOutTime.setAdapter(mRentOutTimeAdapter);
        mRentOutTimeAdapter.setOnItemClickListener(this);
        mSrlRentOutCondition.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mSrlRentOutCondition.setOnRefreshListener(this);
        mRvRentOutCondition.setLayoutManager(new LinearLayoutManager(this));
        mRentOutConditionAdapter = new RentOutConditionAdapter();
        mRvRentOutCondition.setAdapter(mRentOutConditionAdapter);
        mRentOutConditionAdapter.setOnItemChildClickListener(this);
        // Attaching load-more to this RecyclerView makes the adapter call onLoadMoreRequested when
        // the list is scrolled to its end.
        mRentOutConditionAdapter.setOnLoadMoreListener(this, mRvRentOutCondition);
    }

    @OnClick({R.id.btn_bar_left, R.id.rb_rent_out_condition, R.id.rb_subordinate_manage})
    public void onViewClicked(View view) {
        // Role 0 is sent when the screen opened with a station id; otherwise the member's service
        // level is sent as the role.
        int defaultRole = 0;
        switch (view.getId()) {
            case R.id.btn_bar_left:
                finish();
                break;
            case R.id.rb_rent_out_condition:
                mLlServiceName.setVisibility(View.GONE);
                mRbRentOutCondition.setClickable(false);
                // Resetting the page makes the response replace the list instead of appending to
                // it.
                mPage = 1;
                getServiceRentals(SPUtil.getMemberId(), DateUtil.sec2Date2(System.currentTimeMillis()));
                getServiceRentalsTotal(SPUtil.getMemberId());
                break;
            case R.id.rb_subordinate_manage:
                mRbRentOutCondition.setClickable(true);
                getServiceRelation(mStation_id > 0 ? defaultRole : SPUtil.getServiceLevel());
                break;
            default:
                break;
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        mPage = 1;
        isRefresh = true;
        // Load-more is switched off during a refresh so a page-1 reload and a later-page request
        // are not mixed.
        mRentOutConditionAdapter.setEnableLoadMore(false);
        getServiceRentals(mMemberId,mDate);
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMoreRequested() {
        // The page is advanced before the request; it is rolled back if the request fails.
        mPage++;
        getServiceRentals(mMemberId,mDate);
    }

    /**
     * 用户出租统计
     */
    private void getServiceRentalsTotal(int id) {
        // Only the member id is sent; the returned array becomes the RentOutTimeModel items of the
        // horizontal list.
        mParams = new HashMap<>();
        showLoadingDialog();
        mParams.put("member_id", Des3.encode(id + ""));
        HttpUtil.post(ApiConfig.SERVICE_RENTALS_TOTAL, mParams, new JsonCallback<JSONArray>() {
            @Override
            protected void onSuccess(JSONArray json) throws JSONException {
                dismissLoadingDialog();
                ArrayList rentOutTimeModelList = JSONUtils.parseJsonArray(json.toString(), new TypeToken<ArrayList<RentOutTimeModel>>() {
                }.getType());
                mRentOutTimeAdapter.setNewData(rentOutTimeModelList);
                // Clears the selection both here and in the adapter, so a tap on any item, index 0
                // included, passes the check in onItemClick and fetches again.
                mPosition = -1;
                mRentOutTimeAdapter.setPosition(-1);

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

    /**
     * 用户出租情况
     */
    private void getServiceRentals(int id, String date) {
        // Stored before the request so later refresh and load-more calls repeat this member and
        // date.
        mMemberId = id;
        mDate = date;
        showLoadingDialog();
        mParams = new HashMap<>();
        mParams.put("member_id", Des3.encode(id + ""));
        // page and number carry mPage and the page size mRow (20).
        mParams.put("page", mPage);
        mParams.put("number", mRow);
        mParams.put("date", date);
        HttpUtil.post(ApiConfig.SERVICE_RENTALS, mParams, new JsonCallback<JSONArray>() {
            @Override
            protected void onSuccess(JSONArray json) throws JSONException {
                dismissLoadingDialog();
                if (isRefresh) {
                    isRefresh = false;
                    mSrlRentOutCondition.setRefreshing(false);
                }
                mBatterConditionModelList = JSONUtils.parseJsonArray(json.toString(), new TypeToken<ArrayList<BatteryConditionModel>>() {
                }.getType());
                // Page 1 replaces the list and turns load-more off when the first page does not
                // fill the screen; later pages append.
                if (mPage == 1) {
                    mRentOutConditionAdapter.setNewData(mBatterConditionModelList);
                    mRentOutConditionAdapter.disableLoadMoreIfNotFullPage(mRvRentOutCondition);
                } else {
                    mRentOutConditionAdapter.addData(mBatterConditionModelList);
                }
                if (mBatterConditionModelList.size() == 0) {
                    mRentOutConditionAdapter.setEmptyView(R.layout.empty_view, mRvRentOutCondition);
                }
                // For example, 20 records calls loadMoreComplete and a further page may be asked
                // for, while 7 records calls loadMoreEnd and no further request follows.
                if (mBatterConditionModelList.size() >= mRow) {
                    mRentOutConditionAdapter.loadMoreComplete();
                } else {
                    mRentOutConditionAdapter.loadMoreEnd();
                }
            }

            @Override
            protected void onError(int errCode) {
                dismissLoadingDialog();
                if (isRefresh) {
                    isRefresh = false;
                    mSrlRentOutCondition.setRefreshing(false);
                }
                // Example: if loading page 3 fails, mPage goes back to 2 and the next load-more
                // asks for page 3 again; page 1 is never decremented.
                if (mPage > 1) {
                    mPage--;
                }
                mRentOutConditionAdapter.loadMoreFail();
                // Error codes are turned into a message by ErrorCode.parseCode; onFail below shows
                // no message.
                showToast(ErrorCode.parseCode(errCode));
            }

            @Override
            protected void onFail() {
                dismissLoadingDialog();
                if (isRefresh) {
                    isRefresh = false;
                    mSrlRentOutCondition.setRefreshing(false);
                }
                if (mPage > 1) {
                    mPage--;
                }
                // A failed request or an error code marks load-more as failed.
                mRentOutConditionAdapter.loadMoreFail();
            }
        });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // A child click only passes the position to the adapter, which decides what to do with it.
        mRentOutConditionAdapter.setPosition(position);
    }

    /**
     * 服务商下级所有的人
     */
    private void getServiceRelation(int role) {
        showLoadingDialog();
        mParams = new HashMap<>();
        mParams.put("member_id", Des3.encode(SPUtil.getMemberId() + ""));
        mParams.put("role", role);
        HttpUtil.post(ApiConfig.SERVICE_RELATION, mParams, new JsonCallback<JSONArray>() {
            @Override
            protected void onSuccess(JSONArray json) throws JSONException {
                dismissLoadingDialog();
                // The popup is built and shown before its data arrives in the adapter; an empty
                // result shows a message and closes it again.
                setPopServiceRelation();
                mServiceRelationModelList = JSONUtils.parseJsonArray(json.toString(), new TypeToken<ArrayList<ServiceRelationModel>>() {
                }.getType());
                mServiceRelationAdapter.setNewData(mServiceRelationModelList);
                if (mServiceRelationModelList != null && mServiceRelationModelList.size() == 0) {
                    showToast("暂无下级加盟商");
                    if (mPop != null) {
                        mPop.dismiss();
                    }
                }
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

    private void initPop() {
        // The popup view and window are reused across calls, but a new adapter is created each
        // time, so the item-click listener is attached to that new adapter.
        if (mServiceRelationView == null) {
            mServiceRelationView = View.inflate(this, R.layout.pop_service_relation, null);
        }
        if (mPop == null) {
            mPop = new PopupWindow(this);
        }
        mRvServiceRelation = (RecyclerView) mServiceRelationView.findViewById(R.id.rv_service_relation);
        mRvServiceRelation.setLayoutManager(new LinearLayoutManager(this));
        mServiceRelationAdapter = new ServiceRelationAdapter();
        mRvServiceRelation.setAdapter(mServiceRelationAdapter);
        mServiceRelationAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Both adapters report item clicks here, and the adapter's type selects the branch.
        if (adapter instanceof ServiceRelationAdapter) {
            if (mPop != null) {
                mPop.dismiss();
                // Picking a subordinate resets the page, loads that member's rentals for the
                // current time and their time totals, and shows their service name.
                mPage = 1;
                getServiceRentals(((ServiceRelationModel) mServiceRelationAdapter.getData().get(position)).getMember_id(),DateUtil.sec2Date2(System.currentTimeMillis()));
                getServiceRentalsTotal(((ServiceRelationModel) mServiceRelationAdapter.getData().get(position)).getMember_id());
                mLlServiceName.setVisibility(View.VISIBLE);
                mTvServiceName.setText(((ServiceRelationModel) mServiceRelationAdapter.getData().get(position)).getService_name());
            }
        } else if (adapter instanceof RentOutTimeAdapter) {
            // A tap on the already selected time item does nothing; a new item loads page 1 for
            // the same member at that item's time.
            if (mPosition != position) {
                mPosition = position;
                mRentOutTimeAdapter.setPosition(position);
                mPage = 1;
                getServiceRentals(mMemberId, ((RentOutTimeModel) mRentOutTimeAdapter.getData().get(position)).getTime());
                // Lets the user tap back to their own rentals after choosing a time item.
                mRbRentOutCondition.setClickable(true);

            }
        }
    }

    private void setPopServiceRelation() {
        initPop();
        mPop.setContentView(mServiceRelationView);
        mPop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        if (mPop.getHeight() > ScreenUtil.getScreenWidthPix(RentOutConditionActivity.this)) {
            mPop.setHeight(ScreenUtil.getScreenWidthPix(RentOutConditionActivity.this));
        }
        // Made focusable so the popup takes input while it is open.
        mPop.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xFF000000);
        mPop.setBackgroundDrawable(dw);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The activity is dimmed to 0.7 alpha while the popup is open, and the dismiss listener
        // below restores full alpha.
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
        mPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        // Anchored just below the subordinate-management button.
        mPop.showAsDropDown(mRbSubordinateManage);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the activity's reference to the popup is cleared here.
        if (mPop != null) {
            mPop = null;
        }
    }
}
