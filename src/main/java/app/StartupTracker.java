package app;

import android.os.SystemClock;

/**
 * Marks when the keyboard first shows after the process started, for the startup timing.
 */
public final class StartupTracker {

    private static volatile long firstShownElapsed;

    private StartupTracker() {
    }

    /** Only the first call counts. */
    public static void mark() {
        if (firstShownElapsed == 0L) {
            firstShownElapsed = SystemClock.elapsedRealtime();
        }
    }
}
