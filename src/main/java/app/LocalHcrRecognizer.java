/*
 * Drives the native recognizer through a small state machine. init copies hcrdict.dat out of the
 * assets and registers it through XFInputResMgr, leaving the state READY. addPoints or
 * startRecognize moves it to SUBMITTING, decode with finished=true passes through DECODING and
 * back to READY, and release sets UNINITIALIZED. outputBuffer is shared by the progressive update
 * and the end-of-recognition call.
 */
package app;

import android.content.Context;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.iflytek.common.util.io.FileUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.depend.datacollect.crash.CrashHelper;
import com.iflytek.inputmethod.service.smart.engine.XFInputHwrCore;
import com.iflytek.inputmethod.service.smart.engine.XFInputResMgr;
import com.iflytek.inputmethod.smart.api.entity.EngineConstants;
import com.iflytek.inputmethod.smart.api.entity.HcrResult;
import com.iflytek.inputmethod.smart.api.interfaces.ISmartRes;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecodeCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import nano.Inputcore;

public final class LocalHcrRecognizer {


    private Context context;
    private SmartDecodeCallback decodeCallback;

    private short[] scratchBuffer = new short[256];
    private short[] candidateBuffer = new short[20];
    private short[] rankBuffer = new short[20];
    private StringBuilder textBuffer = new StringBuilder();
    private int lastError = 0;
    private int hwrSetState = -1;
    /**
     * -1 when the copied dictionary file is missing, 0 when its length matches the expected size,
     * 1 otherwise.
     */
    private int dictStatus = -1;
    private boolean resourceReady = false;
    /**
     * nativeEndRecognize returns how many leading bytes of this buffer hold its result.
     */
    public byte[] outputBuffer = new byte[1024];
    private ArrayList<HcrResult> results;
    private String hwrResPath;

    public boolean init(Context ctx, SmartDecodeCallback resourceCallback) {
        context = ctx;
        String filesDir = FileUtils.getFilesDirStr(context) + File.separator;
        String hcrDictAbPath = filesDir + "hcrdict.dat";
        ISmartRes smartRes = resourceCallback.getSmartRes();
        // A negative result means the copy failed; 2 means the file went to the SD-card dictionary
        // directory, so the path switches there.
        int cpRes = smartRes.copySmartDictFromAssets("hcrdict.dat", hcrDictAbPath);
        if (cpRes < 0) {
            CrashHelper.log(TAG, "hcr res copy fail");
            return false;
        }
        if (cpRes == 2) {
            CrashHelper.log(TAG, "hcr res copy to sd");
            hcrDictAbPath = EngineConstants.getDictPathInSd(context) + "hcrdict.dat";
        }
        File localFile = new File(hcrDictAbPath);
        if (localFile.exists()) {
            if (localFile.length() == smartRes.getSmartDictSize("hcrdict.dat")) {
                dictStatus = 0;
            } else {
                dictStatus = 1;
            }
        }
        results = new ArrayList<HcrResult>();
        decodeCallback = resourceCallback;
        return tryLoadRes(hcrDictAbPath, smartRes);
    }

    /**
     * loadHwrRes fails only on a null path, so a non-null path succeeds on the first of the two
     * attempts.
     */
    private boolean tryLoadRes(String path, ISmartRes smartRes) {
        // try load res, at most two times
        for(int i=0;i<2;i++) {
            if(loadHwrRes(path, smartRes)) {
                return true;
            }
        }
        return false;
    }

    // load res
    private boolean loadHwrRes(String path, ISmartRes smartRes) {
        // Records the path and marks the resources ready before the state moves to READY (2).
        if(path == null) return false;
        hwrResPath = path;
        hwrSetState = 0;
        XFInputResMgr.nativeSetHwrRes(path);
        if(Logging.isDebugLogging())
            Logging.d("LocalHcrInput", "nativeSetHwrRes: " + path);
        resourceReady = true;
        setState(2);
        return true;
    }


    /**
     * Always returns true and sets UNINITIALIZED (1); restart calls it before init.
     */
    public boolean release() {
        XFInputHwrCore.nativeReleaseResource();
        if(Logging.isDebugLogging())
            Logging.d("LocalHcrInput", "nativeReleaseResource");
        setState(1);
        return true;
    }

    public int getState() {
        return recogState;
    }

    /**
     * Starts at 0, which matches no state constant, until loading or release sets it.
     */
    private int recogState;

    private void setState(int state) {
        recogState = state;
    }

    public boolean setRecogManner(int manner) {
        XFInputHwrCore.nativeSetRecoManner(manner);
        if(Logging.isDebugLogging())
            Logging.d("LocalHcrInput", "nativeSetRecoManner " + manner);
        return true;
    }



