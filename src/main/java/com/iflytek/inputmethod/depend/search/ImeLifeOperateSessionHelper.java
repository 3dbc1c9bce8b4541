package com.iflytek.inputmethod.depend.search;

import java.util.UUID;

/**
 * The id of the current typing session, sent with the logs of what the user does in it. A new
 * session starts when the keyboard closes with its editor.
 */
public final class ImeLifeOperateSessionHelper {

    private static volatile String sessionId = UUID.randomUUID().toString();

    private ImeLifeOperateSessionHelper() {
    }

    public static String getSessionId() {
        return sessionId;
    }

    /** Closing the keyboard for good (finishingInput) ends the session. */
    public static void onFinishInputView(boolean finishingInput) {
        if (finishingInput) {
            sessionId = UUID.randomUUID().toString();
        }
    }
}
