package com.iflytek.inputmethod.depend.input.hardkeyboard;

/** The hardware-keyboard speech view, told what the speech session shows. */
public interface HkbSpeechStateListener {
    void setLanguage(String language);

    void setVolume(int volume);

    void setAQC(int aqc);

    void setState(int state, int errorCode, int errorType, Object extra);

    void show();

    void dismiss();
}
