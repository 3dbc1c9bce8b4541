package com.iflytek.inputmethod.widget.refreshlayout.constant;

/**
 * The states a refresh layout passes its header and footer through: pulled down to refresh, then
 * refreshing until it finishes; pulled up to load more, then loading until it finishes; or let go
 * before the threshold (canceled).
 */
public enum RefreshState {
    None,
    PullDownToRefresh,
    PullDownCanceled,
    Refreshing,
    RefreshFinish,
    PullUpToLoad,
    PullUpCanceled,
    Loading,
    LoadFinish
}
