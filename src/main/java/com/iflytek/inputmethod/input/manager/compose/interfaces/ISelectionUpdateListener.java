package com.iflytek.inputmethod.input.manager.compose.interfaces;

/**
 * Told of each selection update with the kind of edit that caused it (commit, delete, cursor
 * move, ...), the old and new selection and candidate positions and the old and new text lengths.
 */
public interface ISelectionUpdateListener {

    void onInputEvent(int type, int oldSel, int newSel, int newCand, int oldCand, int newLen, int oldLen);
}
