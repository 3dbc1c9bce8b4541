/*
 * Dismiss task the manager posts after event 5: it dispatches a fixed event through the input
 * data's dispatcher and logs when debug logging is on.
 */
package app;

import com.iflytek.common.util.log.Logging;

class DismissTaskRunnable implements Runnable {
    final BxKbViewShowManager manager;

    DismissTaskRunnable(BxKbViewShowManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.inputData.getDispatcher().dispatch(1048576L, 0);
        if (Logging.isDebugLogging()) {
            Logging.d(BxKbViewShowManager.TAG, "run dismiss task");
        }
    }
}
