/*
 * Coordinates an input method's text flow between the InputMethodService, the key processor, the
 * smart decoder and the editor connection. Decoded, handwritten or spoken text arrives through
 * precommitText or precommitSpeechText as composing text, and is finalised by commitText, commit,
 * commitCandidate or endProgressiveComposing. Each path also drives side effects: user-word
 * learning, search suggestions, capitalisation, read-aloud, statistics and cursor moves. All
 * editor access goes through one lazily built InputConnectionService that the nested factory
 * shares process-wide and that release resets. attachInputMethodService and initDependencies must
 * run before the commit paths, which use the service, key processor and mode manager directly.
 */
package app;

import android.content.Context;
import android.inputmethodservice.InputMethodService;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.AnyThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;

import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.PhoneInfoUtils;
import com.iflytek.inputmethod.adapter.AdapterTibetanCharacter;
import com.iflytek.inputmethod.api.search.interfaces.IBxManager;
import com.iflytek.inputmethod.common.log.LoggerHelper;
import com.iflytek.inputmethod.common.util.StringBuilderUtils;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.datacollect.crash.CrashHelper;
import com.iflytek.inputmethod.depend.datacollect.logutil.RebuildLog;
import com.iflytek.inputmethod.depend.input.aware.CmtAware;
import com.iflytek.inputmethod.depend.input.language.install.LanguageUtils;
import com.iflytek.inputmethod.depend.input.speechmultiword.IMultiword;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.depend.inputconnection.InputConnectionContext;
import com.iflytek.inputmethod.depend.inputconnection.InputConnectionInterceptorDispatcher;
import com.iflytek.inputmethod.depend.inputconnection.InputConnectionProxy;
import com.iflytek.inputmethod.depend.inputconnection.InputConnectionService;
import com.iflytek.inputmethod.depend.inputconnection.RealInputConnectionCallback;
import com.iflytek.inputmethod.depend.main.services.AbsImeEventListener;
import com.iflytek.inputmethod.depend.main.services.AbsImeLifecycle;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.depend.main.services.IImeCore;
import com.iflytek.inputmethod.depend.main.services.ime.IInputSessionData;
import com.iflytek.inputmethod.imecore.api.CursorAnchorInfoCallback;
import com.iflytek.inputmethod.imecore.api.ImeEventDispatcher;
import com.iflytek.inputmethod.imecore.api.ImeLifecycleDispatcher;
import com.iflytek.inputmethod.imecore.api.focus.InputFocusService;
import com.iflytek.inputmethod.input.manager.ImeCoreService;
import com.iflytek.inputmethod.input.mode.InputModeManager;
import com.iflytek.inputmethod.service.data.IImeData;
import com.iflytek.inputmethod.smart.api.interfaces.DecodeResult;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

@Deprecated
public class ImeManager implements ImeCoreService, IImeCore {

    /**
     * Created eagerly, so it is never null; commitCandidate passes its focus index to
     * smartDecode.inputText after each candidate commit.
     */
    private InputFocusService inputFocusService = new InputFocusManager();

    /**
     * When true, commitText skips the sound-skin tip lookup done through handleCaidanTip.
     */
    private boolean noHardKeyboardHint;

    /**
     * Registered cursor listeners, held without duplicates. Cursor monitoring on the connection is
     * requested whenever a callback is added, and turned off only when the list becomes empty.
     */
    private final List<CursorAnchorInfoCallback> cursorCallbacks = new ArrayList<>();

    /**
     * Host passed to InputConnectionFactory on every getInputConnectionService call. Only the call
     * that actually builds the shared service uses it.
     */
    private final InputContextProvider inputConnectionHost = new InputConnectionHostImpl(this);

    public static final String TAG = "ImeManager";

    /**
     * What code 2 does is decided by ImeHandler. commitText removes any pending copy before
     * posting a new one, so only one is ever queued.
     */
    private static final int MSG_UPDATE_NUM_INPUT_VIEW = 2;

    /**
     * Code posted after commits made in pinyin mode, with the same remove-then-send debouncing as
     * code 2.
     */
    private static final int MSG_UPDATE_PINYIN_INPUT_VIEW = 3;

    private ComposingListener onlineContentManager;

    private AiRuleCache viewListener;

    private SmartDecode smartDecode;

    private InputModeManager inputModeManager;

    private InputAdapterManager inputState;

    private IInputSessionData inputSessionData;

    InputConnectionContext inputConnectionContext;

    /**
     * Latches once the start of the current progressive speech range is captured.
     * updateSpeechRange sets it and recordSpeechRange clears it.
     */
    private boolean speechRangeRecorded;

    /**
     * Editor offset where the current speech range began; recordSpeechRange passes it to the
     * session data.
     */
    private int speechRangeStart;

    private InputKeyDispatcher keyProcessor;

    /**
     * Commit type from the last precommitText. endProgressiveComposing checks it for statistics
     * and then sets it back to 0.
     */
    private int commitMode;

    /**
     * Word last reported through setUserWordInfo or learned by commit(true); decreaseUserCode
     * hands its characters to the decoder. resetUserWord stores an empty string, index -1 and a
     * false flag.
     */
    private String userWord;

    private int userWordIndex;

    private boolean userWordFlag;

    private ExtendPanel extendPanel;

    private IImeData imeData;

    private MultiWordManager multiword;

    /**
     * Bound to the main looper and used for delayed view refreshes, the cursor-settled message,
     * calculator runs and message 4; release drops every pending message.
     */
    @NonNull
    private Handler mImeHandler;

    private Dependencies mDependencies;

    /**
     * Decode type of the last text written by commitText, precommitText or precommitSpeechText.
     * getCommitType and the connection context's getLastDecodeType expose it.
     */
    int lastCommitType;

    /**
     * Decode type of the commit in progress. Each commit path sets it first, before any early
     * return, so it changes even when the key processor takes the text.
     */
    int currentDecodeType;

    public ImeLifecycleDispatcher lifecycleDispatcher;

    private ImeEventDispatcher eventDispatcher;

    /**
     * Text collected for elderly-mode read-aloud. endProgressiveComposing creates it lazily, so it
     * stays null until the first progressive end with read-aloud active.
     */
    private StringBuilder composingBuffer;

    /**
     * Set when startReadText finds the buffer empty. The next endProgressiveComposing with
     * read-aloud active reads the refilled buffer and clears the flag.
     */
    private boolean readPending;

    private SpeechPunctuationHelper punctuationProcessor;

    private InputViewParams inputViewParams;

    private InputStatistics inputStatistics;

    private Calculator calculator;

    private NoticeHandler noticeHandler;

    /**
     * Consecutive failed attempts in switchToSpeechWithRetry; reset to 0 by switchToSpeech and on
     * success.
     */
    private int switchRetryCount;

    /**
     * Volatile, so the reference written by attachInputMethodService is visible to reads on any
     * thread. It is null until attach, and getContext returns it.
     */
    volatile InputMethodService inputMethodService;

    /**
     * The handler always uses the main looper, so its messages run on the UI thread whatever
     * thread builds the manager. The three commit counters start at 0.
     */
    public ImeManager(Dependencies dependencies) {
        mDependencies = dependencies;
        mImeHandler = new ImeHandler(this, Looper.getMainLooper());
        commitMode = 0;  // 提交模式
        lastCommitType = 0; // 上次解码类型
        currentDecodeType = 0; // 本次解码类型
    }

