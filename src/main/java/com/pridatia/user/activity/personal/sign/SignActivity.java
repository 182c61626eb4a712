/*
 * Runs the sign-in screen. Each time the screen resumes, it loads a summary of the consecutive
 * days, the point count and an optional shop link. When that succeeds, it loads the first page of
 * a paged sign-in history. Pull-to-refresh and load-more share curPage, isRefresh and isRequest.
 * isRequest stops list requests from overlapping, and isRefresh decides whether a result replaces
 * the list or is appended to it. Signing posts a request and shows a result dialog; committing
 * that dialog marks the user as signed and reloads everything.
 */
package com.pridatia.user.activity.personal.sign;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;
import com.pridatia.user.R;
import com.pridatia.user.adapter.SignListAdapter;
import com.pridatia.user.api.ApiConfig;
import com.pridatia.user.base.BaseActivity;
import com.pridatia.user.callback.OnDialogListener;
import com.pridatia.user.http.HttpUtil;
import com.pridatia.user.http.JsonCallback;
import com.pridatia.user.pojo.SignIndexModel;
import com.pridatia.user.pojo.SignListModel;
import com.pridatia.user.pojo.SignModel;
import com.pridatia.user.utils.ConstantsUtils;
import com.pridatia.user.utils.DialogUtils;
import com.pridatia.user.utils.ErrorCode;
import com.pridatia.user.utils.JSONUtils;
import com.pridatia.user.utils.NumUtil;
import com.pridatia.user.utils.SPUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SignActivity extends BaseActivity implements OnLoadMoreListener, SwipeRefreshHelper.OnSwipeRefreshListener {
    @BindView(R.id.tv_no_content)
    TextView tvNoContent;
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.tv_sign_day)
    TextView tvSignDay;
    @BindView(R.id.tv_bean_num)
    TextView tvBeanNum;
    @BindView(R.id.btn_sign_bean)
    Button btnSignBean;
    @BindView(R.id.lv_sign_list)
    ListView lvSignList;
    @BindView(R.id.sryt_swipe_listview)
    SwipeRefreshLayout lvSrytSwipe;
    @BindView(R.id.btn_bean_shop)
    View btnBeanShop;
    private DialogUtils dialogUtils;
    /**
     * Starts from the launching intent and is set true only by the sign dialog's commit. It
     * decides whether the sign button sends a request or just shows the already-signed dialog.
     */
    private boolean isSign;
    private List<SignListModel.DataBean> signList = new ArrayList<>();
    private SignListAdapter signListAdapter;
    /**
     * One-based page number passed to postPage. loadMore raises it, and the list's error paths
     * lower it back after a failed load-more.
     */
    private int curPage = 1;
    /**
     * Page count recomputed from total and per_page on every successful list response; it stays 0
     * until the first one.
     */
    private int allPage;
    /**
     * When true, the next successful list response clears signList before adding, so page 1
     * replaces the old rows instead of duplicating them.
     */
    private boolean isRefresh;
    /**
     * Set by onfresh and loadMore while a list request runs and cleared in requestFinished, so a
     * second gesture cannot start a parallel request.
     */
    private boolean isRequest;
    private SwipeRefreshHelper mSwipeRefreshHelper;
    /**
     * Filled only when the summary's duiba entry has status 1; the shop click is ignored while it
     * is null or empty.
     */
    private String shopUrl;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_sign;
    }

    @Override
    protected void initSomething() {
        tvBarTitle.setText("签到");
        initData();
        initClick();
    }

    private void initData() {
        lvSrytSwipe.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mSwipeRefreshHelper = new SwipeRefreshHelper(lvSrytSwipe);
        // Load-more starts enabled, and each non-empty list response toggles it by page position.
        mSwipeRefreshHelper.setLoadMoreEnable(true);

        signListAdapter = new SignListAdapter(SignActivity.this, signList);
        lvSignList.setAdapter(signListAdapter);

        //是否已签到
        Intent intent = getIntent();
        // Defaults to false when the extra is absent, so the button keeps its unsigned look.
        isSign = intent.getBooleanExtra(ConstantsUtils.IS_SIGN, false);
        if (isSign) {
            btnSignBean.setText("已签到");
            btnSignBean.setTextColor(Color.parseColor("#333333"));
            btnSignBean.setBackgroundResource(R.drawable.already_signed);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting to page 1 with isRefresh set means that returning from another screen reloads
        // the summary and replaces the history list. isRequest is cleared here but not set by the
        // summary request.
        curPage = 1;
        isRefresh = true;
        isRequest = false;
        signIndexRequest();
    }

    private void initClick() {
        mSwipeRefreshHelper.setOnSwipeRefreshListener(this);
        mSwipeRefreshHelper.setOnLoadMoreListener(this);
    }

    @OnClick({R.id.btn_bar_left, R.id.ll_what_bean, R.id.btn_sign_bean, R.id.btn_bean_shop})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_bar_left:
                finish();
                break;
            case R.id.ll_what_bean:
                startActivity(new Intent(SignActivity.this, WhatMooBeanActivity.class));
                break;
            case R.id.btn_sign_bean:
                // An already-signed user gets only the informational dialog, and no second sign
                // request is sent.
                if (isSign) {
                    personalAlreadySignDialog();
                } else {
                    signRequest();
                }
                break;
            case R.id.btn_bean_shop:
                if (shopUrl != null && !shopUrl.isEmpty()) {
                    startActivity(new Intent(SignActivity.this, BeanShopActivity.class).putExtra("url", shopUrl));
                }
                break;
        }
    }

    //个人中心签到dialog
    public void personalSignDialog(int day, int num, int tomorrow_num) {
        // If the user cancels, nothing changes: isSign stays false and the button still offers
        // signing.
        dialogUtils = new DialogUtils();
        dialogUtils.SignInDialog(SignActivity.this, new OnDialogListener() {
            @Override
            public void onCommit(String content) {
                // Marks the user as signed locally before reloading, so a later click shows the
                // already-signed dialog. The reload then chains the list request for page 1.
                isSign = true;
                btnSignBean.setText("已签到");
                btnSignBean.setTextColor(Color.parseColor("#333333"));
                btnSignBean.setBackgroundResource(R.drawable.already_signed);
                //签到成功后 请求签到主页数据
                curPage = 1;
                isRefresh = true;
                signIndexRequest();
            }

            @Override
            public void onCancel() {

            }
        }, day, num, tomorrow_num);
    }

    //个人中心已签到dialog
    public void personalAlreadySignDialog() {
        dialogUtils = new DialogUtils();
        dialogUtils.AlReadySignInDialog(SignActivity.this, new OnDialogListener() {
            @Override
            public void onCommit(String content) {

            }

            @Override
            public void onCancel() {

            }
        });
    }


    /**
     * 签到主页数据
     */
    private void signIndexRequest() {
        // The list request is chained from this success, so if the summary fails, the history list
        // is not loaded at all.
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", SPUtil.getMemberId());
        HttpUtil.post(ApiConfig.INDEX_REGISTRATION, params, new JsonCallback<JSONObject>() {
            @Override
            protected void onSuccess(final JSONObject json) throws JSONException {
                dismissLoadingDialog();
                SignIndexModel signIndexModel = JSONUtils.parseJSON(json.toString(), SignIndexModel.class);
                tvSignDay.setText("已连续签到" + signIndexModel.getDays() + "天");
                tvBeanNum.setText(signIndexModel.getPoint() + "");
                //头部数据请求成功后 请求签到列表数据
                signListRequest();

                SignIndexModel.DuibaBean bean = signIndexModel.getDuiba();
                // The shop button is only ever made visible here; nothing in this class hides it
                // again.
                if (bean != null && bean.getStatus() == 1) {
                    btnBeanShop.setVisibility(View.VISIBLE);
                    shopUrl = bean.getUrl();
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

    /**
     * 签到请求
     */
    private void signRequest() {
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", SPUtil.getMemberId());
        HttpUtil.post(ApiConfig.SAVE_REGISTRATION, params, new JsonCallback<JSONObject>() {
            @Override
            protected void onSuccess(final JSONObject json) throws JSONException {
                dismissLoadingDialog();
                SignModel signModel = JSONUtils.parseJSON(json.toString(), SignModel.class);
                // The dialog receives the streak length, the points earned and tomorrow's points;
                // the button state changes only when the dialog is committed.
                personalSignDialog(signModel.getDays(), signModel.getNum(), signModel.getTomorrow_num());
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
     * 签到列表
     */
    private void signListRequest() {
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", SPUtil.getMemberId());
        // curPage is read when the request is built, so callers must set it first, as onfresh,
        // loadMore and onResume do.
        HttpUtil.postPage(ApiConfig.GET_SIGN_IN_LIST, params, curPage, new JsonCallback<JSONObject>() {
            @Override
            protected void onSuccess(final JSONObject json) throws JSONException {
                dismissLoadingDialog();
                SignListModel signListModel = JSONUtils.parseJSON(json.toString(), SignListModel.class);
                //总页数
                int total = signListModel.getTotal();
                int per_page = signListModel.getPer_page();
                allPage = NumUtil.getAllPage(total, per_page);

                // A refresh replaces the contents, and a load-more (isRefresh false) appends the
                // new page to the rows already shown.
                if (isRefresh) {
                    signList.clear();
                }
                signList.addAll(signListModel.getData());
                // An empty list shows the no-content text and leaves the load-more setting as it
                // was.
                if (signList.size() > 0) {
                    tvNoContent.setVisibility(View.GONE);
                    lvSignList.setVisibility(View.VISIBLE);
                    signListAdapter.setData(signList);
                    //设置上拉布局是否可以加载更多 到了最后一页不能加载
                    mSwipeRefreshHelper.setLoadMoreEnable(curPage != allPage);
                } else {
                    tvNoContent.setVisibility(View.VISIBLE);
                    lvSignList.setVisibility(View.GONE);
                }
                requestFinished();

            }

            @Override
            protected void onError(int errCode) {
                showToast(ErrorCode.parseCode(errCode));
                dismissLoadingDialog();
                // Undoes the increment made by loadMore so the next attempt asks for the same
                // page; a refresh stays on page 1.
                if (!isRefresh && curPage > 1) curPage--;
                requestFinished();

            }

            @Override
            protected void onFail() {
                dismissLoadingDialog();
                if (!isRefresh && curPage > 1) curPage--;
                requestFinished();
            }
        });
    }

    /**
     * 刷新结束
     */
    private void requestFinished() {
        // Ends both the refresh and the load-more indicators and releases isRequest, on success
        // and on failure alike.
        mSwipeRefreshHelper.refreshComplete();
        mSwipeRefreshHelper.loadMoreComplete(true);
        isRequest = false;
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onfresh() {
        // While a request is in flight, the pull only dismisses the spinner and starts nothing.
        if (isRequest) {
            mSwipeRefreshHelper.refreshComplete();
        } else {
            isRequest = true;
            curPage = 1;
            isRefresh = true;
            signListRequest();
        }
    }

    /**
     * 上拉加载
     */
    @Override
    public void loadMore() {
        if (isRequest) {
            mSwipeRefreshHelper.loadMoreComplete(true);
        } else {
            isRequest = true;
            // The page check runs later on the UI thread via the list's message queue; isRequest
            // is already set, so repeated triggers are ignored meanwhile.
            lvSignList.post(new Runnable() {
                @Override
                public void run() {
                    isRefresh = false;
                    // Once the last known page is shown (for example curPage 2 with allPage 2), it
                    // marks no more data and releases isRequest without sending a request.
                    if (curPage >= allPage) {
                        mSwipeRefreshHelper.loadMoreComplete(true);
                        mSwipeRefreshHelper.setNoMoreData();
                        isRequest = false;
                    } else {
                        // The page is incremented before the request, and a failure decrements it
                        // again.
                        curPage++;
                        signListRequest();
                    }
                }
            });
        }
    }

}
