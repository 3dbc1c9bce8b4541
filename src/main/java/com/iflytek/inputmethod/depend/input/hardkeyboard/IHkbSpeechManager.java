package com.iflytek.inputmethod.depend.input.hardkeyboard;

/**
 * The service between the speech input and the hardware-keyboard speech view: speech state goes
 * in here and is handed to the view that registered as listener.
 */
public interface IHkbSpeechManager {
    void setHkbSpeechStateListener(HkbSpeechStateListener listener);

    void setLanguage(String language);

    void setVolume(int volume);

    void setAQC(int aqc);

    void setState(int state, int errorCode, int errorType, Object extra);

    void setRunning(boolean running);

    boolean isRunning();

    boolean isShowing();

    void setShowing(boolean showing);

    void show();

    void dismiss();

    void destroy();
}