    /**
     * Adds the callback only if it is absent. On API 21 and up, each new addition asks the
     * connection for cursor updates with mode 3. Example: adding A requests updates; adding A
     * again does nothing.
     */
    @Override
    public void requestCursorUpdates(CursorAnchorInfoCallback callback) {
        if (!cursorCallbacks.contains(callback)) {
            cursorCallbacks.add(callback);
            if (!cursorCallbacks.isEmpty() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getInputConnectionService().requestCursorUpdates(3);
            }
        }
    }

    /**
     * Turns cursor updates off with mode 0 only when the callback was really removed and the list
     * is now empty. Removing an unknown callback, or one of several, leaves monitoring on.
     */
    @Override
    public void removeCursorUpdates(CursorAnchorInfoCallback callback) {
        if (cursorCallbacks.remove(callback) && cursorCallbacks.isEmpty() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getInputConnectionService().requestCursorUpdates(0);
        }
    }

    /**
     * Sends the cursor x and vertical bounds to each registered callback in the order they
     * registered.
     */
    public void dispatchCursorUpdate(float x, float top, float bottom) {
        for (CursorAnchorInfoCallback callback : cursorCallbacks) {
            callback.onCursorUpdate(x, top, bottom);
        }
    }

    @Override
    public InputFocusService getInputFocusService() {
        return inputFocusService;
    }

    /**
     * TextUtils.isEmpty treats null as empty, so this is a no-op before endProgressiveComposing
     * has created the buffer.
     */
    public void clearReadBuffer() {
        if (!TextUtils.isEmpty(composingBuffer)) {
            composingBuffer.delete(0, composingBuffer.length());
        }
    }

    /**
     * Must run before any editor access. It stores the service, wires the connection proxy to this
     * manager's callback adapter and context, then registers the interceptor on the shared
     * connection service, building that service if needed.
     */
    public void attachInputMethodService(InputMethodService service) {
        inputMethodService = service;
        InputConnectionProxy.INSTANCE.init(
                new RealInputConnectionCallback(new InputConnectionCallbackImpl(this)),
                inputConnectionHost.getInputConnectionContext());
        getInputConnectionService().registerInterceptor(new ImeConnectionInterceptor(this));
    }

    public void setInputSessionData(IInputSessionData inputSessionData) {
        this.inputSessionData = inputSessionData;
    }

    public void setMultiword(MultiWordManager multiword) {
        this.multiword = multiword;
    }

    /**
     * Stores the collaborators that every commit path depends on. InputStatistics is created only
     * once but reinitialised on each call, and its context is the service, so attach should come
     * first. Each call replaces the punctuation helper with a new one.
     */
    public void initDependencies(IImeData imeData, InputAdapterManager inputState,
            InputViewParams inputViewParams, InputKeyDispatcher keyProcessor,
            InputModeManager inputModeManager,
            ComposingListener onlineContentManager, SmartDecode smartDecode) {
        this.imeData = imeData;
        this.inputState = inputState;
        this.inputViewParams = inputViewParams;
        this.keyProcessor = keyProcessor;
        this.inputModeManager = inputModeManager;
        this.onlineContentManager = onlineContentManager;
        this.smartDecode = smartDecode;
        if (inputStatistics == null) {
            inputStatistics = new InputStatistics();
        }
        inputStatistics.init(getContext(), imeData, inputViewParams);

        punctuationProcessor = new SpeechPunctuationHelper(this);
    }

    public void setLifecycleDispatcher(ImeLifecycleDispatcher dispatcher) {
        lifecycleDispatcher = dispatcher;
    }

    public void setEventDispatcher(ImeEventDispatcher dispatcher) {
        eventDispatcher = dispatcher;
    }

    /**
     * These lifecycle methods delegate to the dispatcher, which must be set through
     * setLifecycleDispatcher first.
     */
    @Override
    public void addImeLifecycle(AbsImeLifecycle imeLifecycle) {
        lifecycleDispatcher.addImeLifecycle(imeLifecycle);
    }

    @Override
    public void removeImeLifecycle(AbsImeLifecycle imeLifecycle) {
        lifecycleDispatcher.removeImeLifecycle(imeLifecycle);
    }

    /**
     * Listener registration delegates to the event dispatcher, which must be set through
     * setEventDispatcher first.
     */
    @Override
    public void addImeEventListener(@NonNull AbsImeEventListener listener) {
        eventDispatcher.addImeEventListener(listener);
    }

    @Override
    public void removeImeEventListener(@NonNull AbsImeEventListener listener) {
        eventDispatcher.removeImeEventListener(listener);
    }

    @Override
    public boolean isStartInputView() {
        return lifecycleDispatcher.isStartInputView();
    }

    /**
     * Does nothing when no word is recorded. The word is cleared only after the decoder has
     * received it, so without a decoder it stays stored.
     */
    @Override
    public void decreaseUserCode() {
        if (TextUtils.isEmpty(userWord)) {
            return;
        }
        if (smartDecode != null) {
            smartDecode.decreaseUserCode(userWord.toCharArray());
            resetUserWord();
        }
    }

    private void resetUserWord() {
        userWord = "";
        userWordFlag = false;
        userWordIndex = -1;
    }

    //设置当前上屏的词条的信息
    @Override
    public void setUserWordInfo(String wordText, int wordIndex, boolean isDeletePre) {
        this.userWord = wordText;
        this.userWordIndex = wordIndex;
        this.userWordFlag = isDeletePre;
    }

    public void setViewListener(AiRuleCache viewListener) {
        this.viewListener = viewListener;
    }

    @Override
    public InputMethodService getInputMethodService() {
        return inputMethodService;
    }

    @Override
    public boolean isInputViewShown() {
        return inputMethodService.isInputViewShown();
    }

    /**
     * The service also serves as the Context; it is null before attachInputMethodService.
     */
    @Override
    public Context getContext() {
        return inputMethodService;
    }

    /**
     * Commits with decode type 0 and no cursor shift. Type 0 clears the user-word info, and
     * digit-only text keeps the decoder's number state.
     */
    @Override
    public void commitText(String text) {
        commitText(0, text, 0);
    }

