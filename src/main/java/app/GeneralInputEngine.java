/*
 * Wraps a native input-method decoding library behind one Java object. initialize builds the
 * config, resource manager and session counter, then loads the shared library and runs native
 * global init, retrying up to three times. Failures are reported through the callback, a status
 * recorder or the diagnostic exceptions declared at the bottom. Key, choice, association, filter
 * and cloud calls send input to native methods that write a serialized protobuf into the shared
 * processBuffer. A positive byte count is parsed into the reused processResult and copied into the
 * single engineResult, so each call overwrites the last one. Candidate and decode queries use
 * resultBuffer instead and are parsed by SmartResultParser into CandidateList or SmartResult
 * objects.
 */
package app;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Environment;
import android.text.TextUtils;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.iflytek.common.util.io.FileUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.security.Md5Utils;
import com.iflytek.common.util.system.FilePathUtils;
import com.iflytek.common.util.system.MeMoryUtils;
import com.iflytek.common.util.system.PhoneInfoUtils;
import com.iflytek.figi.services.ReLinker;
import com.iflytek.inputmethod.depend.datacollect.crash.CrashCollectorHelper;
import com.iflytek.inputmethod.depend.datacollect.crash.CrashHelper;
import com.iflytek.inputmethod.depend.email.module.ParsedEmail;
import com.iflytek.inputmethod.service.smart.engine.XFInputCoreConfig;
import com.iflytek.inputmethod.service.smart.engine.XFInputCoreRegister;
import com.iflytek.inputmethod.service.smart.engine.XFInputDefaultCore;
import com.iflytek.inputmethod.service.smart.engine.XFInputExtendCore;
import com.iflytek.inputmethod.smart.api.decoder.SentenceAssociate;
import com.iflytek.inputmethod.smart.api.entity.LanguageModel;
import com.iflytek.inputmethod.smart.api.entity.SmartResult;
import com.iflytek.inputmethod.smart.api.interfaces.ISmartRes;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecodeCallback;
import com.iflytek.inputmethod.smartengine.engine.listener.EngineListener;

import java.io.File;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.List;

import nano.Inputcore;

public final class GeneralInputEngine {
    private static final String TAG = "LocalGeneralInput";
    private static final String LIBRARY_NAME = "generalcore-jni-v1001";
    /**
     * Passed to the library loader together with the name, MD5 and authority on each load attempt.
     */
    private static final long LIBRARY_SIZE = 5393220L;
    /**
     * Besides going to the loader, this value is stored as crash user data after a successful
     * init.
     */
    private static final String LIBRARY_MD5 = "0fd73052dccaec1ecb9853107affc3f7";
    private static final String LIBRARY_AUTHORITY = "com.iflytek.inputmethod.smartengine";
    /**
     * Static, so once one instance has loaded the library, later loads in the process return at
     * once without calling the loader again.
     */
    private static boolean soLoaded = false;
    public EngineConfig settings;
    public InputResManager dispatcher;
    public SessionCounter counter;
    public ResultPool resultPool;
    private ObjectHolder objectHolder;
    private EngineListener listener;
    private SmartDecodeCallback callback;
    private Context context;
    /**
     * Bit set built by doInitEngine: reset to 0 on each attempt, then ORed with 1 after the
     * library loads, with the dispatcher's step value, and with 2 at the end. It is -1 only before
     * the first attempt.
     */
    private int initStatus = -1;
    private int loadDictStep = -1;
    /**
     * Appears in KeyStrokeInitException's message. doInitEngine writes the dispatcher's step into
     * a local array of the same name, not into this field.
     */
    private int engineInitStep = -3;
    private boolean initialized;
    private boolean enabled = true;
    private boolean rnnEnabled;
    private boolean aiEnabled;
    /**
     * Supplies the 255-byte buffer used by getChosenResult; release sets it to null.
     */
    private ByteBufferPool byteBufferPool = new ByteBufferPool();
    private String dataDir;
    /**
     * One instance shared by every process call and returned by getResult, so callers must read it
     * before the next engine call replaces its contents.
     */
    private EngineResult engineResult;
    /**
     * Reused protobuf message; each call clears it before merging so fields from an earlier parse
     * do not leak into the new result.
     */
    private Inputcore.XFCoreProcessResult_pro processResult;
    private SmartResultParser converter;
    private String version;

