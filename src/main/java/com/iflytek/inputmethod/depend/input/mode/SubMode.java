package com.iflytek.inputmethod.depend.input.mode;

/**
 * Reads the values of the input mode's slots: the method (mode type 4) and the speech state (mode
 * type 4096).
 */
public final class SubMode {

    /** The English method; every other method is kept as the Chinese side's method and layout. */
    private static final int METHOD_ENGLISH = 1;

    /** Speech states that a failed recognition leaves (the error panel's states). */
    private static final int SPEECH_ERROR = 2;
    private static final int SPEECH_ERROR_COMMAND = 3;

    private SubMode() {
    }

    public static boolean isChineseMethod(int method) {
        return method != METHOD_ENGLISH;
    }

    public static boolean isSpeechError(int speechState) {
        return speechState == SPEECH_ERROR || speechState == SPEECH_ERROR_COMMAND;
    }
}
