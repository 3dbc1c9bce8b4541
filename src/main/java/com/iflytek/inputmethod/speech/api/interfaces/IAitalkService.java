package com.iflytek.inputmethod.speech.api.interfaces;

/**
 * The offline (aitalk) recognition engine as SpeechDecode hands it out: whether it is loaded, and
 * releasing it, with the listener told when the release is done.
 */
public interface IAitalkService {
    boolean isAitalkInited();

    void releaseAitalk(IAitalkServiceListener listener);
}
