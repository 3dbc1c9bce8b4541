package com.iflytek.inputmethod.imecore.api.focus;

/**
 * Told which candidate position the focus moved to.
 */
public interface OnCandidateFocusChangeListener {

    void onCandidateFocusChange(int position);
}
