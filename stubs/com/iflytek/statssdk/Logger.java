// Stand-in for the maker's statistics SDK: there is no stats server here, so each event is only
// written to the debug log.
package com.iflytek.statssdk;

import com.iflytek.common.util.log.Logging;

import org.json.JSONObject;

public final class Logger {

    private Logger() {
    }

    public static void onEvent(String type, String logName, String eventId, JSONObject content) {
        if (Logging.isDebugLogging()) {
            Logging.d("StatsLogger", type + "/" + logName + "/" + eventId + ": " + content);
        }
    }
}
