package com.iflytek.inputmethod.input.process;

/**
 * Receives the track (slide) actions of the keyboard and the positions of the keys they use.
 */
public interface OnTrackActionListener {

    boolean onTrackAction(int trackAction, int keyCode, int keyAction);

    void onLocationChange(int oldWidth, int oldHeight, int keyCode, int keyDown, int inputPointerId,
                          int keyEvent, int inputType, int assistType);
}
