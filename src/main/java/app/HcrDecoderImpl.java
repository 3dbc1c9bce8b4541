/*
 * Turns touch points into candidates. inputPoint collects each stroke in a PointBuffer, and at
 * stroke end submitPoints hands the coordinates to LocalHcrRecognizer, optionally followed by a
 * throttled progressiveDecode. finishDecode flushes leftover points and runs the final decode;
 * fetchCandidates then reads up to 20 candidates from GeneralInputEngine into the shared
 * CandidateList before the CandidateListener is told. A single-character first candidate is read
 * as an error code and clears the result through resetHcr. initialize must run first, since most
 * paths use recognizer and decodeCallback.
 */
package app;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.common.util.data.ZipUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.security.Base64Utils;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.datacollect.crash.CrashHelper;
import com.iflytek.inputmethod.depend.datacollect.crash.CrashLogCollection;
import com.iflytek.inputmethod.smart.api.decoder.HcrDecode;
import com.iflytek.inputmethod.smart.api.entity.LanguageModel;
import com.iflytek.inputmethod.smart.api.entity.SmartResultType;
import com.iflytek.inputmethod.smart.api.interfaces.HcrSettings;
import com.iflytek.inputmethod.smart.api.interfaces.ICandidateWord;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecodeCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nano.Inputcore;

public class HcrDecoderImpl extends HcrDecoderBase implements HcrDecode, HcrSettings {

    private LocalHcrRecognizer recognizer;
    /**
     * Minimum ms between progressive decodes; setWritingArea replaces it with a config value
     * clamped to 50..1000.
     */
    private int progressiveIntervalMs = 200;

    private LanguageModel languageModel;
    private SmartDecodeCallback decodeCallback;
    /**
     * False until the first applySettings call, so inputPoint pushes settings lazily on the first
     * point.
     */
    private boolean settingsApplied = false;
    private CandidateFilter candidateFilter;
    private int lastPointType = -1;
    private GeneralInputEngine session;
    /**
     * Set by onStrokeStart; the next inputPoint that finds the buffer empty consumes it.
     */
    private boolean pendingModeSwitch;
    private PointBuffer pointBuffer;
    private StringBuilder debugLog;
    private boolean engineMode;
    /**
     * Time of the last progressive decode or mode switch, used to throttle progressiveDecode.
     */
    private long lastDecodeTime;

    public HcrDecoderImpl(Context context, CandidateList inputState, GeneralInputEngine pubSession) {
        super(context, inputState);
        session = pubSession;
        candidateFilter = new CandidateFilter(context, inputState);
    }

    @Override
    public void inputPoint(int x, int y, int pointId, int type) {
        // The session counter is told only when the point type differs from the previous call.
        if(lastPointType != type){
            lastPointType = type;
            session.counter.setPointType(type);
        }
        // applySettings reads decodeCallback, so setDecodeCallback or initialize must have run
        // before the first point.
        if(!settingsApplied) {
            applySettings();
        }
        if(pointBuffer == null) {
            pointBuffer = new PointBuffer();
        }
        // The mode switch waits until no stroke is partly buffered. Resetting lastDecodeTime makes
        // the first progressive decode wait a full interval.
        if(pendingModeSwitch && pointBuffer.isEmpty()) {
            pendingModeSwitch = false;
            hcrEngineModeChange();
            lastDecodeTime = System.currentTimeMillis();
        }

        switch (pointId) {
            // pointId 0, 2 and any unknown id only buffer the point; 1 and 3 end the stroke.
            case 0:
                pointBuffer.add(x, y);
                break;
            case 3:
            case 1:
                if(candidateListener!=null)
                    candidateListener.onStrokeSubmitted();
                // add end point to buffer
                pointBuffer.add(x, y);
                // PointBuffer.getXs and getYs force their last slot to -1 anyway, and addPoints
                // reads that trailing pair as the finish flag.
                pointBuffer.add(-1, -1);
                onStrokeEnd();
                // While RefCountGuard is active the points stay buffered, so they join the next
                // stroke or are flushed by finishDecode.
                if(!RefCountGuard.isActive()) {
                    submitPoints(pointBuffer);
                    pointBuffer.clear();
                    // Example with progressiveIntervalMs 200 and lastDecodeTime 1000: a stroke
                    // ending at 1150 skips the decode, while one ending at 1210 decodes and moves
                    // lastDecodeTime to 1210.
                    if(decodeCallback.isHcrProgressiveOpen()) {
                        long start = System.currentTimeMillis();
                        // check progressive interval
                        if(start - lastDecodeTime >= progressiveIntervalMs) {
                            progressiveDecode();
                            if(Logging.isDebugLogging())
                                Logging.d(TAG, "progressive time: "+(System.currentTimeMillis()-start));
                            lastDecodeTime = start;
                        }
                    }
                }
                break;
            case 2:
            default:
                pointBuffer.add(x, y);
        }
    }

