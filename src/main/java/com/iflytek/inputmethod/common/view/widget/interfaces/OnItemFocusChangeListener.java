package com.iflytek.inputmethod.common.view.widget.interfaces;

import com.iflytek.inputmethod.common.view.widget.Grid;
import com.iflytek.inputmethod.common.view.widget.GridGroup;

/** Told when the focus moves to another item of a grid. */
public interface OnItemFocusChangeListener {
    void onItemFocus(GridGroup parent, Grid child, int position);
}
