/*
 * Sets the app as the shared application context, then dispatches the app's onCreate work, so code
 * run by that dispatch finds the context already set.
 */
package app;

import com.iflytek.inputmethod.FlyApp;
import com.iflytek.inputmethod.common.directboot.Task;

/**
 * FlyApp.onCreate's work, run once storage is unlocked.
 */
public class OnCreateTask extends Task {

    private final FlyApp app;

    public OnCreateTask(FlyApp app, String name) {
        super(name);
        this.app = app;
    }

    @Override
    public void run() {
        AppContextHolder.setAppContext(app);
        FlyApp.dispatchOnCreate(app);
    }
}
