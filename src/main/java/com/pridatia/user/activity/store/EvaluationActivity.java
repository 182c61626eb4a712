/*
 * Shows a merchant's reviews as a paged list under a summary of review count, average score, star
 * rating and a flow of label tags. Each load posts the merchant id from the launching intent with
 * curPage. A successful response refreshes the summary and either replaces the list (pull to
 * refresh) or appends to it (load more). curPage, loadedPage, pages, isRefresh and isRequest are
 * shared by the swipe callbacks and the response handlers, and isRequest stops a second refresh or
 * load-more from starting while one is pending.
 */
package com.pridatia.user.activity.store;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;
import com.pridatia.user.R;
import com.pridatia.user.adapter.EvaluationAdapter;
import com.pridatia.user.api.ApiConfig;
import com.pridatia.user.base.BaseActivity;
import com.pridatia.user.http.HttpUtil;
import com.pridatia.user.http.JsonCallback;
import com.pridatia.user.pojo.EvaluationModel;
import com.pridatia.user.utils.ErrorCode;
import com.pridatia.user.utils.JSONUtils;
import com.pridatia.user.utils.NumUtil;
import com.pridatia.user.utils.SPUtil;
import com.zhy.autolayout.utils.AutoUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.json.JSONObject;

/**
 * 评论列表
 */

