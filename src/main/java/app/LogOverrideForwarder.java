/*
 * Forwards engine log overrides to every callback registered with AitalkManager. It posts them on
 * the manager's work handler, so they arrive on the same thread as the other relayed engine
 * events. It is created once alongside the event relay and given to the engine as its log
 * collector.
 */
package app;

import com.iflytek.inputmethod.depend.datacollect.entity.SpeechEngineSublog;
import com.iflytek.inputmethod.speech.api.interfaces.IEngineLogCollect;

import java.util.Iterator;

class LogOverrideForwarder implements IEngineLogCollect {
    final AitalkManager manager;

    LogOverrideForwarder(AitalkManager aitalkManager) {
        this.manager = aitalkManager;
    }

    @Override
    public void onElogOverride(final SpeechEngineSublog log) {
        this.manager.workHandler.post(() -> {
            if (manager.listeners.size() > 0) {
                Iterator<AitalkManager.AitalkCallback> it = manager.listeners.keySet().iterator();
                while (it.hasNext()) {
                    it.next().onElogOverride(log);
                }
            }
        });
    }
}
