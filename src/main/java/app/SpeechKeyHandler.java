/*
 * Coordinates speech input for the input method. Speech key codes are offered in turn to the
 * hard-keyboard recognizer handler, the speech panel controller and the smart-line controller, and
 * whichever accepts one becomes currentHandler, the target of later UI callbacks. A recognize
 * service from the bundle context does the recognition, and handleSpeechContinue configures it
 * from settings, the editor and entrance flags before starting or retrying it. The package-private
 * handlers onStartRecord, onSmsResult, onSpeechError and their siblings process recognition
 * events: they normalise text, assemble it in paired committed and pending buffers, put it on
 * screen directly or through a progressive composer, and check it for semantic commands and magic
 * phrases. sessionState enforces the order: a session begins before its sub-session, each
 * sub-session ends before its session, and out-of-order calls are ignored.
 */
package app;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.iflytek.common.util.display.ToastUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.NetworkUtils;
import com.iflytek.common.util.system.VibrateUtils;
import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.api.search.interfaces.IBxManager;
import com.iflytek.inputmethod.api.search.interfaces.ISearchSugManager;
import com.iflytek.inputmethod.common.log.LoggerHelper;
import com.iflytek.inputmethod.common.view.popup.IPopupManager;
import com.iflytek.inputmethod.common.view.widget.Grid;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.depend.account.UserUtils;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.settings.RunConfigBase;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.input.aware.SPAware;
import com.iflytek.inputmethod.depend.input.doutu.DoutuLianXiangHelper;
import com.iflytek.inputmethod.depend.input.speechdecode.SpeechHelper;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.depend.settingprocess.utils.CommonSettingUtils;
import com.iflytek.inputmethod.depend.speech.interfaces.IMMrecNetResourceListener;
import com.iflytek.inputmethod.depend.voiceassist.SpeechAboutUtil;
import com.iflytek.inputmethod.input.data.InputDataManager;
import com.iflytek.inputmethod.input.manager.ImeCoreService;
import com.iflytek.inputmethod.input.mode.InputModeManager;
import com.iflytek.inputmethod.keyboard.evaluator.IKeyboardEvaluateEmitter;
import com.iflytek.inputmethod.service.data.interfaces.OnIdFinishListener;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode;
import com.iflytek.inputmethod.speech.api.entity.SmsResult;
import com.iflytek.inputmethod.speech.api.interfaces.AsrInputStatus;
import com.iflytek.inputmethod.speech.api.interfaces.EngineType;
import com.iflytek.inputmethod.speech.api.interfaces.IRecognizeService;
import com.iflytek.inputmethod.speech.api.interfaces.IRecognizeServiceListener;
import com.iflytek.inputmethod.speech.api.interfaces.SpeechDecode;
import com.iflytek.inputmethod.speech.api.interfaces.SpeechEntrance;
import com.iflytek.inputmethod.speech.api.util.SpeechAitalkEntity;
import com.iflytek.inputmethod.widget.DialogHelper;
import com.iflytek.msc.constants.MscType;

import java.util.HashMap;
import java.util.List;

/**
 * Implements the mute callback and the controller and bridge interfaces itself, so the constructor
 * can give this object to the panel, smart-line, hard-keyboard and semantic collaborators as their
 * route back into the running speech session.
 */