    private void submitPoints(PointBuffer buffer) {
        // Starts a recognition pass if the recognizer is idle, then submits the whole buffer in
        // one call.
        if(recognizer.getState() == LocalHcrRecognizer.RECOG_STATE_READY) {
            recognizer.startRecognize();
        }
        int[] xs = buffer.getXs();
        int[] ys = buffer.getYs();
        int errorCode = recognizer.addPoints(xs, ys);
        // When setWritingArea enabled the log, it keeps only the latest submission, one "x,y" line
        // per point.
        if (debugLog != null) {
            debugLog.setLength(0);
            for (int i = 0; i < xs.length; i++) {
                debugLog.append(xs[i]);
                debugLog.append(",");
                debugLog.append(ys[i]);
                debugLog.append("\n");
            }
        }
        // -1 comes from addPoints on empty arrays or from the native submit; the recognizer goes
        // back to READY and the listener gets error 17.
        if(errorCode == -1) {
            recognizer.resetState();
            int requestFlag = SmartResultType.getResultType(getHcrFlag(), 65536);
            if(candidateListener != null) candidateListener.onDecodeError(requestFlag, 17);
        }
    }

    /**
     * Builds a step log from the crash parameters ("key,value" lines) and the operation log
     * collected under libsmartaiwrite-jni. It gzips and Base64-encodes the log when it is
     * non-empty, then hands a RuntimeException carrying it to CrashHelper.throwCatchException;
     * nothing happens while crash collection is off.
     */
    private void reportCrash(String message) {
        // report issue
        if(CrashHelper.isCrashCollectOpen()) {
            StringBuilder debug = new StringBuilder();
            List<String> crashOpLog = CrashLogCollection.getCrashOpLog("libsmartaiwrite-jni");
            HashMap<String, String> crashParms = CrashLogCollection.getCrashParms("libsmartaiwrite-jni");
            if(null != crashParms && crashParms.size()>0) {
                for(Map.Entry<String, String> entry : crashParms.entrySet()){
                    debug.append(entry.getKey());
                    debug.append(',');
                    debug.append(entry.getValue());
                    debug.append('\n');
                }
            }
            if(null != crashOpLog && crashOpLog.size()>0) {
                for (String log : crashOpLog) {
                    debug.append(log);
                    debug.append('\n');
                }
            }
            String debugLogString = debug.toString();

            if(TextUtils.isEmpty(debugLogString)) {
                // no step log collected
                debugLogString = "steps null";
            } else {
                byte[] data = ZipUtils.gZip(debugLogString.getBytes());
                // A null gzip result leaves the uncompressed text in the message.
                if(data != null) {
                    debugLogString = Base64Utils.encode(data);
                }
            }
            CrashHelper.throwCatchException(new RuntimeException(message+", step log: "+debugLogString));
        }
    }


    @Override
    public void setDecodeCallback(SmartDecodeCallback callback) {
        decodeCallback = callback;
    }

    /**
     * Creates a fresh recognizer on each call and returns whether init loaded its resources;
     * restartRecognizer calls this again after a release.
     */
    public boolean initialize(SmartDecodeCallback callbacks, LanguageModel languageModel) {
        this.languageModel = languageModel;
        recognizer = new LocalHcrRecognizer();
        decodeCallback  = callbacks;
        hcrEngineModeChange();
        return recognizer.init(context, callbacks);
    }

    /**
     * Afterwards recognizer is null, so initialize or restartRecognizer must run before any method
     * that uses it.
     */
    public void release() {
        if(pointBuffer!=null) {
            pointBuffer.clear();
        }
        releaseRecognizer();
    }

