package com.iflytek.inputmethod.speech.api.interfaces;

/** The place a speech session was started from. */
public enum SpeechEntrance {
    KEYBOARD_PANEL,
    SPEECH_PANEL,
    SPACE_PANEL,
    MAGIC_PANEL,
    SPEECH_DOUTU,
    FACE_TO_FACE_TRANSLATE,
    AI_INPUT
}
