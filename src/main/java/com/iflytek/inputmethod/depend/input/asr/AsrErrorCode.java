package com.iflytek.inputmethod.depend.input.asr;

/**
 * Recognition error codes read by the speech front ends.
 */
public final class AsrErrorCode {

    /**
     * The codes that mean nothing was heard or recognized: the ones SpeechDialogManager shows as
     * "not heard".
     */
    private static final int[] NO_ASR_DATA = {
            10118, 801007, 801010, 801019, 801020, 801021, 801102, 900012
    };

    private AsrErrorCode() {
    }

    public static boolean isNoAsrDataErr(int errorCode) {
        for (int code : NO_ASR_DATA) {
            if (code == errorCode) {
                return true;
            }
        }
        return false;
    }
}