    @Override
    public void setWritingArea(int left, int top, int right, int bottom) {
        // Converts the right and bottom edges to a size: (10,20,310,220) becomes width 300, height
        // 200.
        recognizer.setWritingArea(left, top, right - left, bottom - top);
        progressiveIntervalMs = BlcConfig.getConfigValue("110184");
        // A config value of 30 becomes 50, and 1500 becomes 1000.
        if(progressiveIntervalMs < 50) progressiveIntervalMs = 50;
        else if(progressiveIntervalMs > 1000) progressiveIntervalMs = 1000;
        // Point logging stays on only while crash collection is open and the config value is 1;
        // otherwise the builder is dropped and submitPoints skips it.
        if(CrashHelper.isCrashCollectOpen() && BlcConfig.getConfigValue("010136") == 1) {
            if(debugLog == null) {
                debugLog = new StringBuilder();
            }
        } else {
            debugLog = null;
        }
    }


    @Override
    public void setGestureEnable(boolean open) {
        session.settings.setGestureEnable(open);
    }

    @Override
    public void setHcrEnMixedEnable(boolean enable) {
        session.settings.setHcrEnMixedEnable(enable);
    }

    @Override
    public void setRecogManner(int manner) {
        recognizer.setRecogManner(manner);
    }

    private void releaseRecognizer() {
        if(recognizer != null) {
            recognizer.release();
            recognizer = null;
        }
    }

    @Override
    public void resetHcr(boolean resetRecognizer) {
        if(pointBuffer!=null && !pointBuffer.isEmpty()) {
            pointBuffer.clear();
        }
        // Checked before clearing, so the listener is told only when visible candidates were
        // removed.
        boolean hasResult = inputState.candidates.size() > 0;
        session.clearResult(0);

        inputState.clear();
        inputState.extras.clear();

        // Moves the recognizer from SUBMITTING or DECODING back to READY; other states stay
        // unchanged.
        if(resetRecognizer) {
            recognizer.resetState();
        }
        if(hasResult && candidateListener != null) {
            candidateListener.onCandidatesUpdate(decodeCallback.isSearchSugOpen(),
                    SmartResultType.getResultType(getHcrFlag(), 65536), inputState);
        }
    }

    @Override
    protected int getHcrFlag() {
        return 67108864;
    }


    /**
     * Reads candidates 0..19 with no expansion and no cloud results. resultType is set only when
     * at least one comes back, and progressive records main: true from progressiveDecode, false
     * from finishDecode.
     */
    private void fetchCandidates(boolean main) {
        Inputcore.XFCoreResultGetParam_pro getPara = new Inputcore.XFCoreResultGetParam_pro();
        getPara.CandiBegin = 0;
        getPara.CandiCount = 20;
        getPara.ForceExpand = false;
        getPara.AutoExpandUnCommon = false;
        getPara.ContainCloudResult = false;
        session.getDecodeResult(getPara, inputState);
        if (inputState.candidates.size() > 0) {
            inputState.resultType = 67108864;
        }
        inputState.progressive = main;
    }

    private static final String TAG = "HcrDecoderImpl";

    /**
     * Needs a prior inputPoint, since pointBuffer is created there. Leftover points are submitted
     * before the final decode so that they are part of the result.
     */
    public void finishDecode() {
        if(!pointBuffer.isEmpty()) {
            submitPoints(pointBuffer);
            pointBuffer.clear();
        }
        if(candidateListener != null) candidateListener.onDecodeFinish();
        System.currentTimeMillis();
        pointBuffer.clear();
        if (Logging.isDebugLogging()) {
            Logging.e(TAG, "是否走引擎：" + engineMode + ", 手写流式是否开启：" + decodeCallback.isHcrProgressiveOpen());
        }
        // finished=true ends recognition and leaves the recognizer READY for the next pass.
        recognizer.decode(decodeCallback.isHcrProgressiveOpen(), true);
        fetchCandidates(false);
        int errorCode = errorCodeOf(inputState.candidates);
        // On an error code the result is cleared and reported; the updates below still run and
        // deliver the cleared list.
        if (errorCode != 0) {
            resetHcr(false);
            if (candidateListener != null) {
                candidateListener.onRecognizeError(errorCode, 0);
                logErrorCode(errorCode);
            }
        }
        if(candidateListener != null) candidateListener.onCandidatesUpdate(decodeCallback.isSearchSugOpen(),
                SmartResultType.getResultType(getHcrFlag(), 65536), inputState);
        if(candidateListener != null) {
            // 0x80000 is ORed onto the result type; with candidates present, 67108864 becomes
            // 67633152.
            candidateListener.onCloudUpdate(decodeCallback.isSearchSugOpen(),
                    inputState.resultType | 0x80000,
                    inputState, true);
        }
        // Settings are also applied at stroke start, on the first point and after each decode, so
        // the session sees the latest callback flag.
        applySettings();
    }

