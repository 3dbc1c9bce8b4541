package com.iflytek.inputmethod.handwrite.interfaces;

/** Told when a handwriting painter's ink has changed and the view that shows it must redraw. */
public interface OnInvalidateListener {

    void onInvalidate();
}
