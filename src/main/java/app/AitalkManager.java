/*
 * Singleton that owns the speech engine and the configuration applied to it. On first use, start
 * creates the engine and wires in AitalkEventRelay and LogOverrideForwarder as its callbacks;
 * later calls re-configure and re-initialise the same engine. A session runs as startSession, then
 * feedAudio for each chunk, then finishInput, and stop destroys the engine. Engine events return
 * through the relay, which sends them to callbacks added with addCallback on the work handler and
 * to service listeners queued with addServiceListener on the main handler.
 */
package app;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.iflytek.common.util.log.Logging;
import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.inputmethod.common.log.LoggerHelper;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.speech.api.interfaces.AitalkInputListener;
import com.iflytek.inputmethod.speech.api.interfaces.IAitalkServiceListener;
import com.iflytek.inputmethod.speech.api.interfaces.IEngineLogCollect;
import com.iflytek.inputmethod.speech.api.util.SpeechAitalkEntity;

import java.util.ArrayList;
import java.util.HashMap;

public class AitalkManager {
    private static AitalkManager instance;
    Handler mainHandler;
    private BundleContext bundleContext;
    Handler workHandler;
    private app.AitalkCallback callback;
    private boolean online = false;
    private int engineMode = 0;
    private boolean streaming = false;
    private IEngineLogCollect logCollector;
    AitalkEngine engine;
    /**
     * Base session timeout, sent to the engine as param 110. setConfig overwrites it.
     */
    int timeout = 2000;
    /**
     * Key/value pairs collected from partial engine results. The map is null until the first one
     * arrives.
     */
    HashMap<String, String> params;
    /**
     * Registered callbacks, used as a set; each value is always true.
     */
    HashMap<AitalkManager.AitalkCallback, Boolean> listeners;
    // Service listeners waiting per event: 0 init, 1 destroy or unbind, 2 add lexicon
    HashMap<Integer, ArrayList> pendingListeners;

    private AitalkManager() {
        this.workHandler = MainThreadHandlers.getWorkHandler();
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.listeners = new HashMap<>();
        this.pendingListeners = new HashMap<>();
    }

    public static synchronized AitalkManager getInstance() {
        if (instance == null) {
            instance = new AitalkManager();
        }
        return instance;
    }

    /**
     * Only the bundle context is kept; the Context argument is not stored.
     */
    public void init(Context context, BundleContext bundle) {
        this.bundleContext = bundle;
    }

    public void setConfig(boolean isOnline, int nTaskType, int engineType) {
        this.online = isOnline;
        // The second argument is stored as the timeout base used by startSession and by the
        // relay's init handling.
        this.timeout = nTaskType;
        this.engineMode = engineType;
    }

    public void setStreaming(boolean isStreaming) {
        this.streaming = isStreaming;
    }

    public boolean isStreaming() {
        return this.streaming;
    }

    public boolean isOnline() {
        return this.online;
    }

    public String getParam(String id) {
        return this.params == null ? null : this.params.get(id);
    }

    public void addCallback(AitalkManager.AitalkCallback listener) {
        if (listener != null) {
            this.listeners.put(listener, true);
        }
    }

    /**
     * Listeners accumulate per id until the matching notifier completes and empties that list. A
     * null listener leaves the map unchanged.
     */
    public void addServiceListener(IAitalkServiceListener listener, int id) {
        ArrayList list = null;
        if (this.pendingListeners.containsKey(id)) {
            list = this.pendingListeners.get(id);
        }
        if (listener != null) {
            if (list == null) {
                list = new ArrayList();
            }
            list.add(listener);
            this.pendingListeners.put(id, list);
        }
    }

