package com.iflytek.inputmethod.common.view.widget;

/**
 * Multi-touch handling of the input grid root view.
 */
public final class MultiTouchEventHelper {

    private MultiTouchEventHelper() {
    }

    /** Implemented by the view that takes the multi-touch events of the input grid. */
    public interface OnMultiTouchEventListener {
    }
}
