package app;

import com.iflytek.inputmethod.depend.datacollect.crash.CrashCollectorHelper;

/** Notes an engine status (such as how its init went) with the data a crash report carries. */
public final class EngineStatusRecorder {

    private EngineStatusRecorder() {
    }

    public static void record(String key, String value) {
        CrashCollectorHelper.putUserData(key, value);
    }
}
