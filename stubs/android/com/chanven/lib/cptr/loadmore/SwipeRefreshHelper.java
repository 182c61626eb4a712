/* Stand-in for CommonPullToRefresh's SwipeRefreshHelper (not served): forwards the SwipeRefreshLayout's
   refresh to onfresh() and asks for more when the list inside it shows its last item. */
package com.chanven.lib.cptr.loadmore;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

public class SwipeRefreshHelper {
    private final SwipeRefreshLayout mLayout;
    private OnSwipeRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mLoadMoreEnable;
    private boolean mLoading;
    private boolean mNoMore;

    public SwipeRefreshHelper(SwipeRefreshLayout layout) {
        mLayout = layout;
        layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mRefreshListener != null) {
                    mRefreshListener.onfresh();
                }
            }
        });
        // The list is looked for once, here, depth first; only the first AbsListView or
        // RecyclerView found gets load-more.
        View list = findList(layout);
        if (list instanceof AbsListView) {
            ((AbsListView) list).setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int first, int visible, int total) {
                    if (total > 0 && first + visible >= total) {
                        loadMoreIfEnabled();
                    }
                }
            });
        } else if (list instanceof RecyclerView) {
            ((RecyclerView) list).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView rv, int dx, int dy) {
                    RecyclerView.LayoutManager lm = rv.getLayoutManager();
                    int total = lm == null ? 0 : lm.getItemCount();
                    // Only a LinearLayoutManager or a subclass of it can trigger load-more; other
                    // layout managers never do.
                    if (lm instanceof LinearLayoutManager && total > 0
                            && ((LinearLayoutManager) lm).findLastVisibleItemPosition() == total - 1) {
                        loadMoreIfEnabled();
                    }
                }
            });
        }
    }

    private static View findList(View v) {
        if (v instanceof AbsListView || v instanceof RecyclerView) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findList(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void loadMoreIfEnabled() {
        if (mLoadMoreListener != null && mLoadMoreEnable && !mLoading && !mNoMore) {
            mLoading = true;
            // Posted so the listener may change the list outside of its layout pass.
            mLayout.post(new Runnable() {
                @Override
                public void run() {
                    mLoadMoreListener.loadMore();
                }
            });
        }
    }

    public void setLoadMoreEnable(boolean enable) {
        mLoadMoreEnable = enable;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener l) {
        mLoadMoreListener = l;
    }

    public void setOnSwipeRefreshListener(OnSwipeRefreshListener l) {
        mRefreshListener = l;
    }

    public void refreshComplete() {
        mLayout.setRefreshing(false);
    }

    /**
     * Only flags change; no footer shows loading or no more data, unlike the library's load-more
     * footer.
     */
    public void loadMoreComplete(boolean hasMore) {
        mLoading = false;
        mNoMore = !hasMore;
    }

    public void setNoMoreData() {
        mNoMore = true;
    }

    public interface OnSwipeRefreshListener {
        void onfresh();
    }
}
