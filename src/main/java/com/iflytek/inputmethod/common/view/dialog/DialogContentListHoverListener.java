package com.iflytek.inputmethod.common.view.dialog;

/**
 * Told of the text of a dialog list row that an accessibility hover is on.
 */
public interface DialogContentListHoverListener {

    void onContentListHover(String text);
}
