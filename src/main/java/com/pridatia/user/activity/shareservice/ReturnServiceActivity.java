/*
 * Lets a shop or station operator browse paged reclaim records and look up a member by phone
 * number to start a return. onResume, pull-to-refresh and load-more all lead to ReturnList.
 * curPage and isRefresh decide whether a response replaces the list or is appended to it.
 * isRequest stops a refresh and a load-more from overlapping. The phone lookup posts to
 * GET_MEMBER_SHARED and reads the code and msg itself. On code 200 it opens
 * ReturnServiceDetailActivity with the parsed HandReturnModel and the typed phone number.
 */
package com.pridatia.user.activity.shareservice;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;
import com.pridatia.user.R;
import com.pridatia.user.adapter.ReturnServiceListAdapter;
import com.pridatia.user.api.ApiConfig;
import com.pridatia.user.base.BaseActivity;
import com.pridatia.user.http.HttpUtil;
import com.pridatia.user.http.JsonCallback;
import com.pridatia.user.pojo.HandReturnModel;
import com.pridatia.user.pojo.ReturnModel;
import com.pridatia.user.utils.Des3;
import com.pridatia.user.utils.ErrorCode;
import com.pridatia.user.utils.JSONUtils;
import com.pridatia.user.utils.NumUtil;
import com.pridatia.user.utils.SPUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ReturnServiceActivity extends BaseActivity implements OnLoadMoreListener, SwipeRefreshHelper.OnSwipeRefreshListener {

    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.et_return_account)
    EditText etReturnAccount;
    @BindView(R.id.lv_return_list)
    ListView lvReturnList;
    @BindView(R.id.ll_no)
    LinearLayout llNo;
    @BindView(R.id.sryt_swipe_listview)
    SwipeRefreshLayout lvSrytSwipe;

    /**
     * A 1-based page number: it is the page last requested, and it is rolled back when a load-more
     * request fails.
     */
    private int curPage = 1;
    /**
     * The last page number, worked out from the server's total and per_page; it stays 0 until the
     * first response.
     */
    private int allPage;
    /**
     * The same list instance is given to the adapter; a refresh clears it and a load-more appends
     * to it.
     */
    private List<ReturnModel.DataBean> returnList = new ArrayList<>();
    private ReturnServiceListAdapter returnServiceListAdapter;
    /**
     * When true, the next successful response clears returnList before adding the new rows.
     */
    private boolean isRefresh;
    // set while a page request is in flight, to ignore overlapping refresh / load-more
    private boolean isRequest;
    private SwipeRefreshHelper mSwipeRefreshHelper;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_return_service;
    }

    @Override
    protected void initSomething() {
        tvBarTitle.setText("回收服务");
        // Keeps the soft keyboard hidden when the screen opens, even though the layout contains an
        // EditText.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        lvSrytSwipe.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mSwipeRefreshHelper = new SwipeRefreshHelper(lvSrytSwipe);
        // Load-more starts enabled, and each successful response with rows turns it on or off
        // again.
        mSwipeRefreshHelper.setLoadMoreEnable(true);

        returnServiceListAdapter = new ReturnServiceListAdapter(ReturnServiceActivity.this,
                returnList);
        lvReturnList.setAdapter(returnServiceListAdapter);

        mSwipeRefreshHelper.setOnSwipeRefreshListener(this);
        mSwipeRefreshHelper.setOnLoadMoreListener(this);
    }

    @OnClick({R.id.btn_bar_left, R.id.ll_return})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.btn_bar_left:
                finish();
                break;
            case R.id.ll_return:
                // The checks run in order: empty input, then NumUtil.isMobileNo. The lookup is
                // sent only when both checks pass.
                String tel = etReturnAccount.getText().toString();
                if (tel.isEmpty()) {
                    showToast("请输入回收账号");
                } else if (!NumUtil.isMobileNo(tel)) {
                    showToast("请输入正确的回收账号");
                } else {
                    HandWriteRequest();
                }
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen resumes, for example on coming back from the detail screen, the
        // phone field is cleared and the list is rebuilt from page 1.
        etReturnAccount.setText("");
        curPage = 1;
        isRefresh = true;
        ReturnList();
    }

    private void ReturnList() {
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", Des3.encode(SPUtil.getMemberId() + ""));
        // A station operator sends the station id with type 2; anyone else sends the service id
        // with type 1. ReturnServiceDetailActivity makes the same choice for its shop fields.
        if (SPUtil.getIsStation()) {
            params.put("service_id", SPUtil.getStationId());
            params.put("service_type", 2);
        } else {
            params.put("service_id", SPUtil.getServiceId());
            params.put("service_type", 1);
        }
        // The page goes into the request body and is also passed to postPage as its own argument.
        params.put("page", curPage);
        HttpUtil.postPage(ApiConfig.SHARED_RECLAIM_LIST, params, curPage, new JsonCallback<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject json) throws JSONException {
                dismissLoadingDialog();
                ReturnModel returnModel = JSONUtils.parseJSON(json.toString(), ReturnModel.class);
                int total = returnModel.getTotal();
                int per_page = returnModel.getPer_page();
                allPage = NumUtil.getAllPage(total, per_page);

                // Clearing on refresh makes page 1 replace the old rows; when isRefresh is false,
                // the new rows are appended after the rows already shown.
                if (isRefresh) {
                    returnList.clear();
                }
                returnList.addAll(returnModel.getData());
                if (returnList.size()> 0) {
                    llNo.setVisibility(View.GONE);
                    lvReturnList.setVisibility(View.VISIBLE);
                    returnServiceListAdapter.setData(returnList);
                    // Load-more stays on until the last page has been shown. For example, with
                    // allPage 3, it stays on after page 2 and turns off after page 3.
                    mSwipeRefreshHelper.setLoadMoreEnable(curPage != allPage);
                } else {
                    llNo.setVisibility(View.VISIBLE);
                    lvReturnList.setVisibility(View.GONE);
                }
                requestFinished();

            }

            @Override
            protected void onError(int errCode) {
                showToast(ErrorCode.parseCode(errCode));
                dismissLoadingDialog();
                // A failed load-more undoes the increment made in loadMore, so the same page is
                // asked for again next time. For example, if page 3 fails, curPage goes back to 2.
                // A refresh keeps curPage at 1.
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


    private void HandWriteRequest() {
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("phone", etReturnAccount.getText().toString());

        // A raw OkHttp Callback is used here, so this code reads the response body, code and msg
        // itself. Every UI update is posted with runOnUiThread.
        HttpUtil.post(ApiConfig.GET_MEMBER_SHARED, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String body;
                try {
                    // The body is read here, outside the UI runnable. If reading fails, the code
                    // goes through onFailure so the loading dialog still closes.
                    body = response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The dialog is closed before parsing, so a JSONException, which is
                            // only printed, does not leave the dialog on screen.
                            dismissLoadingDialog();
                            JSONObject jsonObject = new JSONObject(body);
                            // Only code 200 opens the detail screen, with the data object parsed
                            // into HandReturnModel; any other code shows the server's msg.
                            if (jsonObject.getInt("code") == 200) {
                                    HandReturnModel handReturnModel = JSONUtils.parseJSON(jsonObject.get("data").toString(), HandReturnModel.class);
                                startActivity(new Intent(ReturnServiceActivity.this, ReturnServiceDetailActivity.class)
                                        .putExtra("handReturnModel", handReturnModel)
                                        .putExtra("phone", etReturnAccount.getText().toString()));
                            } else {
                                showToast(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
            }
        });
    }

    /**
     * Runs on every completion path of ReturnList. It stops both the refresh and load-more
     * indicators and clears isRequest so the next gesture is accepted.
     */
    private void requestFinished() {
        mSwipeRefreshHelper.refreshComplete();
        mSwipeRefreshHelper.loadMoreComplete(true);
        isRequest = false;
    }

    @Override
    public void onfresh() {
        // A pull-to-refresh while a request is in flight only stops the spinner; the running
        // request is left alone.
        if (isRequest) {
            mSwipeRefreshHelper.refreshComplete();
        } else {
            isRequest = true;
            curPage = 1;
            isRefresh = true;
            ReturnList();
        }
    }

    @Override
    public void loadMore() {
        if (isRequest) {
            mSwipeRefreshHelper.loadMoreComplete(true);
        } else {
            isRequest = true;
            // isRequest is set before the Runnable is posted, so a second load-more that arrives
            // before it runs is dropped.
            lvReturnList.post(new Runnable() {
                @Override
                public void run() {
                    isRefresh = false;
                    // When the last page is already shown, no request is sent. For example, with
                    // curPage 3 and allPage 3, the helper is marked as having no more data, and
                    // isRequest is cleared here because requestFinished will not run.
                    if (curPage >= allPage) {
                        mSwipeRefreshHelper.loadMoreComplete(true);
                        mSwipeRefreshHelper.setNoMoreData();
                        isRequest = false;
                    } else {
                        curPage++;
                        ReturnList();
                    }
                }
            });
        }
    }

}
