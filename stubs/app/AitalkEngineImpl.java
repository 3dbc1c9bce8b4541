/*
 * Plain stand-in for the offline speech recognition engine (the native aitalk library). It loads
 * when the offline resources are downloaded, takes audio sessions and lexicons, and answers through
 * the AitalkCallback the way the engine does, but recognizes no words: a session ends with no
 * result. It lets AitalkManager and its listeners run.
 */
package app;

import android.content.Context;

import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.inputmethod.depend.input.aitalk.entities.AitalkResult;
import com.iflytek.inputmethod.depend.input.speechdecode.SpeechHelper;
import com.iflytek.inputmethod.speech.api.interfaces.IEngineLogCollect;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the engine's whole state in one field. init sets it to ready only when SpeechHelper finds
 * the offline resources, and reports the outcome through onVolume: 0 when ready, 800016 otherwise.
 * startRecognize moves it to recognizing and signals onCancel. writeAudio only adds to a byte
 * count. endAudio returns it to ready and sends an empty final result list. Both audio calls
 * return 800018 outside a session.
 */
public class AitalkEngineImpl implements AitalkEngine {

    private static final int STATE_IDLE = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_READY = 2;
    private static final int STATE_RECOGNIZING = 3;

    private static final int ERROR_INVALID_RES = 800016;
    private static final int ERROR_NOT_INITED = 800018;
    /** The session's last results are final. */
    private static final int END_FLAG_LAST = 2;

    private final AitalkCallback callback;
    private final Map<Integer, Integer> params = new HashMap<>();
    private BundleContext bundleContext;
    private IEngineLogCollect logCollector;
    private boolean online;
    private int mode;
    private int state = STATE_IDLE;
    private long audioBytes;

    public AitalkEngineImpl(BundleContext bundleContext, AitalkCallback callback,
                            IEngineLogCollect logCollector, boolean online) {
        this.callback = callback;
        configure(bundleContext, logCollector, online);
        init();
    }

    @Override
    public void configure(BundleContext bundleContext, IEngineLogCollect logCollector, boolean online) {
        this.bundleContext = bundleContext;
        this.logCollector = logCollector;
        this.online = online;
    }

    @Override
    public void init() {
        state = STATE_LOADING;
        Context context = bundleContext == null ? null : bundleContext.getApplicationContext();
        boolean ready = context != null && SpeechHelper.isResExsits(context);
        state = ready ? STATE_READY : STATE_IDLE;
        callback.onVolume(ready ? 0 : ERROR_INVALID_RES);
    }

    @Override
    public void destroy() {
        state = STATE_IDLE;
        params.clear();
        callback.onEnd();
    }

    @Override
    public boolean isLoading() {
        return state == STATE_LOADING;
    }

    @Override
    public boolean isReady() {
        return state == STATE_READY || state == STATE_RECOGNIZING;
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public void addLexicon(String[] paths) {
        callback.onProgress(0, isReady() ? 0 : ERROR_NOT_INITED);
    }

    @Override
    public void setParam(int key, int value) {
        params.put(key, value);
    }

    @Override
    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public boolean startRecognize(String grammar, String syncFiles, boolean partialResults) {
        if (!isReady()) {
            callback.onError(ERROR_NOT_INITED);
            return false;
        }
        state = STATE_RECOGNIZING;
        audioBytes = 0;
        callback.onCancel();
        return true;
    }

    @Override
    public int writeAudio(byte[] data, int length) {
        if (state != STATE_RECOGNIZING) {
            return ERROR_NOT_INITED;
        }
        audioBytes += length;
        return 0;
    }

    @Override
    public int endAudio() {
        if (state != STATE_RECOGNIZING) {
            return ERROR_NOT_INITED;
        }
        state = STATE_READY;
        callback.onResults(new ArrayList<AitalkResult>(), END_FLAG_LAST);
        return 0;
    }

    @Override
    public void stopRecognize() {
        if (state == STATE_RECOGNIZING) {
            state = STATE_READY;
        }
    }
}
