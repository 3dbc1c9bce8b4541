/*
 * Adds one-time setup to a counted service: initOnce marks itself done before calling onInit, so
 * later calls skip onInit even if it failed.
 */
package app;

import android.content.Context;

public abstract class InitializableCommService extends CommService {
    private volatile boolean initialized;

    protected abstract void onInit(Context context);

    void initOnce(Context context) {
        if (!this.initialized) {
            this.initialized = true;
            onInit(context);
        }
    }
}