public class EvaluationActivity extends BaseActivity  implements OnLoadMoreListener, SwipeRefreshHelper.OnSwipeRefreshListener{
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.img_arrow)
    ImageView imgArrow;
    @BindView(R.id.tv_evaluation_num)
    TextView tvEvaluationNum;
    @BindView(R.id.tv_evaluation_score)
    TextView tvEvaluationScore;
    @BindView(R.id.rb_xing)
    MaterialRatingBar rbXing;
    @BindView(R.id.list_comments)
    ListView listComments;
    @BindView(R.id.sryt_swipe_listview)
    SwipeRefreshLayout srytSwipeListview;
    
    private EvaluationAdapter mAdapter;

    /**
     * Label header view, inflated once and re-attached to the list whenever a response carries
     * labels.
     */
    private TagFlowLayout tagFlowLayout;
    /**
     * Total page count from the last non-empty response; loadMore compares curPage against it.
     */
    private int pages;
    /**
     * Every review loaded so far, across pages, handed whole to the adapter after each page.
     */
    private List data;
    private int curPage = 1;
    // Page of the last request that succeeded. A failed request goes back to it.
    private int loadedPage = 1;
    /**
     * True for a pull-to-refresh request, so the success handler clears data before adding page
     * one.
     */
    private boolean isRefresh;
    /**
     * Set by onfresh and loadMore and cleared in requestFinished, so only one of them runs a
     * request at a time.
     */
    private boolean isRequest;
    private SwipeRefreshHelper mSwipeRefreshHelper;

    //生成一个新的EvaluationActivity
    public static void showActivity(Activity activity, int repairId){
        Intent intent = new Intent(activity,EvaluationActivity.class);
        // Read back in getEvaluationList as merchant_id; without this extra the request sends -1.
        intent.putExtra("repair_id",repairId);
        activity.startActivity(intent);
    }
    @Override
    protected int getContentViewID() {
        return R.layout.activity_evaluation;
    }

    @Override
    protected void initSomething() {
        data = new ArrayList();
        tvBarTitle.setText("评价");//标题
        imgArrow.setVisibility(View.GONE);//和标题在一块的不显示
        tagFlowLayout = (TagFlowLayout) LayoutInflater.from(this).inflate(R.layout.header_evaluation, null);
        setupSwipeRefresh();//配置拉刷新的View
        listComments.setAdapter(mAdapter = new EvaluationAdapter(this));
        // First load: curPage is 1 and isRefresh is false, so the first page is appended to the
        // empty data list.
        getEvaluationList();
    }

    /**
     * 配置
     */
    private void setupSwipeRefresh() {
        srytSwipeListview.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));//设置样式
        // SwipeRefreshLayout+ListView 的辅助类
        mSwipeRefreshHelper = new SwipeRefreshHelper(srytSwipeListview);
        mSwipeRefreshHelper.setLoadMoreEnable(true);
        mSwipeRefreshHelper.setOnLoadMoreListener(this);
        mSwipeRefreshHelper.setOnSwipeRefreshListener(this);
    }

    //评价列表
    private void getEvaluationList() {
        showLoadingDialog();
        final Map<String, Object> params = new HashMap<>();
        params.put("member_id", SPUtil.getMemberId());
        params.put("type", 2);
        // The same id is read on every page request, so paging always stays on one merchant.
        params.put("merchant_id", getIntent().getIntExtra("repair_id",-1));
        HttpUtil.postPage(ApiConfig.GET_COMMENT_LIST, params, curPage,new JsonCallback<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject json) {
                dismissLoadingDialog();
                EvaluationModel evaluation = JSONUtils.parseJSON(json.toString(), EvaluationModel.class);
                tvEvaluationNum.setText("(" + evaluation.getNum() + ")");
                tvEvaluationScore.setText(evaluation.getLevel_show()+"");//商家平均几颗星
                rbXing.setRating((float) evaluation.getLevel());//商家平均几颗星
                showLabels(evaluation);//显示标签
                List<EvaluationModel.DataBean> evaluations = evaluation.getData();
                // An empty page leaves data, pages and the load-more state as they were; the
                // summary and labels above are still updated.
                if (evaluations.size() != 0) {
                    mAdapter.setData(evaluations);
                    int allTotal =  evaluation.getTotal();
                    int per_page = evaluation.getPer_page();
                    // The page count comes from total items and items per page and decides whether
                    // load more stays on.
                    pages = NumUtil.getAllPage(allTotal, per_page);
                    if (isRefresh) {
                        data.clear();
                    }
                    data.addAll(evaluations);
                    mAdapter.setData(data);
                    // With a single page there is nothing more to load, so load more is switched
                    // off.
                    mSwipeRefreshHelper.setLoadMoreEnable(pages == 1 ? false : true);
                }
                // Only a success moves loadedPage forward, so a later failure rolls back to this
                // page.
                loadedPage = curPage;
                requestFinished();
            }
            @Override
            protected void onError(final int errCode) {
                showToast(ErrorCode.parseCode(errCode));//错误信息的弹框
                // Undo the curPage++ done in loadMore, e.g. loadedPage 2 and a failed request for
                // page 3 leave curPage at 2 so the next load more asks for page 3 again.
                curPage = loadedPage;
                dismissLoadingDialog();
                requestFinished();
            }
            @Override
            protected void onFail() {
                curPage = loadedPage;
                dismissLoadingDialog();
                requestFinished();
            }
        });
    }

    //标签
    private void showLabels(EvaluationModel commentLabels) {
        List<EvaluationModel.LabelsBean> labels = commentLabels.getLabels();
        if (labels.size() != 0) {
            // Remove the header first so repeated loads don't stack several copies of the same tag
            // view; when a response has no labels the old header is left in place.
            if (listComments.getHeaderViewsCount()!=0)
                listComments.removeHeaderView(tagFlowLayout);

            listComments.addHeaderView(tagFlowLayout);
            tagFlowLayout.setAdapter(new TagAdapter<EvaluationModel.LabelsBean>(labels) {
                @Override
                public View getView(FlowLayout parent, int position, EvaluationModel.LabelsBean labelsBean) {
                    TextView tv = (TextView) LayoutInflater.from(EvaluationActivity.this).inflate(R.layout.item_flowlayout_count, tagFlowLayout, false);
                    // Each tag reads as label and count, e.g. a label with 5 uses shows as
                    // "label(5)".
                    tv.setText(labelsBean.getLabel() + "(" + labelsBean.getNum() + ")");
                    AutoUtils.autoSize(tv);
                    return tv;
                }
            });
        }
    }
    @OnClick({R.id.btn_bar_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_bar_left:
                finish();
                break;
        }
    }

    //请求完毕
    private void requestFinished() {
        // Stops both the refresh spinner and the load-more footer, since either gesture may have
        // started the request.
        mSwipeRefreshHelper.refreshComplete();
        mSwipeRefreshHelper.loadMoreComplete(true);
        isRequest = false;
    }

    //加载更多
    @Override
    public void loadMore() {
        // A request is already running, so just close the footer this gesture opened.
        if (isRequest) {
            mSwipeRefreshHelper.loadMoreComplete(true);//将其显示的内容加载完成
        } else {
            isRequest = true;
            // The page check and request run later on the UI thread through the list's message
            // queue, not inside the callback.
            listComments.post(new Runnable() {
                @Override
                public void run() {
                    isRefresh = false;
                    // E.g. pages 3 and curPage 3: no request is made, the footer shows no more
                    // data and isRequest is released here because requestFinished won't run.
                    if (curPage >= pages) {//已经是最后一页了。。。
                        mSwipeRefreshHelper.loadMoreComplete(true);
                        mSwipeRefreshHelper.setNoMoreData();//没有更多数据
                        isRequest = false;
                    } else {
                        curPage++;//请求下一页
                        getEvaluationList();
                    }
                }
            });
        }
    }
    @Override
    public void onfresh() {
        // Busy with another request, so only stop the spinner this pull started.
        if (isRequest) {
            mSwipeRefreshHelper.refreshComplete();//停止刷新
        } else {
            isRequest = true;
            listComments.post(new Runnable() {
                @Override
                public void run() {
                    // Back to page one with isRefresh set, so the success handler replaces the
                    // list instead of appending.
                    curPage = 1;//请求第一页
                    isRefresh = true;
                    getEvaluationList();
                }
            });
        }
    }
}
