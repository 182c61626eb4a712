/*
 * Shows a paged list of the member's usage orders, with pull-to-refresh and load-more. onResume,
 * onfresh and loadMore each end in usePowerListRequest, which posts member_id with curPage. Its
 * callbacks merge the page into usePowerList, recompute allPage, switch between list and empty
 * view, and call requestFinished. curPage, allPage, isRefresh and isRequest are shared by these
 * paths: isRefresh decides whether a reply replaces or extends the list, and isRequest stops a
 * second gesture from starting a request while one is open.
 */
package com.pridatia.user.activity.personal;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;
import com.pridatia.user.R;
import com.pridatia.user.adapter.UsePowerListAdapter;
import com.pridatia.user.api.ApiConfig;
import com.pridatia.user.base.BaseActivity;
import com.pridatia.user.http.HttpUtil;
import com.pridatia.user.http.JsonCallback;
import com.pridatia.user.pojo.UsePowerListModel;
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

public class UsePowerActivity extends BaseActivity implements OnLoadMoreListener, SwipeRefreshHelper.OnSwipeRefreshListener {

    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.sryt_swipe_listview)
    SwipeRefreshLayout lvSrytSwipe;
    @BindView(R.id.lv_power_list)
    ListView lvPowerList;
    @BindView(R.id.ll_no)
    LinearLayout llNo;

    private UsePowerListAdapter usePowerListAdapter;
    private SwipeRefreshHelper mSwipeRefreshHelper;

    /**
     * One-based page number sent with each request; a failed load-more rolls it back by one so the
     * same page is asked for again next time.
     */
    private int curPage = 1;
    /**
     * True when the next reply should replace the list (page 1), false when it should be appended.
     */
    private boolean isRefresh;
    /**
     * Set by onfresh and loadMore before a request and cleared in requestFinished, so overlapping
     * gestures are turned away.
     */
    private boolean isRequest;
    /**
     * Page count from the last successful reply; it stays 0 until the first reply arrives.
     */
    private int allPage;

    /**
     * Accumulates rows across pages and is handed whole to the adapter after each reply.
     */
    private List<UsePowerListModel.DataBean> usePowerList = new ArrayList<>();

    @Override
    protected int getContentViewID() {
        return R.layout.activity_use_power;
    }

    @Override
    protected void initSomething() {
        tvBarTitle.setText("使用记录");

        lvSrytSwipe.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mSwipeRefreshHelper = new SwipeRefreshHelper(lvSrytSwipe);
        mSwipeRefreshHelper.setLoadMoreEnable(true);

        usePowerListAdapter = new UsePowerListAdapter(this);
        lvPowerList.setAdapter(usePowerListAdapter);

        mSwipeRefreshHelper.setOnSwipeRefreshListener(this);
        mSwipeRefreshHelper.setOnLoadMoreListener(this);
    }

    @OnClick(R.id.btn_bar_left)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_bar_left:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        isRefresh = true;
        isRequest = false;
        // On the first resume allPage is still 0, so 1 != 0 and page 1 is fetched; once the last
        // page has been loaded (for example curPage 3 of allPage 3) coming back to the screen
        // skips the reload.
        if (curPage != allPage) {
            curPage = 1;
            usePowerListRequest();
        }
    }

    private void usePowerListRequest() {
        showLoadingDialog();

        Map<String, Object> params = new HashMap<>();

        params.put("member_id", SPUtil.getMemberId());

        HttpUtil.postPage(ApiConfig.SHARED_ORDER_LIST, params, curPage, new JsonCallback<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject object) throws JSONException {
                dismissLoadingDialog();

                UsePowerListModel usePowerListModel = JSONUtils.parseJSON(object.toString(), UsePowerListModel.class);
                int total = usePowerListModel.getTotal();
                int per_page = usePowerListModel.getPer_page();
                allPage = NumUtil.getAllPage(total, per_page);

                // A refresh drops the old rows before adding page 1; a load-more keeps them and
                // appends.
                if (isRefresh)
                    usePowerList.clear();
                usePowerList.addAll(usePowerListModel.getData());

                if(usePowerList.size() >0){
                    llNo.setVisibility(View.GONE);
                    lvPowerList.setVisibility(View.VISIBLE);

                    usePowerListAdapter.setData(usePowerList);
                    // Load-more stays on until the page just loaded is the last one, e.g. page 2
                    // of 3 keeps it on and page 3 of 3 turns it off.
                    mSwipeRefreshHelper.setLoadMoreEnable(curPage == allPage ? false : true);
                }else {
                    llNo.setVisibility(View.VISIBLE);
                    lvPowerList.setVisibility(View.GONE);
                }
                requestFinished();
            }

            @Override
            protected void onError(int errCode) {
                showToast(ErrorCode.parseCode(errCode));
                dismissLoadingDialog();
                // Only a load-more advanced curPage, so only it steps back; a refresh stays on
                // page 1.
                if (!isRefresh)
                    --curPage;
                requestFinished();
            }

            @Override
            protected void onFail() {
                dismissLoadingDialog();
                if (!isRefresh)
                    --curPage;
                requestFinished();
            }
        });
    }

    /**
     * Ends both the refresh and load-more indicators whichever gesture started the request, and
     * releases the isRequest guard for the next one.
     */
    private void requestFinished() {
        mSwipeRefreshHelper.refreshComplete();
        mSwipeRefreshHelper.loadMoreComplete(true);
        isRequest = false;
    }

    @Override
    public void onfresh() {
        // A refresh during an open request only stops its own spinner; the running request goes
        // on.
        if (isRequest) {
            mSwipeRefreshHelper.refreshComplete();
        } else {
            isRequest = true;
            curPage = 1;
            isRefresh = true;
            usePowerListRequest();
        }
    }

    @Override
    public void loadMore() {
        // A load-more during an open request is marked complete at once and starts nothing.
        if (isRequest) {
            mSwipeRefreshHelper.loadMoreComplete(true);
        } else {
            isRequest = true;
            // The page check and request run later on the list's message queue; isRequest is
            // already set, so gestures in between are turned away.
            lvPowerList.post(new Runnable() {
                @Override
                public void run() {
                    isRefresh = false;
                    // With curPage 3 and allPage 3 no request is made: the footer shows no more
                    // data and the guard is released here, since requestFinished will not run.
                    if (curPage >= allPage) {
                        mSwipeRefreshHelper.loadMoreComplete(true);
                        mSwipeRefreshHelper.setNoMoreData();
                        isRequest = false;
                    } else {
                        ++curPage;
                        usePowerListRequest();
                    }
                }
            });
        }
    }
}
