package com.iflytek.inputmethod.depend.input.view;

import android.support.annotation.Nullable;
import android.view.View;

/**
 * Told when the input view or the system's input view is replaced; both callbacks do nothing
 * unless overridden.
 */
public abstract class InputViewObserver {

    public void onInputViewChanged(@Nullable View inputView) {
    }

    public void onSystemInputViewChanged(@Nullable View systemInputView) {
    }
}
