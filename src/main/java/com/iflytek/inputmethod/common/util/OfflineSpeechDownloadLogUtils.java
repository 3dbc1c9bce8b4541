/*
 * Each method builds a fresh string map of its parameters and passes it to LogAgent.collectOpLog
 * with a fixed operation name. Each call produces one log event, and the three constants keep the
 * event kinds apart.
 */
package com.iflytek.inputmethod.common.util;

import com.iflytek.inputmethod.depend.datacollect.LogAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Operation logs of the offline speech package: where its page was opened from, the request for
 * it and its download.
 */
public final class OfflineSpeechDownloadLogUtils {

    private static final String OP_VIEW = "offline_speech_view";
    private static final String OP_GET = "offline_speech_get";
    private static final String OP_DOWNLOAD = "offline_speech_download";

    private OfflineSpeechDownloadLogUtils() {
    }

    public static void logOfflineSpeechViewFrom(String from) {
        Map<String, String> params = new HashMap<>();
        params.put("d_from", from);
        LogAgent.collectOpLog(OP_VIEW, params);
    }

    public static void logOfflineSpeechGet(String from, int osBit, String quality) {
        Map<String, String> params = new HashMap<>();
        params.put("d_from", from);
        // Numbers are sent as decimal text, so 64 becomes "64".
        params.put("d_osbit", String.valueOf(osBit));
        // A null quality is stored as an empty string, so no map value is null.
        params.put("d_quality", quality == null ? "" : quality);
        LogAgent.collectOpLog(OP_GET, params);
    }

    public static void logOfflineSpeechDownload(int versionCode) {
        Map<String, String> params = new HashMap<>();
        params.put("d_ver", String.valueOf(versionCode));
        LogAgent.collectOpLog(OP_DOWNLOAD, params);
    }
}
