package app;

import com.iflytek.common.util.log.Logging;

/**
 * Writes a caught throwable to the log, so a failure that the caller recovers from is still seen.
 */
public final class ErrorLogger {

    private static final String TAG = "ErrorLogger";

    private ErrorLogger() {
    }

    public static void log(Throwable throwable) {
        Logging.e(TAG, "caught", throwable);
    }

    public static void logError(Throwable throwable) {
        log(throwable);
    }

    public static void logException(Throwable throwable) {
        log(throwable);
    }

    public static void printStackTrace(Throwable throwable) {
        log(throwable);
    }
}
