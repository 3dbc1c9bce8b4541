package com.iflytek.inputmethod.widget.refreshlayout.api;

import android.view.View;

import com.iflytek.inputmethod.widget.refreshlayout.constant.RefreshState;

/**
 * The view shown below a refresh layout's content while it loads more, or when there is no more.
 */
public interface RefreshFooter {

    /** The view itself; never null. */
    View getView();

    /** The content is dragged: percent of the footer's height, offset in pixels. */
    void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight);

    /** The load starts. */
    void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight);

    /** The load ended; returns how long, in milliseconds, the result stays shown. */
    int onFinish(RefreshLayout refreshLayout, boolean success);

    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);

    boolean isSupportHorizontalDrag();

    /** Whether the footer shows that there is no more data; returns whether it took the flag. */
    boolean setNoMoreData(boolean noMoreData);
}
