package com.iflytek.inputmethod.widget.refreshlayout.api;

import android.view.View;

import com.iflytek.inputmethod.widget.refreshlayout.constant.RefreshState;

/**
 * The view shown above a refresh layout's content while it is pulled down and refreshing.
 */
public interface RefreshHeader {

    /** The view itself; never null. */
    View getView();

    /** The content is dragged: percent of the header's height, offset in pixels. */
    void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight);

    /** The refresh starts. */
    void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight);

    /** The refresh ended; returns how long, in milliseconds, the result stays shown. */
    int onFinish(RefreshLayout refreshLayout, boolean success);

    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);

    boolean isSupportHorizontalDrag();
}
