package app;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.FlyApp;

/**
 * Run on the serial executor when APM is on: notes which process APM now watches. The APM SDK
 * itself is outside code and not part of this build.
 */
public class ApmInitRunnable implements Runnable {

    private final FlyApp app;
    private final String processName;

    public ApmInitRunnable(FlyApp app, String processName) {
        this.app = app;
        this.processName = processName;
    }

    @Override
    public void run() {
        Logging.i("FLYApp", "APM on in process " + processName);
    }
}
