/*
 * Routes monitor log messages to the shared Logging class. Each tag gets an "EagleEye_" prefix.
 * Every log method writes only while EagleEye reports logging as enabled. isEnabled also requires
 * this class's own flag, so callers that check isEnabled before logging can mute their messages
 * here, while direct log calls depend only on the EagleEye switch.
 */
package com.iflytek.eagleeye.util;

import com.iflytek.common.util.log.Logging;
import com.iflytek.eagleeye.EagleEye;

public class EagleEyeLog {
    private static final String TAG_PREFIX = "EagleEye_";
    /**
     * Starts true and is read only by isEnabled, not by the log methods below.
     */
    private static boolean enabled = true;

    private EagleEyeLog() {
    }

    public static void setEnabled(boolean enabled) {
        EagleEyeLog.enabled = enabled;
    }

    public static boolean isEnabled() {
        // Callers such as URLUtil check this before building a message, so nothing is logged
        // unless both switches are on.
        return enabled && EagleEye.isLogEnable();
    }

    public static void logError(String tag, String msg) {
        if (EagleEye.isLogEnable()) {
            // For example, tag "URLUtil" is logged as "EagleEye_URLUtil".
            Logging.e(TAG_PREFIX + tag, msg);
        }
    }

    public static void logError(String tag, String msg, Throwable t) {
        if (EagleEye.isLogEnable()) {
            Logging.e(TAG_PREFIX + tag, msg, t);
        }
    }

    public static void logInfo(String tag, String msg) {
        if (EagleEye.isLogEnable()) {
            Logging.i(TAG_PREFIX + tag, msg);
        }
    }

    public static void logDebug(String tag, String msg) {
        if (EagleEye.isLogEnable()) {
            Logging.d(TAG_PREFIX + tag, msg);
        }
    }

    public static void logDebug(String tag, String msg, Throwable t) {
        if (EagleEye.isLogEnable()) {
            Logging.d(TAG_PREFIX + tag, msg, t);
        }
    }

    public static void logVerbose(String tag, String msg) {
        if (EagleEye.isLogEnable()) {
            Logging.v(TAG_PREFIX + tag, msg);
        }
    }

    public static void logWarn(String tag, String msg) {
        if (EagleEye.isLogEnable()) {
            Logging.w(TAG_PREFIX + tag, msg);
        }
    }

    public static void logWarn(String tag, String msg, Throwable t) {
        if (EagleEye.isLogEnable()) {
            Logging.w(TAG_PREFIX + tag, msg, t);
        }
    }
}
