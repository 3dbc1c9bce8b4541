package app;

import com.iflytek.inputmethod.FlyApp;
import com.iflytek.inputmethod.depend.process.ProcessUtils;

/**
 * FlyApp's start-up work that can run off the main thread: the display listener, and in the main
 * input process the binding that starts and keeps the assist process.
 */
public class AsyncInitRunnable implements Runnable {

    private final FlyApp app;

    public AsyncInitRunnable(FlyApp app) {
        this.app = app;
    }

    @Override
    public void run() {
        FlyApp.dispatchRegisterDisplayListener(app);
        if (ProcessUtils.isMainProcess(app)) {
            FlyApp.dispatchBindAssistService(app);
        }
    }
}
