package com.iflytek.inputmethod.common.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A text watcher that does nothing on each step; a subclass overrides the steps it cares about.
 */
public class SimpleTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
