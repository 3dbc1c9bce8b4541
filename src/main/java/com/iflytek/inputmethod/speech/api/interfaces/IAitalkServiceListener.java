package com.iflytek.inputmethod.speech.api.interfaces;

/** Told when an offline-engine operation (init, lexicon, release) finishes, with its error code. */
public interface IAitalkServiceListener {
    void onComplete(int errorCode);
}
