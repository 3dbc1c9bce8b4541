package com.iflytek.inputmethod.depend.datacollect.crash;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The step log and parameters kept per native library, read when a crash of that library is
 * reported. Nothing writes them in this build, so a report carries none.
 */
public final class CrashLogCollection {

    private static final Map<String, List<String>> OP_LOGS = new HashMap<>();
    private static final Map<String, HashMap<String, String>> PARAMS = new HashMap<>();

    private CrashLogCollection() {
    }

    public static synchronized List<String> getCrashOpLog(String library) {
        List<String> log = OP_LOGS.get(library);
        return log == null ? null : new ArrayList<>(log);
    }

    public static synchronized HashMap<String, String> getCrashParms(String library) {
        HashMap<String, String> params = PARAMS.get(library);
        return params == null ? null : new HashMap<>(params);
    }
}
