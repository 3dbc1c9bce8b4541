package app;

import com.iflytek.inputmethod.FlyApp;
import com.iflytek.inputmethod.common.directboot.Task;

/**
 * FlyApp's handling of onLowMemory, run once storage is unlocked.
 */
public class LowMemoryTask extends Task {

    private final FlyApp app;

    public LowMemoryTask(FlyApp app, String name) {
        super(name);
        this.app = app;
    }

    @Override
    public void run() {
        FlyApp.dispatchLowMemory(app);
    }
}
