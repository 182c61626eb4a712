/*
 * Box list screen with pull-to-refresh and paged load-more. curPage, allPage, isRequest and
 * isRefresh are shared between the refresh and load-more callbacks and BoxList's response handler.
 * Refresh resets to page 1 and clears the list on success, while load-more advances the page and
 * appends. isRequest blocks a second request while one is running and is cleared in
 * requestFinished on every outcome. A failed load-more moves curPage back so the same page is
 * asked for again.
 */
package com.pridatia.user.activity.shareservice;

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
import com.pridatia.user.adapter.BoxManageListAdapter;
import com.pridatia.user.api.ApiConfig;
import com.pridatia.user.base.BaseActivity;
import com.pridatia.user.http.HttpUtil;
import com.pridatia.user.http.JsonCallback;
import com.pridatia.user.pojo.BoxModel;
import com.pridatia.user.utils.Des3;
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

public class BoxManageActivity extends BaseActivity implements OnLoadMoreListener, SwipeRefreshHelper.OnSwipeRefreshListener {


    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.lv_box_list)
    ListView lvBoxList;
    @BindView(R.id.ll_no)
    LinearLayout llNo;
    @BindView(R.id.sryt_swipe_listview)
    SwipeRefreshLayout lvSrytSwipe;
    /**
     * Page number starting at 1, sent with every request.
     */
    private int curPage = 1;
    /**
     * Page total from NumUtil.getAllPage(total, per_page), updated on each success.
     */
    private int allPage;
    /**
     * Set by onfresh and loadMore and cleared in requestFinished; the first load from
     * initSomething does not set it.
     */
    private boolean isRequest;
    /**
     * Decides whether a success clears the list and whether a failure rolls the page back. It
     * starts false, so the first load appends to the empty list.
     */
    private boolean isRefresh;
    private List<BoxModel.DataBean> boxList = new ArrayList<>();
    private BoxManageListAdapter boxManageListAdapter;
    private SwipeRefreshHelper mSwipeRefreshHelper;


    @Override
    protected int getContentViewID() {
        return R.layout.activity_box_manage;
    }

    @Override
    protected void initSomething() {
        BoxList();
        tvBarTitle.setText("箱体管理");
        lvSrytSwipe.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mSwipeRefreshHelper = new SwipeRefreshHelper(lvSrytSwipe);
        mSwipeRefreshHelper.setLoadMoreEnable(true);
        boxManageListAdapter = new BoxManageListAdapter(BoxManageActivity.this, boxList);
        lvBoxList.setAdapter(boxManageListAdapter);
        mSwipeRefreshHelper.setOnSwipeRefreshListener(this);
        mSwipeRefreshHelper.setOnLoadMoreListener(this);
    }

    @OnClick(R.id.btn_bar_left)
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_bar_left:
                finish();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void BoxList() {
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        // Same member and service parameters as the battery count request, plus the page.
        params.put("member_id", Des3.encode("" + SPUtil.getMemberId()));
        if (SPUtil.getIsStation()) {
            params.put("service_id", SPUtil.getStationId());
            params.put("service_type", 2);
        } else {
            params.put("service_id", SPUtil.getServiceId());
            params.put("service_type", 1);
        }
        params.put("page", curPage);
        HttpUtil.postPage(ApiConfig.SHARED_BOX_LIST, params, curPage, new JsonCallback<JSONObject>() {

            @Override
            protected void onSuccess(JSONObject json) throws JSONException {
                dismissLoadingDialog();
                BoxModel boxModel = JSONUtils.parseJSON(json.toString(), BoxModel.class);
                int total = boxModel.getTotal();
                int per_page = boxModel.getPer_page();
                allPage = NumUtil.getAllPage(total, per_page);

                // Only a refresh clears the list, so load-more results are appended.
                if (isRefresh) {
                    boxList.clear();
                }

                boxList.addAll(boxModel.getData());
                if (boxList.size() > 0) {
                    llNo.setVisibility(View.GONE);
                    lvBoxList.setVisibility(View.VISIBLE);
                    boxManageListAdapter.setData(boxList);
                    // Load-more stays enabled until the current page equals allPage. If getAllPage
                    // gives 3, pages 1 and 2 leave it on and page 3 turns it off.
                    mSwipeRefreshHelper.setLoadMoreEnable(curPage != allPage);
                } else {
                    llNo.setVisibility(View.VISIBLE);
                    lvBoxList.setVisibility(View.GONE);
                }
                requestFinished();

            }

            @Override
            protected void onError(int errCode) {
                showToast(ErrorCode.parseCode(errCode));
                // A failed load-more moves back to the last loaded page so the next loadMore
                // retries it; a failed refresh stays on page 1.
                if (!isRefresh && curPage > 1) curPage--;
                dismissLoadingDialog();
                requestFinished();
            }

            @Override
            protected void onFail() {
                if (!isRefresh && curPage > 1) curPage--;
                dismissLoadingDialog();
                requestFinished();
            }
        });
    }

    /**
     * Stops both spinners and releases isRequest; every callback path ends here.
     */
    private void requestFinished() {
        mSwipeRefreshHelper.refreshComplete();
        mSwipeRefreshHelper.loadMoreComplete(true);
        isRequest = false;
    }

    @Override
    public void onfresh() {
        // While a request is running, a pull only stops the refresh spinner.
        if (isRequest) {
            mSwipeRefreshHelper.refreshComplete();
        } else {
            isRequest = true;
            curPage = 1;
            isRefresh = true;
            BoxList();
        }

    }

    @Override
    public void loadMore() {
        if (isRequest) {
            mSwipeRefreshHelper.loadMoreComplete(true);
        } else {
            isRequest = true;
            // The last-page check and page advance run later on the list view's queue, with
            // isRequest already held.
            lvBoxList.post(new Runnable() {
                @Override
                public void run() {
                    isRefresh = false;
                    // When already on the last page, no request is made; the footer is marked as
                    // having no more data and isRequest is released here.
                    if (curPage >= allPage) {
                        mSwipeRefreshHelper.loadMoreComplete(true);
                        mSwipeRefreshHelper.setNoMoreData();
                        isRequest = false;
                    } else {
                        curPage++;
                        BoxList();
                    }
                }
            });
        }
    }
}
