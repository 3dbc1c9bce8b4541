package app;

import com.iflytek.inputmethod.FlyApp;

/**
 * Stops the finalizer watchdog in the background on old platforms, where it can end the process
 * over a slow finalizer.
 */
public class DaemonTaskRunnable implements Runnable {

    @Override
    public void run() {
        FlyApp.disableFinalizerWatchdog();
    }
}
