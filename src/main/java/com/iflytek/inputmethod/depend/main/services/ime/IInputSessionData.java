package com.iflytek.inputmethod.depend.main.services.ime;

import android.view.inputmethod.EditorInfo;

/**
 * What one input session (from onStartInput to onFinishInput) has recorded: the cursor
 * position after each input event and the edit history.
 */
public interface IInputSessionData {

    void onStartInput(EditorInfo info);

    void onFinishIput();

    /** Records the cursor position that an input event of the given type left. */
    void setCursorPos(int type, int pos);

    int getCursorPos();

    void clearHistory();

    /** Records the range of the progressive speech text that starts at start. */
    void recordProgressiveSpeechRange(String text, int start);

    /** Records that a spoken edit rewrote the text; length is the rewritten text's length. */
    void onModify(String text, int length);
}
