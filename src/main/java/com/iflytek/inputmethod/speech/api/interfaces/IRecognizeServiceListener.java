/*
 * Callback interface for one recognition session. Every method carries the session id, so a
 * listener can tell the events of several sessions apart. The sub-session begin and end callbacks
 * and the special-event callback also carry the id of a sub-session within that session.
 */
package com.iflytek.inputmethod.speech.api.interfaces;

import com.iflytek.inputmethod.speech.api.entity.SmsResult;

/** Told by the recognize service of a session's progress and results. */
public interface IRecognizeServiceListener {
    void onSessionBegin(long sessionId);

    void onSessionEnd(long sessionId);

    void onSubSessionBegin(long sessionId, long subSessionId);

    void onSubSessionEnd(long sessionId, long subSessionId);

    void onStartRecord(long sessionId);

    void onRecorderClosed(long sessionId);

    void onSmsResult(long sessionId, SmsResult result, boolean isLast, String extra);

    void onRecognizing(long sessionId, boolean recognizing);

    void onVolumeChanged(long sessionId, int volume);

    void onSpecialEvent(long sessionId, long subSessionId, SpeechEvent event, long eventValue, String extra);

    void onError(long sessionId, int errorCode, int subErrorCode);

    void onAQCStateChanged(long sessionId, int state);

    void onVadChange(long sessionId, int vadType, int vadValue, String extra);
}
