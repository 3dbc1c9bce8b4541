package com.iflytek.inputmethod.depend.input.view;

import android.view.View;

/**
 * Told when the views of the input view change: replaced, resized, or the soft keyboard's height
 * changes. Every call does nothing by default; observers override what they need.
 */
public abstract class InputViewObserver {

    public void onInputViewChanged(View inputView) {
    }

    public void onSystemInputViewChanged(View systemInputView) {
    }

    public void onViewReplaced(View oldView, View newView) {
    }

    public void onSize(int width, int height) {
    }

    public void onSoftKeyboardHeightChanged(int height) {
    }
}
