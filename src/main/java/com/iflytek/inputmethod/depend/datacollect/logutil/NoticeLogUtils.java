package com.iflytek.inputmethod.depend.datacollect.logutil;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the operation logs of notices: a notice closed by the user, and the apps a notice woke up.
 */
public final class NoticeLogUtils {

    private static final String KEY_OPCODE = "opcode";

    private NoticeLogUtils() {
    }

    public static Map<String, String> getNoticeCloseLog(long msgId, int showId, String businessType) {
        Map<String, String> log = new HashMap<>();
        log.put(KEY_OPCODE, "notice_close");
        log.put("d_msgid", String.valueOf(msgId));
        log.put("d_showid", String.valueOf(showId));
        log.put("d_btp", businessType != null ? businessType : "");
        return log;
    }

    /** result is "suc" or "fail"; count is how many apps were woken. */
    public static Map<String, String> getNoticeAppWakeUpLog(String result, int count) {
        Map<String, String> log = new HashMap<>();
        log.put(KEY_OPCODE, "notice_app_wakeup");
        log.put("d_result", result);
        log.put("d_count", String.valueOf(count));
        return log;
    }
}