    /**
     * The key processor may take the text first. Otherwise Tibetan input is adjusted, user-word
     * state updated and the text sent to the connection. Decoder reset, search, capitalisation,
     * cursor offset and statistics follow, then delayed view refreshes when the input view is
     * shown.
     */
    @Override
    public void commitText(int decodeType, String text, int cursorOffset) {
        currentDecodeType = decodeType;
        // Elderly-mode read-aloud of the text being committed, skipped while TalkBack is on.
        if (Settings.isElderlyModeType() && Settings.isAutoRead() &&
                !AccessibilityUtils.isTalkbackEnabled(getContext())) {
            ElderlyModeHelper.getInstance(getContext()).startReading(null, text, true, "2", false,
                    getInputConnectionService().getDataService().getText(), getEditorInfo());
        }
        if (RebuildLog.isDebugLogging()) {
            RebuildLog.d(TAG, "Ime_Text_On_Screen_Start", System.nanoTime(), null);
        }
        //  数字键盘兼容处理，手写数字兼容
        if (decodeType != 4660) {
            if (decodeType != 134217728
                    && keyProcessor.commitText(text)) {
                return;
            }
        }

        // 兼容藏文单独上屏的逻辑
        if (Settings.getLanguageLayout() == 1) {
            String befStr = getInputConnectionService().getDataService().getTextBeforeCursor(1);
            if ("\u0f84".equals(befStr) && inputModeManager != null
                    && inputModeManager.getMode(524288L) == 1
                    && inputModeManager.getMode(4L) == 5) {
                text = AdapterTibetanCharacter.adapterInput(text);

                if (Logging.isDebugLogging()) {
                    Logging.d(TAG, "source = " + text + ",   end = " + System.currentTimeMillis());
                }

                // Deletes the one preceding character, so the adapted text committed below takes
                // its place instead of following it.
                getInputConnectionService().deleteSurroundingText(1, 0);
                // Setting the mode back to 0 and confirming means the next commit no longer passes
                // the getMode(524288L) == 1 test.
                inputModeManager.setInputMode(524288L, 0);
                inputModeManager.confirm();
            }
            if (TextUtils.isEmpty(befStr) && "\u0f84".equals(text)) {
                text = " " + text;
            }
        }


        // Example: type 0 clears the user word. Type 50331648 with "ab" keeps it, but with "a" or
        // empty text clears it. The other three listed types always keep it.
        if (decodeType != 16777216
                && decodeType != 33554432
                && decodeType != 50331648
                && decodeType != 67108864) {
            resetUserWord();
        } else {
            if (decodeType == 50331648
                    && (TextUtils.isEmpty(text) || text.length() == 1)) {
                resetUserWord();
            }
        }
        // The punctuation helper, the multiword notification, the connection commit and the
        // lastCommitType update all run only when a multiword manager is set.
        if (multiword != null) {
            punctuationProcessor.onCommitText(text, decodeType, getCommitType());
            if (multiword != null) {
                multiword.onTextCommitted(text, decodeType);
            }

            // commit the new text
            getInputConnectionService().commitText(text, 1);
            lastCommitType = decodeType;

            // finish any composing state
            getInputConnectionService().finishComposingText(
                    decodeType != 67108864
                            && !LanguageUtils.currentIsEnInternationalLan(inputModeManager));
        }

        // Skipped only when decodeType is 0 and the text is all digits. Example: type 0 with "123"
        // keeps the number state; "12a", empty text or any other type resets it.
        if (smartDecode != null && (decodeType != 0 || !isAllDigits(text))) {
            // 数字串提交过程中不能使多数字串失效
            smartDecode.resetNumberCommit(decodeType);
        }

        // 收集新用户体验log
        if (LogAgent.isCollectNewUserLog() &&
                (decodeType == 16777216 ||
                        decodeType == 33554432 ||
                        decodeType == 50331648 ||
                        decodeType == 67108864)) {
            StatCollector.collect("FT33003", "d_input", "0");
        }

        // The dependencies may return null here, so the commit notification is optional.
        CmtAware cmtAware = mDependencies.getCmtAware();
        if (cmtAware != null) {
            cmtAware.onCommit(text);
        }


        // setSearchTextInput is skipped for type 100663296 or when mode 8 is 7. In the next
        // condition && binds tighter than ||, so requestSearchSug runs for every other type, and
        // for 100663296 only when config 010042 is not 1 and config 110123 is above 0.
        if (keyProcessor != null && inputModeManager != null) {
            if (decodeType != 100663296
                    && inputModeManager.getMode(8L) != 7) {
                keyProcessor.setSearchTextInput(text);
            }
            if (decodeType != 100663296
                    || BlcConfig.getConfigValue("010042") != 1
                    && BlcConfig.getConfigValue("110123") > 0) {
                keyProcessor.requestSearchSug(text);
            }
            keyProcessor.commitDecodedText(text, decodeType);
        }

        // inputModeManager is used without a check from here on, so commitText needs
        // initDependencies to have supplied one. When mode 4 is 1, shift is not locked and
        // auto-capitalise is off, state 128 is updated after every commit.
        int inputType = inputModeManager.getMode(4L);
        if (inputType == 1 && !ShiftStateHelper.isShiftLocked()
                && !Settings.isEnglishAutoCapitalize()) {
            inputModeManager.updateStateForInput(128L);
        }
        int inputArea = inputModeManager.getMode(8L);

        // With mode 4 at 5 and mode 8 at 12, a function key is dispatched after the commit through
        // the key processor's function key handler.
        if (inputType == 5
                && inputArea == 12
                && keyProcessor != null
                && keyProcessor.getFunctionKeyHandler() != null) {
            keyProcessor.getFunctionKeyHandler().dispatchFunctionKey(-2331, 2064, null, null);
        }

        // The sound-skin lookup runs only on devices without a hardware keyboard and when the
        // current music type is 2.
        if (!noHardKeyboardHint && !PhoneInfoUtils.hasHardKeyboard(getContext())
                && RunConfig.getCurrentMusicType() == 2) {
            handleCaidanTip(text);
        }

        if (inputStatistics != null) {
            inputStatistics.onCommitText(decodeType, text, cursorOffset);
        }
        // 按偏移量移动光标
        if (inputMethodService != null && cursorOffset != 0) {
            InputConnectionService service = getInputConnectionService();
            if (service.isConnected() && isCompatibleEditor()) {
                int selection = getInputConnectionService().getDataService().getSelection()[0];
                selection = selection + cursorOffset;
                service.setSelection(selection, selection);
            } else {
                int keyCode = cursorOffset > 0 ? KeyEvent.KEYCODE_DPAD_RIGHT : KeyEvent.KEYCODE_DPAD_LEFT;
                if (cursorOffset < 0) {
                    cursorOffset = -cursorOffset;
                }
                for (int i = 0; i < cursorOffset; i++) {
                    inputMethodService.sendDownUpKeyEvents(keyCode);
                }
            }
        }

        if (extendPanel != null) {
            extendPanel.onCommit();
        }

        // Only non-empty text is logged. Each branch records a count of 1 and the text length to
        // both LogAgent and research statistics, chosen by decode type and mode values. For
        // 50331648, values of mode 536870912 other than 0 and 1 pick the 17, 16 or 15 branch; 0 or
        // 1 falls through to the mode 16 check.
        if (!TextUtils.isEmpty(text)) {
            if (decodeType == 33554432) {
                collectStatLog("1267", text.length());
                collectStatLog("1266", 1);

                LoggerHelper.collectResearchStatLog("1266", 1);
                LoggerHelper.collectResearchStatLog("1267", text.length());
            } else if (decodeType == 50331648) {
                if (inputModeManager.getMode(536870912L) != 0
                        && inputModeManager.getMode(536870912L) != 1) {
                    if (inputModeManager.getMode(536870912L) == 17) {
                        collectStatLog("1860", 1);
                        collectStatLog("1861", text.length());

                        LoggerHelper.collectResearchStatLog("1860", 1);
                        LoggerHelper.collectResearchStatLog("1861", text.length());
                    } else if (inputModeManager.getMode(536870912L) == 16) {
                        collectStatLog("1862", 1);
                        collectStatLog("1863", text.length());

                        LoggerHelper.collectResearchStatLog("1862", 1);
                        LoggerHelper.collectResearchStatLog("1863", text.length());
                    } else if (inputModeManager.getMode(536870912L) == 15) {
                        collectStatLog("1864", 1);
                        collectStatLog("1865", text.length());

                        LoggerHelper.collectResearchStatLog("1864", 1);
                        LoggerHelper.collectResearchStatLog("1865", text.length());
                    }
                } else if (inputModeManager.getMode(16L) == 0) {
                    collectStatLog("1269", text.length());
                    collectStatLog("1268", 1);

                    LoggerHelper.collectResearchStatLog("1268", 1);
                    LoggerHelper.collectResearchStatLog("1269", text.length());
                } else if (inputModeManager.getMode(16L) == 1) {
                    collectStatLog("1271", text.length());
                    collectStatLog("1270", 1);

                    LoggerHelper.collectResearchStatLog("1270", 1);
                    LoggerHelper.collectResearchStatLog("1271", text.length());
                }
            } else if (decodeType == 16777216) {
                if (inputModeManager.getMode(536870912L) == 13) {
                    collectStatLog("1848", text.length());
                    collectStatLog("1847", 1);

                    LoggerHelper.collectResearchStatLog("1847", 1);
                    LoggerHelper.collectResearchStatLog("1848", text.length());
                } else if (inputModeManager.getMode(536870912L) == 0) {
                    if (inputModeManager.getMode(16L) == 0) {
                        collectStatLog("1007", text.length());
                        collectStatLog("1006", 1);

                        LoggerHelper.collectResearchStatLog("1006", 1);
                        LoggerHelper.collectResearchStatLog("1007", text.length());
                    } else if (inputModeManager.getMode(16L) == 1) {
                        collectStatLog("1011", text.length());
                        collectStatLog("1010", 1);

                        LoggerHelper.collectResearchStatLog("1010", 1);
                        LoggerHelper.collectResearchStatLog("1011", text.length());
                    }
                }
            }
        }

        if (RebuildLog.isDebugLogging()) {
            RebuildLog.d(TAG, "Ime_Text_On_Screen_End", System.nanoTime(), null);
        }

        // The view-refresh messages below are queued only while the input view is visible.
        if (!isInputViewShown()) {
            return;
        }
        // Remove-then-send debounces the refresh: a burst of commits moves it to 1000 ms after the
        // last one. Type 50331648, mode 4 at 1, or TalkBack on skips it.
        if (inputType != 1
                && decodeType != 50331648
                && !AccessibilityUtils.isTalkbackEnabled(inputMethodService)) {
            mImeHandler.removeMessages(MSG_UPDATE_NUM_INPUT_VIEW);
            mImeHandler.sendEmptyMessageDelayed(MSG_UPDATE_NUM_INPUT_VIEW, 1000);
        }
        //提交双简拼后显示
        if (inputModeManager != null && inputModeManager.isPinyinMode()) {
            mImeHandler.removeMessages(MSG_UPDATE_PINYIN_INPUT_VIEW);
            mImeHandler.sendEmptyMessageDelayed(MSG_UPDATE_PINYIN_INPUT_VIEW, 1000);
        }
    }

