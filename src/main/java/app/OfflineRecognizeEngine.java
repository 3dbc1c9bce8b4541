/*
 * Offline recognizer exposed to the speech library as a singleton. It starts AitalkManager's
 * engine on demand. Because engine init is asynchronous, it records a pending session, which
 * EngineCallbackAdapter starts once init completes. Audio written before the engine reports begin
 * of speech is buffered and then flushed by the adapter; after that it goes straight to feedAudio.
 * Results, errors and init or uninit completion reach the library through the callback set with
 * setCallBack.
 */
package app;

import com.iflytek.common.util.log.Logging;
import com.iflytek.sdk.thread.handler.AsyncHandler;
import com.iflytek.speechlib.interfaces.service.XFSpeechRecognizeEngine;
import com.iflytek.speechlib.interfaces.service.XFSpeechRecognizeEngineCallBack;

import java.util.ArrayList;

public class OfflineRecognizeEngine implements XFSpeechRecognizeEngine {
    XFSpeechRecognizeEngineCallBack resultCallback = null;
    private AitalkManager.AitalkCallback aitalkCallback;
    boolean engineInitializing = false;
    boolean engineUninitializing = false;
    String sessionId = null;
    boolean lastDynamicWord = false;
    boolean wpgsMode = false;
    boolean lastAudioChunk = false;
    boolean audioFlushed = false;
    boolean recognizing = false;
    boolean pendingSession;
    ArrayList<byte[]> audioBuffer;
    AsyncHandler asyncHandler;
    public static OfflineRecognizeEngine instance;

    private OfflineRecognizeEngine() {
        this.initCallback();
        // Registering in the constructor means the adapter receives every manager event from the
        // first getInstance onward.
        AitalkManager.getInstance().addCallback(this.aitalkCallback);
        this.asyncHandler = MainThreadHandlers.getAsyncHandler();

    }

    public static synchronized OfflineRecognizeEngine getInstance() {
        if (instance == null) {
            instance = new OfflineRecognizeEngine();
        }
        return instance;
    }

    @Override
    public void init(String jsonParam) {
        if (Logging.isDebugLogging()) {
            Logging.i("SpeechLib", "request esr init " + System.currentTimeMillis());
        }
        if (AitalkManager.getInstance().isOfflineReady()) {
            if (this.resultCallback != null) {
                this.resultCallback.onInitComplete(0, "");
            }
        } else if (AitalkManager.getInstance().isStreaming()) {
            this.engineInitializing = true;
            AitalkManager.getInstance().start();
        } else {
            this.resultCallback.onInitComplete(0, "");
        }
    }

    @Override
    public void unInit() {
        if (AitalkManager.getInstance().isOfflineReady()) {
            // Here completion comes from the adapter after the destroy event; in the other branch
            // it is reported at once.
            this.engineUninitializing = true;
            AitalkManager.getInstance().stop();
        } else if (this.resultCallback != null) {
            this.resultCallback.onUnInitComplete(0, "");
        }
    }

    @Override
    public void setCallBack(XFSpeechRecognizeEngineCallBack callback) {
        this.resultCallback = callback;
    }

    @Override
    public void beginSession(String connId, String jsonParam) {
        this.sessionId = connId;
        this.lastDynamicWord = false;
        this.wpgsMode = false;
        this.audioFlushed = false;
        this.lastAudioChunk = false;
        this.pendingSession = false;
        // Any occurrence of "wpgs" in the parameter string turns on wpgs result mode.
        if (jsonParam.contains("wpgs")) {
            this.wpgsMode = true;
        }
        // Starts the engine only if no init is already running and the engine is not ready.
        if (!this.engineInitializing && !AitalkManager.getInstance().isOfflineReady()) {
            this.engineInitializing = true;
            AitalkManager.getInstance().start();
        }
        // The session starts once the engine reports its init
        if (this.engineInitializing) {
            this.pendingSession = true;
            return;
        }
        this.recognizing = true;
        AitalkManager.getInstance().startSession(this.wpgsMode);
    }

    @Override
    public void writeAudio(String connId, byte[] data, int length, int streamPosition) {
        // Audio is buffered until the engine signals the begin of speech
        if (!this.audioFlushed) {
            if (this.audioBuffer == null) {
                this.audioBuffer = new ArrayList<>();
            }
            // The array itself is buffered, and the flush later feeds its full length.
            this.audioBuffer.add(data);
            // streamPosition 1 marks the final chunk, which the flush uses to end the audio.
            if (streamPosition == 1) {
                this.lastAudioChunk = true;
                return;
            }
            return;
        }
        AitalkManager.getInstance().feedAudio(data, length, streamPosition == 1);
    }

    @Override
    public void endSession(String connId) {
        // Clearing these flags makes a late begin of speech for this session do nothing and drops
        // the audio buffered for it.
        this.pendingSession = false;
        this.recognizing = false;
        this.audioFlushed = false;
        if (this.audioBuffer != null) {
            this.audioBuffer.clear();
        }
        AitalkManager.getInstance().finishInput();
    }

    @Override
    public void signal(String signalName, String signalData) {
    }

    private void initCallback() {
        this.aitalkCallback = new EngineCallbackAdapter(this);
    }
}
