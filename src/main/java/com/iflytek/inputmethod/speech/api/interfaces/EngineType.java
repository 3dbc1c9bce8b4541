package com.iflytek.inputmethod.speech.api.interfaces;

/** Which recognizer a session uses. */
public final class EngineType {
    public static final int ENGINE_ONLINE = 0;
    public static final int ENGINE_OFFLINE = 1;
    public static final int ENGINE_MIX = 2;

    private EngineType() {
    }
}
