package com.iflytek.inputmethod.common.view.dialog;

/**
 * Told the text of the expandable-list row that an accessibility hover is over.
 */
public interface ExpandListHoverListener {

    void onExpandListHover(String text);
}
