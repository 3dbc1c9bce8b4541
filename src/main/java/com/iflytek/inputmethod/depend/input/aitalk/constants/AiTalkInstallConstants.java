package com.iflytek.inputmethod.depend.input.aitalk.constants;

/**
 * Results of turning offline speech on (IAitalkResInstall.enableAitalk).
 */
public final class AiTalkInstallConstants {

    /** The offline resource checked out and offline speech is on. */
    public static final int AITALK_ENABLE_OK = 0;

    private AiTalkInstallConstants() {
    }
}