    /**
     * Only stores collaborators and allocates result holders; settings, dispatcher and counter
     * stay null until initialize runs.
     */
    public GeneralInputEngine(ResultPool resultPool, ObjectHolder objectHolder, EngineListener listener) {
        this.resultPool = resultPool;
        this.objectHolder = objectHolder;
        this.listener = listener;
        this.rnnEnabled = false;
        this.aiEnabled = false;
        this.engineResult = new EngineResult();
        // copyProcessResult writes InfoArray entries into these eight slots by index.
        this.engineResult.extraWords = new String[8];
        this.processResult = new Inputcore.XFCoreProcessResult_pro();
        this.converter = new SmartResultParser(objectHolder, resultPool);
    }

    public boolean decodeFiles(String phoneticArray, String data, boolean legality) {
        // The two strings are handed over in the order (data, phoneticArray), swapped relative to
        // this method's parameter list.
        return this.dispatcher.replaceUserDictFile(data, phoneticArray, legality);
    }

    private static boolean loadEngineWithRetry(Context context, SmartDecodeCallback callback) {
        // Up to three attempts; a successful load returns immediately, and because soLoaded is
        // static, a success on an earlier call makes the first attempt succeed at once.
        for (int i = 0; i < 3; i++) {
            if (loadNativeLibrary(context, callback)) {
                return true;
            }
        }
        return false;
    }

