package com.iflytek.inputmethod.service.data.interfaces;

/** What the keyboard views read about the speech input: its language, status and command hint. */
public interface ISpeechData {
    String getSpeechLanguage();

    int getSpeechStatus();

    boolean isShowSpeechCommand();

    String getSpeechCommandText();

    boolean isSpeechKeyboardMode();
}
