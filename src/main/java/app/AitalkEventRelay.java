/*
 * Turns raw engine callbacks into events for the manager's registered callbacks and its queued
 * service listeners. Each handler posts the fan-out to the manager's work handler. The init,
 * destroy, unbind and lexicon handlers also post a notifier to the main handler, which completes
 * and clears the service listeners waiting on that event. It also keeps shared manager state: a
 * successful init pushes the manager's timeout and mode into the engine, destroy clears the
 * collected parameters, and partial results fill that parameter map.
 */
package app;

import android.text.TextUtils;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.depend.input.aitalk.entities.AitalkResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Passed to AitalkEngineImpl as its callback when the manager first starts. It holds no state
 * besides the manager reference.
 */
class AitalkEventRelay implements AitalkCallback {
    final AitalkManager manager;

    AitalkEventRelay(AitalkManager aitalkManager) {
        this.manager = aitalkManager;
    }

    @Override
    public void onBegin() {
        if (Logging.isDebugLogging()) {
            Logging.d("XFSpeechAiTalkManager", "onUnBind");
        }
        // Listeners get a destroy event here too. UnbindNotifier then completes the service
        // listeners queued under key 1.
        this.manager.workHandler.post(() -> {
            if (AitalkEventRelay.this.manager.listeners.size() > 0) {
                Iterator<AitalkManager.AitalkCallback> it = manager.listeners.keySet().iterator();
                while (it.hasNext()) {
                    it.next().onAitalkDestroy();
                }
            }
        });
        this.manager.mainHandler.post(new UnbindNotifier(this));
    }

    @Override
    public void onVolume(int code) {
        if (Logging.isDebugLogging()) {
            Logging.i("SpeechLib", "esr did init " + System.currentTimeMillis());
            Logging.d("XFSpeechAiTalkManager", "onInitFinish code = " + code);
        }
        this.manager.workHandler.post(() -> {
            // Only a zero code with a live engine reconfigures it. With the default timeout of
            // 2000, param 110 is set to 2000 and mode 2 is selected before listeners learn of the
            // init.
            if (code == 0 && AitalkEventRelay.this.manager.engine != null) {
                AitalkEventRelay.this.manager.engine.setParam(110, AitalkEventRelay.this.manager.timeout);
                AitalkEventRelay.this.manager.engine.setMode(2);
            }
            if (AitalkEventRelay.this.manager.listeners.size() > 0) {
                Iterator<AitalkManager.AitalkCallback> it = manager.listeners.keySet().iterator();
                while (it.hasNext()) {
                    it.next().onAitalkInit(code);
                }
            }
        });
        // Service listeners queued under key 0 get the same code, so they see failures as well.
        this.manager.mainHandler.post(new InitNotifier(this, code));
    }

    @Override
    public void onEnd() {
        if (Logging.isDebugLogging()) {
            Logging.d("XFSpeechAiTalkManager", "onDestroyFinish");
        }
        this.manager.workHandler.post(() -> {
            if (manager.listeners.size() > 0) {
                Iterator<AitalkManager.AitalkCallback> it = manager.listeners.keySet().iterator();
                while (it.hasNext()) {
                    it.next().onAitalkDestroy();
                }
            }
            // The map is cleared rather than dropped, so it is reused for the next run's partial
            // results.
            if (manager.params != null) {
                manager.params.clear();
            }
        });
        this.manager.mainHandler.post(new DestroyNotifier(this));
        }

        @Override
        public void onProgress(int code, int volume) {
            this.manager.workHandler.post(() -> {
                if (manager.listeners.size() > 0) {
                    Iterator<AitalkManager.AitalkCallback> it = manager.listeners.keySet().iterator();
                    while (it.hasNext()) {
                        // Listeners receive the second argument; the first is dropped.
                        it.next().onAitalkAddLexicon(volume);
                    }
                }
            });
            // Completes the service listeners queued under key 2 with code 0, whatever values were
            // reported.
            this.manager.mainHandler.post(new LexiconNotifier(this));
        }

        @Override
        public void onCancel() {
            if (Logging.isDebugLogging()) {
                Logging.i("XFSpeechAiTalkManager", "onBeginOfSpeech aitalk");
            }
            this.manager.workHandler.post(() -> {
                if (manager.listeners.size() > 0) {
                    Iterator<AitalkManager.AitalkCallback> it = manager.listeners.keySet().iterator();
                    while (it.hasNext()) {
                        // Fires the begin-of-speech event, which EngineCallbackAdapter uses to
                        // flush audio buffered before it.
                        it.next().onSpeechBegin();
                    }
                }
            });
        }

        @Override
        public void onResults(final List<AitalkResult> results, final int nEndFlag) {
            this.manager.workHandler.post(() -> {
                if (manager.listeners.size() > 0) {
                    Iterator<AitalkManager.AitalkCallback> it = manager.listeners.keySet().iterator();
                    while (it.hasNext()) {
                        // Passed through with no preheating flag and an empty cache string.
                        it.next().onAitalkResult((ArrayList<AitalkResult>) results, nEndFlag, false, "");
                    }
                }
            });
        }

        @Override
        public String getSessionId() {
            // The session id is always "0".
            return String.valueOf(0);
        }

        @Override
        public void onError(int code) {
            this.manager.workHandler.post(() -> {
                if (manager.listeners.size() > 0) {
                    Iterator<AitalkManager.AitalkCallback> it = manager.listeners.keySet().iterator();
                    while (it.hasNext()) {
                        // The code is forwarded unchanged; EngineCallbackAdapter offsets it later
                        // when it reports the error.
                        it.next().onSpeechError(code);
                    }
                }
            });
        }

        @Override
        public void onPartialResult(String key, String value) {
            this.manager.workHandler.post(() -> {
                // The map is created lazily on the work thread, so getParam returns null until the
                // first partial result arrives.
                if (AitalkEventRelay.this.manager.params == null) {
                    AitalkEventRelay.this.manager.params = new HashMap();
                }
                // A pair with an empty or null key or value is dropped. A later pair with the same
                // key replaces the earlier value.
                if (!(TextUtils.isEmpty(key) || TextUtils.isEmpty(value))) {
                    AitalkEventRelay.this.manager.params.put(key, value);
                }
            });
        }
}