    /**
     * True when there is no editor info or no package name. False only for the three listed
     * package names, which then get cursor moves as key events instead of setSelection.
     */
    private boolean isCompatibleEditor() {
        final EditorInfo info = getEditorInfo();
        if (info == null || TextUtils.isEmpty(info.packageName)) {
            return true;
        }
        final String pkg = info.packageName;
        switch (pkg) {
            case "bin.mt":
            case "bin.mt.plus":
            case "org.example.zznote":
                return false;
            default:
                return true;
        }
    }

    /**
     * 判断字符串是否都是数字
     */
    private boolean isAllDigits(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isDigit(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void preCommitModifyText(int repStart, CharSequence text, int selectionStart,
            boolean multiword, boolean disableMultiword) {
        if (!TextUtils.isEmpty(text) && selectionStart > 0 && this.multiword != null) {
            this.multiword.setEnable(disableMultiword);
        }
        // first prune off any vestigial composing or other text selection
        // prior to computing the location of the new cursor
        getInputConnectionService().finishComposingText(false);
        if (this.multiword != null) {
            this.multiword.setEnable(false);
        }
        // add the new text
        getInputConnectionService()
                .setComposingTextInBatch(0, selectionStart, text, 1);
    }

    @Override
    public void commitModify(int action) {
        // if no multiword module, do nothing
        if (multiword == null) {
            return;
        }
        // Sends the action to the multiword manager's key-event handling.
        this.multiword.onKeyEvent(action);
    }

    /**
     * Current composing text as the connection's data service reports it, without the key
     * processor override that getComposingText applies.
     */
    private String getComposingString() {
        return getInputConnectionService().getDataService().getComposing();
    }

    @Override
    public void endProgressiveComposing() {

        if (onlineContentManager != null) {
            onlineContentManager.onProgressiveComposingEnd(getComposingString());
        }

        // getComposingText prefers the key processor's string. Trimming before logging means " ab
        // " is logged with length 2.
        String compoText = getComposingText();
        if (commitMode == 50331648
                && inputModeManager.getMode(536870912L) == 12) {
            compoText = compoText.trim();
            collectStatLog("1846", compoText.length());
            collectStatLog("1845", 1);

            LoggerHelper.collectResearchStatLog("1845", 1);
            LoggerHelper.collectResearchStatLog("1846", compoText.length());
        }

        // Reset here, so a later end without a new precommitText does not log the same statistics
        // again.
        commitMode = 0;

        recordSpeechRange();

        if (Settings.isElderlyModeType() && Settings.isAutoRead() &&
                !AccessibilityUtils.isTalkbackEnabled(getContext())) {
            if (composingBuffer == null) {
                composingBuffer = new StringBuilder();
            }

            if (Logging.isDebugLogging()) {
                Logging.d("ElderlyReadDebug", "mComposing.getComposing() = " + getComposingString());
            }

            // The cap is checked before appending, so the buffer can pass 100: at 95 characters a
            // 20-character string brings it to 115, and further appends stop until it is cleared.
            if (composingBuffer.length() <= 100) {
                composingBuffer.append(getComposingString());
            }

            // readPending comes from an earlier startReadText that found nothing to read; the text
            // just appended is read now.
            if (readPending) {
                // 朗读待读的文字
                startReadText();
                readPending = false;
            }
        }

        // While the key processor still holds a pending commit, composing stays open and the
        // multiword indicator stays on.
        if (!keyProcessor.hasPendingCommit()) {
            if (multiword != null) {
                getInputConnectionService().finishComposingText(false);
                // disable multiword indicator
                this.multiword.setEnable(false);
            }
        }
    }

    @Override
    public void cancelComposing(boolean forceFinish) {
        getInputConnectionService().finishComposingText(forceFinish);
    }

    /**
     * Looks up a skin sound file mapped to the committed text and switches to it when one exists.
     * A toast showing the file index appears only until the persisted RunConfig flag is set, so at
     * most once.
     */
    private void handleCaidanTip(String text) {
        final SoundManager sm = SoundManager.getInstance();
        if (sm == null) {
            return;
        }
        String fileName = sm.getSkinValue(text);
        if (fileName != null) {
            sm.setSkinFile(fileName);
            int fileIndex = sm.getSkinIndex();
            if (!RunConfig.getCaidanHasTiped()) {
                mDependencies.getImeShow()
                        .showToastTip(String.format(getContext().getString(R.string.setting_has_hit_caidan_num),
                                Integer.toString(1),
                                Integer.toString(fileIndex)));
                RunConfig.setCaidanHasTiped(true);
            }
        }
    }

    /**
     * Forwards every stat to LogAgent; key 1223 also triggers LogAgent.startInputView.
     */
    private void collectStatLog(String Constant, int data) {
        LogAgent.collectStatLog(Constant, data);
        if ("1223".equals(Constant)) {
            LogAgent.startInputView();
        }
    }

    @Override
    public void precommitText(int commitMode, String text) {
        this.commitMode = commitMode;
        currentDecodeType = commitMode;
        // Read-aloud here needs type 67108864 and the key_hcr_progressive_switch setting off. That
        // setting defaults to true, so by default nothing is read.
        if (commitMode == 67108864 && Settings.isElderlyModeType()
                && Settings.isAutoRead() && !AccessibilityUtils.isTalkbackEnabled(getContext())
                && !Settings.getBoolean("key_hcr_progressive_switch", true)) {
            ElderlyModeHelper.getInstance(getContext()).startReading(null, text, true, "2", false,
                    getInputConnectionService().getDataService().getText(), getEditorInfo());
        }
        if (RebuildLog.isDebugLogging()) {
            RebuildLog.d(TAG, "Ime_Text_On_Screen_Start", System.nanoTime(), null);
        }
        // 数字键盘兼容处理,增加：考虑手写数字
        if (commitMode != 4660
                && commitMode != 134217728
                && keyProcessor.commitPreText(text, true)) {
            return;
        }

        // 把已译文字设为composingtext;
        if (multiword != null) {
            updateSpeechRange(commitMode, true);
            multiword.setEnable(false);
            getInputConnectionService().setComposingText(text, 1);
        }

        if (LanguageUtils.currentIsTargetLanguage(inputModeManager, 12)) {
            inputModeManager.updateStateForInput(128L);
        }

        // Updated even when no multiword manager is set and nothing was written to the editor.
        lastCommitType = commitMode;

        getInputConnectionService().clearMetaKeyStates(247);

        // 收集新用户体验统计log
        if (commitMode == 67108864 && text.length() > 0) {
            if (inputModeManager.getMode(16L) == 0
                    && inputModeManager.getMode(4L) == 0) {
                collectStatLog("1005", text.length());
                collectStatLog("1004", 1);
            } else if (inputModeManager.getMode(16L) == 1
                    && inputModeManager.getMode(4L) == 0) {
                collectStatLog("1009", text.length());
                collectStatLog("1008", 1);
            } else if (inputModeManager.getMode(16L) == 5
                    && inputModeManager.getMode(4L) == 3) {
                collectStatLog("1127", text.length());
                collectStatLog("1126", 1);
                LoggerHelper.collectResearchStatLog("1126", 1);
                LoggerHelper.collectResearchStatLog("1127", text.length());
            } else {
                if (inputModeManager.getMode(16L) != 4
                        || inputModeManager.getMode(4L) != 3) {
                    return;
                }
                collectStatLog("1129", text.length());
                collectStatLog("1128", 1);
                LoggerHelper.collectResearchStatLog("1128", 1);
                LoggerHelper.collectResearchStatLog("1129", text.length());
            }
        }

        CmtAware cmtAware = mDependencies.getCmtAware();
        if (cmtAware != null) {
            cmtAware.onPreCommit();
        }

        if (RebuildLog.isDebugLogging()) {
            RebuildLog.d(TAG, "Ime_Text_On_Screen_End", System.nanoTime(), null);
        }
    }

    /**
     * Acts only for type 100663296 and only once per range: the first call saves the start offset
     * and later calls do nothing until recordSpeechRange clears the latch. fromEditor true reads
     * element 0 of the data service's selection; false reads element 1 of the real-time selection.
     */
    private void updateSpeechRange(int commitMode, boolean fromEditor) {
        if (commitMode == 100663296 && !speechRangeRecorded) {
            speechRangeRecorded = true;
            if (fromEditor) {
                int selection =
                        this.getInputConnectionService().getDataService().getSelection()[0];
                speechRangeStart = selection;
            } else {
                speechRangeStart =
                        getInputConnectionService().getRealTimeDataService().getSelection()[1];
            }
        }
    }

    /**
     * Passes the current composing text and the saved start to the session. The latch clears only
     * when a session exists, so without one the first start stays in place.
     */
    public void recordSpeechRange() {
        final IInputSessionData sessionData = getInputSessionData();
        if (sessionData != null) {
            sessionData.recordProgressiveSpeechRange(
                    getInputConnectionService().getDataService().getComposing(), speechRangeStart);
            speechRangeRecorded = false;
        }
    }

    @Override
    public void precommitSpeechText(String text) {
        currentDecodeType = 100663296;
        if (RebuildLog.isDebugLogging()) {
            RebuildLog.d(TAG, "Ime_Text_On_Screen_Start", System.nanoTime(), null);
        }
        // 数字键盘兼容处理
        if (keyProcessor.commitPreText(text, true)) {
            return;
        }
        // 把已译文字设为composingtext;
        if (multiword != null) {
            updateSpeechRange(100663296, false);
            multiword.setEnable(false);
            getInputConnectionService().setComposingText(text, 1);
        }

        lastCommitType = 100663296;

        getInputConnectionService().clearMetaKeyStates(247);

        CmtAware cmtAware = mDependencies.getCmtAware();
        if (cmtAware != null) {
            cmtAware.onPreCommit();
        }
        if (RebuildLog.isDebugLogging()) {
            RebuildLog.d(TAG, "Ime_Text_On_Screen_End", System.nanoTime(), null);
        }
    }

    @Override
    public void commit(boolean autoAdd) {
        String text = getComposingString();
        if (Settings.isElderlyModeType() && Settings.isAutoRead()) {
            if (!TextUtils.isEmpty(text)
                    && !AccessibilityUtils.isTalkbackEnabled(getContext())) {
                ElderlyModeHelper.getInstance(getContext()).startReading(null, text, true, "2",
                        true, getInputConnectionService().getDataService().getText(),
                        getEditorInfo());
            }
        }
        // When mode 32768 is 2 and the key processor still holds a pending commit, nothing is
        // committed.
        if (inputModeManager.getMode(32768L) == 2) {
            if (keyProcessor.hasPendingCommit()) {
                return;
            }
        }
        // While composing, an empty suggestion request is sent; when search optimisation is on,
        // the composing text also becomes the search input.
        boolean composing = getInputConnectionService().getDataService().isComposing();
        if (composing && keyProcessor != null) {
            keyProcessor.requestSearchSug("");
        }
        if (composing && BlcConfig.isSearchOptOpen()) {
            keyProcessor.setSearchTextInput(getComposingString());
        }

        // With autoAdd, the composing text is added to the engine and recorded as the user word
        // with index 2, so a later decreaseUserCode targets it.
        if (!TextUtils.isEmpty(getComposingString()) && autoAdd) {
            smartDecode.addUserWordToEngine(getComposingString().toCharArray(), 2);
            setUserWordInfo(getComposingString(), 2, false);
        }

        if (extendPanel != null) {
            extendPanel.onCommit();
        }

        if (multiword != null) {
            getInputConnectionService().finishComposingText(false);
            // disable multiword indicator
            this.multiword.setEnable(false);
        }

        keyProcessor.hasPendingCommit();
        if (inputModeManager.getMode(4L) == 1
                && !ShiftStateHelper.isShiftLocked()
                && !Settings.isEnglishAutoCapitalize()) {
            inputModeManager.updateStateForInput(128L);
        }
    }

    @Override
    public void hideSoftWindow() {
        if (inputMethodService == null) {
            return;
        }
        if (inputModeManager.hasHardKeyboard()) {
            inputMethodService.hideWindow();
        }
        inputMethodService.requestHideSelf(0);
    }

    @Override
    public void showSoftWindow(int flags) {
        Method method;
        try {
            method = InputMethodService.class.
                    getDeclaredMethod("requestShowSelf", int.class);
            method.setAccessible(true);
            method.invoke(inputMethodService, flags);
        } catch (Throwable e) {
            if (Logging.isDebugLogging()) {
                ErrorLogger.log(e);
            }
        }
    }

    @Override
    public void hideSoftWindowAndHandleNotice() {
        if (Logging.isDebugLogging()) {
            Logging.i(TAG, "handleNoticeWhenHide start: " + System.currentTimeMillis());
        }
        if (inputModeManager.isLandScape()
                || onlineContentManager == null
                || !onlineContentManager.shouldKeepWindow()) {

            initNoticeHandler();
            if (Logging.isDebugLogging()) {
                Logging.i(TAG, "handleNoticeWhenHide end: " + System.currentTimeMillis());
            }

            hideSoftWindow();
        }
    }

    /**
     * Built on first use from the dependencies at that moment, then handleNotice runs on every
     * call. release drops it, so the next call builds a new one.
     */
    private void initNoticeHandler() {

        if (noticeHandler == null) {
            noticeHandler = new NoticeHandler(inputMethodService,
                    mDependencies.getAssistProcessService(), smartDecode,
                    mDependencies.getImeShow(), this);
        }
        noticeHandler.handleNotice();
    }

    @Override
    public EditorInfo getEditorInfo() {
        if (inputMethodService == null) {
            return null;
        }
        return inputMethodService.getCurrentInputEditorInfo();
    }

    /**
     * Returns the process-wide instance. Since the host argument counts only when the service is
     * built, every ImeManager shares the one built first after creation or reset.
     */
    @NonNull
    @Override
    public InputConnectionService getInputConnectionService() {
        return InputConnectionFactory.getInstance(inputConnectionHost);
    }

    @AnyThread
    static final class InputConnectionFactory {

        private InputConnectionFactory() {

        }

        private static volatile InputConnectionService inputConnectionService;

        /**
         * Called from release, so the next getInstance builds a fresh service.
         */
        static void resetInstance() {
            clearInstance();
        }

        @NonNull
        private static InputConnectionService getInstance(InputContextProvider inputConnectionHost) {
            if (Logging.isDebugLogging()) {
                Logging.d("InputConnectionFactory",
                        "create start, thread=" + Thread.currentThread().getName());
            }
            if (inputConnectionService == null) {
                synchronized (InputConnectionFactory.class) {
                    if (inputConnectionService == null) {
                        inputConnectionService = createService(inputConnectionHost);
                        return inputConnectionService;
                    }
                }
            }
            return inputConnectionService;
        }

        @NonNull
        private static InputConnectionService createService(InputContextProvider inputConnectionHost) {
            return new InputConnectionServiceImpl(inputConnectionHost);
        }

        /**
         * Clears under the same lock as creation, so a concurrent getInstance sees either the old
         * instance or builds a new one after the reset.
         */
        private static void clearInstance() {
            synchronized (InputConnectionFactory.class) {
                inputConnectionService = null;
            }
        }
    }

    /**
     * Each getter reads the manager's live state on every call. getEditorInfo here has no null
     * check on the service, so it needs attachInputMethodService to have run.
     */
    final class InputConnectionContextImpl implements InputConnectionContext {

        @Override
        public InputConnectionService getInputConnection() {
            return ImeManager.this.getInputConnectionService();
        }

        @Override
        public EditorInfo getEditorInfo() {
            return inputMethodService.getCurrentInputEditorInfo();
        }

        @Override
        public int getLastDecodeType() {
            return ImeManager.this.getCommitType();
        }

        @Override
        public int getCurrentDecodeType() {
            return currentDecodeType;
        }

        @Override
        public IInputSessionData getInputSession() {
            return ImeManager.this.getInputSessionData();
        }
    }

    @Override
    public String getCommitTextByCheck(int field) {
        return getInputConnectionService().getDataService().getText();
    }

    @Override
    @Nullable
    public String getCompleteCommitText() {
        try {
            String sourceBeforeText = getTextBeforCursorPinyinDisplayEditor(2000);
            String sourceAfterText =
                    getInputConnectionService().getDataService().getTextAfterCursor(2000);
            StringBuilder fullText = StringBuilderUtils.obtain();
            if (!TextUtils.isEmpty(sourceBeforeText)) {
                fullText.append(sourceBeforeText);
            }
            if (!TextUtils.isEmpty(sourceAfterText)) {
                fullText.append(sourceAfterText);
            }
            int startIndex = 0;
            int length = fullText.length();
            // Characters up to U+0020 count as blank, the same rule String.trim uses.
            while (startIndex < length
                    && fullText.charAt(startIndex) <= ' ') {
                startIndex++;
            }
            // Text that is all blanks leaves startIndex equal to length; the check below then
            // fails and the untrimmed buffer is returned.
            while (startIndex < length
                    && fullText.charAt(length - 1) <= ' ') {
                length--;
            }
            // Only the tail is kept, so text nearest the end of the field wins when the content is
            // longer than 200.
            if (length - startIndex > 200) {
                startIndex = length - 200;
            }
            if (startIndex >= 0 && startIndex < length && length <= fullText.length()) {
                return fullText.substring(startIndex, length);
            } else {
                return fullText.toString();
            }
        } catch (Throwable e) {
            CrashHelper.throwCatchException(e);
            return null;
        }
    }

    @Override
    public int getCommitType() {
        return lastCommitType;
    }

    @Override
    public IMultiword getMultiword() {
        return multiword;
    }

    /**
     * Returns the input unchanged without a decoder or for empty text; otherwise converts with
     * mode 1.
     */
    @Override
    public String convertToTraditionalChinese(String text) {
        if (smartDecode == null) {
            return text;
        }
        String result = text;
        if (!TextUtils.isEmpty(result)) {
            result = smartDecode.convertChinese(result.toCharArray(), 1);
        }
        return result;
    }

    /**
     * Same guards as the traditional conversion but uses mode 2.
     */
    @Override
    public String convertToSimpleChinese(String text) {
        if (!TextUtils.isEmpty(text) && smartDecode != null) {
            return smartDecode.convertChinese(text.toCharArray(), 2);
        }
        return text;
    }

    /**
     * A non-null result from keyProcessor.getEmptyString takes precedence over the editor's
     * composing text.
     */
    @Override
    public String getComposingText() {
        String text = keyProcessor.getEmptyString();
        if (text != null) {
            return text;
        } else {
            return getInputConnectionService().getDataService().getComposing();
        }
    }

    @Override
    public void setCandidateList(ArrayList<String> candidateList, int type) {
        smartDecode.setCandidateWords(candidateList, type);
    }

    /**
     * Resets the decoder's candidate state only; editor text is untouched.
     */
    @Override
    public void clearCandidate() {
        smartDecode.reset();
    }

    /**
     * Resets the retry budget, then makes the first attempt right away.
     */
    @Override
    public void switchToSpeech() {
        switchRetryCount = 0;
        switchToSpeechWithRetry();
    }

    /**
     * 为了确保切换到语音正常调用到keyProcessor.switchToSpeech();
     */
    public void switchToSpeechWithRetry() {
        Handler handler = mDependencies.getHandler();
        if (handler == null) {
            return;
        }
        if (inputViewParams.checkViewAlive()) {
            if (keyProcessor != null) {
                keyProcessor.switchToSpeech();
                handler.removeMessages(2);
                switchRetryCount = 0;
            }
        } else {
            switchRetryCount++;
            if (switchRetryCount < 10 && handler != null) {
                handler.removeMessages(2);
                handler.sendEmptyMessageDelayed(2, 200);
            }
        }
    }

    /**
     * Debounced by 200 ms on message 7, with panelId as arg1 and text as obj. Returns early
     * without dependencies, an online content manager or a handler.
     */
    @Override
    public void switchAppointPanel(int panelId, String text) {
        if (mDependencies == null || onlineContentManager == null) {
            return;
        }
        Handler handler = mDependencies.getHandler();
        if (handler == null) {
            return;
        }
        handler.removeMessages(7);
        Message msg = handler.obtainMessage(7, panelId, 0, text);
        handler.sendMessageDelayed(msg, 200);
    }

    /**
     * Debounced by 200 ms on message 9, with mode as arg1 and fromFlag as arg2.
     */
    @Override
    public void switchKeyProcessFromMmp(int mode, int fromFlag) {
        if (mDependencies == null) {
            return;
        }
        Handler handler = mDependencies.getHandler();
        if (handler == null) {
            return;
        }
        handler.removeMessages(9);
        Message msg = handler.obtainMessage(9, mode, fromFlag);
        handler.sendMessageDelayed(msg, 200);
    }

    /**
     * With candidates showing, finishes composing with true while composing, or else commits empty
     * text as type 16777216. Without candidates it falls back to commit(true), which also learns
     * the composing text. Either way the decoder then gets null input at the focus index and is
     * reset.
     */
    @Override
    public void commitCandidate() {
        if (keyProcessor.isCandidateShown()) {
            if (getInputConnectionService().getDataService().isComposing()) {
                getInputConnectionService().finishComposingText(true);
            } else {
                commitText(16777216, "", 0);
            }
        } else {
            commit(true);
        }

        if (smartDecode != null && inputFocusService != null) {
            smartDecode.inputText(null, inputFocusService.getFocusIndex(), 0);
            smartDecode.reset();
        }
    }

    /**
     * Acts only with auto-capitalise on and mode 4 equal to 1. Sets mode 128 to 1 when needed;
     * otherwise lowers it from 1 to 0, leaving other values such as 2 as they are.
     */
    @Override
    public void updateEnglishCapitalize() {
        if (!Settings.isEnglishAutoCapitalize() || inputModeManager == null
                || inputModeManager.getMode(4L) != 1) {
            return;
        }
        if (needsEnglishCapitalize()) {
            inputModeManager.setInputMode(128L, 1);
            inputModeManager.confirm();
        } else {
            if (inputModeManager.getMode(128L) == 1) {
                inputModeManager.setInputMode(128L, 0);
                inputModeManager.confirm();
            }
        }
    }

    /**
     * False when mode 128 is 2, without editor info, or for the email, URI and password
     * variations. Otherwise up to five characters before the cursor decide. Masking with
     * TYPE_MASK_VARIATION drops the class and flag bits before the comparisons.
     */
    private boolean needsEnglishCapitalize() {
        if (inputModeManager.getMode(128L) != 2) {
            EditorInfo ei = getEditorInfo();
            if (ei != null) {
                int variation = ei.inputType & EditorInfo.TYPE_MASK_VARIATION;
                if (variation != EditorInfo.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                        && variation != EditorInfo.TYPE_TEXT_VARIATION_URI
                        && variation != EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                        && variation != EditorInfo.TYPE_TEXT_VARIATION_PASSWORD
                        && variation != EditorInfo.TYPE_TEXT_VARIATION_WEB_PASSWORD) {
                    String before5Text =
                            getInputConnectionService().getDataService().getTextBeforeCursor(5);
                    return InputTextChecker.needsCapitalize(before5Text);
                }
                return false;
            }
        }
        return false;
    }

    @Override
    public void checkOnlineEmoticon() {
        if (onlineContentManager != null) {
            onlineContentManager.checkOnlineEmoticon();
        }
    }

    @Override
    public void checkOnlineFastReply() {
        if (onlineContentManager != null) {
            onlineContentManager.checkOnlineFastReply();
        }
    }

    @Override
    public IInputSessionData getInputSessionData() {
        return inputSessionData;
    }

    /**
     * True only when mode 1 is 2 and mode 8 is 7; false without a mode manager.
     */
    @Override
    public boolean isEmailCommit() {
        if (inputModeManager != null) {
            int mode = inputModeManager.getMode(8L);
            return inputModeManager.getMode(1L) == 2
                    && mode == 7;
        }
        return false;
    }

    @Override
    public DictGuideManager getDictGuideManager() {
        return mDependencies.getDictGuideManager();
    }

    @Override
    public DictAutoDownloadManager getDictAutoDownloadManager() {
        return mDependencies.getDictAutoDownloadManager();
    }

    @Override
    public GuessSentenceManager getGuessSentenceManager() {
        return mDependencies.getGuessSentenceManager();
    }

    /**
     * Recreated lazily if initDependencies has not run, so it never returns null.
     */
    @NonNull
    @Override
    public SpeechPunctuationHelper getPunctutaionProcessor() {
        if (punctuationProcessor == null) {
            punctuationProcessor = new SpeechPunctuationHelper(this);
        }
        return  punctuationProcessor;
    }

    /**
     * Reads the collected text aloud and empties the buffer. With nothing collected, reading is
     * put off through readPending until the next progressive end.
     */
    @Override
    public void startReadText() {
        if (!TextUtils.isEmpty(composingBuffer)) {
            ElderlyModeHelper.getInstance(getContext()).startReading(null, composingBuffer.toString(),
                    true, "2", false,
                    getInputConnectionService().getDataService().getText(), getEditorInfo());

            if (Logging.isDebugLogging()) {
                Logging.d("ElderlyReadDebug", "播放语音，delete文字 =  " + composingBuffer.toString());
            }

            composingBuffer.delete(0, composingBuffer.length());

            if (Logging.isDebugLogging()) {
                Logging.d("ElderlyReadDebug", "播放语音，delete文字之后 =  " + (composingBuffer == null ? "null" : composingBuffer.toString()));
            }
        } else {
            // 暂无文字，等下次组字结束后朗读
            readPending = true;
        }
    }

    @Override
    public void onExtendChoose(int extendType, String wordkey, String wordcands, int serialNo,
            boolean isDetele) {
        smartDecode.onExtendChoose(extendType, wordkey, wordcands, serialNo, isDetele);
    }

    /**
     * False without a mode manager or for keyboard ids 1 to 5. Otherwise true when mode 8 is 3 or
     * mode 4 is not 1. Example: id 0, mode 4 at 1, mode 8 at 3 gives true; id 0, mode 4 at 1, mode
     * 8 at 0 gives false.
     */
    @Override
    public boolean isNumberCommitScene() {
        if (inputModeManager != null) {
            final int keyboardId = inputModeManager.getMode(1L);
            if (keyboardId == 5
                    || keyboardId == 3
                    || keyboardId == 2
                    || keyboardId == 1
                    || keyboardId == 4) {
                return false;
            }
            final int swipeMode = inputModeManager.getMode(4L);
            final int inputEvent = inputModeManager.getMode(8L);
            return inputEvent == 3 || swipeMode != 1;
        }
        return false;
    }

    @Override
    public boolean isNumberExtendViewOpen() {
        if (inputModeManager != null) {
            return inputModeManager.getMode(8L) == 1;
        }
        return false;
    }

    @Override
    public boolean isAccessibilityEnable() {
        return getContext() != null && AccessibilityUtils.isTalkbackEnabled(getContext());
    }

    @Override
    public void downloadCandidateAdWord() {
        if (onlineContentManager != null) {
            onlineContentManager.downloadCandidateAdWord();
        }
    }

    /**
     * Decode type 2 with cloud config disabled returns null, so that caller gets no text before
     * the cursor.
     */
    @Override
    public String getTextBeforCursorPinyinDisplayEditor(int length, int decodeType) {
        if (decodeType == 2 && !CloudConfigReader.getInstance().isEnabled()) {
            return null;
        } else {
            return getTextBeforCursorPinyinDisplayEditor(length);
        }
    }

    /**
     * 获取PinyinDisplayText（逐键时，编码的文本显示在编辑器中且带下划线，输入框中的mComposingDisplayText
     * 与InputConnection.getTextBeforeCursor（）不一致，提取内容需处理
     *
     */
    @Override
    public String getTextBeforCursorPinyinDisplayEditor(int length) {
        if (mDependencies == null || !mDependencies.isComposingEnabled()) {
            return getInputConnectionService().getDataService().getTextBeforeCursor(length);
        }
        String composingDisplayText = "";
        DecodeResult smartDecodeResult = smartDecode.getSmartDecodeResult();
        if (smartDecodeResult != null) {
            composingDisplayText = smartDecodeResult.getComposingDisplayText();
        }
        int newLength = length;
        if (!TextUtils.isEmpty(composingDisplayText)) {
            newLength = length + composingDisplayText.length();
        }
        String beforeText =
                getInputConnectionService().getDataService().getTextBeforeCursor(newLength);
        if (!TextUtils.isEmpty(composingDisplayText) && !TextUtils.isEmpty(beforeText)
                && beforeText.contains(composingDisplayText)) {
            beforeText = beforeText.replace(composingDisplayText, "");
        }
        return beforeText;
    }

    /**
     * Null when there is no decoder or no current decode result.
     */
    @Override
    public String getComposingDisplayText() {
        if (smartDecode != null) {
            DecodeResult smartDecodeResult = smartDecode.getSmartDecodeResult();
            if (smartDecodeResult != null) {
                return smartDecodeResult.getComposingDisplayText();
            }
        }
        return null;
    }

    /**
     * Clears candidates first. Then, when connected and both texts are non-empty, replaces range 0
     * to the original text's length in one batch with the guessed sentence and notifies the
     * manager. Example: original "abc" and guess "abcdef" replace range 0 to 3.
     */
    @Override
    public void commitGuessSentence() {
        clearCandidate();
        GuessSentenceManager guessMgr = getGuessSentenceManager();
        if (getInputConnectionService().isConnected()
                && guessMgr != null) {
            // 如果猜句子不为空，那么使用猜句子结果
            String originalText = guessMgr.getOriginalText();
            String guessSentence = guessMgr.getGuessSentence();
            if (TextUtils.isEmpty(originalText) || TextUtils.isEmpty(guessSentence)) {
                return;
            }

            // 替换显示
            getInputConnectionService().replaceTextInBatch(0, originalText.length(), guessSentence, 1);
            guessMgr.onGuessCommitted();
        }
    }

    // 清除猜句子
    @Override
    public void clearGuessSentence() {
        GuessSentenceManager guessMgr = getGuessSentenceManager();
        if (guessMgr != null) {
            guessMgr.clear();
        }
    }

    /**
     * Pending handler work is dropped first, so no queued message runs after the parts below are
     * released. The shared connection service is reset last, so the next getInputConnectionService
     * builds a fresh one.
     */
    public void release() {

        mImeHandler.removeCallbacksAndMessages(null);

        if (calculator != null) {
            calculator.release();
            calculator = null;
        }

        noticeHandler = null;

        InputConnectionInterceptorDispatcher.clearInterceptors();

        InputConnectionProxy.INSTANCE.destroy();

        InputConnectionFactory.resetInstance();
    }

    public void setExtendPanel(ExtendPanel extendPanel) {
        this.extendPanel = extendPanel;
    }

    /**
     * Up to three debounced posts while the view is shown: cursor-settled after 500 ms unless the
     * magic keyboard is on, an immediate calculate, and message 4 after 50 ms. The phone-field
     * return also skips message 4. The phone test uses exact equality, so a phone type with extra
     * flags does not match.
     */
    @Override
    public void notifyEditextCursorChange(int position) {

        if (isInputViewShown() && !Settings.isMagicKeyboardOn()) {
            mImeHandler.removeMessages(ImeHandler.MSG_CURSOR_SETTLED);
            Message msg = mImeHandler.obtainMessage(ImeHandler.MSG_CURSOR_SETTLED);
            msg.arg1 = position;
            mImeHandler.sendMessageDelayed(msg, 500);
        }

        if (isInputViewShown() && Settings.getBoolean("calculator_switch", true)
                && BlcConfig.getConfigValue("010223") == 1) {

            EditorInfo info = getEditorInfo();
            if (info != null && info.inputType == EditorInfo.TYPE_CLASS_PHONE) {
                return;
            }

            mImeHandler.removeMessages(ImeHandler.MSG_CALCULATE);
            mImeHandler.sendEmptyMessage(ImeHandler.MSG_CALCULATE);

        }
        if (isInputViewShown() && BlcConfig.getConfigValue("010282") == 1) {
            mImeHandler.removeMessages(4);
            Message msg = mImeHandler.obtainMessage(4);
            msg.arg1 = position;
            mImeHandler.sendMessageDelayed(msg, 50);
        }
    }

    /**
     * -1 when no session data has been set.
     */
    @Override
    public int getInputCusor() {
        IInputSessionData inputSession = ImeManager.this.getInputSessionData();
        if (inputSession != null) {
            return inputSession.getCursorPos();
        }
        return -1;
    }

    /**
     * Type starts at 5. With mode 8 at 0, mode 16 maps 0 to 3, 1 to 2, and 4 or 5 to 4, while
     * other values keep 5. Mode 8 at 3 gives 1. Nothing runs without a mode manager.
     */
    @Override
    public void calculate() {
        if (inputModeManager != null) {
            int type = 5;
            if (inputModeManager.getMode(8L) == 0) {
                switch (inputModeManager.getMode(16L)) {
                    case 0:
                        type = 3;
                        break;
                    case 1:
                        type = 2;
                        break;
                    case 4:
                    case 5:
                        type = 4;
                        break;
                    default:
                        break;
                }
            } else if (inputModeManager.getMode(8L) == 3) {
                type = 1;
            }

            getCalculator().calculate(type);
        }
    }

    /**
     * Built lazily; the decoder is set again on every call, so the calculator follows any decoder
     * that initDependencies later replaces.
     */
    @Override
    public Calculator getCalculator() {
        if (calculator == null) {
            calculator = new Calculator(this);
        }
        calculator.setSmartDecode(smartDecode);
        return calculator;
    }

    @Nullable
    @Override
    public IBxManager getBxManager() {
        return mDependencies.getBxManager();
    }

    @Override
    public IImeData getImeData() {
        return imeData;
    }

    /**
     * Returns false without dispatching when the calculator is disabled; otherwise returns the
     * calculator's own result.
     */
    @Override
    public boolean dispatchToCalculator(String event) {
        if (getCalculator().isEnabled()) {
            return getCalculator().dispatch(event);
        } else {
            return false;
        }
    }

    @Override
    public String getTextAfterCursor(int length) {
        return getInputConnectionService().getDataService().getTextAfterCursor(length);
    }

    @Override
    public String getTextAfterCursor(int length, int decodeType) {
        if (decodeType == 2 && !CloudConfigReader.getInstance().isEnabled()) {
            return null;
        } else {
            return getTextAfterCursor(length);
        }
    }

    @Override
    public boolean isTalkbackEnable() {
        return AccessibilityUtils.isTalkbackEnabled(getContext());
    }

    /**
     * Callers here handle a null getHandler and getBxManager.
     */
    public interface Dependencies {

        AssistProcessService getAssistProcessService();

        IImeShow getImeShow();

        Handler getHandler();

        CmtAware getCmtAware();

        DictGuideManager getDictGuideManager();

        DictAutoDownloadManager getDictAutoDownloadManager();

        @Nullable
        IBxManager getBxManager();

        GuessSentenceManager getGuessSentenceManager();

        boolean isComposingEnabled();
    }


}
