package com.iflytek.inputmethod.widget.refreshlayout.listener;

import com.iflytek.inputmethod.widget.refreshlayout.api.RefreshLayout;

/**
 * Told when the content is pulled down to refresh, and when it is scrolled past its end to load
 * more; the listener ends each with the layout's finishRefresh or finishLoadMore.
 */
public interface OnRefreshLoadMoreListener {

    void onRefresh(RefreshLayout refreshLayout);

    void onLoadMore(RefreshLayout refreshLayout);
}