    public void start() {
        if (Logging.isDebugLogging()) {
            Logging.i("SpeechLib", "esr begin init " + System.currentTimeMillis());
        }
        // The callback check makes initEngines run once, so every engine created shares the same
        // relay and log forwarder objects.
        if (this.engine == null) {
            if (this.callback == null) {
                this.initEngines();
            }
            this.engine = new AitalkEngineImpl(this.bundleContext, this.callback, this.logCollector, this.online);
        } else {
            // A restart drops the previous run's partial-result pairs before the engine is
            // reconfigured.
            if (this.params != null) {
                this.params.clear();
            }
            this.engine.configure(this.bundleContext, this.logCollector, this.online);
            this.engine.init();
        }
        // Records a usage stat for engine types 4 to 8; other types record nothing.
        switch (SpeechAitalkEntity.getAitalkType()) {
            default:
                break;
            case 4:
                LogAgent.collectStatLog("1387", 1);
                break;
            case 5:
                LogAgent.collectStatLog("1388", 1);
                break;
            case 6:
                LogAgent.collectStatLog("1389", 1);
                break;
            case 7:
                LogAgent.collectStatLog("1390", 1);
                break;
            case 8:
                LogAgent.collectStatLog("1391", 1);
        }
    }

    public void stop() {
        if (this.engine != null) {
            this.engine.destroy();
        }
    }

    public boolean isOfflineReady() {
        // Needs an existing engine that is ready. When offline with offline speech enabled, the
        // engine must also not be loading. For example, online with a ready engine gives true even
        // while it loads, but offline with offline speech on and a loading engine gives false.
        return (this.online || !RunConfig.isOfflineSpeechEnable() || this.engine == null || !this.engine.isLoading()) && this.engine != null && this.engine.isReady();
    }

    public int getEngineState() {
        if (this.engine != null) {
            return this.engine.getState();
        }
        // -1 means no engine has been created yet.
        return -1;
    }

    public void addLexicon(String[] paths) {
        // Requires start to have run first, because the engine is used without a null check.
        this.engine.addLexicon(paths);
    }

    public boolean startSession(boolean partialResults) {
        boolean bl2 = false;
        if (this.engine != null) {
            int timeout = this.timeout;
            if (!this.online) {
                // Offline sessions get twenty times the base timeout, so the default 2000 becomes
                // 40000.
                timeout *= 20;
            }
            this.engine.setParam(110, timeout);
            this.engine.setParam(112, 2);
            this.engine.setParam(301, this.engineMode);
            // Grammar files come from getSyncFiles. The result stays false when no engine exists.
            bl2 = this.engine.startRecognize(null, getSyncFiles(), partialResults);
        }
        // The stat is recorded whether or not a session started.
        LoggerHelper.collectResearchStatLog("1399", 1);
        return bl2;
    }

    public int feedAudio(byte[] data, int length, boolean isLast) {
        if (this.engine != null) {
            int retCode = 0;
            // Chunks of 10 bytes or fewer are not written but still count as success, so a short
            // final chunk still ends the audio.
            if (length > 10) {
                retCode = this.engine.writeAudio(data, length);
            }
            if (retCode != 0) {
                // A write failure goes to the relay's error path and skips endAudio, and the
                // failing code is returned.
                this.callback.onError(retCode);
            } else if (isLast) {
                retCode = this.engine.endAudio();
            }
            return retCode;
        }
        return -1;
    }

    public void finishInput() {
        if (this.engine != null) {
            this.engine.stopRecognize();
        }
    }

    private void initEngines() {
        this.callback = new AitalkEventRelay(this);
        this.logCollector = new LogOverrideForwarder(this);
    }

    private String getSyncFiles() {
        // The hotword file is added once a contact sync time has been recorded.
        if (RunConfig.getLastSynAitalkContactTime() > 0) {
            return "sms.irf,hotword.irf";
        }
        return "sms.irf";
    }

    /**
     * Listener contract for relayed engine events. OfflineRecognizeEngine registers one through
     * addCallback.
     */
    public interface AitalkCallback extends AitalkInputListener, IEngineLogCollect {
        void onSpeechBegin();

        void onSpeechError(int err);
    }
}