    /**
     * Codes not listed log nothing; e.g. -1071 logs FT25703.
     */
    private void logErrorCode(int errorCode) {
        String ms = "";
        switch (errorCode) {
            case -1071:
                ms = "FT25703";
                break;
            case -1007:
                ms = "FT25702";
                break;
            case -1001:
                ms = "FT25701";
                break;
            case -1028:
                ms = "FT25704";
                break;
            default:
                break;
        }
        if (!TextUtils.isEmpty(ms)) {
            LogAgent.collectOpLog(ms);
        }
    }

    /**
     * Example: a first candidate "\t" (char 9) yields -1071; an empty or null list, a null word or
     * any longer word yields 0.
     */
    protected int errorCodeOf(List<? extends ICandidateWord> words) {
        if (words == null
                || words.isEmpty()) {
            return 0;
        } else {
            ICandidateWord word = words.get(0);
            String resultstr = word.getWord();

            // a single control character as first candidate encodes a recognizer error
            if (resultstr != null && resultstr.length() == 1) {
                char c = resultstr.charAt(0);
                switch (c) {
                    case 9:
                        return -1071;
                    case 8:
                        return -1007;
                    case 0x000D:
                        return -1001;
                    case 0x001E:
                        return -1028;
                    default:
                        return 0;
                }
            }
            return 0;
        }
    }

    public void onStrokeStart() {
        // The engine-mode flag is re-read from config at every stroke start and applied at once;
        // the mode switch itself waits for inputPoint.
        engineMode = BlcConfig.getConfigValue("110157") == 1;
        applySettings();
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "isHcrProgressiveOpen = " + decodeCallback.isHcrProgressiveOpen());
        }
        pendingModeSwitch = true;
    }

    @Override
    public void hcrEngineModeChange() {

    }

    private void applySettings() {
        settingsApplied = true;
        session.settings.setHcrProgressiveOpen(decodeCallback.isHcrProgressiveOpen());
        session.settings.setUseEngine(engineMode);
    }

    @Override
    public void updateAndsaveLearDict() {

    }

    @Override
    public void pauseRelearn() {

    }

    @Override
    public void resumeRelearn() {

    }

    @Override
    public boolean restartRecognizer() {
        // A released recognizer is rebuilt with the stored callback and model; otherwise it
        // releases and reloads its own resources.
        if(recognizer == null)
            return initialize(decodeCallback,languageModel);
        else
            return recognizer.restart();
    }

    private void onStrokeEnd() {

    }

    /**
     * 逐帧解码, 得到增量结果
     */
    private void progressiveDecode() {
        int requestFlag = SmartResultType.getResultType(getHcrFlag(), 65536);
        // Truncated to int; the difference of two truncated values still gives the elapsed ms,
        // because int subtraction wraps.
        int start = (int) System.currentTimeMillis();
        // finished=false leaves the recognizer state as it is, so later strokes are added without
        // a new startRecognize.
        recognizer.decode(true, false);
        if(Logging.isDebugLogging()) Logging.d(TAG, "decode time: "+((int)System.currentTimeMillis()-start));
        fetchCandidates(true);
        int errorCode = errorCodeOf(inputState.candidates);
        // Unlike finishDecode, an error here only clears the result, with no onRecognizeError or
        // op log.
        if (errorCode != 0) {
            resetHcr(false);
        }
        if(candidateListener != null) candidateListener.onCandidatesUpdate(decodeCallback.isSearchSugOpen(), requestFlag, inputState);
        applySettings();
    }
}
