package com.iflytek.inputmethod.common.view.widget.interfaces;

import android.view.MotionEvent;

import com.iflytek.inputmethod.common.view.widget.Grid;

/**
 * Takes the touches of a grid in its place; returns whether the touch was used.
 */
public interface OnGridTouchEventListener {

    boolean onTouchEvent(Grid grid, MotionEvent event);
}