    private static boolean loadNativeLibrary(Context context, SmartDecodeCallback callback) {
        if (soLoaded) {
            return true;
        }

        soLoaded = ReLinker.loadLibrary(context, LIBRARY_NAME, LIBRARY_SIZE, LIBRARY_MD5, LIBRARY_AUTHORITY);
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "load smart so, step:" + Integer.toHexString(ReLinker.getLoadStep()) + ",result:" + soLoaded);
        }

        if (CrashHelper.isCrashCollectOpen()) {
            CrashHelper.log(TAG, "load smart so, step:" + Integer.toHexString(ReLinker.getLoadStep()) + ",result:" + soLoaded);
        }
        return soLoaded;
    }

    /**
     * Must be called before any method that touches settings or dispatcher. Returns the result of
     * the retried native init and also stores it in initialized.
     */
    public boolean initialize(Context context, SmartDecodeCallback callback, LanguageModel model) {
        this.context = context;
        this.callback = callback;
        // settings is built before dispatcher because the dispatcher takes it as a constructor
        // argument.
        this.settings = new EngineConfig(this.callback);
        this.dispatcher = new InputResManager(this.listener, this.settings);
        this.counter = new SessionCounter();
        this.settings.setLanguageModel(model);
        this.converter.initImageLoader(context);
        // dataDir is computed before initEngine because doInitEngine passes it to
        // settings.setLogDir.
        this.dataDir = FilePathUtils.getFilesDir(this.context) + File.separator + "smartlog" + File.separator;
        this.initialized = initEngine();
        return this.initialized;
    }

    public void setDecodeCallback(SmartDecodeCallback callback) {
        this.callback = callback;
    }

    /**
     * Runs doInitEngine up to three times and keeps only the last return code. -1 means the
     * library never loaded, -2 means native global init threw. The status sent to the callback is
     * 1 for a load failure, 2 when both storages are short of space, and 3 otherwise. Without a
     * callback, a load failure throws LoadLibraryException and any other failure throws
     * KeyStrokeInitException through reportInitFailure.
     */
    private boolean initEngine() {
        int ret = -3;
        for (int i = 0; i < 3; i++) {
            ret = doInitEngine();
            if (ret == 0) {
                return true;
            }
        }

        // With a callback present, a load failure is reported, not thrown, and the exception only
        // goes to the crash collector when it is open.
        if (ret == -1) {
            if (this.callback != null) {
                this.callback.setEngineInitStatus(1);
                if (CrashHelper.isCrashCollectOpen()) {
                    CrashHelper.throwCatchException(new LoadLibraryException());
                }
            } else {
                throw new LoadLibraryException();
            }
            return false;
        }

        if (this.callback == null) {
            reportInitFailure(false);
            return false;
        }
        int phoneSpace = PhoneInfoUtils.getAvailableSpace(false);
        int sdcardSpace = PhoneInfoUtils.getAvailableSpace(true);
        ISmartRes smartRes = this.callback.getSmartRes();
        // Sum of the three dictionary sizes as reported by the resource object; the code below
        // treats it as bytes.
        int dictSize = smartRes.getSmartDictSize("maindict.lit")
                + smartRes.getSmartDictSize("englishdict.lit")
                + smartRes.getSmartDictSize("spzdict.lit");
        // Integer division truncates before the +1, for example 5,000,000 bytes gives 4882, then
        // 4, then 5.
        dictSize = dictSize / 1024 / 1024 + 1;
        // The low-space status is chosen only when both internal and external free space fall
        // below the rounded dictionary size. Either branch with a callback reports without
        // throwing.
        if (phoneSpace < dictSize && sdcardSpace < dictSize) {
            if (this.callback != null) {
                this.callback.setEngineInitStatus(2);
                reportInitFailure(true);
                return false;
            }
        } else if (this.callback != null) {
            this.callback.setEngineInitStatus(3);
            reportInitFailure(true);
            return false;
        }
        // A missing callback is handled above; this call throws KeyStrokeInitException.
        reportInitFailure(false);
        return false;
    }

    /**
     * Performs a single init attempt and returns 0, -1 or -2. Each later stage ORs a bit into
     * initStatus, so a failure report shows how far the attempt got.
     */
    private int doInitEngine() {
        if (Logging.isDebugLogging()) {
            FileUtils.getFilesDirStr(this.context);
        }

        // Reset on every retry so bits from an earlier failed attempt do not carry over.
        this.initStatus = 0;
        if (!loadEngineWithRetry(this.context, this.callback)) {
            return -1;
        }
        this.initStatus |= 1;
        try {
            String logPath = "";
            int logLevel = 0;
            if (Logging.isDebugLogging()) {
                // A native log directory on external storage and log level 3 are used only with
                // debug logging; otherwise the path is empty and the level is 0.
                logPath = Environment.getExternalStorageDirectory().getPath() + "/smartlog/";
                logLevel = 3;
            }
            // Receives the installed APK path. Any exception here makes the attempt return -2,
            // which initEngine then retries.
            XFInputDefaultCore.nativeGlobalInit(this.context.getApplicationInfo().sourceDir, logLevel, logPath);
        } catch (Exception e) {
            return -2;
        }

        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "onCreate smart engine---onCreate");
            Logging.e(TAG, "local apk path:" + this.context.getApplicationInfo().sourceDir);
        }
        // The phonetic listener is registered before the dispatcher loads resources.
        XFInputCoreRegister.nativeSetPhnListener(this.listener);
        // One-element array used as an out parameter, so the dispatcher can return its step value,
        // which is then ORed into initStatus.
        int[] engineInitStep = new int[1];
        this.dispatcher.init(this.context, this.callback, engineInitStep);
        this.initStatus |= engineInitStep[0];

        if (this.settings.needsInitialSetup()) {
            this.settings.setInitialMode(1);
            this.settings.setInitialLimit(200);
        }
        this.counter.reset(0, 7);
        // A secondary dictionary is enabled only when a callback exists and reports dictionary 2
        // as enabled. A null callback disables it.
        if ((this.callback != null) && (this.callback.isDictEnable(2))) {
            this.settings.setSecondaryDictEnabled(true);
        } else {
            this.settings.setSecondaryDictEnabled(false);
        }

        // Same rule for the primary dictionary. When it is disabled and a callback exists, the
        // callback's emoji check runs.
        if (this.callback != null && this.callback.isDictEnable(1)) {
            this.settings.setPrimaryDictEnabled(true);
        } else {
            this.settings.setPrimaryDictEnabled(false);
            if (this.callback != null) {
                this.callback.checkEmoji();
            }
        }
        this.settings.setLogDir(this.dataDir);
        this.initStatus |= 2;
        CrashCollectorHelper.putUserData("engine_so_md5", LIBRARY_MD5);
        // getVersion queries the native library here, so this line depends on the library having
        // loaded earlier in this attempt.
        CrashCollectorHelper.putUserData("engine_version", getVersion());
        return 0;
    }

    /**
     * Records the init status; throws when not only reporting, otherwise hands the
     * exception to the crash collector if it is open.
     */
    private void reportInitFailure(boolean reportOnly) {
        EngineStatusRecorder.record("keystokeinitstatus", Integer.toString(this.initStatus));
        if (!reportOnly) {
            throw new KeyStrokeInitException();
        }
        if (CrashHelper.isCrashCollectOpen()) {
            CrashHelper.throwCatchException(new KeyStrokeInitException());
        }
    }

    /**
     * Drops the callback and both pools. After this, resultPool.obtain in the fill methods and the
     * buffer pool in getChosenResult are no longer reachable, so the engine must not be used
     * again.
     */
    public void release() {
        this.callback = null;
        this.byteBufferPool = null;
        this.resultPool.release();
        this.resultPool = null;
    }

    /**
     * Returns the same mutable instance every time; its contents reflect the most recent
     * successful process call.
     */
    public EngineResult getResult() {
        return this.engineResult;
    }

    public int controlEngine(int config) {
        return XFInputDefaultCore.nativeControl(8, config);
    }

    /**
     * Copies the parsed protobuf fields onto the Java result, decoding the commit text and each
     * info entry through the converter. Always returns 0; decoding errors propagate as
     * UnsupportedEncodingException.
     */
    private int copyProcessResult(Inputcore.XFCoreProcessResult_pro source, EngineResult target)
            throws UnsupportedEncodingException {
        target.stateFlags = source.Follow;
        target.commitFlags = source.Info;
        target.backspaceCount = source.ReplaceLen;
        target.refreshFlags = source.UpdateTag;
        target.status = source.EResult;
        target.resultMode = source.EngineType;
        target.candidateIndex = source.Reserved;
        target.commitText = this.converter.decodeString(source.ToCommit);

        // Clears all eight slots first, so a result with fewer info entries than the previous one
        // leaves nulls instead of stale words.
        if (target.extraWords != null) {
            int i = 0;
            while (i < target.extraWords.length) {
                target.extraWords[i] = null;
                i++;
            }
        }

        int i = 0;
        while (i < source.InfoArray.length) {
            String text = this.converter.decodeString(source.InfoArray[i]);
            target.extraWords[i] = text;
            i++;
        }
        return 0;
    }

    /**
     * predict sets bit 65536 on top of the caller's flag; for example flag 3 with predict true is
     * sent as 65539. A positive return is the byte length of the serialized result. A parse or
     * decode failure turns it into -1, and a zero or negative native code is returned unchanged.
     */
    public int processKey(int type, char ch, int length, int sweepLength, boolean back, boolean predict, int flag) {
        int flags = predict ? 65536 : 0;
        // processBuffer is a static buffer shared by every engine call, so results must be parsed
        // before another native call reuses it.
        byte[] array = ByteBufferPool.processBuffer;
        int ret = XFInputDefaultCore.nativeProcessKey(type, ch, length, sweepLength, back ? 1 : 0, flag | flags, array);

        if (ret > 0) {
            try {
                this.processResult.clear();
                copyProcessResult(MessageNano.mergeFrom(this.processResult, array, 0, ret), this.engineResult);
            } catch (InvalidProtocolBufferNanoException e) {
                ret = -1;
            } catch (UnsupportedEncodingException e) {
                ret = -1;
            }
        }
        return ret;
    }

    /**
     * hasResult is sent to the native side as -1 when true and 0 when false. Return handling
     * matches processKey.
     */
    public int processKeys(int type, char[] chars, int length, int sweepLength, boolean back, boolean hasResult) {
        byte[] array = ByteBufferPool.processBuffer;
        int ret = XFInputDefaultCore.nativeProcessKeys(type, chars, length, sweepLength, back ? 1 : 0, hasResult ? -1 : 0, array);
        if (ret > 0) {
            try {
                this.processResult.clear();
                copyProcessResult(MessageNano.mergeFrom(this.processResult, array, 0, ret), this.engineResult);
            } catch (InvalidProtocolBufferNanoException e) {
                ret = -1;
            } catch (UnsupportedEncodingException e) {
                ret = -1;
            }
        }
        return ret;
    }

    public int processChar(char ch) {
        return processCharWithFlag(ch, false);
    }

    public int processCharWithFlag(char ch, boolean predict) {
        // Type 1 with -1 for both lengths and no extra flag.
        return processKey(1, ch, -1, -1, false, predict, 0);
    }

    public boolean isReady() {
        return XFInputDefaultCore.nativeControl(6, 0) != 0;
    }

    public int processBackspace() {
        // Type 2 with the backspace character.
        return processKey(2, '\b', -1, -1, false, false, 0);
    }

    public int processEitKey(int code, char ch, int touch_x, int touch_y, boolean back) {
        byte[] array = ByteBufferPool.processBuffer;
        int ret;

        // For backspace the touch coordinates are ignored and -1 is passed for both.
        if (ch == '\b') {
            ret = XFInputDefaultCore.nativeEitKey(code, '\b', -1, -1, back ? 1 : 0, array);
        } else {
            ret = XFInputDefaultCore.nativeEitKey(code, ch, touch_x, touch_y, back ? 1 : 0, array);
        }

        if (ret > 0) {
            try {
                this.processResult.clear();
                copyProcessResult(MessageNano.mergeFrom(this.processResult, array, 0, ret), this.engineResult);
            } catch (InvalidProtocolBufferNanoException e) {
                ret = -1;
            } catch (UnsupportedEncodingException e) {
                ret = -1;
            }
        }
        return ret;
    }

    public int processEitKeyWithFlag(int type, char ch, boolean back) {
        return processEitKey(type, ch, -1, -1, back);
    }

    /**
     * Return handling matches processKey: the serialized length on success, -1 on parse failure.
     */
    public int clearResult(int type) {
        byte[] array = ByteBufferPool.processBuffer;
        int ret = XFInputDefaultCore.nativeClearResult(type, array);
        if (ret > 0) {
            try {
                this.processResult.clear();
                copyProcessResult(MessageNano.mergeFrom(this.processResult, array, 0, ret), this.engineResult);
            } catch (InvalidProtocolBufferNanoException e) {
                ret = -1;
            } catch (UnsupportedEncodingException e) {
                ret = -1;
            }
        }
        return ret;
    }

    public String controlString(String type) {
        byte[] array = ByteBufferPool.processBuffer;
        // The native return value goes straight to the converter as the length to decode, with no
        // positive check here.
        return this.converter.decodeString(array, XFInputDefaultCore.nativeControlStr(9, type, array));
    }

    public int associateByDelWord(String associateGroup, String word, String spellCode) {
        byte[] array = ByteBufferPool.processBuffer;
        int ret = XFInputDefaultCore.nativeAssociateByDelWord(associateGroup, word, spellCode, array);
        if (ret > 0) {
            try {
                this.processResult.clear();
                copyProcessResult(MessageNano.mergeFrom(this.processResult, array, 0, ret), this.engineResult);
            } catch (InvalidProtocolBufferNanoException e) {
                ret = -1;
            } catch (UnsupportedEncodingException e) {
                ret = -1;
            }
        }
        return ret;
    }

    /**
     * Flattens the result items into parallel word and inner-code arrays indexed alike. Both
     * arrays stay null when resultParam is null or empty, and those nulls are passed to native.
     */
    public int sentenceAssociate(SentenceAssociate.RequestParam requestParam, SentenceAssociate.ResultParam resultParam) {
        String[] words = null;
        String[] codes = null;
        if (resultParam != null && resultParam.result != null && resultParam.result.size() > 0) {
            for (int i = 0; i < resultParam.result.size(); i++) {
                SentenceAssociate.ResultItem resultItem = resultParam.result.get(i);
                if (words == null) {
                    words = new String[resultParam.result.size()];
                    codes = new String[resultParam.result.size()];
                }
                words[i] = resultItem.word;
                codes[i] = resultItem.innerCode;
            }
        }

        return XFInputExtendCore.nativeSentenceAssociate(requestParam.getInput(), words, codes);
    }


    public int associate(String text, boolean updateContext) {
        byte[] array = ByteBufferPool.processBuffer;
        int ret;

        // With updateContext the plain associate call is used; otherwise the word variant is
        // called with an empty second string.
        if (updateContext) {
            ret = XFInputDefaultCore.nativeAssociate(text, array);
        } else {
            ret = XFInputDefaultCore.nativeAssociateWord(text, "", array);
        }
        if (ret > 0) {
            try {
                this.processResult.clear();
                copyProcessResult(MessageNano.mergeFrom(this.processResult, array, 0, ret), this.engineResult);
            } catch (InvalidProtocolBufferNanoException e) {
                ret = -1;
            } catch (UnsupportedEncodingException e) {
                ret = -1;
            }
        }
        return ret;
    }

    /**
     * The last native argument packs the count into the low 16 bits and moreInfo into bit 65536.
     * For example, code 5 with size 3 becomes size 6, which is sent as 6, or 65542 with moreInfo.
     * Sizes above 65535 lose their high bits to the mask.
     */
    public int chooseCandidate(int code, boolean pushed, boolean updateCtx, String flag, boolean moreInfo, int size) {
        byte[] array = ByteBufferPool.processBuffer;
        int ret;

        // size must be greater than the chosen index
        size = (size > code) ? size : code + 1;
        ret = XFInputDefaultCore.nativeChoose(code, pushed, updateCtx, flag, (moreInfo ? 65536 : 0) | (size & 0xffff), array);

        if (ret > 0) {
            try {
                this.processResult.clear();
                copyProcessResult(MessageNano.mergeFrom(this.processResult, array, 0, ret), this.engineResult);
            } catch (InvalidProtocolBufferNanoException pe) {
                ret = -1;
            } catch (UnsupportedEncodingException e) {
                ret = -1;
            }
        }
        return ret;
    }

    /**
     * Returns null when no holder was supplied. Otherwise it casts whatever the holder returns to
     * CloudInfo.
     */
    public CloudInfo getLanguageObject() {
        if (this.objectHolder != null) {
            return (CloudInfo) this.objectHolder.getObject();
        }
        return null;
    }

    public int chooseSyllable(int pos) {
        byte[] array = ByteBufferPool.processBuffer;
        int ret = XFInputDefaultCore.nativeSyllableChoose(pos, array);

        if (ret > 0) {
            try {
                this.processResult.clear();
                copyProcessResult(MessageNano.mergeFrom(this.processResult, array, 0, ret), this.engineResult);
            } catch (InvalidProtocolBufferNanoException e2) {
                ret = -1;
            } catch (UnsupportedEncodingException e3) {
                ret = -1;
            }
        }
        return ret;
    }

    public void setEngineFlag(boolean enable) {
        XFInputDefaultCore.nativeControl(2, enable ? 1 : 0);
    }

    public boolean isFeatureEnabled() {
        return XFInputDefaultCore.nativeControl(18, 0) == 1;
    }

    /**
     * Type 0 and type 1 map to different native string queries. Any other type skips the native
     * call and, like a non-positive result, returns an empty string.
     */
    public String getTextByType(String text, int type) {
        byte[] array = ByteBufferPool.processBuffer;
        int ret;
        if (type == 0) {
            ret = XFInputDefaultCore.nativeControlStr(4, text, array);
        } else if (1 == type) {
            ret = XFInputDefaultCore.nativeControlStr(3, text, array);
        } else {
            ret = -1;
        }
        if (ret > 0) {
            return this.converter.decodeString(array, ret);
        }
        return "";
    }

    public String getSingleCharInfo(String c) {
        // Input longer than one character returns an empty string without a native call; an empty
        // string is still passed to native.
        if (c.length() > 1) {
            return "";
        }
        byte[] array = ByteBufferPool.processBuffer;
        int ret = XFInputDefaultCore.nativeControlStr(5, c, array);
        if (ret > 0) {
            return this.converter.decodeString(array, ret);
        }
        return "";
    }

    public int strokeFilter(int type) {
        byte[] array = ByteBufferPool.processBuffer;
        // Type 0 is sent as true and every other type as false.
        int ret = XFInputDefaultCore.nativeStrokeFilter(type == 0, array);
        if (ret > 0) {
            try {
                this.processResult.clear();
                copyProcessResult(MessageNano.mergeFrom(this.processResult, array, 0, ret), this.engineResult);
            } catch (InvalidProtocolBufferNanoException e) {
                ret = -1;
            } catch (UnsupportedEncodingException e) {
                ret = -1;
            }
        }
        return ret;
    }

    public int updateCloud() {
        byte[] array = ByteBufferPool.processBuffer;
        int ret = XFInputDefaultCore.nativeUpdateCloud(array);
        if (ret > 0) {
            try {
                this.processResult.clear();
                copyProcessResult(MessageNano.mergeFrom(this.processResult, array, 0, ret), this.engineResult);
            } catch (InvalidProtocolBufferNanoException e) {
                ret = -1;
            } catch (UnsupportedEncodingException e) {
                ret = -1;
            }
        }
        return ret;
    }

    /**
     * Uses resultBuffer instead of processBuffer and decodes the bytes directly as UTF-16LE. No
     * result or an encoding failure gives an empty string.
     */
    public String getNativeString() {
        byte[] array = ByteBufferPool.resultBuffer;
        int ret = XFInputDefaultCore.nativeControlStr(17, "", array);
        if (ret <= 0) {
            return "";
        }
        try {
            return new String(array, 0, ret, "UTF-16LE");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    /**
     * When the native call returns no bytes, the result is {0, 0} and the results array is left
     * untouched.
     */
    public int[] getCandidateResults(int code, int off, SmartResult[] results) {
        byte[] array = ByteBufferPool.resultBuffer;
        int ret = XFInputDefaultCore.nativeGetCandidateResult(code, off, array);
        if (ret > 0) {
            return this.converter.parseWithResults(array, ret, results);
        }
        return new int[]{0, 0};
    }

    /**
     * Resets the list, serializes the request and lets the parser fill the list from resultBuffer.
     * Returns the parser's count on success and -1 when native returns 0. A negative native code
     * throws DecodeResultException.
     */
    public int getDecodeResult(Inputcore.XFCoreResultGetParam_pro resultGetParam, CandidateList list) {
        int readBytes;
        list.reset();
        byte[] array = ByteBufferPool.resultBuffer;
        int len = resultGetParam.getSerializedSize();
        byte[] params = MessageNano.toByteArray(resultGetParam);
        int ret = XFInputDefaultCore.nativeGetDecodeResult(params, len, array);
        if (ret > 0) {
            readBytes = this.converter.parse(array, ret, list);
            if (list != null) {
                if (list.candidates != null) {
                    // candidateCount is raised to at least the number of parsed results.
                    if (list.candidateCount < list.candidates.size()) {
                        list.candidateCount = list.candidates.size();
                    }
                }
            }
        } else {
            readBytes = -1;
        }
        if (ret < 0) {
            throw new DecodeResultException();
        } else if (ret == 0) {
            return readBytes;
        }
        return readBytes;
    }

    /**
     * Same return and exception rules as getDecodeResult, but candidateCount is not adjusted.
     */
    public int getSentenceAssociateResult(CandidateList candidateList) {
        int readBytes;
        candidateList.reset();
        byte[] array = ByteBufferPool.resultBuffer;
        int ret = XFInputExtendCore.nativeSentenceAssociateGetResult(array);
        if (ret > 0) {
            readBytes = this.converter.parse(array, ret, candidateList);
        } else {
            readBytes = -1;
        }
        if (ret < 0) {
            throw new DecodeResultException();
        } else if (ret == 0) {
            return readBytes;
        }
        return readBytes;
    }

    public void resetContext(int flag) {
        XFInputDefaultCore.nativeResetContext(flag);
    }

    public int updateEngine() {
        XFInputDefaultCore.nativeUpdate(0);
        return 0;
    }

    /**
     * Loads the English dictionary, synchronously or not as requested, before the model is stored
     * in settings. Always returns true.
     */
    public boolean updateModel(LanguageModel model, boolean sync) {
        this.dispatcher.loadEnglishDict(sync, model);
        this.settings.setLanguageModel(model);
        return true;
    }

    /**
     * The model is stored before the dispatcher loads resources and applied to settings afterward.
     * Always returns true.
     */
    public boolean reloadLanguageModel(LanguageModel model) {
        this.settings.setLanguageModel(model);
        this.dispatcher.loadResources(model);
        this.settings.applyLanguageModel();
        return true;
    }

    /**
     * The two native version parts are joined once with "_" and cached. The rnn and ai flags are
     * appended on every call, giving text such as "A_B , rnn=false , ai=false".
     */
    public String getVersion() {
        if (this.version == null) {
            this.version = XFInputDefaultCore.nativeVersion(0) + "_" + XFInputDefaultCore.nativeVersion(1);
        }
        return this.version + " , rnn=" + this.rnnEnabled + " , ai=" + this.aiEnabled;
    }

    /**
     * Returns null when native writes nothing or the protobuf fails to parse. Otherwise a new
     * SmartResult is filled from the candidate item.
     */
    public SmartResult getChosenResult() {
        int ret;
        byte[] array = this.byteBufferPool.obtain(255);

        ret = XFInputDefaultCore.nativeGetChosenInfo(array);
        if (ret <= 0) {
            return null;
        }
        SmartResult result = new SmartResult();
        if (ret > 0) {
            try {
                Inputcore.XFBaseCandidateItem_pro xfBaseCandidate_pro = new Inputcore.XFBaseCandidateItem_pro();
                MessageNano.mergeFrom(xfBaseCandidate_pro, array, 0, ret);
                this.converter.fillResult(xfBaseCandidate_pro, result);
            } catch (InvalidProtocolBufferNanoException pe) {
                ret = -1;
            }
        }
        if (ret <= 0) {
            return null;
        }
        return result;
    }

    /**
     * Writes -1 and then 0 to config key 11 in that order. Always returns false.
     */
    public boolean resetCoreConfig() {
        XFInputCoreConfig.nativeSetInt(11, -1);
        XFInputCoreConfig.nativeSetInt(11, 0);
        return false;
    }

    public void resetSession() {
        XFInputDefaultCore.nativeControl(12, 0);
    }

    public void commitState() {
        XFInputDefaultCore.nativeControl(16, 0);
    }

    public void setPredictEnabled(boolean enabled) {
        XFInputDefaultCore.nativeControl(14, enabled ? 1 : 0);
    }

    public void setAssociateEnabled(boolean enabled) {
        XFInputDefaultCore.nativeControl(15, enabled ? 1 : 0);
    }

    /**
     * Stops at max or at the end of the list, whichever comes first. Null emails are skipped
     * without using a slot, so the return value counts filled entries and results must hold at
     * least that many. The database id is narrowed to int.
     */
    public int fillEmailResults(SmartResult[] results, int max, List<ParsedEmail> emails) {
        int cnt = 0;
        for (int i = 0; i < max && i < emails.size(); i++) {
            ParsedEmail email = emails.get(i);
            if (email == null) {
                continue;
            }
            SmartResult result = this.resultPool.obtain();
            result.setWordContext((short) 0xF000);
            result.setWordFlagInfo((int) email.getDbId());
            result.setWord(email.getEmailContent());
            results[cnt++] = result;
        }
        return cnt;
    }

    /**
     * Same packing as fillEmailResults, but null or empty words are skipped and no flag info is
     * set.
     */
    public int fillStringResults(SmartResult[] results, int max, String[] words) {
        int cnt = 0;
        for (int i = 0; i < max && i < words.length; i++) {
            String word = words[i];
            if (TextUtils.isEmpty(word)) {
                continue;
            }
            SmartResult result = this.resultPool.obtain();
            result.setWordContext((short) 0x1000);
            result.setWord(word);
            results[cnt++] = result;
        }
        return cnt;
    }

    public void triggerNativeCrash() {
        XFInputDefaultCore.nativeCrash(0);
    }

    /**
     * Non-static inner class: the message reads the engine's fields when getMessage runs, not when
     * the exception is thrown.
     */
    class KeyStrokeInitException extends RuntimeException {
        private static final long serialVersionUID = 1;

        @Override
        public String getMessage() {
            long apksize;
            String md5 = "";
            // The APK's MD5 and length are gathered only when initStatus is exactly 15. Otherwise
            // apksize is -1 and md5 stays empty, so the message ends with "apk md5:apk len:-1".
            if (initStatus == 15) {
                String apkPath = null;
                ApplicationInfo applicationInfo = context.getApplicationInfo();
                if (applicationInfo != null) {
                    apkPath = applicationInfo.sourceDir;
                }
                if (apkPath != null) {
                    md5 = Md5Utils.md5EncodeFile(new File(apkPath));
                    File apkFile = new File(apkPath);
                    if (apkFile.exists()) {
                        apksize = apkFile.length();
                    } else {
                        apksize = -1;
                    }
                } else {
                    apksize = -1;
                }
            } else {
                apksize = -1;
            }
            return "keystokeinitstatus" + Integer.toString(initStatus) + ",keystokespacestatus:" + Integer.toString(PhoneInfoUtils.getAvailableSpace(false)) + "," +
                    "mem left:" + MeMoryUtils.getLeftRam(context) +
                    "process mem:" + MeMoryUtils.getProcessRam(context) +
                    "total mem:" + MeMoryUtils.getTotalRam() +
                    ",loaddictStep:" + loadDictStep + ",engieninit:" + engineInitStep + "," + (md5 == null ? "" : ("apk md5:" + md5 + "apk len:" + apksize));
        }

        @Override
        public void printStackTrace(PrintWriter err) {
            super.printStackTrace(err);
            if (err != null) {
                err.append("libsmartaiwrite-jnimock keystoke crash with onCreate fail:" + initStatus);
            }
        }
    }

    class LoadLibraryException extends RuntimeException {
        private static final long serialVersionUID = 1;

        /**
         * Reports the size of the library file at two candidate paths, with -1 for each path where
         * no file exists.
         */
        @Override
        public String getMessage() {
            String libPathDir = FileUtils.getFilesDir(GeneralInputEngine.this.context) + File.separator;
            String libPath = libPathDir + "lib" + File.separator + ("lib" + GeneralInputEngine.LIBRARY_NAME + ".so");
            File libFile = new File(libPath);
            long libLen = -1;
            if (libFile.exists()) {
                libLen = libFile.length();
            }
            String appLibPath = null;
            if (context != null) {
                File dir = context.getDir("lib", 0);
                if (dir != null) {
                    appLibPath = dir.getAbsolutePath() + File.separator + ("lib" + GeneralInputEngine.LIBRARY_NAME + ".so");
                }
            }

            // When the context is null, or getDir gives no directory, the path is built under the
            // files parent directory in "app_lib".
            if (TextUtils.isEmpty(appLibPath)) {
                appLibPath = FileUtils.getFilesParentDir(context) + File.separator + "app_lib" + File.separator + ("lib" + GeneralInputEngine.LIBRARY_NAME + ".so");
            }

            File appLibFile = new File(appLibPath);
            long appLibLen = -1;
            if (appLibFile.exists()) {
                appLibLen = appLibFile.length();
            }

            return "keystokespacestatus:" + Integer.toString(PhoneInfoUtils.getAvailableSpace(false)) + "," +
                    "load library:" + Long.toString(libLen) + ", app_lib size:" + appLibLen + "," +
                    "mem left:" + MeMoryUtils.getLeftRam(context) +
                    "process mem:" + MeMoryUtils.getProcessRam(context) +
                    "total mem:" + MeMoryUtils.getTotalRam();
        }

        @Override
        public void printStackTrace(PrintWriter err) {
            super.printStackTrace(err);
            if (err != null) {
                err.append("libsmartaiwrite-jnimock keystoke crash with loadlibrary fail");
            }
        }
    }

    /**
     * Thrown by getDecodeResult and getSentenceAssociateResult when the native call returns a
     * negative code.
     */
    public class DecodeResultException extends RuntimeException {
        @Override
        public String getMessage() {
            return "getDecodeResultError";
        }
    }
}