    public void setWritingArea(int x, int y, int width, int height) {
        XFInputHwrCore.nativeSetWrittingArea(x, y, width, height);
    }

    /**
     * Sets SUBMITTING (3) before the native start; always returns 0.
     */
    public int startRecognize() {
        if(Logging.isDebugLogging())
            Logging.d("LocalHcrInput", "initRealTimeRecog");
        setState(3);
        XFInputHwrCore.nativeStartRecognize();
        if(Logging.isDebugLogging())
            Logging.d("LocalHcrInput", "nativeStartRecognize");
        return 0;
    }

    /**
     * progressive asks the native core for an update into outputBuffer. finished ends recognition,
     * parses the first len bytes as a protobuf result when len > 0, ignores parse errors and then
     * returns the state to READY.
     */
    public void decode(boolean progressive, boolean finished) {
        if(finished) {
            // END RECOGNIZE
            setState(RECOG_STATE_DECODING);
        }
        if(Logging.isDebugLogging()) Logging.d(TAG, "decode: progressive: "+progressive+", isFinish: "+finished);
        byte[] bytes = this.outputBuffer;
        boolean isEnd = false;
        if(progressive) {
            XFInputHwrCore.nativeUpdate(bytes);
        }
        Arrays.fill(this.scratchBuffer, (short) 0);
        if(finished) {
            int len = XFInputHwrCore.nativeEndRecognize(isEnd, this.outputBuffer);
            if(Logging.isDebugLogging()) Logging.d(TAG, "nativeEndRecognize");
            Inputcore.XFCoreProcessResult_pro processResult_pro = new Inputcore.XFCoreProcessResult_pro();
            if(Logging.isDebugLogging()) Logging.d(TAG, "decode len: " + len);
            if (len > 0) {
                try {
                    MessageNano.mergeFrom(processResult_pro, bytes, 0, len);
                    if(Logging.isDebugLogging())
                        Logging.d(TAG, "processResult_proto: " + processResult_pro.toString());
                } catch (InvalidProtocolBufferNanoException localInvalidProtocolBufferNanoException) {
                }
            }
        }
        if(finished) resetState();
    }

    /**
     * Returns -1 without submitting when either array is empty; otherwise returns the native
     * status, and any non-zero status is logged as an error.
     */
    public int addPoints(int[] xs, int[] ys) {
        if(Logging.isDebugLogging()) Logging.d(TAG,"addPoints x: "+xs.toString()+", y: "+ys.toString());
        // check points
        if(xs.length < 1 || ys.length < 1) return -1;
        // make sure in recognize state
        if(getState() == RECOG_STATE_READY) {
            startRecognize();
        }
        // The native submit takes float arrays, so each int is copied into a float array of equal
        // length.
        float[] x_ = new float[xs.length];
        for(int i=0;i<xs.length;i++) {
            x_[i] = (float)xs[i];
        }
        float[] y_ = new float[ys.length];
        for(int i=0;i<ys.length;i++) {
            y_[i] = (float) ys[i];
        }
        boolean finish = false;
        // The stroke is final only when both last values are -1: xs {5,6,-1} with ys {7,8,-1}
        // gives finish=true, and non-empty PointBuffer arrays always end this way.
        if(xs[xs.length-1] == -1 && ys[ys.length-1] == -1) {
            finish = true;
        }
        int state = XFInputHwrCore.nativeSubmitPoints(x_, y_, finish);
        if(Logging.isDebugLogging()) Logging.d(TAG, "nativeSubmitPoints floatX: "+x_.toString()+
                ", floatY: "+y_+ ", isEnd: "+finish);
        if(state != 0) {
            Logging.e(TAG, "hcr realtime process points: "+state);
        }
        return state;
    }

    private static final String TAG = "LocalHcrInput";
    /**
     * 1 follows release, 2 follows resource loading or resetState, 3 covers point submission, and
     * 4 covers the final decode.
     */
    public static final int RECOG_STATE_UNINITIALIZED = 1;
    public static final int RECOG_STATE_READY = 2;
    public static final int RECOG_STATE_SUBMITTING = 3;
    public static final int RECOG_STATE_DECODING = 4;

    /**
     * Only SUBMITTING and DECODING fall back to READY; UNINITIALIZED and the initial 0 stay, so a
     * released recognizer is not revived. Always returns 0.
     */
    public int resetState() {
        if(getState() == RECOG_STATE_SUBMITTING || getState() == RECOG_STATE_DECODING) {
            setState(RECOG_STATE_READY);
        }
        return 0;
    }

    /**
     * Needs a prior init, since it reuses the stored context and callback; returns the result of
     * init.
     */
    public boolean restart() {
        release();
        return init(context, decodeCallback);
    }
}
