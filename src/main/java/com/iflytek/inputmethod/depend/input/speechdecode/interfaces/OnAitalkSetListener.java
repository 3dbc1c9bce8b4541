package com.iflytek.inputmethod.depend.input.speechdecode.interfaces;

/**
 * Told when the offline speech engine (aitalk) is set up, torn down, or has taken a lexicon.
 */
public interface OnAitalkSetListener {

    void onAitalkInit(int errorCode);

    void onAitalkDestroy();

    void onAitalkAddLexicon(int errorCode);
}
