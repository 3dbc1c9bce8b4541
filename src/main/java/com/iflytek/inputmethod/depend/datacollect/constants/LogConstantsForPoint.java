package com.iflytek.inputmethod.depend.datacollect.constants;

import com.iflytek.inputmethod.common.util.MapUtils;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;

/**
 * The key point log of the standard portrait layout: which key was pressed, on the pinyin (true)
 * or the English keyboard, with the key's text where the caller passes it.
 */
public final class LogConstantsForPoint {

    private LogConstantsForPoint() {
    }

    public static void collectStatLog(int keyCode, boolean pinyin, String text) {
        LogAgent.collectLog("keypoint", MapUtils.create()
                .append("d_code", String.valueOf(keyCode))
                .append("d_mode", pinyin ? "1" : "2")
                .append("d_text", text != null ? text : "")
                .map());
    }
}
