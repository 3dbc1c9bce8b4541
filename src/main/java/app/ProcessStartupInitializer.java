package app;

import android.content.Context;

import com.iflytek.common.util.log.Logging;

/**
 * Last step of FlyApp's onCreate work for a process: notes which process finished starting.
 */
public final class ProcessStartupInitializer {

    private ProcessStartupInitializer() {
    }

    public static void init(Context context, String processName) {
        if (Logging.isDebugLogging()) {
            Logging.d("FLYApp", "process started: " + processName);
        }
    }
}
