package com.iflytek.inputmethod.widget.refreshlayout.api;

import com.iflytek.inputmethod.widget.refreshlayout.listener.OnRefreshLoadMoreListener;

/**
 * A layout whose content can be pulled down to refresh and scrolled past its end to load more.
 */
public interface RefreshLayout {

    RefreshLayout setEnableRefresh(boolean enabled);

    RefreshLayout setEnableLoadMore(boolean enabled);

    /** Whether, once there is no more data, the footer follows the content's end. */
    RefreshLayout setEnableFooterFollowWhenNoMoreData(boolean enabled);

    RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener);

    RefreshLayout finishRefresh(boolean success);

    RefreshLayout finishLoadMore(boolean success);

    RefreshLayout finishLoadMoreWithNoMoreData();

    /** With no more data, scrolling past the end loads nothing. */
    RefreshLayout setNoMoreData(boolean noMoreData);

    boolean isRefreshing();

    boolean isLoading();
}