public class SpeechKeyHandler implements AudioHelper.MuteCallback,
        SpeechViewController, SpeechBridge, AsrInputStatus {
    private static final String TAG = "SpeechKeyHandler";
    /**
     * onCommandReply cuts a successful result longer than this to 22 characters plus "...", so the
     * shown text never exceeds 25 characters.
     */
    private static final int SPEECH_TEXT_MAX_LENGTH = 25;
    /**
     * resolveSceneName reuses the last detected scene for up to this many milliseconds after it
     * was detected, when the current package yields none.
     */
    private static final long MAX_ADDRESS_VALIDITY = 600 * 1000; // 10分钟

    /**
     * Target of recognition UI callbacks: set by handleKey to whichever handler accepted the key,
     * by setSpeechEntrance and by startGameRecord. It stays null until one of these runs, hence
     * the many null checks.
     */
    SpeechStatusProvider currentHandler;
    private IImeShow imeShow;
    private FunctionKeyHandler sceneHolder;
    private SPAware spAware;
    private ImeCoreService imeService;
    private InputModeManager inputModeManager;
    private Context context;
    /**
     * Created once in the constructor. Its config object is changed in place by
     * applyRecognizeConfig and handleSpeechContinue, and almost every later decision reads it
     * back.
     */
    IRecognizeService recognizeService;
    /**
     * Raised by onStartRecord and lowered by onRecorderClosed. onVolumeChanged treats a volume
     * report that arrives while this is false as a reason to cancel speech.
     */
    private boolean recording;
    /**
     * Set per editor in onStartInputView. It is true when the editor has no package name, and
     * isCandidateEnabled requires it.
     */
    private boolean isSpeechSupported;
    boolean speechPanelFlag;
    /**
     * True when speechBusiness reports the editor's package as a chat app. It is passed to the
     * statistics monitor and to the punctuation processor.
     */
    private boolean speechPanelVisible;
    /**
     * Raised by switchToMMRecognize and cleared by onSessionEnd and onSpeechError. While it is
     * true, handleKey refuses cancel keys and shows a dialog instead.
     */
    private boolean mmRecMode;
    private SpeechDialogManager speechCommandHandler;
    /**
     * Longest sentence text seen in the current sub-session. onSmsResult keeps the longer one, and
     * onSubSessionBegin and resetPendingText clear it.
     */
    private String lastSentence;
    private ComposingListener speechStateListener;
    private InputStateListener inputStateListener;
    /**
     * Exactly one base bit (0x10000, 0x20000, 0x40000 or 0x80000) OR'd with the caller's extra
     * flags by setSpeechEntrance. resolveEntrance turns it into a SpeechEntrance.
     */
    private int entranceFlags;
    /**
     * Created lazily by commitTextBySpeech the first time progressive output is used. It can be
     * null before then, so every user checks it.
     */
    private SpeechPrecommitter progressiveComposer;
    private SearchSugService shortcutHandler;
    /**
     * Session id taken from the latest result's attach info. It is cleared at each sub-session
     * begin and handed to stopSS when the sub-session ends.
     */
    private String wsSid;
    private InputDataManager inputDataManager;
    private SpeechPanelController panelHandler;
    private SpeechCommitMonitor statisticsHandler;
    private SemanticResultHandler semanticHandler;
    private MagicKeyboardSwitcher evaluator;
    /**
     * Last level passed to notifyStatus. onSpeechLevelChanged acts only when a new level differs
     * from it.
     */
    private int longSpeechStatus = 0;

    /**
     * Raised by suspendSpeech and cleared at session begin. restoreSpeechStatus and
     * handleSpeechCancel choose their path by it.
     */
    private boolean suspended;
    /**
     * Package-visible. It is passed unchanged to spAware.stopSS as the speech end time.
     */
    long lastSpeechEndTime;
    /**
     * Message type derived from the editor. It starts as other, is refreshed on input start and on
     * each fresh recognition, and is copied into the recognize config.
     */
    private MscType mscType = MscType.other;
    /**
     * Engine type from the last call to SpeechUtils.getEngineType. The offline checks in result
     * and error handling compare against it.
     */
    private EngineType engineType;
    private long subSessionStartTime = 0L;
    /**
     * Time the last hourly-throttled network tip was shown; onSpeechError compares it with the
     * clock.
     */
    private long netTipTime;

    SpeechEventListener outputListener;
    /**
     * True when the latest result came from the engine type "esr". Both buffer-clearing methods
     * reset it, and it is reported with the sentence to spAware.
     */
    private boolean isSpeechUnitTextInput = false;
    private InputViewParams viewParams;
    /**
     * Speech language saved before applyTranslateMode switched it; -1 means none has been saved.
     */
    private int originalLanguage = -1;
    /**
     * Set when applyTranslateMode changed the speech language. restoreTranslateLanguage reverts
     * the language and clears this flag.
     */
    private boolean translateSwitched = false;
    private SpeechPunctuationHelper punctuationProcessor;
    private SpaceSpeechController candidateHandler;
    private PanelConfig panelConfig;
    private SpeechCommandPopup popupHelper;
    private IPopupManager popupManager;
    private ISearchSugManager searchSugManager;
    private SpeechPanelAdManager adHandler;
    private SpeechBusiness speechBusiness;
    private MultiWordManager multiWordHandler;
    private SpeechSmartLineController gameVoiceHandler;
    private MmRecHandler mmRecHandler;
    private AiTalkHandler aiTalkHandler;
    /**
     * Final and created in the constructor with this object as its mute callback, so it is never
     * null despite the checks.
     */
    private final AudioHelper keyboardHandler;

    /**
     * Session phase: -1 before the first session, 0 session begun, 1 sub-session running, 2
     * sub-session ended, 3 session ended. Each transition method returns at once unless the state
     * is one it accepts, so repeated or early calls do nothing.
     */
    private int sessionState = -1;
    private OnIdFinishListener finishListener;
    /**
     * -1 means no recognition is held. cancelSpeech does nothing beyond the hard-keyboard cancel
     * while it is negative, and every cancel and error path resets it.
     */
    long recognizeHandle = -1L;
    /**
     * Raised by onSpeechStopped and cleared at session begin. onSmsResult and onSpeechError use it
     * to tell whether the recording has already stopped.
     */
    boolean sessionEnded;

    private AccessibilityUtils speechLanguageHolder;

    /**
     * Time and name of the last scene resolveSceneName detected for the editor package. They back
     * the reuse window described at MAX_ADDRESS_VALIDITY.
     */
    private long lastAddressTime;
    private String lastAddressScene;

    private IRecognizeServiceListener recognizeListener;

    /**
     * committedBuffer and pendingBuffer hold the recognized text as assembled by appendResult. The
     * pending part is the latest sentence, replaced by each new result until a dynamic or final
     * result moves it into the committed part.
     */
    private StringBuilder committedBuffer = new StringBuilder();
    private StringBuilder pendingBuffer = new StringBuilder();
    /**
     * processedBuffer and processedPending follow the same pattern for the text actually handed to
     * the editor by commitTextBySpeech. Their combined length is what resetPendingText and
     * trimTrailingText remove from the editor.
     */
    private StringBuilder processedBuffer = new StringBuilder();
    private StringBuilder processedPending = new StringBuilder();
    /**
     * Collects each sub-session's processed text for the whole session. onSessionBegin clears it,
     * and deleteResultText deletes that many characters before the cursor.
     */
    private StringBuilder resultBuffer = new StringBuilder();

    /**
     * All collaborators are built here, in an order set by their dependencies. The recognize
     * service must be initialised first, and the statistics monitor last, after the finish
     * listener exists.
     */
    public SpeechKeyHandler(ImeCoreService imeService, IImeShow imeShow,
                            InputViewParams viewParams, InputDataManager dataManager,
                            InputModeManager modeManager, SPAware spAware,
                            FunctionKeyHandler sceneHolder) {
        this.imeService = imeService;
        this.context = imeService.getContext();
        this.imeShow = imeShow;
        this.viewParams = viewParams;
        this.sceneHolder = sceneHolder;
        // Looks up the speech decode service synchronously through the bundle context and builds a
        // new recognize service from it. initService runs here once, before any configuration or
        // start call can reach the service.
        SpeechDecode speechDecode = (SpeechDecode) FIGI.getBundleContext().getServiceSync(SpeechDecode.class.getName());
        recognizeService = speechDecode.getNewRecognizeService();
        recognizeService.initService();
        this.inputDataManager = dataManager;
        this.inputModeManager = modeManager;
        this.spAware = spAware;
        // candidateHandler is built first because speechCommandHandler and gameVoiceHandler both
        // receive it as their state holder right after construction.
        candidateHandler = new SpaceSpeechController(context, this.imeService, this.viewParams, this.imeShow,
                this.inputModeManager);
        speechCommandHandler = new SpeechDialogManager(context, this.imeShow, this.imeService, this,
                this.inputModeManager);
        speechCommandHandler.setStateHolder(candidateHandler);
        aiTalkHandler = new AiTalkHandler(context, speechDecode.getAitalkService());
        shortcutHandler = new SearchSugService();
        // panelHandler receives this object twice, once for each interface it implements. It must
        // exist before gameVoiceHandler and mmRecHandler, which both take it.
        panelHandler = new SpeechPanelController(this.imeService, this.imeShow, context,
                this.viewParams, this.inputDataManager, this.inputModeManager, this, this);
        gameVoiceHandler = new SpeechSmartLineController(this.imeService, context, this.imeShow, this,
                panelHandler);
        gameVoiceHandler.setDialogState(candidateHandler);
        mmRecHandler = new MmRecHandler(context, this, panelHandler, this.imeShow, this.imeService);
        semanticHandler = new SemanticResultHandler(context, sceneHolder, this, this.imeService,
                this.spAware);
        adHandler = new SpeechPanelAdManager(context, this.viewParams, this.inputDataManager);
        // speechBusiness needs semanticHandler, so the semantic handler is created just above it.
        // It also becomes the recognize service's runtime callback in prepareRecognizer.
        speechBusiness = new SpeechBusiness(this.imeService, this.sceneHolder.getSkinManager(), semanticHandler);
        keyboardHandler = new AudioHelper(this);
        punctuationProcessor = imeService.getPunctutaionProcessor();
        panelConfig = new PanelConfig();
        popupHelper = new SpeechCommandPopup(context, this.viewParams);
        popupManager = (IPopupManager) FIGI.getBundleContext().getServiceSync(IPopupManager.class.getName());
        // multiWordHandler stays null unless the core service's multiword object has exactly this
        // type, which is why every multi-candidate step checks it.
        if (imeService.getMultiword() instanceof MultiWordManager) {
            multiWordHandler = (MultiWordManager) imeService.getMultiword();
        }

        initFinishListener();

        statisticsHandler = new SpeechCommitMonitor(this.imeService);
    }

    public void setSpeechStateListener(ComposingListener listener) {
        speechStateListener = listener;
    }

    public void setOutputListener(SpeechEventListener listener) {
        outputListener = listener;
        // Clearing the output listener while a handler is current tells that handler to close its
        // panel. Setting a new listener changes nothing else until the next entrance is chosen.
        if (currentHandler != null) {
            if (outputListener == null) {
                currentHandler.onPanelClose();
            }
        }
    }

    public void setInputStateListener(InputStateListener listener) {
        inputStateListener = listener;
    }

    /** Closes the speech panel; fromButton tells a button press from other reasons. */
    public void dismissPanel(boolean fromButton) {
        if (panelHandler != null) {
            panelHandler.dismissSpeechPanel(fromButton);
        }
    }

    /**
     * Reports the input mode's speech state, not panelHandler's own view state. It is false when
     * there is no mode manager.
     */
    public boolean isPanelShowing() {
        return inputModeManager != null && inputModeManager.isSpeechMode();
    }

    /** Brings the speech panel's shown state up to date. */
    public void refresh() {
        if (panelHandler != null) {
            panelHandler.resetState();
        }
    }

    public void setAccessibilityHelper(AccessibilityUtils helper) {
        speechLanguageHolder = helper;
    }

    @Override
    public void setCandidateMode(boolean v) {

        if (null != semanticHandler) {
            // Returns early when the requested mode already matches the handler's command-active
            // state, so only a real change installs a callback or resets the handler.
            if (v && semanticHandler.isCommandActive() || !v
                    && !semanticHandler.isCommandActive()) {
                return;
            }

            // Turning the mode on installs the default popup callback, and turning it off resets
            // the semantic handler.
            if (v) {
                setSpeechCallback(null);
            } else {
                cancelDisplay();
            }
        }
    }

    public void setSpeechCallback(SpeechCallback callback) {

        if (null != semanticHandler) {
            // A null callback falls back to popupHelper, so the semantic handler is never given a
            // null callback from here.
            SpeechCallback default_callback = (null == callback) ? popupHelper
                    : callback;
            semanticHandler.setCallback(default_callback);
        }
    }

    public void cancelDisplay() {

        if (null != semanticHandler) {
            semanticHandler.reset();
        }
    }

    public void setSpAware(SPAware aware) {
        spAware = aware;
    }

    public void setPanelLevel(int level) {
        if (null != panelHandler) {
            panelHandler.handleDoutuPopup(level);
        }
    }

    /**
     * Prepares per-editor state when an input view starts: chat-app and exclusion flags from the
     * package name, board mode, ad info, and the message type used by the next recognition. A
     * restart during progressive output also cancels speech.
     */
    public void onStartInputView(EditorInfo info, boolean restarting) {
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "onStartInputView");
        }

        popupHelper.updateEditorInfo(info);
        // Without a package name, speech is allowed and the panel is treated as not visible.
        if (info != null && !TextUtils.isEmpty(info.packageName)) {
            speechPanelVisible = speechBusiness.isChatApp(info.packageName);
            isSpeechSupported = speechBusiness.isNotExcludedInput(info.packageName);
        } else {
            isSpeechSupported = true;
            speechPanelVisible = false;
        }

        handleBoardStart();

        if (adHandler != null) {
            adHandler.updateEditorInfo(info);
        }
        // A restart while a progressive composer exists cancels speech with the error flag and
        // sends key -1066 to the current handler, unless that handler is in doutu mode.
        if (progressiveComposer != null && restarting) {
            cancelSpeech(true);
            if (currentHandler != null && !currentHandler.isSpeechDoutuModeOpen()) {
                currentHandler.handleKey(-1066, false);
            }
        }
        mscType = SpeechUtils.getMscTypeForEditor(info);

        // Runs on every input start, after the editor state above is set up.
        speechBusiness.checkMMrecNewVersion();
    }

    /**
     * Restores the layout when a board starts. If doutu and keyboard mode are both stored while
     * the mode under mask 16 is not 8, doutu mode is cleared and the panel switches to layout 8. A
     * board on layout 8 then either leaves keyboard mode or restarts recognition, depending on
     * remote config and the stored keyboard mode.
     */
    private void handleBoardStart() {
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "handleYuyinBoardStart");
        }

        if (panelHandler != null) {
            panelHandler.resetDoutu();
        }

        // 重启的时候，要还原表情模式到键盘模式
        if (Settings.isSpeechDoutuModeOpen() && Settings.isSpeechKeyboardMode()) {
            if (inputModeManager != null) {
                if (inputModeManager.getMode(16L) != 8) {
                    Settings.setSpeechDoutuModeOpen(false);
                    inputModeManager.switchToPannel(0);
                    inputModeManager.switchLayout(8);
                }
            }
        }

        if (inputModeManager != null && inputModeManager.getMode(16L) == 8) {
            // With remote config "010097" at 0, speech keyboard mode is turned off and the
            // previous layout comes back, whatever the stored setting.
            if (BlcConfig.getConfigValue("010097") == 0) {
                Settings.setSpeechKeyboardMode(false);
                inputModeManager.switchLastLayout();
            } else {
                if (Settings.isSpeechKeyboardMode()) {
                    // Recognition restarts without the error flag only when the mode under mask
                    // 4096 is 0, 8 or 1. In every keyboard-mode case, the aitalk callback is
                    // cleared and event 262272 is dispatched.
                    if (inputModeManager.getMode(4096L) == 0
                            || inputModeManager.getMode(4096L) == 8
                            || inputModeManager.getMode(4096L) == 1) {
                        if (panelHandler != null) {
                            panelHandler.restartRecognition(false);
                        }
                    }
                    aiTalkHandler.setCallback(null);
                    inputDataManager
                            .getDispatcher()
                            .dispatch(262272L, null);
                } else {
                    inputModeManager.switchLastLayout();
                }
            }
        }
    }

    /**
     * Tears down per-editor speech state in a fixed order: doutu reset, semantic history,
     * hard-keyboard recognizer stop, popup, then the speech cancel without the error flag. The
     * mute is lifted last, whatever the cancel did.
     */
    public void onFinishInput() {
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "onFinishInputView");
        }

        if (panelHandler != null) {
            panelHandler.onDoutuReset();
        }

        clearSemanticHistory();
        if (mmRecHandler != null) {
            mmRecHandler.stop();
        }
        popupHelper.onFinish();

        cancelSpeech(false);
        if (keyboardHandler != null) {
            keyboardHandler.setMuted(false);
        }
    }

    @Override
    public void disableOfflineResource() {
        speechBusiness.disableOfflineResourceNoDelete();
    }

    @Override
    public int enableOfflineSpeech() {
        return speechBusiness.enableOfflineSpeech();
    }

    @Override
    public void closeMMrec() {
        if (Logging.isDebugLogging()) {
            Logging.d(TAG,
                    "closeMMrec processKey(KeyCode.KEYCODE_SPEECH_MMREC_EXIT)");
        }

        // Goes through handleKey with key -1430 and no key action, so it is dispatched exactly
        // like a pressed key.
        handleKey(-1430, false, null);
    }

    @Override
    public void checkMMrecUpdate(int checkType,
                                 IMMrecNetResourceListener netResourceListener) {
        speechBusiness.checkMMrecUpdate(checkType, netResourceListener);
    }

    @Override
    public void checkMmrecResource() {
        speechBusiness.checkMMrecNewVersion();
    }

    /**
     * On the speech keyboard speech restarts at once with the new long-speech setting; elsewhere
     * false is returned and the caller restarts speech itself.
     */
    @Override
    public boolean switchLongSpeech(boolean speechInputMode) {
        if (!speechInputMode) {
            return false;
        }
        // Passing true commits any composing text and clears candidates before the restart.
        restoreSpeechStatus(true);
        return true;
    }

    @Override
    public void switchToMMRecognize() {
        // The returned handle replaces the current one. The mode flag stays raised until a session
        // end or error clears it.
        mmRecMode = true;
        recognizeHandle = recognizeService.switchToMMRecognize();
        LogAgent.collectStatLog("1797", 1);
    }

    @Override
    public boolean isMMRecMode() {
        return mmRecMode;
    }

    /**
     * Offers the key to the hard-keyboard handler (only when a floating hard keyboard is present),
     * then the panel controller, then the smart-line controller. The first one that returns true
     * becomes currentHandler and the method returns true; otherwise it returns false.
     */
    public boolean handleKey(int keyCode, boolean longPress, KeyAction mainKeyAction) {
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "processKey keyCode = " + keyCode);
        }
        // In hard-keyboard recognition mode, the cancel keys -1095, -1382 and -1383 are refused
        // with a one-button dialog and reported as not handled.
        if (mmRecMode && isCancelKey(keyCode)) {
            String title = context.getString(R.string.app_name);
            String tips = context.getString(R.string.cant_click_in_mmrec_mode);
            String confirm = context.getString(R.string.button_text_confirm);
            Dialog dialog = DialogHelper.createSingleBtnDialog(context, title, tips, confirm);

            imeShow.showDialog(dialog);
            return false;
        }

        // Each listed speech key records the click time, which applyRecognizeConfig later copies
        // into the config, and whether the key was -1360.
        if (keyCode == -1064 || keyCode == -1116 || keyCode == -1370 || keyCode == -1371
                || keyCode == -1111 || keyCode == -1119 || keyCode == -1120 || keyCode == -1112
                || keyCode == -1378 || keyCode == -1388 || keyCode == -1360 || keyCode == -1382
                || keyCode == -1383) {
            RunConfig.setClickSpeechTime(System.currentTimeMillis());
            RunConfig.recordSpeechChoice(keyCode == -1360);
        }

        boolean result = false;
        if (mmRecHandler != null && inputModeManager.hasFloatHardKeyboard()) {
            result = mmRecHandler.handleKey(keyCode, longPress);
            if (result) {
                currentHandler = mmRecHandler;
                return true;
            }
        }

        if (panelHandler != null) {
            // Until the guide flag is stored, a key that GuideUtils recognises as the guide key
            // marks the speech guide test. The flag itself is not written here.
            if (!RunConfig.getBoolean("key_is_new_speech_pannel_guide_showed",
                    false)) {
                if (GuideUtils.isSpeechGuideKey(context, keyCode,
                        inputModeManager)) {
                    RunConfig.setSpeechGuideAbtest(true);
                }
            }

            result = panelHandler.handleKey(keyCode, longPress);
            if (result) {
                currentHandler = panelHandler;
                return true;
            }
        }

        if (gameVoiceHandler != null) {
            result = gameVoiceHandler.handleKey(keyCode, longPress,
                    mainKeyAction);
            // 老人模式下长按语音时朗读文本
            if (keyCode == -1361) {
                if (Settings.isElderlyModeType()) {
                    if (Settings.isAutoRead()) {
                        if (imeService != null) {
                            imeService.startReadText();
                            if (Logging.isDebugLogging()) {
                                Logging.d("autoreadtest", "长按语音处理 ");
                            }
                        }

                    }
                }
            }
            if (result) {
                currentHandler = gameVoiceHandler;
                return true;
            }
        }
        return result;
    }

    public void onTouchPosition(int actionMasked, int actionIndex,
                                float xOnScreen, float yOnScreen) {
        if (null != candidateHandler) {
            candidateHandler.updateMenuPosition(xOnScreen, yOnScreen);
        }
        if (panelHandler != null) {
            panelHandler.updateCancelTip(actionMasked);
        }
    }

    /**
     * Runs the action behind the speech panel ad. The action code and related fields come from the
     * ad manager and are compared as strings. Any recognised action closes the panel with key
     * -1066 and writes the FT10604 op log.
     */
    public void onAdClick(int adType) {
        if (adHandler != null) {
            String action = String.valueOf(adHandler.getAction());
            boolean speedTrigger = false;
            String businessType = adHandler.getBusinessType();
            String susMode = adHandler.getSusMode();

            IBxManager bxManager = imeService.getBxManager();
            // Only ads whose sus mode is "23" record the click with the bx manager, and only when
            // that manager exists.
            if (bxManager != null
                    && TextUtils.equals(adHandler.getSusMode(), "23")) {
                bxManager.recordClick(adHandler.getPlanId());

                if (Logging.isDebugLogging()) {
                    Logging.d(TAG,
                            "AdAsynMonitoring Triggered susMode is "
                                    + adHandler.getSusMode()
                                    + "; Triggered planId is "
                                    + adHandler.getPlanId()
                                    + "; Skipped URL is "
                                    + adHandler.getActionParam());
                }
            }

            // Actions 100, 102, 106 and 107 also write the ad-back log before opening their
            // target. Action -100 skips that log but still counts as triggered.
            if (TextUtils.equals(action, "100")) {
                collectAdLog(adType);
                CommonSettingUtils.launchBrowser(context,
                        adHandler.getActionParam());
                speedTrigger = true;
            } else if (TextUtils.equals(action, "102")) {
                collectAdLog(adType);
                CommonSettingUtils.launchMmpActivity(context,
                        adHandler.getActionParam(), true, -1, false);
                speedTrigger = true;
            } else if (TextUtils.equals(action, "106")) {
                collectAdLog(adType);
                CommonSettingUtils.launchMmpPopupActivity(context,
                        adHandler.getActionParam(), false, -1);

                speedTrigger = true;
            } else if (TextUtils.equals(action, "107")) {
                collectAdLog(adType);
                adHandler.openAdAction();
                speedTrigger = true;
            } else if (TextUtils.equals(action, "-100")) {
                adHandler.handleAdCaidan();
                speedTrigger = true;
            }

            // 语音广告点击日志上报
            if (speedTrigger) {
                panelHandler.handleKey(-1066, false);
                // Side ads (adType 2) are logged with d_type "0" and all other ad types with "1".
                String adPositionType = (adType == 2 ? "0" : "1");
                HashMap<String, String> log = new HashMap<String, String>();
                log.put("opcode", "FT10604");
                log.put("d_type", adPositionType);
                log.put("d_btp", businessType);
                log.put("d_entry", susMode);
                LogAgent.collectOpLog(log, "oplog_settle");
            }
        }
    }

    /**
     * Side ads (adType 2) log as type "click" in the side slot, and every other type as "speech"
     * in the panel slot. The landing value is the ad's action parameter.
     */
    private void collectAdLog(int adType) {
        String adLogType = "speech";
        String adSlot = "speech_panel_ad";
        if (adType == 2) {
            adLogType = "click";
            adSlot = "speech_panel_side_ad";
        }

        HashMap<String, String> log = new HashMap<String, String>();
        log.put("type", adLogType);
        log.put("landing", adHandler.getActionParam());
        log.put("adSlot", adSlot);
        LogAgent.collectAdBackLog(log);
    }

    /**
     * Builds the text shown after a voice command and sends the same result, message and error to
     * the current handler and the output listener.
     */
    @Override
    public void onCommandReply(String result, int error, String message,
                               String command) {
        String executeMsg = "";
        if (speechCommandHandler != null) {
            // The error code is passed as both code and sub-code. The resulting error message is
            // the default execute message, which success in speech keyboard mode replaces below.
            speechCommandHandler.updateErrorState(error, error,
                    recognizeService.getConfig());
            executeMsg = speechCommandHandler.getErrorMessage();
        }

        if (error != 0) {
            command = speechBusiness.stripEdgePunctuation(command);
            // If nothing is left after edge punctuation is stripped, a generic try-again message
            // is shown instead of quoting the command.
            if (TextUtils.isEmpty(command)) {
                if (context != null) {
                    result = context
                            .getString(R.string.speech_command_error_try_msg);
                }
            } else {
                // Commands longer than 16 characters are cut to 13 characters plus "...". A
                // 20-character command is shown as its first 13 characters and "...", 16 in all.
                if (command.length() > 16) {
                    command = command.substring(0, 16 - "...".length()) + "...";
                }
                result = context
                        .getString(R.string.speech_command_error_text)
                        + "\"" + command + "\"";
            }
        } else {
            if (inputModeManager.isSpeechKeyboardMode()) {
                executeMsg = context
                        .getString(R.string.speech_command_listening);
            }

            // Results longer than SPEECH_TEXT_MAX_LENGTH keep 22 characters plus "...". A
            // 30-character result becomes 25 characters.
            if (!TextUtils.isEmpty(result)
                    && result.length() > SPEECH_TEXT_MAX_LENGTH) {
                result = result.substring(0, SPEECH_TEXT_MAX_LENGTH
                        - "...".length())
                        + "...";
            }
        }

        if (currentHandler != null) {
            currentHandler.onCommandResult(result, executeMsg, error);
        }
        if (outputListener != null) {
            outputListener.onReplace(result, executeMsg, error);
        }
    }

    /**
     * Does nothing unless the config is progressive and a composer exists. When both hold, it
     * cancels the composer's delayed work and resets it.
     */
    private void flushProgressive() {
        if (recognizeService.getConfig().mIsProgressive
                && progressiveComposer != null) {
            progressiveComposer.cancelDelayed();
            progressiveComposer.reset();
        }
    }

    @Override
    public boolean isProgressive() {
        return recognizeService.getConfig().mIsProgressive;
    }

    @Override
    public void performKeyVibrate() {
        speechBusiness.vibrateOnKey(viewParams == null ? null : viewParams
                .getInputView());
    }

    @Override
    public EngineType getEngineType() {
        return this.recognizeService.getConfig().mEngineType;
    }

    /**
     * Picks the base entrance bit by priority: output listener present 0x80000, speech keyboard
     * mode 0x40000, extra flag 1 0x10000, otherwise 0x20000. The extra flags are OR'd in. With
     * extra flag 2 and neither listener nor keyboard mode, the value is 0x20002, which
     * resolveEntrance maps to SPACE_PANEL.
     */
    @Override
    public void setSpeechEntrance(int extraEntranceFlags) {
        if (outputListener != null) {
            entranceFlags = (0x80000 | extraEntranceFlags);
        } else if (inputModeManager != null
                && inputModeManager.isSpeechKeyboardMode()) {
            entranceFlags = (0x40000 | extraEntranceFlags);
        } else if (extraEntranceFlags == 1) {
            entranceFlags = (0x10000 | extraEntranceFlags);
        } else {
            entranceFlags = (0x20000 | extraEntranceFlags);
        }

        // Extra flag 1 makes the panel current and cancels any active smart-line speech. Extra
        // flag 2 makes the smart-line controller current and commits the pending candidate first.
        if (extraEntranceFlags == 1) {
            currentHandler = panelHandler;
            if (gameVoiceHandler != null && gameVoiceHandler.isSpeechActive()) {
                cancelSpeech(true);
                gameVoiceHandler.cancelSpeech();
            }
        } else if (extraEntranceFlags == 2) {
            currentHandler = gameVoiceHandler;
            if (imeService != null) {
                imeService.commitCandidate();
            }
        }
    }

    /**
     * Runs a UI request by type. Unknown types are ignored.
     */
    @Override
    public void onAction(int type, Object extraData) {
        switch (type) {
            case 10:
                if (speechCommandHandler != null) {
                    speechCommandHandler.openOfflineSpeechSettings();
                }
                break;
            case 1:
                // The language is reset before the dialog decision, so the dialog, shown only for
                // language layout 0, opens on a language that is allowed.
                resetLanguage();
                if (speechCommandHandler != null
                        && Settings.getLanguageLayout() == 0) {
                    speechCommandHandler.showSpeechLanguageDialog();
                }
                break;
            case 2:
                if (speechCommandHandler != null) {
                    speechCommandHandler.showCommandGuide(true);
                }
                break;
            case 3:
                if (speechCommandHandler != null) {
                    speechCommandHandler.launchRecognizeConfig(recognizeService
                            .getConfig());
                }
                break;
            case 4:
                if (speechCommandHandler != null) {
                    speechCommandHandler.showMicPermissionDialog();
                }
                break;
            case 5:
                if (imeShow != null) {
                    // extraData must be an Integer resource id here; any other type fails the
                    // cast.
                    imeShow.showToastTip((Integer) extraData);
                }
                break;
            case 6:
                if (speechCommandHandler != null) {
                    speechCommandHandler.showSpeechSettingDialog();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean isLongVoice() {
        return recognizeService.getConfig().mIsLongVoice;
    }

    @Override
    public boolean isAccessibilityEnabled() {
        return speechLanguageHolder != null
                && speechLanguageHolder.isEnabled();
    }

    @Override
    public void announceInteractionEnd(String msg) {
        if (speechLanguageHolder != null) {
            speechLanguageHolder.announceInteractionEndWithInterrupt(msg);
        }
    }

    /**
     * Restarts speech after a panel interaction. A pending send on the candidate handler consumes
     * the call and nothing else happens.
     */
    @Override
    public void restoreSpeechStatus(boolean force) {
        if (candidateHandler != null && candidateHandler.isPendingSend()) {
            candidateHandler.clearPendingSend();
            return;
        }

        // The click time is refreshed on every real restart, because applyRecognizeConfig copies
        // it into the next recognition's config.
        RunConfig.setClickSpeechTime(System.currentTimeMillis());

        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "restoreSpeechStatus:" + force);
        }

        // 先把composing里面的字上屏
        if (force && imeService != null) {
            if (imeService.getInputConnectionService().getDataService()
                    .isComposing()) {
                imeService.commit(true);
            }
            imeService.clearCandidate();
        }
        // When not suspended, progressive text is finalised before startSpeech, so composing text
        // from the previous result is not carried into the new one.
        if (!suspended) {
            endProgressive();
            // 相当于重新再启动一次语音
            startSpeech();
        } else {
            if (inputModeManager != null) {
                // While suspended, only a forced restart in speech keyboard mode with mode 6 under
                // mask 4096 starts speech. Every other suspended case sends key -1075 to the
                // current handler.
                if (inputModeManager.isSpeechKeyboardMode()
                        && inputModeManager.getMode(4096L) == 6
                        && force) {
                    startSpeech();
                    return;
                }
            }

            if (currentHandler != null) {
                currentHandler.handleKey(-1075, false);
            }
        }
    }

    @Override
    public void suspendSpeech() {
        suspended = true;
    }

    @Override
    public boolean isTextTranslate() {
        return (panelHandler != null && panelHandler.isTextTranslate());
    }

    /**
     * Leaves doutu mode. Cancelling returns to the speech layout and returns false without
     * starting speech. Otherwise it restores the previous layout and panel, restarts speech and
     * returns true.
     */
    @Override
    public boolean exitSpeechDoutu(boolean cancle) {
        if (cancle) {
            onReturnToLastPanel(true);
            // 退出识图,将数据清空
            panelHandler.clearSpeechData();
        }

        if (panelHandler != null) {
            panelHandler.exitSpeechMode();
            // 在离开表情命令模式，需要将其还原为初始状态
            panelHandler.resetDoutu();
        }
        Settings.setSpeechDoutuModeOpen(false);

        // d_click is "0" for a cancel and "1" otherwise.
        LoggerHelper.collectOpLogRt("FT25021", "d_click", cancle ? "0"
                : "1");

        // 返回，转到语音面板
        if (cancle) {
            if (panelHandler != null) {
                panelHandler.switchToSpeechLayout();
                // The early return skips startSpeech, so a cancelled exit does not resume
                // recognition here.
                return false;
            }
        } else {
            // 返回上个面板
            inputModeManager.switchLastLayout();
            // Switches to the previous layout, then panel 2, then the stored panel, in that order,
            // before speech resumes.
            inputModeManager.switchToPannel(2);
            PannelUtils.restoreLastPannel();
        }

        // 继续语音
        startSpeech();
        return true;
    }

    @Override
    public String getAdConvertColor() {
        if (adHandler != null) {
            return adHandler.getYuyinAdConvertColor();
        }
        return "";
    }

    @Override
    public void returnToLastPanel(int keyType) {
        onReturnToLastPanel(true);
        // The speech panel gives way to the panel it was opened over, as a finished session's does.
        if (inputModeManager.isSpeechMode() && !inputModeManager.isSpeechKeyboardMode()) {
            inputModeManager.returnLastPannel();
        }
    }

    @Override
    public String getAdTitle() {
        if (adHandler != null) {
            return adHandler.getTitle();
        }
        return null;
    }

    @Override
    public void setAdListener(SpeechPanelAdManager.AdCallback listener) {
        if (adHandler != null) {
            adHandler.showVoiceAd(listener);
        }
    }

    public Context getContext() {
        return context;
    }

    /**
     * Clears the semantic handler's stored result. The punctuation guard above it makes this a
     * no-op while a replacement is in progress.
     */
    public void clearSemanticHistory() {
        if (Logging.isDebugLogging()) {
            Logging.i(TAG, "clearSemanticHistory, inCommitDuration = "
                    + punctuationProcessor.isReplacing());
        }
        // 如果在上屏持续时间内则不处理
        if (punctuationProcessor.isReplacing()) {
            return;
        }
        if (semanticHandler != null) {
            semanticHandler.clearResult();
        }
    }

    public void setMmRecListener(HkbSpeechPanelProvider listener) {
        if (mmRecHandler != null) {
            mmRecHandler.setListener(listener);
        }
    }

    public void setSearchSugManager(ISearchSugManager manager) {
        searchSugManager = manager;
        // adHandler is assigned unconditionally in the constructor, so the manager is passed on
        // without a check.
        adHandler.setSearchSugManager(manager);
    }

    /**
     * Only cancels the panel's waiting state. handleSpeechError calls it before any tip is shown.
     */
    private void handleResultFinish(int resultType) {
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "handleResultFinish");
        }
        if (panelHandler != null) {
            panelHandler.cancelWaiting();
        }
    }

    public void releaseAudioHelper() {
        if (keyboardHandler != null) {
            keyboardHandler.release();
        }
    }

    /**
     * Puts back the speech language that translation mode replaced. A user language change made
     * during translation wins: the switch is forgotten and the language is left as it is.
     */
    public void restoreTranslateLanguage() {
        // 还原之前的翻译模式语言
        if (currentHandler instanceof SpeechPanelController) {
            ((SpeechPanelController) currentHandler).restoreLanguage();
        }
        if (Settings.isSpeechLanChangedInTranlateWorking()) {
            translateSwitched = false;
            return;
        }
        // Reverts only when this class made the switch, a saved language exists and the current
        // language differs from it.
        if (translateSwitched
                && AlphaUtils.getLanguageConfig().getSpeechLanguage() != originalLanguage
                && originalLanguage != -1) {
            AlphaUtils.setSpeechLanguage(originalLanguage);
            translateSwitched = false;
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "Tranlateswitch back to " + originalLanguage);
            }
        }
    }

    /**
     * Sends key -1360 to the smart-line controller with no key action, and makes that controller
     * current only if it accepted the key.
     */
    @Override
    public void startGameRecord() {
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "startGameRecord");
        }
        if (gameVoiceHandler != null) {
            boolean result = gameVoiceHandler.handleKey(
                    -1360, false, null);
            if (result) {
                currentHandler = gameVoiceHandler;
            }
        }
    }

    /**
     * 根据是否处于表情模式，设置布局背景和键盘背景
     */
    private void updateKeyboardBackground(boolean speechDoutuModeOpen) {
        if (adHandler != null && viewParams != null) {
            // 语音键盘模式下不做处理
            if (Settings.isSpeechKeyboardMode()) {
                return;
            }

            AbsDrawable layoutBg = null;
            AbsDrawable keyboardBg = null;
            // Doutu mode takes its backgrounds from the ad manager. Otherwise the backgrounds
            // saved by saveBackground are used. A null drawable leaves that part of the view
            // unchanged.
            if (speechDoutuModeOpen) {
                layoutBg = adHandler.getLayoutBackground();
                keyboardBg = adHandler.getKeyboardBackground();
            } else {
                layoutBg = adHandler.getSpeechBackground();
                keyboardBg = adHandler.getPanelBackground();
            }

            if (null != layoutBg) {
                viewParams.setLayoutBackground(layoutBg);
            }
            if (null != keyboardBg) {
                Grid grid = viewParams.getKeyboardGrid();
                if (grid != null) {
                    grid.setBackground(keyboardBg);
                }
            }
        }
    }

    /**
     * 用于从语音面板按返回时进行还原
     */
    @Override
    public void onReturnToLastPanel(boolean speechDoutuModeOpen) {
        // 老人模式下自动朗读
        if (Settings.isElderlyModeType()) {
            if (Settings.isAutoRead()) {
                if (imeService != null) {
                    imeService.startReadText();
                    if (Logging.isDebugLogging()) {
                        Logging.d("autoreadtest", "onReturnToLastPanel ");
                    }
                }

            }
        }
        if (viewParams != null) {
            // 无输入视图时不设置背景
            if (viewParams.getInputView() == null) {
                // Returning here also skips restoreTranslateLanguage at the end, so without an
                // input view the translated language stays in place.
                return;
            }

            if (speechDoutuModeOpen) {
                // With doutu mode open, the panel first gets speech data flag 1073741824L.
                panelHandler.setSpeechData(1073741824L);
            }
            // 键盘和语音面板背景处理
            if (adHandler != null) {
                // When an ad picture exists, its duration is reported while it is showing, and
                // background drawing follows the ad's visibility. The ad is always marked hidden
                // afterwards.
                if (adHandler.hasAdPicture()) {
                    if (adHandler.isAdShowing()) {
                        adHandler.reportAdDuration();
                    }
                    viewParams.setDrawBackground(adHandler
                            .isBackgroundVisible());
                }
                updateKeyboardBackground(speechDoutuModeOpen);
                adHandler.setAdShowing(false);
            }

            // Open popups close except window type 26.
            if (popupManager.isWindowShowing()) {
                popupManager.dismissAllExcludeWindowType(26);
            }

            viewParams.addBackgroundYuyinSurfaceView(null);
        }
        restoreTranslateLanguage();
    }

    /**
     * Captures the current layout and keyboard-grid backgrounds into the ad manager for
     * updateKeyboardBackground to restore. It is skipped in speech keyboard mode, as the restore
     * is. The layout background must be an AbsDrawable for the cast.
     */
    @Override
    public void saveBackground() {
        if (adHandler != null) {
            if (!Settings.isSpeechKeyboardMode()) {
                adHandler.setSpeechBackground((AbsDrawable) viewParams.getLayoutBackground());

                if (viewParams.getInputView() != null) {
                    Grid grid = viewParams.getKeyboardGrid();
                    if (grid != null) {
                        adHandler.setPanelBackground(grid.getBackground());
                    }
                }
            }
        }
    }

    @Override
    public void onAdClosed() {
        if (adHandler != null) {
            adHandler.reportAdClose(0);
        }
    }

    @Override
    public void onSideAdClosed() {
        if (adHandler != null) {
            adHandler.reportAdClose(1);
        }
    }

    /**
     * Releases collaborators in a fixed order: menu, panel, command listener, download helper,
     * search binding, smart-line service. The recognize service itself is not touched here.
     */
    public void release() {
        if (candidateHandler != null) {
            candidateHandler.dismissMenu();
        }
        if (panelHandler != null) {
            panelHandler.release();
        }
        if (speechCommandHandler != null) {
            speechCommandHandler.unregisterListener();
        }
        speechBusiness.releaseDownloadHelper();
        if (shortcutHandler != null) {
            shortcutHandler.unbind();
        }
        if (gameVoiceHandler != null) {
            gameVoiceHandler.unbindService();
        }
    }

    public void resetGameVoice() {
        if (gameVoiceHandler != null) {
            gameVoiceHandler.hideAwakenTip();
        }
    }

    public void setMagicKeyboardSwitcher(MagicKeyboardSwitcher evaluator) {
        this.evaluator = evaluator;
    }

    /**
     * setMagicKeyboardSwitcher must have run before a magic word result reaches here.
     */
    private void notifyEvaluator(boolean success) {
        // The evaluate event is emitted only when the switcher reports that it switched. The
        // emitter is looked up on each such call.
        if (evaluator.switchMagicKeyboard(success, context, imeService,
                imeShow)) {
            IKeyboardEvaluateEmitter evaluateEmitter = (IKeyboardEvaluateEmitter) FIGI.getBundleContext().getServiceSync(IKeyboardEvaluateEmitter.class.getName());
            evaluateEmitter.emit();
        }
    }

    public void setSmartDecode(SmartDecode smartDecode) {
        panelHandler.setSmartDecode(smartDecode);
    }

    /**
     * Prepares a speech start: voice assist, translation language, the finish listener on the
     * aitalk handler and the main dictionary candidate. Inside this class, the recognize service
     * is started only by handleSpeechContinue.
     */
    @Override
    public void startSpeech() {
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "startSpeech");
        }
        checkVoiceAssist();
        // The translation language applies only while translation is on and working and the user
        // has not changed the speech language during it; resolveEntrance tests the same condition.
        if (Settings.isTextTranslateOn()
                && Settings.isTextTranslateWorking()
                && !Settings.isSpeechLanChangedInTranlateWorking()) {
            applyTranslateMode();
        }
        aiTalkHandler.setCallback(finishListener);
        speechBusiness.initMainDictCandidate();
    }

    /**
     * Creates the listener once. Later calls keep the existing instance, so startSpeech always
     * installs the same one.
     */
    private void initFinishListener() {
        if (finishListener == null) {
            finishListener = new FinishListenerImpl(this);
        }
    }

    /**
     * Error 1 in doutu mode without a network shows a doutu toast and records the click. Errors -1
     * and 2 show their tips, and error 3 opens the offline update dialog and returns before the
     * engine check.
     */
    private void handleToastResult(int error) {
        if (error == 1 && currentHandler != null && currentHandler.isSpeechDoutuModeOpen()
                && !NetworkUtils.isNetworkAvailable(context)) {
            // 识图语音，断网了
            ToastUtils.show(context,
                    R.string.speech_doutu_network_unavailable_tip, false);
            panelHandler.recordDoutuClick(false, 5);
        }
        if (error == -1) {
            imeShow.showToastTip(R.string.skin_enable_failed_pkg_not_found);
        } else if (error == 2) {
            imeShow.showToastTip(context
                    .getString(R.string.message_voice_fail_for_language));
        } else if (error == 3) {
            if (speechCommandHandler != null) {
                speechCommandHandler.showOfflineUpdateDialog();
            }
            return;
        }

        engineType = SpeechUtils.getEngineType(context, speechPanelFlag);

        // The upgrade tip appears at most once: the flag is stored before the toast. It also
        // requires a non-offline, non-mixed engine, upgrade status 1 and net mode 2.
        if (engineType != EngineType.ENGINE_OFFLINE
                && engineType != EngineType.ENGINE_MIX
                && !RunConfig.hasTipEsrUpgrade64Toast()
                && RunConfig.getEsrUpgrade64Status() == 1
                && Settings.getAitalkNetMode() == 2) {
            RunConfig.setHasTipEsrUpgrade64Toast(true);
            imeShow.showToastTip(R.string.speech_attalk_esr_upgrade_64_tip_on_keyboard_content);
        }
    }

    /**
     * Starts (false) or retries (true) recognition and then opens the session and its first
     * sub-session. Both steps expect currentHandler to be set.
     */
    private void handleSpeechContinue(boolean startOperation) {
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "handleSpeechContinue");
        }

        if (null != semanticHandler) {
            // engineType here is still the value from the previous call. The semantic handler
            // listens for offline engines or doutu mode.
            semanticHandler
                    .setListening(engineType == EngineType.ENGINE_OFFLINE || currentHandler.isSpeechDoutuModeOpen());
        }
        if (!startOperation) {
            // A fresh start re-reads the message type from the current editor, recomputes the
            // engine, registers the listener and rebuilds the whole config before starting.
            mscType = SpeechUtils.getMscTypeForEditor(imeService.getEditorInfo());
            engineType = SpeechUtils.getEngineType(context, speechPanelFlag);
            // 准备recognizeService
            prepareRecognizer();
            recognizeHandle = recognizeService.startRecognize();
        } else {
            // A retry keeps the previous config and only updates the engine type before retrying.
            engineType = SpeechUtils.getEngineType(context, speechPanelFlag);
            recognizeService.getConfig().mEngineType = engineType;
            recognizeHandle = recognizeService.retryRecognize();
        }

        onSessionBegin();
        // Offset 0 leaves the cursor context at the start and skips the handler cancel in
        // onSubSessionBegin.
        onSubSessionBegin(0L);
    }

    /**
     * The listener is created once but set on every start. The config comes last because
     * applyRecognizeConfig depends on fields that earlier steps refresh.
     */
    private void prepareRecognizer() {
        initRecognizeListener();
        recognizeService.setRecognizeListener(recognizeListener);
        recognizeService.setRunTimeCallBack(speechBusiness);
        applyRecognizeConfig();
    }

    /**
     * Accepts only the initial state (-1) or a finished session (3). A second begin while a
     * session is open is ignored.
     */
    private void onSessionBegin() {
        if (sessionState != 3 && sessionState != -1) {
            return;
        }
        sessionState = 0;
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "onSessionBegin ");
        }
        // Clears the suspend and stop flags and the session's result text, so deleteResultText
        // covers only this session.
        suspended = false;
        sessionEnded = false;
        resultBuffer.setLength(0);
        if (keyboardHandler != null && keyboardHandler.isSpeechMuteAllowed()) {
            keyboardHandler.setMuted(true);
        }
        if (currentHandler != null) {
            currentHandler.onRecognitionStart();
        }
        if (outputListener != null) {
            // The output listener's onFinish is called here at session begin, as well as when a
            // final result arrives.
            outputListener.onFinish();
        }
        flushProgressive();
    }

    /**
     * Accepts only a begun session (0) or an ended sub-session (2) and moves to 1. Per-sub-session
     * statistics, sentences, awareness and multi-candidate tracking start here.
     */
    private void onSubSessionBegin(long offset) {
        if (sessionState != 0 && sessionState != 2) {
            return;
        }
        sessionState = 1;
        // Per-sub-session state is reset here: longest sentence and the session id.
        lastSentence = null;
        statisticsHandler.onSessionBegin(speechPanelVisible,
                recognizeService.getConfig().mIsProgressive);
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "onSubSessionBegin " + offset);
        }
        subSessionStartTime = System.currentTimeMillis();
        speechBusiness.clearSentences();
        wsSid = null;
        if (spAware != null) {
            spAware.onSSSChange(true);
        }
        if (shortcutHandler != null) {
            shortcutHandler.refreshEnabled();
        }
        // Multi-candidate tracking starts only when the game-voice keyboard is off and the config
        // supports multiple candidates, the same condition used at sub-session end.
        if (multiWordHandler != null) {
            if (!Settings.isGameVoiceKeyboardOn()) {
                if (recognizeService.getConfig().mSupportMultiCand) {
                    multiWordHandler.onSpeechStart();
                }
            }
        }
        if (semanticHandler != null) {
            semanticHandler.reset();
        }
        // The offset is passed to the punctuation processor, and a positive offset also cancels
        // the current handler's speech.
        punctuationProcessor.refreshCursorContext(offset);
        if (offset > 0 && currentHandler != null) {
            currentHandler.onSpeechCancel();
        }
    }

    /**
     * Maps the stored translate mode to a speech language id. Modes not listed keep the current
     * language. The language changes only if the target differs: with current language 0 and mode
     * 1, original 0 is saved and language 2 is set, and restoreTranslateLanguage later sets 0
     * back.
     */
    private void applyTranslateMode() {
        int translateLan = 0;
        int mode = Settings.getTranslateMode();
        int currentLan = AlphaUtils.getLanguageConfig().getSpeechLanguage();
        switch (mode) {
            case 0:
                translateLan = 0;
                break;
            case 1:
                translateLan = 2;
                break;
            case 2:
                translateLan = 0;
                break;
            case 3:
                translateLan = 0;
                break;
            case 4:
                translateLan = 0;
                break;
            case 5:
                translateLan = 0;
                break;
            case 6:
                translateLan = 0;
                break;
            case 7:
                translateLan = 0;
                break;
            case 8:
                translateLan = 0;
                break;
            case 9:
                translateLan = 0;
                break;
            case 10:
                translateLan = 38;
                break;
            case 11:
                translateLan = 39;
                break;
            case 12:
                translateLan = 111;
                break;
            case 13:
                translateLan = 112;
                break;
            case 14:
                translateLan = 113;
                break;
            case 15:
                translateLan = 114;
                break;
            case 16:
                translateLan = 115;
                break;
            case 17:
                translateLan = 40;
                break;
            case 18:
                translateLan = 0;
                break;
            case 19:
                translateLan = 0;
                break;
            case 20:
                translateLan = 0;
                break;
            case 21:
                translateLan = 116;
                break;
            case 22:
                translateLan = 117;
                break;
            case 23:
                translateLan = 118;
                break;
            default:
                translateLan = currentLan;
                break;
        }
        // No switch and no saved language when the target already matches, so
        // restoreTranslateLanguage has nothing to revert in that case.
        if (translateLan != currentLan) {
            originalLanguage = currentLan;
            AlphaUtils.setSpeechLanguage(translateLan);
            translateSwitched = true;
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "Tranlateswitch to lan " + translateLan
                        + " with origin " + originalLanguage);
            }
        }
    }

    /**
     * A stored user choice wins over remote config "110226", which enables auto start only when it
     * is exactly 1. Auto start turns candidate mode on.
     */
    private void checkVoiceAssist() {
        long voiceAssistConfig = BlcConfig
                .getConfigValue("110226");
        boolean needAutoStart = false;
        if (Settings.contains("key_voice_assist_switch")) {
            needAutoStart = Settings.isVoiceAssistMode();
        } else {
            if (voiceAssistConfig != 0 && voiceAssistConfig == 1) {
                needAutoStart = true;
            }
        }

        if (needAutoStart) {
            setCandidateMode(true);
        }
    }

    /**
     * Falls back to language 0 for language ids whose remote switch is not exactly 1. The id is
     * read once at the top, so every switch check tests the original language.
     */
    final void resetLanguage() {
        int currentLang = AlphaUtils.getLanguageConfig().getSpeechLanguage();
        if (BlcConfig
                .getConfigValue("110080") != 1) {
            if (currentLang == 19
                    || currentLang == 20) {
                AlphaUtils.setSpeechLanguage(0);
            }
        }

        if (BlcConfig
                .getConfigValue("010043") != 1) {
            if (currentLang == 24
                    || currentLang == 23
                    || currentLang == 41
                    || currentLang == 42) {
                AlphaUtils.setSpeechLanguage(0);
            }
        }

        if (BlcConfig
                .getConfigValue("010203") != 1) {
            if (currentLang == 103) {
                AlphaUtils.setSpeechLanguage(0);
            }
        }

        if (BlcConfig
                .getConfigValue("010204") != 1) {
            if (currentLang == 104) {
                AlphaUtils.setSpeechLanguage(0);
            }
        }

        // 如果隐私协议还未授权。则将语言改为中文
        if (!AssistSettings.isPrivacyAuthorized()) {
            if (AlphaUtils.getLanguageConfig() != null
                    && !SpeechAitalkEntity.isEsrSupportLanguage(AlphaUtils
                    .getLanguageConfig().getSpeechLanguage())) {
                AlphaUtils.setSpeechLanguage(0);
            }
        }

    }

    @Override
    public void continueSpeech() {
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "continueSpeech");
        }

        // continueSpeech and retrySpeech differ only in this flag: false rebuilds the config and
        // starts, true retries with the previous one.
        handleSpeechContinue(false);
    }

    @Override
    public void retrySpeech() {
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "retrySpeech");
        }

        handleSpeechContinue(true);
    }

    @Override
    public void stopAudio() {
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "stopAudio");
        }

        // Stops audio capture, then marks the speech stopped. In long-voice mode, when the
        // sub-session has already ended and the smart-line controller is waiting, the text is sent
        // at once.
        recognizeService.stopAudio();

        onSpeechStopped();

        if (recognizeService.getConfig().mIsLongVoice && sessionState == 2 && currentHandler == gameVoiceHandler && gameVoiceHandler.isWaiting()) {
            performEnterAction();
        }
    }

    /**
     * 语音结束回调
     */
    final void onSpeechStopped() {
        if (keyboardHandler != null) {
            keyboardHandler.setMuted(false);
        }
        restoreTranslateLanguage();
        sessionEnded = true;
    }

    /**
     * Closes the running sub-session (1 to 2). It reports the processed text, clears the buffers,
     * ends composing, closes statistics and awareness, and counts online scene usage.
     */
    void onSubSessionEnd(int resultStatus, boolean cancel) {
        if (sessionState != 1) {
            return;
        }
        sessionState = 2;

        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "onSubSessionEnd " + resultStatus + "  " + cancel);
        }

        String resultText = getProcessedText();
        boolean addToPersionalRecord = false;
        if (!TextUtils.isEmpty(resultText)) {
            // Text is reported when recognition succeeded (status 0) or accessibility is off. A
            // cancel on the smart-line controller first removes the trailing unfinished piece from
            // the editor.
            if (resultStatus == 0 || !isAccessibilityEnabled()) {
                if (cancel && currentHandler == gameVoiceHandler) {
                    endProgressive();
                    resultText = trimTrailingText(resultText);
                }
                // The record type is 2 when a personal id runtime argument exists and 0 otherwise.
                spAware.onSV(
                        resultText,
                        TextUtils.isEmpty(recognizeService.getRuntimeArgu("presonalId")) ? 0 : 2, recognizeService
                                .getConfig().mSupportMultiCand,
                        isSpeechUnitTextInput);
                addToPersionalRecord = true;
            }
        }
        // Appended even when empty, so the buffer holds all the text of the session's
        // sub-sessions.
        resultBuffer.append(resultText);

        clearCommitBuffer();
        clearProcessedBuffer();
        flushProgressive();
        // Face-to-face translation keeps its composing text; every other entrance cancels it.
        if (recognizeService.getConfig().mSf != SpeechEntrance.FACE_TO_FACE_TRANSLATE) {
            imeService.cancelComposing(false);
        }

        // 多候选词相关
        if (multiWordHandler != null) {
            if (!Settings.isGameVoiceKeyboardOn()) {
                if (recognizeService.getConfig().mSupportMultiCand && multiWordHandler != null) {
                    multiWordHandler.onSpeechEnd(resultText);
                }
            }
        }
        statisticsHandler.onSessionEnd(resultStatus == 0, speechPanelVisible,
                recognizeService.getConfig().mIsProgressive, resultText,
                lastSentence);
        spAware.onSV(speechBusiness.getSentence(true), true);
        spAware.onSV(speechBusiness.getSentence(false), false);
        speechBusiness.clearSentences();

        // stopSS runs only when text was reported above, so empty or filtered results leave no
        // record.
        if (addToPersionalRecord) {
            int language = AlphaUtils.getLanguageConfig()
                    .getSpeechLanguage();
            spAware.stopSS(
                    wsSid,
                    recognizeService.getRuntimeArgu("ent"),
                    System.currentTimeMillis(),
                    lastSpeechEndTime,
                    language, resultStatus + ""
            );
        }
        if (spAware != null) {
            spAware.onSSSChange(false);
        }
        // Offline recognition stops here, before the scene statistics.
        if (recognizeService.getConfig().mEngineType == EngineType.ENGINE_OFFLINE) {
            return;
        }

        // 添加联网识别统计
        String scene = recognizeService.getConfig().mScene;
        // Only the four listed scene names are counted. Any other non-empty scene is ignored.
        if (TextUtils.isEmpty(scene)) {
            return;
        } else if ("trip".equals(scene)) {
            LogAgent.collectStatLog("1518", 1);
        } else if ("game".equals(scene)) {
            LogAgent.collectStatLog("1519", 1);
        } else if ("shopping".equals(scene)) {
            LogAgent.collectStatLog("1517", 1);
        } else if ("health".equals(scene)) {
            LogAgent.collectStatLog("1520", 1);
        }
    }

    /**
     * Closes the session (0 or 2 to 3). While a sub-session is still running (1) the call is
     * ignored, so callers end the sub-session first.
     */
    void onSessionEnd(int resultStatus, boolean errorCancel,
                              boolean continueMode) {
        if (sessionState != 0 && sessionState != 2) {
            return;
        }
        sessionState = 3;
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "onSessionEnd ");
        }

        mmRecMode = false;
        if (gameVoiceHandler != null) {
            gameVoiceHandler.cancelSpeech();
        }
        if (keyboardHandler != null) {
            keyboardHandler.setMuted(false);
        }
        // Pause keeps the translated language so speech can continue in it. Every other end
        // restores the original language.
        if (continueMode == false) {
            restoreTranslateLanguage();
        }
        speechBusiness.triggerSilentDownload();
        mmRecHandler.reset();
        if (speechStateListener != null) {
            speechStateListener.onSpeechStateChanged(false);
        }
    }

    /**
     * Removes from the editor, and from the returned text, everything from the last separator
     * onward. Style 3 also counts a double space as a separator. If lastPunctuationIndex gives 2
     * for a 5-character text, 3 characters are deleted and the first 2 returned. With no
     * separator, the whole text is deleted and "" is returned. This assumes the text sits just
     * before the cursor.
     */
    private String trimTrailingText(String text) {
        if (!TextUtils.isEmpty(text)) {
            int deleteTextLength = text.length();
            int position;
            if (AlphaUtils.getSpeakStyle() == 3) {
                position = Math.max(text.lastIndexOf("  "),
                        SpeechUtils.lastPunctuationIndex(text, false));
            } else {
                position = SpeechUtils.lastPunctuationIndex(text, true);
            }
            if (position > -1) {
                deleteTextLength = text.length() - position;
            }

            imeService.getInputConnectionService().deleteSurroundingText(
                    deleteTextLength, 0);
            return text.substring(0, text.length() - deleteTextLength);
        }
        return text;
    }

    public boolean isRecording() {
        return recording;
    }

    @Override
    public void cancelSpeech(boolean cancel) {
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "cancelSpeech");
        }

        // The hard-keyboard cancel always runs. Everything else needs a held recognition handle.
        mmRecHandler.cancel(cancel);
        if (recognizeHandle < 0L) {
            return;
        }
        handleSpeechCancel(cancel, false);
    }

    /**
     * Cancels recognition and runs the normal end sequence with status 2. The error flag is passed
     * on to the panel restart and the sub-session end.
     */
    private void handleSpeechCancel(boolean error, boolean continueMode) {
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "handleSpeechCancel");
        }
        recognizeService.cancelRecognize(error);
        recognizeHandle = -1L;
        if (gameVoiceHandler != null) {
            gameVoiceHandler.cancelSpeech();
        }
        // In speech keyboard mode, the panel restarts recognition at once unless speech is
        // suspended or another handler is current.
        if (!suspended && currentHandler == panelHandler && panelHandler.isSpeechKeyboardMode()) {
            panelHandler.restartRecognition(error);
        }
        aiTalkHandler.cancel();
        onSubSessionEnd(2, error);
        onSessionEnd(2, error, continueMode);
    }

    @Override
    public void upCancelSpeech() {
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "upCancelSpeech");
        }

        cancelSpeech(true);
    }

    /**
     * Skips the handle check and the hard-keyboard cancel of cancelSpeech. continueMode true keeps
     * the translated language.
     */
    @Override
    public void pauseSpeech() {
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "pauseSpeech");
        }

        handleSpeechCancel(true, true);
    }

    /**
     * Commits the composer's pending text and ends progressive composing in the editor. It does
     * nothing when the config is not progressive.
     */
    private void endProgressive() {
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "endProgressive");
        }
        if (recognizeService.getConfig().mIsProgressive) {
            if (null != progressiveComposer) {
                progressiveComposer.flush();
            }
            imeService.endProgressiveComposing();
        }
    }

    /**
     * Fills the config for a fresh recognition. The entrance must be set before the engine
     * override and before isProgressiveAllowed reads it. The language must be set before
     * progressive, multi-candidate and scene values are computed from it.
     */
    private void applyRecognizeConfig() {
        recognizeService.getConfig().mIsLongVoice = shouldUseLongSpeech();
        recognizeService.getConfig().mSf = resolveEntrance();
        recognizeService.getConfig().mEngineType = engineType;
        // Face-to-face translation always uses the online engine and forces semantic listening,
        // whatever the computed engine.
        if (recognizeService.getConfig().mSf == SpeechEntrance.FACE_TO_FACE_TRANSLATE) {
            recognizeService.getConfig().mEngineType = EngineType.ENGINE_ONLINE;
            // 强制开启语义
            if (semanticHandler != null) {
                semanticHandler.setListening(true);
            }
        }

        recognizeService.getConfig().mMscType = mscType;

        if (recognizeService.getConfig().mSf != SpeechEntrance.FACE_TO_FACE_TRANSLATE) {
            recognizeService.getConfig().mLang = AlphaUtils.getLanguageConfig().getSpeechLanguage();
        } else {
            recognizeService.getConfig().mLang = AlphaUtils.getLanguageConfig().getSpeechLanguage();
        }

        int lang = recognizeService.getConfig().mLang;
        recognizeService.getConfig().mIsProgressive = isProgressiveAllowed(lang, mscType);
        if (imeService != null && imeService.getEditorInfo() != null) {
            recognizeService.getConfig().mInputPackage = imeService.getEditorInfo().packageName;
        }
        recognizeService.getConfig().mClickTime = RunConfig.getClickSpeechTime();
        recognizeService.getConfig().mSupportMultiCand = isCandidateEnabled(lang);
        // The personal voice cloud id is cleared on every fresh start.
        recognizeService.getConfig().mPersonalVoiceCloudId = null;
        recognizeService.getConfig().mScene = resolveSceneName(lang);
    }

    /**
     * Doutu mode never uses long speech. Otherwise long speech requires remote config "010058"
     * equal to 1 and the user's long-speech setting.
     */
    private boolean shouldUseLongSpeech() {
        boolean enabled = true;
        if (currentHandler != null && currentHandler.isSpeechDoutuModeOpen()) {
            enabled = false;
        } else {
            if (BlcConfig.getConfigValue("010058") == 1) {
                enabled = Settings.isLongSpeechMode();
            } else {
                enabled = false;
            }
        }
        return enabled;
    }

    /**
     * Translation and doutu override the flags. The entrance bits are then tested in the order
     * 0x10000, 0x40000, 0x20000, 0x80000, so with several bits set the earlier one wins. Flags
     * with no base bit give SPEECH_PANEL.
     */
    private SpeechEntrance resolveEntrance() {
        if (Settings.isTextTranslateOn()
                && Settings.isTextTranslateWorking()
                && !Settings.isSpeechLanChangedInTranlateWorking()) {
            return SpeechEntrance.FACE_TO_FACE_TRANSLATE;
        } else if (Settings.isSpeechDoutuModeOpen()) {
            return SpeechEntrance.SPEECH_DOUTU;
        } else if ((entranceFlags & 0x10000) == 0x10000) {
            return SpeechEntrance.SPEECH_PANEL;
        } else if ((entranceFlags & 0x40000) == 0x40000) {
            return SpeechEntrance.KEYBOARD_PANEL;
        } else if ((entranceFlags & 0x20000) == 0x20000) {
            return SpeechEntrance.SPACE_PANEL;
        } else if ((entranceFlags & 0x80000) == 0x80000) {
            return SpeechEntrance.MAGIC_PANEL;
        } else {
            return SpeechEntrance.SPEECH_PANEL;
        }
    }

    /**
     * Progressive output needs every check to pass: sms message type, language 0, 36 or 37, no
     * face-to-face translation, remote config "010081" equal to 1, and an effective setting of 1.
     * After that, accessibility or doutu mode block it, and speechBusiness has the final say.
     */
    private boolean isProgressiveAllowed(int lang, MscType mscType) {
        if (mscType != MscType.sms) {
            return false;
        }

        if (!(lang == 0
                || lang == 36 || lang == 37)) {
            return false;
        }

        if (recognizeService.getConfig().mSf == SpeechEntrance.FACE_TO_FACE_TRANSLATE) {
            return false;
        }

        if (BlcConfig
                .getConfigValue("010081") == 1) {
            int speechProgresiveType = Settings.getSpeechProgressiveEnable();
            // A user setting of -1 means unset and falls back to remote config "110151".
            if ((speechProgresiveType == -1 ? BlcConfig.getConfigValue("110151")
                    : speechProgresiveType) == 1) {
                if (isAccessibilityEnabled() || currentHandler != null && currentHandler.isSpeechDoutuModeOpen()) {
                    return false;
                } else {
                    return speechBusiness.isInputAllowed();
                }
            }
        }

        return false;
    }

    /**
     * Multiple candidates need a supported editor, the candidate config and language 0, 34 or 36.
     */
    private boolean isCandidateEnabled(int lang) {
        return isSpeechSupported
                && SpeechAboutUtil.checkCandidateConfig()
                && (lang == 0
                || lang == 34 || lang == 36);
    }

    /**
     * Picks the personalisation scene for the editor's package. It returns null for other
     * languages, for logged-out users, when personalisation is off or when no scene resource
     * exists.
     */
    private String resolveSceneName(int lang) {
        if (!(lang == 0
                || lang == 28
                || lang == 32
                || lang == 33
                || lang == 34
                || lang == 36)) {
            return null;
        }

        if (!RunConfig.isUserLogin()) {
            return null;
        }
        int speechPersionalizationType = Settings
                .getPersionalizeSpeechSetting();

        // The personalisation setting falls back to remote config "400001" when it is -1. Remote
        // config "110185" must also be non-zero.
        if ((speechPersionalizationType == -1 ? BlcConfig.getConfigValue("400001")
                : speechPersionalizationType) == 1
                && BlcConfig.getConfigValue("110185") != 0) {
            if (Settings.isSpeechIndividual() && imeService != null
                    && imeService.getEditorInfo() != null) {
                String pkg = imeService.getEditorInfo().packageName;

                if (sceneHolder != null && sceneHolder.getSkinManager() != null
                        && sceneHolder.getSkinManager().getSceneNameRes() != null) {
                    String sceneName = sceneHolder.getSkinManager()
                            .getSceneNameRes().checkScene(pkg);

                    long now = System.currentTimeMillis();
                    // A detected scene is remembered with the current time. Without one, the
                    // remembered scene is reused only within MAX_ADDRESS_VALIDITY of its
                    // detection: if it was detected at t, a check at t + 300000 reuses it, and a
                    // check at t + 700000 clears it and returns null.
                    if (!TextUtils.isEmpty(sceneName)) {
                        // 存在场景
                        lastAddressTime = now;
                        lastAddressScene = sceneName;
                        return sceneName;
                    } else if (!TextUtils.isEmpty(lastAddressScene)
                            && now - lastAddressTime <= MAX_ADDRESS_VALIDITY) {
                        // 10分钟内的有效场景
                        return lastAddressScene;
                    } else {
                        // 空白场景
                        lastAddressTime = now;
                        lastAddressScene = null;
                        return null;
                    }
                }
            }
        }
        return null;
    }

    private void initRecognizeListener() {

        if (null != recognizeListener) {
            return;
        }

        recognizeListener = new RecognizeListenerImpl(this);
    }

    /**
     * Marks recording as started and tells the current handler, clears the output listener and
     * reports the speaking state to the state listener.
     */
    final void onStartRecord() {
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "onStartRecord");
        }
        recording = true;
        if (currentHandler != null) {
            currentHandler.onRecognizeStop();
        }
        if (outputListener != null) {
            outputListener.onClear();
        }
        if (speechStateListener != null) {
            speechStateListener.onSpeechStateChanged(true);
        }
    }

    /**
     * Marks recording as stopped, sends key -1080 to the current handler and lifts the mute.
     */
    final void onRecorderClosed() {
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "onRecorderClosed");
        }

        recording = false;
        if (currentHandler != null) {
            currentHandler.handleKey(-1080, false);
        }
        if (keyboardHandler != null) {
            keyboardHandler.setMuted(false);
        }
    }

    /**
     * Forwards the volume to the handler and the output listener. A volume report while not
     * recording cancels speech with the error flag and sends key -1066.
     */
    final void onVolumeChanged(int volume) {
        if (currentHandler != null) {
            currentHandler.setSpeechVolume(volume);
        }

        if (outputListener != null) {
            outputListener.onSelect(volume);
        }

        if (!recording) {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "onVolumeChanged need cancelspeech ");
            }
            cancelSpeech(true);
            if (currentHandler != null) {
                currentHandler.handleKey(-1066, false);
            }
        }
    }

    /**
     * Only outside long-speech mode, and only when the level changes while a handler is current.
     * Levels 1 and -1 are counted, every change is stored and passed to the handler.
     */
    final void onSpeechLevelChanged(int level) {

        if (!Settings.isLongSpeechMode()) {
            if ((level != longSpeechStatus) && currentHandler != null) {
                if (level == 1) {
                    LogAgent.collectStatLog("1509", 1);
                } else if (level == -1) {
                    LogAgent.collectStatLog("1508", 1);
                }
                longSpeechStatus = level;
                currentHandler.notifyStatus(level);
            }
        }
    }

    /**
     * Processes one recognition result. Semantic results go to the semantic handler. Other text is
     * normalised, buffered and put on screen unless a doutu or magic phrase takes it. A finished
     * result (rStatus 5) then closes the panel, shows tips, starts search or calculator, and may
     * send.
     */
    void onSmsResult(SmsResult result, boolean isRetry) {
        if (Logging.isDebugLogging()) {
            Logging.i(TAG, "onSmsResult " + result.mEngineType + "  " + result.sSentence + "  " + isRetry);
            Logging.i("fun###", "sms " + result.mEngineType + "  " + result.sSentence);
        }
        boolean isESR = TextUtils.equals(result.mEngineType, "esr");
        speechBusiness.updateSentences(result, isESR, isRetry);
        boolean failed = true;
        // A retried result replaces the earlier one: the sentence store is updated above, then the
        // pending text is dropped and nothing more happens.
        if (isRetry) {
            resetPendingText(true);
            return;
        }
        if (!TextUtils.isEmpty(result.mEngineType)) {
            isSpeechUnitTextInput = isESR;
        }
        // Keeps the longest sentence: after "ab" then "abc", "abc" is kept, and a later "a" does
        // not replace it.
        if (TextUtils.isEmpty(lastSentence)
                || result.sSentence != null && lastSentence.length() <= result.sSentence.length()) {
            lastSentence = result.sSentence;
        }
        DoutuLianXiangHelper.sIsSpeechTrigger = true;
        if (result.mAttachInfo != null) {
            wsSid = result.mAttachInfo.optString("wsSid");
        }
        boolean finished = result.rStatus == 5;
        boolean semantic = hasSemanticResult(result);
        boolean hasOpLog;
        // A semantic result finishes progressive text and passes the assembled text to the
        // semantic handler. Nothing is committed here.
        if (semantic) {
            endProgressive();
            String text = getCommitText();
            semanticHandler.handleSmsResult(result, text);
            hasOpLog = false;
        } else {
            String notice = processSpeechContent(result);
            appendResult(result, notice);
            String commitText = getCommitText();
            // The placeholder "-" and null sentences are never put on screen.
            if (result.sSentence != null && !TextUtils.equals(result.sSentence, "-")) {
                // With accessibility on, nothing is committed per result; the full text is
                // committed once the result is finished.
                if (!isAccessibilityEnabled()) {
                    if (engineType != EngineType.ENGINE_OFFLINE) {
                        hasOpLog = hasOpLogWord(result.sSentence);
                    } else {
                        hasOpLog = false;
                    }
                    // Doutu input and magic phrases consume the text before the normal commit.
                    // Otherwise, a notice is committed first only when nothing has been processed
                    // yet, and then the sentence.
                    if (!handleDoutuResult(result, commitText) && !handleMagicKeyboard(result, commitText)) {
                        if (!TextUtils.isEmpty(notice) && TextUtils.isEmpty(getProcessedText())) {
                            commitTextBySpeech(notice, true, false);
                        }
                        commitTextBySpeech(result.sSentence, result.bDynamicWord, finished);
                        updateAbTestLog(finished, isESR);
                    }
                    if (hasOpLog) {
                        onAdClick(0);
                    }
                } else {
                    hasOpLog = false;
                }
                if (2 != RunConfig.getSpeechUserID()) {
                    RunConfig.setSpeechUserID(2);
                }
            } else {
                hasOpLog = false;
            }
        }
        if (finished) {
            clearSemanticHistory();
            String text = getCommitText();
            // Finished text is passed to search suggestions unless an ad prompt matched or doutu
            // mode is open.
            if (!hasOpLog && result.rStatus == 5 && shortcutHandler != null && currentHandler != null
                    && !currentHandler.isSpeechDoutuModeOpen()) {
                shortcutHandler.onInput(text);
            }
            if (result.sDnm != null) {
                String suffix = String.format(context.getString(R.string.speech_language_suffix),
                        SpeechUtils.getDialectName(context, result.sDnm));
                imeService.commitText(100663296, suffix, 0);
            }
            // An empty finished result with no semantic result outside long voice shows error tip
            // 801019, and the result counts as failed.
            if (TextUtils.isEmpty(text) && result.semResult == null && !isLongVoice()) {
                showErrorTip(801019, 801019, false);
            } else {
                // The accessibility commit, semantic command handling and panel close need a
                // sentence, no semantic result or a semantic error of 0.
                if (!TextUtils.isEmpty(result.sSentence) || result.semResult == null
                        || result.semResult.error == 0) {
                    if (isAccessibilityEnabled() && !semantic) {
                        commitTextBySpeech(text, false, true);
                        updateAbTestLog(true, TextUtils.equals(result.mEngineType, "esr"));
                    }
                    if (isSemanticHandled()) {
                        clearProcessedBuffer();
                    }
                    if (currentHandler != null) {
                        currentHandler.onPanelClose();
                    }
                }
                failed = false;
            }
            if (outputListener != null) {
                outputListener.onFinish();
            }
            if (engineType != EngineType.ENGINE_OFFLINE && result.rStatus == 5) {
                startVoiceSearch();
            }
            showCalculator(result.mEngineType);
            // A successful result sends the text when the handler is waiting. For the smart-line
            // controller this also requires the recording to have stopped.
            if (!failed && currentHandler != null && currentHandler.isWaiting()) {
                if (currentHandler != gameVoiceHandler) {
                    performEnterAction();
                } else if (sessionEnded) {
                    performEnterAction();
                }
            }
        }
    }

    /**
     * Lets the panel controller take the text as doutu input. When it does so outside doutu mode,
     * the result is committed through commitResult. Face-to-face translation is never taken.
     */
    private boolean handleDoutuResult(SmsResult smsResult, String commitText) {
        // 如果是文本翻译，则直接上屏
        if (recognizeService.getConfig().mSf == SpeechEntrance.FACE_TO_FACE_TRANSLATE) {
            return false;
        }

        boolean isDoutuInputSpeechMode = (null != currentHandler && currentHandler.isSpeechDoutuModeOpen());

        boolean isHandle = false;
        if (null != currentHandler && panelHandler == currentHandler) {
            isHandle = panelHandler.handleDoutuInput(commitText, smsResult.rStatus == 5);
        }

        if (isHandle && !isDoutuInputSpeechMode) {
            commitResult(smsResult);
        }
        return isHandle;
    }

    /**
     * Runs magic phrases. The entry phrase counts only while the magic keyboard is off
     * (isMagicWord returns false otherwise), while the return and send phrases require it on. Each
     * match commits through commitResult, which removes the phrase text again.
     */
    private boolean handleMagicKeyboard(SmsResult smsResult, String commitText) {
        if (recognizeService.getConfig().mSf == SpeechEntrance.FACE_TO_FACE_TRANSLATE) {
            return false;
        }

        if (isMagicWord(commitText, false)) {
            // Outside the smart-line controller and doutu mode, the entry phrase cancels speech,
            // tells the evaluator and restarts panel recognition. On the smart-line controller it
            // sends key -1066 instead of cancelling.
            if (currentHandler != gameVoiceHandler
                    && !this.currentHandler.isSpeechDoutuModeOpen()) {
                commitResult(smsResult);
                cancelSpeech(true);
                LogAgent.collectStatLog("1448", 1);
                notifyEvaluator(true);
                if (null != panelHandler) {
                    panelHandler.restartRecognition(true);
                }
                return true;
            }
            if (currentHandler == gameVoiceHandler) {
                commitResult(smsResult);
                LogAgent.collectStatLog("1448", 1);
                notifyEvaluator(true);
                this.currentHandler.handleKey(-1066, false);
                return true;
            }
        }

        if (isMagicReturnWord(commitText)) {
            commitResult(smsResult);
            LogAgent.collectStatLog("1449", 1);
            notifyEvaluator(false);
            cancelSpeech(true);
            return true;
        }

        if (isMagicSendWord(commitText)) {
            commitResult(smsResult);
            cancelSpeech(true);
            performEnterAction();
            return true;
        }

        return false;
    }

    /**
     * Separators are removed before the check, so the phrase still matches when the recognizer
     * splits it with spaces or punctuation.
     */
    private boolean isMagicSendWord(String sentence) {
        if (TextUtils.isEmpty(sentence)) {
            return false;
        }
        if (!Settings.isMagicKeyboardOn()) {
            return false;
        }
        String sentenceReplaceSeparators = SpeechUtils.replaceSeparators(sentence, "");
        return !TextUtils.isEmpty(sentenceReplaceSeparators)
                && sentenceReplaceSeparators.contains("莫得莫得发送");
    }

    /**
     * The pipe-separated list gives three phrases. Any of them anywhere in the raw sentence
     * matches, with no separator removal.
     */
    private boolean isMagicReturnWord(String sentence) {
        if (TextUtils.isEmpty(sentence)) {
            return false;
        }
        if (!Settings.isMagicKeyboardOn()) {
            return false;
        }

        String[] magicKeyboardNames = "再见莫得|莫得再见|没得再见".split("\\|");
        for (String magicKeyboardName : magicKeyboardNames) {
            if (sentence.contains(magicKeyboardName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Commits the sentence as final, then resetPendingText(false) deletes as many characters as
     * the processed buffers hold from before the cursor and clears the buffers.
     */
    private void commitResult(SmsResult smsResult) {
        commitTextBySpeech(smsResult.sSentence, smsResult.bDynamicWord, true);
        resetPendingText(false);
    }

    /**
     * Drops one leading ASCII or full-width comma, full stop, question mark or exclamation mark:
     * "，abc" becomes "abc", "，，abc" becomes "，abc".
     */
    private String stripLeadingPunctuation(String sentence) {
        if (TextUtils.isEmpty(sentence)) {
            return sentence;
        }

        if (sentence.startsWith(",") || sentence.startsWith(".")
                || sentence.startsWith("?") || sentence.startsWith("!")
                || sentence.startsWith("，") || sentence.startsWith("。")
                || sentence.startsWith("？") || sentence.startsWith("！")) {
            return sentence.substring(1);
        } else {
            return sentence;
        }
    }

    /**
     * Needs a search manager, the user setting and search availability.
     */
    private void startVoiceSearch() {
        if (searchSugManager != null && Settings.isVoiceSearchSettingsOpen()
                && SearchSugChecker.getInstance().isVoiceSearchAvailable()) {
            searchSugManager.startVoiceSearch(null);
        }
    }

    /**
     * Reports whether the sentence contains any non-empty ad prompt and logs the first match only.
     * The do/while(false) block allows early exits when ad data, prompts or the action parameter
     * are missing.
     */
    private boolean hasOpLogWord(String sentence) {
        boolean result = false;
        do {
            if (null == adHandler) {
                break;
            }

            List<String> prompts = adHandler.getPrompts();
            if (null == prompts || prompts.size() <= 0) {
                break;
            }
            if (TextUtils.isEmpty(adHandler.getActionParam())) {
                break;
            }

            for (String prompt : prompts) {
                if (!TextUtils.isEmpty(prompt) && sentence.contains(prompt)) {
                    result = true;

                    HashMap<String, String> opLog = new HashMap<String, String>();
                    opLog.put("opcode", "FT10603");
                    opLog.put("d_words", prompt);
                    opLog.put("d_btp", adHandler.getBusinessType());

                    LogAgent.collectOpLog(opLog, "oplog_settle");

                    break;
                }
            }
        } while (false);

        return result;
    }

    /**
     * Modifies the result's sentence in place: normalisation, multi-candidate choice, punctuation,
     * commas for language 103, then the traditional conversion. It returns the notice the
     * punctuation processor wrote into the one-element tips array, or "".
     */
    private String processSpeechContent(SmsResult res) {
        String notice = "";
        normalizeResult(res);
        if (Logging.isDebugLogging()) {
            Logging.i("fun###", "sms speechContentProcess after processLicence "
                    + res.sSentence);
        }
        if (res.sSentence != null && !TextUtils.equals(res.sSentence, "-")) {
            // 多候选词相关
            if (null != multiWordHandler) {
                if (!Settings.isGameVoiceKeyboardOn()) {
                    if (recognizeService.getConfig().mSupportMultiCand
                            && null != multiWordHandler) {
                        multiWordHandler.applyResult(res);
                    }
                }
            }

            if (Logging.isDebugLogging()) {
                Logging.i("fun###",
                        "sms speechContentProcess after MultiWord "
                                + res.sSentence);
            }

            // 处理标点符号
            String[] tips = {""};
            punctuationProcessor.processSpeechResult(res, mscType,
                    currentHandler, speechPanelVisible,
                    recognizeService.getConfig().mIsProgressive, tips);
            if (Logging.isDebugLogging()) {
                Logging.i("fun###",
                        "sms speechContentProcess after processPunctutaion "
                                + res.sSentence);
            }
            if (recognizeService.getConfig().mLang == 103) {
                res.sSentence = SpeechUtils.replaceCommas(res.sSentence);
            }

            res.sSentence = SpeechUtils.convertToTraditional(imeService, res.sSentence);
            if (Logging.isDebugLogging()) {
                Logging.i("fun###",
                        "sms speechContentProcess after Traditional and  Tibetan "
                                + res.sSentence);
            }

            if (!TextUtils.isEmpty(tips[0])) {
                notice = tips[0];
            }
        }

        return notice;
    }

    /**
     * For language 0, a sentence made only of digits and spaces loses its spaces: "1 2 3" becomes
     * "123", while "1 a" is left as is. Every non-empty sentence then goes through the panel
     * config.
     */
    private void normalizeResult(SmsResult res) {
        if (null != res) {
            String sentence = res.sSentence;

            if (!TextUtils.isEmpty(sentence) && sentence.contains(" ")
                    && this.recognizeService.getConfig().mLang == 0) {
                String noSpaceSentence = sentence.replaceAll(" ", "");
                if (noSpaceSentence.matches("^[0-9]+$")) {
                    sentence = noSpaceSentence;
                    res.sSentence = sentence;
                }
            }
        }

        if (!TextUtils.isEmpty(res.sSentence)) {
            res.sSentence = panelConfig.normalize(res.sSentence);
        }
    }

    /**
     * A result counts as semantic only for non-offline engines with a semantic handler and
     * semResult. It also needs at least one action, a voice-assist slot or a non-zero semantic
     * error.
     */
    private boolean hasSemanticResult(SmsResult res) {
        boolean usefulV = (null != res.mVoiceAsssistSlot);
        boolean useful = (null != res.semResult
                && null != res.semResult.getActions() && 1 <= res.semResult.getActions().size());

        return engineType != EngineType.ENGINE_OFFLINE
                && semanticHandler != null
                && res.semResult != null
                && (useful || usefulV || res.semResult.error != 0);
    }

    @Override
    public void resetPendingText(boolean toPending) {
        String text = null;

        // Removes the processed text from the editor except for progressive output with toPending,
        // which only flushes the composer. The buffers, punctuation state and longest sentence are
        // cleared in every case.
        if (recognizeService.getConfig().mIsProgressive) {
            if (!toPending) {
                endProgressive();

                text = getProcessedText();
                imeService.getInputConnectionService().deleteSurroundingText(
                        text.length(), 0);
            } else {
                if (null != progressiveComposer) {
                    progressiveComposer.flush();
                }
            }
        } else {
            text = getProcessedText();
            imeService.getInputConnectionService().deleteSurroundingText(
                    text.length(), 0);
        }

        clearCommitBuffer();
        clearProcessedBuffer();
        flushProgressive();
        if (null != punctuationProcessor) {
            punctuationProcessor.reset();
        }

        lastSentence = null;
        if (inputStateListener != null) {
            inputStateListener.onReset();
        }
    }

    @Override
    public void deleteResultText() {
        // Deletes exactly the session's accumulated result length from before the cursor and
        // empties the buffer; an empty buffer does nothing.
        int length = resultBuffer.length();
        if (length > 0) {
            imeService.getInputConnectionService().deleteSurroundingText(length, 0);

            resultBuffer.setLength(0);
        }
    }

    /**
     * Folds a result into committedBuffer and pendingBuffer. Partial "hello" sets pending "hello";
     * a dynamic "world" moves "hello" to committed and sets pending "world"; a final "world!"
     * (rStatus 5) replaces pending and moves it, giving "helloworld!" with pending empty.
     */
    private void appendResult(SmsResult res, String prefix) {
        // 添加前缀
        if (!TextUtils.isEmpty(prefix)) {
            committedBuffer.append(prefix);
        }

        // 添加待定字符串
        if (res.bDynamicWord) {
            committedBuffer.append(pendingBuffer);
        }

        // 更新待定字符串
        pendingBuffer.delete(0, pendingBuffer.length());
        pendingBuffer.append(res.sSentence);

        if (res.rStatus == 5) {
            committedBuffer.append(pendingBuffer);
            pendingBuffer.delete(0, pendingBuffer.length());
        }
    }

    private void clearCommitBuffer() {
        committedBuffer.delete(0, committedBuffer.length());
        pendingBuffer.delete(0, pendingBuffer.length());
        isSpeechUnitTextInput = false;
    }

    private String getCommitText() {
        return committedBuffer.toString() + pendingBuffer.toString();
    }

    /**
     * Same scheme for the processed buffers: toPending keeps the previous pending text, the new
     * text becomes pending, and continued moves it into the committed part at once.
     */
    private void bufferText(String text, boolean toPending, boolean continued) {
        if (toPending) {
            processedBuffer.append(processedPending);
        }

        // 更新待定字符串
        processedPending.delete(0, processedPending.length());
        processedPending.append(text);

        if (continued) {
            processedBuffer.append(processedPending);
            processedPending.delete(0, processedPending.length());
        }
    }

    private void clearProcessedBuffer() {
        processedBuffer.delete(0, processedBuffer.length());
        processedPending.delete(0, processedPending.length());
        isSpeechUnitTextInput = false;
    }

    private String getProcessedText() {
        return processedBuffer.toString() + processedPending.toString();
    }

    /**
     * Puts text on screen. Progressive mode uses the composer: toPending flushes the earlier
     * composing text, the new text becomes composing, and continued finishes it. Otherwise the
     * text is committed directly and buffered as if toPending were true, so each piece is kept.
     */
    private void commitTextBySpeech(String text, boolean toPending,
                                    boolean continued) {
        if (Logging.isDebugLogging()) {
            Logging.i("fun###", "sms commitTextBySpeech " + text + "  "
                    + toPending + "  " + continued);
        }
        statisticsHandler.onFirstResultCommit();
        if (recognizeService.getConfig().mIsProgressive) {// 渐进输出
            if (null == progressiveComposer) {
                progressiveComposer = new SpeechPrecommitter(imeService);
            }

            if (toPending) {
                progressiveComposer.flushPending();
            }
            if (!TextUtils.isEmpty(text)) {
                progressiveComposer.setPending(text);
            }

            bufferText(text, toPending, continued);

            if (continued) {
                endProgressive();
            }
        } else {
            imeService.commitText(100663296, text, 0);

            bufferText(text, true, continued);
        }
    }

    // 用于语音面板的行为记录
    private void updateAbTestLog(boolean toPending, boolean isESR) {
        if (toPending
                && currentHandler instanceof SpeechSmartLineController) {
            if (isESR) {
                LogAgent.collectStatLog("1761", 1);
            } else {
                LogAgent.collectStatLog("1760", 1);
            }
        }

        if (recognizeService.getConfig().mIsProgressive
                && progressiveComposer != null) {
            if (toPending) {
                if (currentHandler == panelHandler
                        && !Settings.isSpeechKeyboardMode()) {
                    // 如果显示过新手指南，则语音输出结果后，记录为使用
                    if (RunConfig
                            .getBoolean(
                                    "key_is_new_speech_pannel_guide_showed_log",
                                    false)
                            || RunConfig
                            .getBoolean(
                                    "key_is_new_speech_icon_guide_showed_log",
                                    false)) {
                        LogAgent.collectAbTestOpLog(
                                "ab02103", null);
                    }
                }

                if (UserUtils.isNewUserByFirstOpen()) {
                    LogAgent.collectAbTestOpLog(
                            "ab02107", null);
                }
            }
        } else {
            if (currentHandler == panelHandler
                    && !Settings.isSpeechKeyboardMode()) {
                // 如果显示过新手指南，则语音输出结果后，记录为使用
                if (RunConfig
                        .getBoolean(
                                "key_is_new_speech_pannel_guide_showed_log",
                                false)
                        || RunConfig
                        .getBoolean(
                                "key_is_new_speech_icon_guide_showed_log",
                                false)) {
                    LogAgent.collectAbTestOpLog(
                            "ab02103", null);
                }
            }

            if (UserUtils.isNewUserByFirstOpen()) {
                LogAgent.collectAbTestOpLog(
                        "ab02107", null);
            }
        }

        // A result passed with toPending true on the panel controller resets the panel state.
        if (toPending
                && currentHandler == panelHandler) {
            panelHandler.resetState();
        }
    }

    /**
     * Deletes one ASCII or full-width comma just before the cursor, then asks the editor to send.
     */
    private void performEnterAction() {
        String strFront = imeService.getInputConnectionService().getDataService().getTextBeforeCursor(1);
        if (!TextUtils.isEmpty(strFront) && (strFront.equals(",") || strFront.equals("，"))) {
            imeService.getInputConnectionService().deleteSurroundingText(1, 0);
        }
        imeService.getInputConnectionService().performEditorAction(
                EditorInfo.IME_ACTION_SEND);
    }

    /**
     * Tests the entry phrases after one leading punctuation mark is dropped. isStartsWith chooses
     * prefix or anywhere matching, and handleMagicKeyboard passes false. It needs the magic
     * keyboard off and remote config "010102" at 1.
     */
    private boolean isMagicWord(String sentence, boolean isStartsWith) {
        sentence = stripLeadingPunctuation(sentence);
        if (TextUtils.isEmpty(sentence)) {
            return false;
        }
        if (Settings.isMagicKeyboardOn()) {
            return false;
        }
        if (BlcConfig.getConfigValue("010102") != 1) {
            return false;
        }
        // 秘密语音键盘支持多关键词
        String[] magicKeyboardNames = "莫得莫得|没得没得".split("\\|");
        for (String magicKeyboardName : magicKeyboardNames) {
            if (isStartsWith) {
                if (sentence.startsWith(magicKeyboardName)) {
                    return true;
                }
            } else {
                if (sentence.contains(magicKeyboardName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Opens the calculator only for an offline engine with an "esr" result, calculator setting and
     * remote config on, the input view shown and the editor not a phone field.
     */
    private void showCalculator(String resultType) {
        if (engineType != EngineType.ENGINE_OFFLINE) {
            return;
        }
        if (TextUtils.isEmpty(resultType)) {
            return;
        }
        if (!TextUtils.equals(resultType, "esr")) {
            return;
        }
        if (imeService == null) {
            return;
        }

        if (!Settings.getBoolean("calculator_switch", true)) {
            return;
        }

        if (BlcConfig.getConfigValue("010223") != 1) {
            return;
        }

        // 输入面板已关闭
        if (!imeService.isInputViewShown()) {
            return;
        }

        // 电话号码输入框时不弹出
        EditorInfo ei = imeService.getEditorInfo();
        if (ei != null && ei.inputType == EditorInfo.TYPE_CLASS_PHONE) {
            return;
        }

        imeService.calculate();
    }

    /**
     * Lets the semantic handler take the assembled text as a command. It is never tried offline,
     * for face-to-face translation, or with empty text.
     */
    private boolean isSemanticHandled() {
        if (engineType == EngineType.ENGINE_OFFLINE) {
            return false;
        }

        if (recognizeService.getConfig().mSf == SpeechEntrance.FACE_TO_FACE_TRANSLATE) {
            return false;
        }

        boolean result = false;
        do {
            if (semanticHandler == null) {
                break;
            }

            String text = getCommitText();
            if (TextUtils.isEmpty(text)) {
                break;
            }

            if (semanticHandler.handleCommandText(text)) {
                result = true;
            }
        } while (false);

        return result;
    }

    /**
     * Handles a recognition error: shows the tip, may show a network tip or a second error,
     * updates the timeout count and closes the sub-session and session with status 1.
     */
    void onSpeechError(int errorCode, int errorSubCode) {
        // 长语音模式下的未识别内容按超时处理
        if (recognizeService.getConfig().mIsLongVoice) {
            if (errorCode == 801013) {
                errorCode = 800004;
            }
        }

        endProgressive();
        // 判断当前是否有离线包
        boolean bExist = false;
        // bExist is false only for the online engine without offline resources; all other cases
        // count as having them.
        if (engineType == EngineType.ENGINE_ONLINE && !SpeechHelper.isResExsits(context)) {
            bExist = false;
        } else {
            bExist = true;
        }
        handleSpeechError(errorCode, errorSubCode, bExist);
        mmRecMode = false;
        if (!inputModeManager.isSpeechKeyboardMode()) {
            StatCollector.collect("FT34003", "d_input", "1");
        }

        // The network handling below covers only the online engine with speech language 0.
        if (engineType == EngineType.ENGINE_ONLINE
                && AlphaUtils.getLanguageConfig().getSpeechLanguage() == 0
                && !mmRecMode) {
            int timeoutTimes = RunConfig.getInt("msc_day_timeout_occur_times", 0);

            // With offline resources, speech keyboard mode gets tip 4. Without them, the first
            // recorded timeout gets tip 0.
            if (bExist) {
                if (currentHandler != null && inputModeManager != null
                        && inputModeManager.isSpeechKeyboardMode()) {
                    currentHandler.showNetTip(4);
                }
            } else if (timeoutTimes == 0 && (800004 == errorCode || 801013 == errorCode)) {
                netTipTime = System.currentTimeMillis();
                if (currentHandler != null && inputModeManager != null
                        && inputModeManager.isSpeechKeyboardMode()) {
                    currentHandler.showNetTip(0);
                }
            } else if (RunConfig.getInt("net_speed_check_times", 0) < 2
                    && Math.abs(System.currentTimeMillis() - netTipTime) >= DateUtils.HOUR_IN_MILLIS) {
                // At most one network tip per hour on this branch, and only while
                // net_speed_check_times is below 2.
                netTipTime = System.currentTimeMillis();
                if (currentHandler != null && inputModeManager != null
                        && inputModeManager.isSpeechKeyboardMode()) {
                    currentHandler.showNetTip(0);
                }
            } else if (!recognizeService.getConfig().mIsLongVoice && currentHandler != null
                    && inputModeManager != null && sessionEnded && errorSubCode < 600000000
                    && errorSubCode != 801018) {
                handleSpeechError(801022, errorSubCode, false);
                if (!inputModeManager.isSpeechKeyboardMode()) {
                    StatCollector.collect("FT34003", "d_input", "1");
                }
            }

            // Timeouts 800004 and 801013 increase the stored count, which decides whether the
            // first-timeout tip is shown.
            if (800004 == errorCode || 801013 == errorCode) {
                RunConfig.setInt("msc_day_timeout_occur_times", timeoutTimes + 1);
            }
        }
        onSubSessionEnd(1, false);
        onSessionEnd(1, false, false);
        recognizeHandle = -1L;
    }

    /**
     * The cancel parameter receives onSpeechError's resource check. The panel shows tips only in
     * speech mode or with the magic or game keyboard on, while the smart-line and hard-keyboard
     * handlers always show them.
     */
    private void handleSpeechError(int errorCode, int errorSubCode, boolean cancel) {
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "handleSpeechError");
        }

        handleResultFinish(errorCode);
        if (currentHandler == panelHandler) {
            if (inputModeManager.isSpeechMode() || Settings.isMagicKeyboardOn()
                    || Settings.isGameVoiceKeyboardOn()) {
                showErrorTip(errorCode, errorSubCode, cancel);
            }
        } else if (currentHandler == gameVoiceHandler) {
            showErrorTip(errorCode, errorSubCode, cancel);
        } else if (currentHandler == mmRecHandler) {
            showErrorTip(errorCode, errorSubCode,
                    cancel);
        }
    }

    private void showErrorTip(int errorCode, int errorSubCode, boolean cancel) {
        // When the panel shows a voice command outside doutu mode, the error is shown as command
        // reply 802106 instead, with op log FT25018.
        if (currentHandler != null && currentHandler == panelHandler
                && panelHandler.isShowSpeechCommand()
                && !panelHandler.isSpeechDoutuModeOpen()) {
            onCommandReply(null, 802106, null, null);

            LoggerHelper.collectOpLogRt("FT25018", "d_activate",
                    "4");
            return;
        }

        // For the offline engine, 801013 is shown as 800017.
        if (errorCode == 801013) {
            if (engineType == EngineType.ENGINE_OFFLINE) {
                errorCode = 800017;
            }
        }

        int errorCode2;
        byte button;

        String errorMessage = "";
        String errorMessage2;
        if (speechCommandHandler != null) {
            speechCommandHandler.updateErrorState(errorCode, errorSubCode,
                    recognizeService.getConfig());
            button = speechCommandHandler.getState();
            errorMessage = speechCommandHandler.getErrorMessage();
            errorMessage2 = speechCommandHandler.getErrorHint();
            errorCode2 = speechCommandHandler.getErrorCode();
            // Button state 3 becomes 2 while the panel shows a command. Without a dialog manager
            // the tip has no messages, button 2 and code 0.
            if (button == 3
                    && panelHandler != null
                    && currentHandler == panelHandler
                    && panelHandler.isShowSpeechCommand()) {
                button = 2;
            }
        } else {
            errorMessage2 = "";
            button = 2;
            errorCode2 = 0;
        }
        String title = context
                .getString(R.string.speech_aitalk_download);
        // The download title is used by default. With the cancel flag, the title is empty unless
        // the language is supported offline and offline speech is off, in which case the enable
        // title is used. Error 801019 never has a title.
        if (cancel) {
            title = "";

            if (SpeechAitalkEntity.isEsrSupportLanguage(AlphaUtils.getLanguageConfig()
                    .getSpeechLanguage())
                    && !RunConfigBase.isOfflineSpeechEnable()) {
                title = context
                        .getString(R.string.speech_aitalk_enable);
            }
        }

        if (errorCode == 801019) {
            title = "";
        }

        if (currentHandler != null) {
            currentHandler.onSpeechFinish(errorCode, errorMessage,
                    errorMessage2, errorCode2, title, button);
        }

        if (outputListener != null) {
            outputListener.onInsert(errorCode, errorMessage, title, button);
        }

        // The start time is reset to 0 after being read, so a second tip in the same sub-session
        // measures 0 and does not vibrate. A tip 6000 ms after the start in long-speech mode
        // vibrates.
        long timeSinceSpeech = subSessionStartTime == 0L ? 0L : System.currentTimeMillis()
                - subSessionStartTime;
        subSessionStartTime = 0L;
        // 符合条件时震动
        if (Settings.isLongSpeechMode() && timeSinceSpeech > 5000L) {
            if (RunConfig.getVibrateSwitch()) {
                View inputView = viewParams != null ? viewParams
                        .getInputView() : null;
                SoundManager.getInstance().vibrateForKey(
                        -1,
                        -1, inputView);
            } else {
                VibrateUtils.forceVibrate(context, 400);
            }
        }
    }

    /**
     * Forwards a resume to the current handler; nothing happens when no handler is set.
     */
    final void notifySpeechResume() {
        if (null != currentHandler) {
            currentHandler.onSpeechResume();
        }
    }

    /**
     * True only for -1095, -1382 and -1383, the keys refused in hard-keyboard recognition mode.
     */
    private boolean isCancelKey(int keyCode) {
        boolean result = false;
        switch (keyCode) {
            case -1095:
            case -1382:
            case -1383:
                result = true;
                break;
            default:
                result = false;
                break;
        }

        return result;
    }

}
