package com.iflytek.inputmethod.depend.datacollect.logutil;

import com.iflytek.common.util.log.Logging;

/**
 * The trail of the speech recorder's steps, written to the debug log under the tag MscLog.
 */
public final class MscLog {

    private static final String TAG = "MscLog";

    private MscLog() {
    }

    public static void appendLog(String log) {
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, log);
        }
    }
}
