package com.iflytek.inputmethod.imecore.api.focus;

/**
 * A candidate list that the hardware keys can move a focus through: its candidates, the focused
 * one, and moving, setting and choosing the focus.
 */
public interface InputFocus {

    int getCandidateCount();

    int getFocusPosition();

    void setOnCandidateFocusChangeListener(OnCandidateFocusChangeListener listener);

    boolean moveFocusUp();

    boolean moveFocusDown();

    boolean setFocus(int index);

    boolean isFocusInRange(int startIndex, int count);

    boolean selectCandidate(int index);

    int getFocusIndex();
}
