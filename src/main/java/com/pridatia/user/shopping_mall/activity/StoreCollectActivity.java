/*
 * Shows a list screen with a fixed title and an empty-state TextView, and sets up a vertical
 * RecyclerView with a fresh StoreCollectAdapter. The views come from
 * StoreCollectActivity_ViewBinding, and the static helper starts the screen from a Context.
 */
package com.pridatia.user.shopping_mall.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.pridatia.user.R;
import com.pridatia.user.shopping_mall.BaseShopActivity;
import com.pridatia.user.shopping_mall.adpter.StoreCollectAdapter;

public class StoreCollectActivity extends BaseShopActivity {

    @BindView(R.id.tv_not_collect_store)
    TextView mTvNotCollectStore;
    @BindView(R.id.rv_collect_store)
    RecyclerView mRvCollectStore;

    /**
     * Made in initSomething; nothing here fills it with data.
     */
    private StoreCollectAdapter mStoreCollectAdapter;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_store_collect;
    }

    @Override
    protected void initSomething() {
        // The title is a literal string, not a string resource, so it stays the same in every
        // locale.
        setTitle("店铺收藏");

        // Built with only the context, so the list uses the default vertical, top-to-bottom
        // layout.
        mRvCollectStore.setLayoutManager(new LinearLayoutManager(this));
        mStoreCollectAdapter = new StoreCollectAdapter();
        mRvCollectStore.setAdapter(mStoreCollectAdapter);
    }

    /**
     * A plain Intent with no extras or flags; a non-Activity context would need
     * FLAG_ACTIVITY_NEW_TASK, so callers pass an Activity.
     */
    public static void startToStoreCollectActivity(Context context) {
        Intent intent = new Intent(context, StoreCollectActivity.class);
        context.startActivity(intent);
    }
}
