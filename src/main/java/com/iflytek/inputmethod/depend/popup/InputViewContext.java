package com.iflytek.inputmethod.depend.popup;

import android.view.View;

import com.iflytek.inputmethod.common.view.widget.Grid;
import com.iflytek.inputmethod.common.view.widget.MultiTouchEventHelper;

/**
 * The input view itself, for popups placed over it.
 */
public interface InputViewContext {

    View getView();

    View getKeyboardView();

    boolean isViewShown();

    /** The candidate grid that shows the emoji candidates. */
    Grid getEmojiGrid();

    MultiTouchEventHelper.OnMultiTouchEventListener getInputGridRootMultiTouchEventListener();
}
