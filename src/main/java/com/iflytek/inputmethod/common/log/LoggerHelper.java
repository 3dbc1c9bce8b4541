package com.iflytek.inputmethod.common.log;

import com.iflytek.inputmethod.depend.datacollect.LogAgent;

import java.util.LinkedHashMap;
import java.util.Map;

/** Short forms of the LogAgent calls: an opcode with one key/value pair, or a stat count. */
public final class LoggerHelper {

    private LoggerHelper() {
    }

    public static void collectOpLog(String opCode) {
        LogAgent.collectOpLog(opCode);
    }

    public static void collectOpLog(String opCode, String key, String value) {
        LogAgent.collectOpLog(opCode, params(key, value));
    }

    /** An op log that is wanted at once; it goes through the same collector as the others. */
    public static void collectOpLogRt(String opCode, String key, String value) {
        LogAgent.collectOpLog(opCode, params(key, value));
    }

    /** Logs the input type that the language, method and layout change came with. */
    public static void collectLanguageOpLog(String opCode, int inputType) {
        LogAgent.collectOpLog(opCode, params("d_type", String.valueOf(inputType)));
    }

    public static void collectResearchStatLog(String statId, int count) {
        LogAgent.collectStatLog(statId, count);
    }

    private static Map<String, String> params(String key, String value) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put(key, value);
        return map;
    }
}
