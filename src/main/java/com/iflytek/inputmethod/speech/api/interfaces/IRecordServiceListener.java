package com.iflytek.inputmethod.speech.api.interfaces;

/** Told by the record service when the audio of a recording ends and when the recorder closes. */
public interface IRecordServiceListener {
    void onAudioEnd();

    void onRecorderClosed(int reason);
}
