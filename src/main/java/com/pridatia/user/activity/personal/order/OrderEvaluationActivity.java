/*
 * Lets the user rate an order with stars, pick tags offered for that star level, write a comment
 * and submit it. On start it fetches the tag sets for each star level from the server into tagls.
 * Each rating change copies the matching set into tagList and rebuilds the tag layout from it.
 * Submitting rejects emoji text and a zero rating, joins the names of the selected tags, and posts
 * the comment. On success it opens the thank-you screen, finishes, and posts a CancelOrderEvent on
 * the EventBus.
 */
package com.pridatia.user.activity.personal.order;

import android.content.Intent;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatia.user.R;
import com.pridatia.user.api.ApiConfig;
import com.pridatia.user.base.BaseActivity;
import com.pridatia.user.event.CancelOrderEvent;
import com.pridatia.user.http.HttpUtil;
import com.pridatia.user.http.JsonCallback;
import com.pridatia.user.pojo.TagListModel;
import com.pridatia.user.utils.ConstantsUtils;
import com.pridatia.user.utils.ErrorCode;
import com.pridatia.user.utils.JSONUtils;
import com.pridatia.user.utils.L;
import com.pridatia.user.utils.SPUtil;
import com.pridatia.user.utils.StringUtil;
import com.zhy.autolayout.utils.AutoUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderEvaluationActivity extends BaseActivity implements MaterialRatingBar.OnRatingChangeListener {


    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.rb_xing)
    MaterialRatingBar rbXing;
    @BindView(R.id.edit_evalution)
    EditText editEvalution;
    @BindView(R.id.id_flowlayout)
    TagFlowLayout idFlowlayout;

    /**
     * Whole-star rating from the rating bar; it stays 0 until the user rates, and a 0 blocks
     * submission.
     */
    private int ratingCount;
    /**
     * Tag lists keyed by star level 1 to 5, filled once the labels request succeeds.
     */
    private SparseArray<List<TagListModel.Bean>> tagls;
    /**
     * Tags currently shown in the flow layout; the positions the layout reports as selected index
     * into this list.
     */
    private ArrayList<TagListModel.Bean> tagList;
    private int orderId;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_order_evaluation;
    }

    @Override
    protected void initSomething() {
        initData();
    }

    private void initData() {
        // Keeps the soft keyboard hidden when the screen opens, even though the screen has an edit
        // box.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        tvBarTitle.setText("订单评价");
        Intent intent = getIntent();
        orderId = intent.getIntExtra(ConstantsUtils.ORDER_DETAIL_ID, -1);
        getTagListRequest();
        tagls = new SparseArray<>();
        tagList = new ArrayList<>();
        rbXing.setOnRatingChangeListener(this);
    }

    @OnClick({R.id.btn_bar_left,R.id.btn_evalution})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.btn_bar_left:
                finish();
                break;
            case R.id.btn_evalution:
                String s = editEvalution.getText().toString();
                // Emoji text is caught here, before commitEvaluateRequest runs, so no request is
                // sent with it.
                if(StringUtil.isEmoji(s)){
                    showToast("不支持输入表情符号");
                    return;
                }
                commitEvaluateRequest();
                break;
        }
    }
    private void getTagListRequest() {
        showLoadingDialog();
        HttpUtil.get(ApiConfig.GET_LABELS, new JsonCallback<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject json) throws JSONException {
                dismissLoadingDialog();
                TagListModel tagListModel = JSONUtils.parseJSON(json.toString(), TagListModel.class);
                // Tag lists keyed by star rating
                tagls.put(1, tagListModel.get_$1());
                tagls.put(2, tagListModel.get_$2());
                tagls.put(3, tagListModel.get_$3());
                tagls.put(4, tagListModel.get_$4());
                tagls.put(5, tagListModel.get_$5());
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

    private void commitEvaluateRequest() {
        // A rating of 0 means no stars were picked, so the user is prompted and no request is
        // made.
        if (ratingCount == 0) {
            showToast("请打个分吧");
        } else {
            showLoadingDialog();
            Map<String, Object> params = new HashMap<>();
            params.put("member_id", SPUtil.getMemberId());
            params.put("obj_id", orderId);
            params.put("type", 2);
            params.put("content", editEvalution.getText().toString());
            params.put("level", ratingCount);
            params.put("comment_type", 1);
            // Each selected index is a position in tagList as it stood when the layout was last
            // built for the current rating.
            Set<Integer> selIndex = idFlowlayout.getSelectedList();
            if (selIndex.size() != 0) {
                Iterator<Integer> ii = selIndex.iterator();
                StringBuffer sb = new StringBuffer();
                while (ii.hasNext()) {
                    TagListModel.Bean bean = tagList.get(ii.next());
                    sb.append(bean.getName() + ",");
                }
                // Removes the trailing comma left by the loop: tags "A" and "B" build "A,B," and
                // then become "A,B". The set is non-empty in this branch, so there is always a
                // comma to remove.
                sb.deleteCharAt(sb.length() - 1);
                params.put("label", sb.toString());
                L.e(sb.toString());
            } else {
                // When no tags are picked, "label" is still sent, as an empty string.
                params.put("label", "");
            }

            HttpUtil.post(ApiConfig.PUBLISH_COMMENT, params, new JsonCallback() {
                @Override
                protected void onSuccess(Object json) throws JSONException {
                    dismissLoadingDialog();
                    // On success the thank-you screen replaces this one, and a CancelOrderEvent is
                    // delivered to EventBus subscribers.
                    startActivity(new Intent(OrderEvaluationActivity.this, ThankEvalutionActivity.class));
                    finish();
                    EventBus.getDefault().post(new CancelOrderEvent());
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
    }

    @Override
    public void onRatingChanged(MaterialRatingBar ratingBar, float rating) {
        // The cast drops any fraction, so a rating of 3.5 stores 3 and shows the tags for level 3.
        ratingCount = (int) rating;


        // Until the labels request has filled tagls, a rating change only updates ratingCount and
        // shows no tags.
        if (tagls.size() != 0) {
            List<TagListModel.Bean> beans = tagls.get((int) rating);
            tagList.clear();
            // A level with no tag list leaves the layout empty, because tagList was cleared first.
            if (beans != null) {
                tagList.addAll(beans);
            }
            // A new adapter is built on every rating change, always over the same tagList
            // instance.
            idFlowlayout.setAdapter(new TagAdapter<TagListModel.Bean>(tagList) {
                @Override
                public View getView(FlowLayout parent, int position, TagListModel.Bean bean) {
                    TextView tv = (TextView) LayoutInflater.from(OrderEvaluationActivity.this).inflate(R.layout.item_flowlayout, idFlowlayout, false);
                    AutoUtils.autoSize(tv);
                    tv.setText(tagList.get(position).getName());
                    return tv;
                }
            });
        }
    }
}
