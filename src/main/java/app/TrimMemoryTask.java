package app;

import com.iflytek.inputmethod.FlyApp;
import com.iflytek.inputmethod.common.directboot.Task;

/**
 * FlyApp's handling of onTrimMemory, run once storage is unlocked.
 */
public class TrimMemoryTask extends Task {

    private final FlyApp app;
    private final int level;

    public TrimMemoryTask(FlyApp app, String name, int level) {
        super(name);
        this.app = app;
        this.level = level;
    }

    @Override
    public void run() {
        FlyApp.dispatchTrimMemory(app, level);
    }
}
