package com.iflytek.inputmethod.common.view.widget.interfaces;

import com.iflytek.inputmethod.common.view.widget.GridGroup;

/**
 * Told when a scrolling list grid reaches or leaves one of its edges: edge names the side, and
 * startPos tells whether the grid now stands at it.
 */
public interface OnListGridScrollListener {

    void onScrollEdgeChange(GridGroup parent, int edge, boolean startPos);
}
