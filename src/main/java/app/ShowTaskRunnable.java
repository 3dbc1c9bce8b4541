/*
 * Show task the manager posts 100 ms after event 4: it sends a fixed event to the skin service's
 * animation event listener and logs when debug logging is on.
 */
package app;

import com.iflytek.common.util.log.Logging;

class ShowTaskRunnable implements Runnable {
    final BxKbViewShowManager manager;

    ShowTaskRunnable(BxKbViewShowManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.inputData.getInputSkinService().getAnimationEventListener().dispatchEvent(4029);
        if (Logging.isDebugLogging()) {
            Logging.d(BxKbViewShowManager.TAG, "run show task");
        }
    }
}
