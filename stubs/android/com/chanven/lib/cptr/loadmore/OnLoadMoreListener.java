/* Stand-in for CommonPullToRefresh's OnLoadMoreListener (not served). */
package com.chanven.lib.cptr.loadmore;

public interface OnLoadMoreListener {
    void loadMore();
}
