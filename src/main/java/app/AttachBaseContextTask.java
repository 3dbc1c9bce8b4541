/*
 * A named task that runs later, once storage is unlocked. It must be given the app and base
 * context when built, because run hands both to FlyApp's static dispatcher.
 */
package app;

import android.content.Context;

import com.iflytek.inputmethod.FlyApp;
import com.iflytek.inputmethod.common.directboot.Task;

/**
 * The part of FlyApp.attachBaseContext that needs unlocked storage.
 */
public class AttachBaseContextTask extends Task {

    private final FlyApp app;
    private final Context base;

    public AttachBaseContextTask(FlyApp app, String name, Context base) {
        super(name);
        this.app = app;
        this.base = base;
    }

    @Override
    public void run() {
        FlyApp.dispatchAttachBaseContext(app, base);
    }
}
