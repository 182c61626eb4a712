/*
 * Product search screen. Setup fills a list of recent-search keywords, lays them out as wrapping
 * chips through a flexbox layout manager and hands the list to HistorySearchAdapter. Unlike the
 * other shop screens shown, it extends BaseActivity and sets the status bar color first. Clicks on
 * close, confirm and search type all route through one handler, where close finishes the screen.
 */
package com.pridatia.user.shopping_mall.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.pridatia.user.R;
import com.pridatia.user.base.BaseActivity;
import com.pridatia.user.shopping_mall.adpter.HistorySearchAdapter;

import java.util.ArrayList;
import java.util.List;

//搜索商品
public class SearchGoodsActivity extends BaseActivity {


    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.tv_search_type)
    TextView mTvSearchType;
    @BindView(R.id.rv_history_search)
    RecyclerView mRvHistorySearch;

    /**
     * Created in setup. It is only valid after initSomething has run.
     */
    private HistorySearchAdapter mHistorySearchAdapter;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_search_goods;
    }

    /**
     * Handed whole to the adapter. It is a plain list, so repeated keywords are not merged: eleven
     * adds yield eleven entries even though only two distinct words appear.
     */
    List<String> historySearchList = new ArrayList<>();

    @Override
    protected void initSomething() {
        setStatusBarColor();
        historySearchList.add("流行男鞋");
        historySearchList.add("流行男鞋");
        historySearchList.add("流行男鞋");
        historySearchList.add("男鞋");
        historySearchList.add("男鞋");
        historySearchList.add("男鞋");
        historySearchList.add("流行男鞋");
        historySearchList.add("流行男鞋");
        historySearchList.add("男鞋");
        historySearchList.add("男鞋");
        historySearchList.add("男鞋");
        // Flexbox lets items of different text widths sit side by side and move to the next row
        // when a row fills, which a plain linear list would not do.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);//是否换行css中换行
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);//主轴方向   css中主轴方向
        flexboxLayoutManager.setAlignItems(AlignItems.STRETCH);// 单内容平铺
        // The layout manager and adapter are both attached here before the data arrives.
        mRvHistorySearch.setLayoutManager(flexboxLayoutManager);
        mHistorySearchAdapter = new HistorySearchAdapter();
        mRvHistorySearch.setAdapter(mHistorySearchAdapter);
        mHistorySearchAdapter.setNewData(historySearchList);

    }

    public static void startToSearchGoodsActivity(Context context) {
        Intent intent = new Intent(context, SearchGoodsActivity.class);
        context.startActivity(intent);
    }

    @OnClick({R.id.iv_close, R.id.tv_confirm,R.id.tv_search_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                // Finishing removes this screen, so the activity beneath it in the back stack
                // returns.
                finish();
                break;
            case R.id.tv_confirm:
                break;
            case R.id.tv_search_type:
                break;

        }
    }
}
