package com.iflytek.inputmethod.depend.silent;

import com.iflytek.inputmethod.common.util.OfflineSpeechDownloadLogUtils;

/**
 * Operation logs of the silent offline speech download.
 */
public final class AitalkDownloadLogHelper {

    /** The "from" of a silent download that its conditions matched. */
    private static final String FROM_SILENT = "5";

    private AitalkDownloadLogHelper() {
    }

    public static void collectMatchedSilent() {
        OfflineSpeechDownloadLogUtils.logOfflineSpeechViewFrom(FROM_SILENT);
    }
}
