/*
 * Drives the speech input panel of an input method: handleKey turns key codes into actions that
 * open, restart, cancel or dismiss recognition, and the recognition callbacks (onRecognitionStart,
 * onRecognizeFinish, onSpeechFinish and others) fill the title, error, volume and command fields.
 * Through ISpeechData the view layer reads those fields back after the controller pushes an event
 * mask with dataManager.setSpeechData or the dispatcher. The flow's state lives in the input mode
 * manager under keys 4096 and 16777216, which setInputModeAndConfirm writes together before one
 * confirm. A SpeechHandler posts delayed work back to the controller: the wait timeout, a deferred
 * speech start and a candidate-mode switch. The controller owns the doutu manager and the lazily
 * built mmrec popup, and release frees both.
 */
package app;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.iflytek.common.util.data.StringUtils;
import com.iflytek.common.util.display.ToastUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.NetworkUtils;
import com.iflytek.common.util.system.PhoneInfoUtils;
import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.common.log.LoggerHelper;
import com.iflytek.inputmethod.common.view.popup.IPopupManager;
import com.iflytek.inputmethod.depend.account.UserUtils;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.depend.msc.MscErrorCode;
import com.iflytek.inputmethod.depend.settingprocess.utils.CommonSettingUtils;
import com.iflytek.inputmethod.input.data.InputDataManager;
import com.iflytek.inputmethod.input.manager.ImeCoreService;
import com.iflytek.inputmethod.input.mode.InputModeManager;
import app.SpeechPanelAdManager.AdCallback;
import com.iflytek.inputmethod.service.data.interfaces.ISpeechData;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode;
import com.iflytek.inputmethod.speech.api.interfaces.EngineType;
import com.iflytek.inputmethod.widget.DialogHelper;
import com.iflytek.libdynamicpermission.external.RequestPermissionHelper;
import com.iflytek.sdk.thread.AsyncExecutor;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Acts both as the panel's state machine (SpeechPanelState) and as the data source the speech
 * views query (ISpeechData), so every state change here is followed by an event that tells the
 * views to re-read the getters.
 */
public class SpeechPanelController implements SpeechPanelState, ISpeechData {

    /**
     * Log tag for the debug-only logging in this class.
     */
    private static final String TAG = "dzy";

    ImeCoreService imeService;
    private IImeShow imeShow;
    private Context context;
    private InputViewParams viewParams;
    private InputModeManager modeManager;
    private InputDataManager dataManager;
    /**
     * May be null; most paths check it before use, and when it is null the speech start and stop
     * actions are skipped while mode changes still happen.
     */
    private SpeechViewController speechView;
    /**
     * Built in the constructor and rebuilt on demand in handleKey and startSpeechInput if it is
     * null, so message posting always has a handler.
     */
    private SpeechHandler handler;
    /**
     * Optional; when set, it saves and restores the background around the panel while the speech
     * keyboard mode setting is off.
     */
    private SpeechBridge bridge;
    private DoutuManager doutuManager;
    private SmartDecode smartDecode;

    /**
     * errorType, error and errorCode are written by onSpeechFinish and read back by the getters;
     * clearState resets errorType and error but leaves errorCode.
     */
    private int errorType = 0;
    private String title;
    private String error;
    /**
     * A non-empty value means a command is shown (isShowSpeechCommand), and updateCancelTip and
     * showRecordingTip then keep or reuse it as the title.
     */
    private String commandText;
    private String aitalkButtonText;
    /**
     * -1 is written whenever a tip replaces the meter; setSpeechVolume stores the live level.
     */
    private int volume;
    /**
     * Set only by key -1370 and cleared by most other entry keys; onRecognitionStart copies it
     * into longVoiceProcess so a session keeps the mode it started with.
     */
    private boolean longVoice;
    private boolean longVoiceProcess;
    /**
     * True from applyTranslateMode until restoreLanguage; isTextTranslate and isFromTextTranslate
     * both report it.
     */
    private boolean textTranslateMode;
    /**
     * True only between retryRecognition and the next start, cancel or clearState.
     */
    private boolean inRetry;
    private boolean offlineEngineUsed;
    /**
     * Reset at the top of every handleKey call; only keys -1368, -1064 and (in keyboard mode)
     * -1116 set it, which makes resetSpeechPanel switch back to the last layout instead of exiting
     * speech mode.
     */
    private boolean returnToKeyboard;
    private int errorCode = 0;
    /**
     * Created on the first checkMmrecPermission call and set back to null by release.
     */
    private CameraPreviewPopup mmrecHelper;
    /**
     * Set by onWaitTimeout and cleared each time showWaitingTip starts a new wait.
     */
    private boolean waitTimeOut;
    /**
     * languageChanged and savedLanguage let restoreLanguage undo the switch made by
     * applyTranslateMode; lastLanguage is the language recorded when the panel opened or at the
     * last stat report.
     */
    private boolean languageChanged;
    private int lastLanguage;
    private int savedLanguage;
    private boolean pendingFlag;
    /**
     * Set by key -1116 and consumed by onSpeechResume, which vibrates once and clears it.
     */
    private boolean pendingSwitch = false;
    /**
     * Result of the last EvaluateHelper.register call made by key -1425.
     */
    boolean netSpeedCheck;
    private EvaluateHelper.EvaluateListener evaluateListener = new SpeechOptCallbackImpl(this);
    /**
     * When true, onPanelClose shows net tip 3 instead of resetting the panel; every path out of
     * onPanelClose clears it.
     */
    private boolean skipNextCheck;

    /**
     * Fields are assigned in order so modeManager is already set when DoutuManager receives it
     * along with this controller; the handler is created here so the first delayed message needs
     * no lazy creation.
     */
    public SpeechPanelController(ImeCoreService imeService, IImeShow imeShow, Context context,
                                 InputViewParams viewParams, InputDataManager dataManager,
                                 InputModeManager modeManager, SpeechViewController speechView,
                                 SpeechBridge bridge) {
        this.imeService = imeService;
        this.imeShow = imeShow;
        this.context = context;
        this.viewParams = viewParams;
        this.modeManager = modeManager;
        this.dataManager = dataManager;
        this.speechView = speechView;
        this.doutuManager = new DoutuManager(context, dataManager, viewParams, this, this.modeManager);
        this.handler = new SpeechHandler(this);
        this.bridge = bridge;
    }

    /**
     * Must be called before enterSpeechInput takes its panel branch, because that branch calls
     * smartDecode without a null check.
     */
    public void setSmartDecode(SmartDecode decode) {
        this.smartDecode = decode;
    }

    /**
     * Static with a weak reference, so delayed messages still in the queue do not keep a released
     * controller alive; if the controller is gone the message is dropped.
     */
    static class SpeechHandler extends Handler {
        private WeakReference<SpeechPanelController> ref;

        SpeechHandler(SpeechPanelController ctrl) {
            this.ref = new WeakReference<>(ctrl);
        }

        @Override
        public void handleMessage(Message msg) {
            if (ref != null && msg != null) {
                SpeechPanelController ctrl = ref.get();
                if (ctrl == null) {
                    return;
                }
                // Message 1 is the wait timeout posted by showWaitingTip after 1000 ms, 2 is the
                // deferred start posted by startSpeechInput after 150 ms, and 3 restores candidate
                // mode 150 ms after the key -1393 toggle.
                switch (msg.what) {
                    case 1:
                        if (Logging.isDebugLogging()) {
                            Logging.d(TAG, "waiting timeout");
                        }
                        ctrl.onWaitTimeout();
                        break;
                    case 2:
                        ctrl.handleSpeechMode();
                        break;
                    case 3:
                        if (ctrl.speechView != null) {
                            ctrl.speechView.setCandidateMode(true);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Returns true for each listed key code and false only for the default case, which lets the
     * caller pass unknown keys on; -1068 returns true on both of its paths.
     */
    @Override
    public boolean handleKey(int keyCode, boolean variation) {
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "keyCode = " + keyCode);
        }
        // Cleared first so a value left from an earlier key cannot steer resetSpeechPanel for this
        // one.
        returnToKeyboard = false;
        switch (keyCode) {
            case -9987:
                applyTranslateMode();
                break;
            // false only dismisses the mmrec popup; key -1429 passes true to try to open it.
            case -1430:
                checkMmrecPermission(false);
                break;
            case -1429:
                checkMmrecPermission(true);
                break;
            case -1428:
                // The enable task runs on the serial executor, and the panel is reset right away
                // without waiting for the task.
                if (speechView != null) {
                    AsyncExecutor.executeSerial(new AiTalkEnableTask(this, speechView));
                    resetSpeechPanel();
                }
                break;
            case -1426:
                SpeechUtils.launchFeedbackWithContent(context,
                        context.getResources().getString(R.string.net_timeout_butevaluate_nice),
                        AssistProcessServiceProxy.getAssistProcessService());
                break;
            case -1425:
                // register reports whether an evaluation started: true shows tip 6 (the evaluating
                // search tip), false shows an error toast and leaves no tip.
                netSpeedCheck = EvaluateHelper.register(evaluateListener);
                if (netSpeedCheck) {
                    showNetTip(6);
                } else {
                    ToastUtils.show(context, context.getText(R.string.net_evaluate_err), true);
                }
                break;
            case -1424:
                if (speechView != null) {
                    AsyncExecutor.executeSerial(new DelegateRunnable(this, speechView));
                    resetSpeechPanel();
                }
                break;
            case -1393:
                if (handler == null) {
                    handler = new SpeechHandler(this);
                }
                // A pending message 3 means a toggle happened in the last 150 ms, so a second
                // press in that window is ignored; two presses 100 ms apart flip the setting only
                // once.
                if (speechView != null && !handler.hasMessages(3)) {
                    speechView.deleteResultText();
                    // The new value is the inverse of the stored one; only turning it on shows a
                    // toast, and each direction logs its own stat id.
                    boolean yueOn = !Settings.getYueTranslateOn();
                    Settings.setYueTranslateOn(yueOn);
                    if (yueOn) {
                        imeShow.showToastTip(R.string.speech_yue2zh_on);
                        LogAgent.collectStatLog("1590", 1);
                    } else {
                        LogAgent.collectStatLog("1591", 1);
                    }
                    handler.sendEmptyMessageDelayed(3, 150L);
                }
                break;
            // Keys -1387 and -1379 share these steps and differ only in the panel level (2 vs 0)
            // and the flag passed to exitSpeechDoutu; event 1073741824 is the same one
            // clearSpeechData sends.
            case -1387:
                if (speechView != null) {
                    speechView.setPanelLevel(2);
                    ((IPopupManager) FIGI.getBundleContext().getServiceSync(IPopupManager.class.getName())).dismissAll();
                    dataManager.setSpeechData(1073741824L, this);
                    speechView.exitSpeechDoutu(true);
                }
                break;
            case -1385:
                speechView.deleteResultText();
                break;
            case -1384:
                if (speechView != null) {
                    speechView.setCandidateMode(false);
                }
                break;
            case -1383:
            // -1383 opens doutu (clicked true) and -1382 closes it, with type 4 so the op stats
            // are logged; the mmrec popup is then dismissed.
            case -1382:
                recordDoutuClick(keyCode == -1383, 4);
                checkMmrecPermission(false);
                break;
            case -1373:
                cancelSpeechInput();
                break;
            case -1379:
                if (speechView != null) {
                    speechView.setPanelLevel(0);
                    ((IPopupManager) FIGI.getBundleContext().getServiceSync(IPopupManager.class.getName())).dismissAll();
                    dataManager.setSpeechData(1073741824L, this);
                    speechView.exitSpeechDoutu(false);
                }
                break;
            case -1378:
                enterSpeechUser();
                break;
            case -1374:
                speechView.cancelSpeech(true);
                break;
            case -1372:
                longVoice = false;
                dismissSpeechPanel(true);
                break;
            case -1371:
                longVoice = false;
                longVoiceProcess = false;
                // With speech status neither 0 nor 8, recognition restarts in state 0 and the
                // break skips the dismiss; with 0 or 8 the panel is dismissed instead.
                if (modeManager.getMode(4096L) != 0
                        && modeManager.getMode(4096L) != 8) {
                    setInputModeAndConfirm((byte) 0);
                    if (speechView != null) {
                        commitAndClearCandidate();
                        speechView.setSpeechEntrance(1);
                        speechView.startSpeech();
                    }
                    break;
                }
                dismissSpeechPanel(true);
                break;
            case -1370:
                // The old tips are cleared only in keyboard mode before long voice starts; both
                // long voice flags are set before startSpeech so the new session picks them up.
                if (isSpeechKeyboardMode()) {
                    clearState();
                }
                longVoice = true;
                longVoiceProcess = true;
                setInputModeAndConfirm((byte) 0);
                if (speechView != null) {
                    commitAndClearCandidate();
                    if (doutuManager != null) {
                        doutuManager.reset();
                    }
                    speechView.setSpeechEntrance(2);
                    speechView.startSpeech();
                }
                break;
            case -1369:
                exitSpeechMode();
                break;
            case -1368:
                // Set before restartRecognition so its resetSpeechPanel call switches to the last
                // layout rather than exiting speech mode.
                returnToKeyboard = true;
                restartRecognition(true);
                break;
            case -1125:
                onRestartRequest();
                break;
            case -1124:
                doutuManager.close();
                break;
            case -1121:
                if (speechView != null) {
                    speechView.onAction(10, null);
                }
                break;
            case -1120:
            case -1119:
            case -1111:
                // Doutu recognition is cancelled without the flag passed elsewhere, then
                // refreshAfterCancel commits pending text and continues speech.
                if (isSpeechDoutuModeOpen()) {
                    speechView.cancelSpeech(false);
                }
                refreshAfterCancel();
                break;
            case -1116:
                longVoice = false;
                // In keyboard mode this key acts like -1368; otherwise pendingSwitch stays true
                // through openSpeechPanel so onSpeechResume gives the key vibration, and a
                // settings superscript of 2 is lowered to 1.
                pendingSwitch = true;
                if (modeManager.isSpeechKeyboardMode()) {
                    returnToKeyboard = true;
                    pendingSwitch = false;
                    restartRecognition(true);
                } else {
                    openSpeechPanel();
                    if (RunConfig.getShowSpeechSettingSuperscript() == 2) {
                        RunConfig.setShowSpeechSettingSuperscript(1);
                    }
                }
                break;
            case -1114:
                if (speechView != null) {
                    // The soft window is hidden first so the permission page opened next is not
                    // covered by the keyboard.
                    imeService.hideSoftWindow();
                    String url = UrlAddresses.getUrlNonblocking("speechpermissiontipaddr");
                    CommonSettingUtils.launchMmpActivity(context, url,
                            context.getString(R.string.permission_failure_reason),
                            true, -1);
                }
                break;
            case -1113:
                SpeechUtils.openWirelessSettings(imeShow);
                break;
            case -1112:
                retryRecognition();
                break;
            case -1097:
                // Each press is counted, any settings superscript is cleared, and the mmrec popup
                // is dismissed.
                Settings.setSpeechBoardIconClickTimes(Settings.getSpeechBoardIconClickTimes() + 1);
                if (speechView != null) {
                    speechView.onAction(6, null);
                }
                if (RunConfig.getShowSpeechSettingSuperscript() > 0) {
                    RunConfig.setShowSpeechSettingSuperscript(0);
                }
                checkMmrecPermission(false);
                break;
            case -1095:
                // Ignored while doutu is open.
                if (speechView != null && !doutuManager.isOpen()) {
                    speechView.onAction(1, null);
                }
                break;
            case -1081:
                dismissSpeechPanel(false);
                break;
            case -1080:
                if (modeManager.isSpeechKeyboardMode() && longVoice) {
                    longVoice = false;
                }
                break;
            case -1076:
            case -1067:
                // Both keys close doutu; only -1067 passes true, so only it also clears the
                // stay-on-panel flag in restartRecognition.
                recordDoutuClick(false, 6);
                restartRecognition(keyCode != -1076);
                break;
            case -1075:
                exitSpeechMode();
                break;
            case -1073:
                dismissSpeechPanel(true);
                break;
            case -1068:
                // With no view the key is still consumed by returning true, the same result the
                // break gives.
                if (speechView != null) {
                    speechView.onAction(2, null);
                    break;
                }
                return true;
            case -1066:
                // Both branches close doutu; recognition restarts unless doutu was open with the
                // speech keyboard mode setting on.
                if (doutuManager.isOpen() && Settings.isSpeechKeyboardMode()) {
                    recordDoutuClick(false, 6);
                } else {
                    recordDoutuClick(false, 6);
                    restartRecognition(true);
                }
                break;
            case -1065:
                dismissSpeechPanel(true);
                break;
            case -1064:
                // pendingFlag keeps the variation argument of this key; it is not read in this
                // class.
                pendingFlag = variation;
                longVoice = false;
                pendingSwitch = false;
                recordDoutuClick(false, 6);
                // In speech keyboard mode without the magic keyboard, layout mode 0 restarts and
                // returns to the keyboard, 9 switches to the last layout and any other value does
                // nothing; outside that mode the panel opens.
                if (modeManager.isSpeechKeyboardMode() && !RunConfig.isMagicKeyboardShowing()) {
                    if (modeManager.getMode(8L) == 0) {
                        returnToKeyboard = true;
                        restartRecognition(true);
                    } else if (modeManager.getMode(8L) == 9) {
                        modeManager.switchLastLayout();
                    }
                } else {
                    openSpeechPanel();
                    if (RunConfig.getShowSpeechSettingSuperscript() == 2) {
                        RunConfig.setShowSpeechSettingSuperscript(1);
                    }
                }
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * Starts normal speech from the user entry: long voice is turned off, speech is marked used, a
     * user id of 0 is raised to 1, and composing text is committed before recording.
     */
    private void enterSpeechUser() {
        longVoice = false;
        longVoiceProcess = false;
        RunConfig.setIsSpeechUsed(true);
        if (speechView != null) {
            speechView.setSpeechEntrance(1);
        }
        if (RunConfig.getSpeechUserID() == 0) {
            if (Logging.isDebugLogging()) {
                Logging.i(TAG, "speech user id = " + RunConfig.getSpeechUserID());
            }
            RunConfig.setSpeechUserID(1);
        }
        if (Logging.isDebugLogging()) {
            Logging.i(TAG, "speech user id = " + RunConfig.getSpeechUserID());
        }
        if (speechView != null) {
            commitAndClearCandidate();
            speechView.startSpeech();
        }
    }

    /**
     * Even when show is false the helper is created first, because the dismiss calls need it.
     */
    private void checkMmrecPermission(boolean show) {
        if (mmrecHelper == null) {
            mmrecHelper = new CameraPreviewPopup(context, viewParams);
        }
        // With mmrec disabled, a showing popup is closed whatever show asks for.
        if (!RunConfig.isMMrecSpeechEnable() && mmrecHelper.isPopupShowing()) {
            mmrecHelper.dismissPopup();
            return;
        }
        if (!show) {
            mmrecHelper.dismissPopup();
            return;
        }
        if (mmrecHelper.isPopupShowing()) {
            return;
        }
        // a non-empty tip explains why mmrec cannot be started in the current state
        String limitTip = "";
        // The checks run in order and the first match sets the tip; for example a landscape device
        // in float mode gets only the landscape tip.
        if (isSpeechDoutuModeOpen()) {
            limitTip = context.getString(R.string.mmrec_no_limit)
                    + context.getString(R.string.mmrec_speech_doutu_limit);
        } else if (!NetworkUtils.isNetworkAvailable(context)) {
            limitTip = context.getString(R.string.mmrec_net_limit);
        } else if (RunConfig.isOfflineSpeechEnable()) {
            limitTip = context.getString(R.string.mmrec_aitalk_limit);
        } else if (SpeechConfig.getInstance().getSpeechLanguage() != 0
                && SpeechConfig.getInstance().getSpeechLanguage() != 36) {
            limitTip = context.getString(R.string.mmrec_no_limit)
                    + context.getString(R.string.mmrec_language_limit);
        } else if (PhoneInfoUtils.isLandscape(context)) {
            limitTip = context.getString(R.string.mmrec_no_limit)
                    + context.getString(R.string.mmrec_land_limit);
        } else if (DisplayUtils2.isFloatMode()) {
            limitTip = context.getString(R.string.mmrec_no_limit)
                    + context.getString(R.string.mmrec_float_limit);
        } else if (modeManager.getMode(16L) != 4 && modeManager.getMode(16L) != 5) {
            if (!speechView.isProgressive()) {
                limitTip = context.getString(R.string.mmrec_no_limit)
                        + context.getString(R.string.mmrec_speech_noprogressive_limit);
            } else if (Settings.getPortKeyboardHeightScale() == 1.0F && Settings.getPortKeyboardWidth() == 1.0F) {
                // On a full-size keyboard the tip is set only for a non-zero display style or long
                // voice; otherwise it stays empty and the flow goes on to the permission request.
                if (Settings.getInputDisplayStyle() != 0) {
                    limitTip = context.getString(R.string.mmrec_no_limit)
                            + context.getString(R.string.smoothing_single_hand_tips);
                } else if (speechView.isLongVoice()) {
                    limitTip = context.getString(R.string.mmrec_no_limit)
                            + context.getString(R.string.speech_setting_long_mode);
                }
            } else {
                limitTip = context.getString(R.string.mmrec_no_limit)
                        + context.getString(R.string.smoothing_hight_changed_tips);
            }
        } else {
            limitTip = context.getString(R.string.mmrec_no_limit)
                    + context.getString(R.string.mmrec_hcr_limit);
        }
        // Any limit shows a one-button dialog and returns, so no camera permission is requested in
        // that state.
        if (!TextUtils.isEmpty(limitTip)) {
            Dialog dialog = DialogHelper.createSingleBtnDialog(context,
                    context.getString(R.string.app_name), limitTip,
                    context.getString(R.string.button_text_confirm));
            imeShow.showDialog(dialog);
            return;
        }
        // The popup opens only when the permission helper returns true, the popup is not already
        // up, mmrec is enabled and a view exists; the callback object handles an answer that comes
        // later.
        if (RequestPermissionHelper.requestCameraPermission(context, null, null, new MmrecPermissionCallback(this))
                && !mmrecHelper.isPopupShowing() && RunConfig.isMMrecSpeechEnable() && speechView != null) {
            mmrecHelper.open();
            speechView.switchToMMRecognize();
        }
    }


    /**
     * Switches speech to the language picked by the translate mode setting and opens the panel;
     * for example mode 3 with language 0 saves 0, sets 24 and marks the language changed.
     */
    private void applyTranslateMode() {
        // The language in use before the first switch is saved, and kept while a switch is still
        // unrestored, so restoreLanguage can put it back.
        int currentLang = SpeechConfig.getInstance().getSpeechLanguage();
        if (!languageChanged) {
            savedLanguage = currentLang;
        }
        int targetLang = currentLang;
        int mode = Settings.getTranslateMode();
        // maps the translate mode setting to its speech language id
        switch (mode) {
            // A mode outside 0 to 23 keeps the current language, so languageChanged is not set and
            // restoreLanguage has nothing to undo.
            case 0:
                targetLang = 19;
                break;
            case 1:
                targetLang = 20;
                break;
            case 2:
                targetLang = 23;
                break;
            case 3:
                targetLang = 24;
                break;
            case 4:
                targetLang = 44;
                break;
            case 5:
                targetLang = 45;
                break;
            case 6:
                targetLang = 46;
                break;
            case 7:
                targetLang = 47;
                break;
            case 8:
                targetLang = 48;
                break;
            case 9:
                targetLang = 49;
                break;
            case 10:
                targetLang = 42;
                break;
            case 11:
                targetLang = 41;
                break;
            case 12:
                targetLang = 50;
                break;
            case 13:
                targetLang = 51;
                break;
            case 14:
                targetLang = 52;
                break;
            case 15:
                targetLang = 53;
                break;
            case 16:
                targetLang = 54;
                break;
            case 17:
                targetLang = 55;
                break;
            case 18:
                targetLang = 60;
                break;
            case 19:
                targetLang = 61;
                break;
            case 20:
                targetLang = 62;
                break;
            case 21:
                targetLang = 80;
                break;
            case 22:
                targetLang = 81;
                break;
            case 23:
                targetLang = 82;
                break;
            default:
                break;
        }
        if (targetLang != currentLang) {
            languageChanged = true;
            SpeechConfig.getInstance().setLanguage(targetLang);
        }
        textTranslateMode = true;
        pendingSwitch = false;
        // pendingSwitch is cleared first so onSpeechResume does not vibrate for this entry.
        openSpeechPanel();
        if (!modeManager.isSpeechKeyboardMode()) {
            LoggerHelper.collectOpLog("FT71004");
        }
    }

    /**
     * Puts back the language saved before the first translate switch, once; textTranslateMode is
     * cleared even when no switch happened.
     */
    public void restoreLanguage() {
        if (languageChanged) {
            languageChanged = false;
            SpeechConfig.setLanguage(savedLanguage);
        }
        textTranslateMode = false;
    }

    /**
     * Logs op FT71006 with a code for the current translate language, falling back to lastLanguage
     * when the current one is not a translate language, then records the current language.
     */
    public void reportLanguageStat() {
        int lang = SpeechConfig.getInstance().getSpeechLanguage();
        // languages outside the translate set are reported as the last one
        int statLang = lang;
        switch (lang) {
            case 19:
            case 20:
            case 23:
            case 24:
            case 41:
            case 42:
            // Example: language 24 logs "3"; language 0 with lastLanguage 45 logs "8" and then
            // sets lastLanguage to 0; if both are outside the set, logVal stays null and nothing
            // is logged.
            case 44:
            case 45:
            case 46:
            case 47:
            case 48:
            case 49:
            case 50:
            case 51:
            case 52:
            case 53:
            case 54:
            case 55:
            case 60:
            case 61:
            case 62:
            case 80:
            case 81:
            case 82:
                break;
            default:
                statLang = this.lastLanguage;
                break;
        }
        String logVal = null;
        switch (statLang) {
            case 19:
                logVal = "1";
                break;
            case 20:
                logVal = "2";
                break;
            case 23:
                logVal = "4";
                break;
            case 24:
                logVal = "3";
                break;
            case 41:
                logVal = "5";
                break;
            case 42:
                logVal = "6";
                break;
            case 44:
                logVal = "7";
                break;
            case 45:
                logVal = "8";
                break;
            case 46:
                logVal = "9";
                break;
            case 47:
                logVal = "10";
                break;
            case 48:
                logVal = "11";
                break;
            case 49:
                logVal = "12";
                break;
            case 50:
                logVal = "13";
                break;
            case 51:
                logVal = "14";
                break;
            case 52:
                logVal = "15";
                break;
            case 53:
                logVal = "16";
                break;
            case 54:
                logVal = "17";
                break;
            case 55:
                logVal = "18";
                break;
            case 60:
                logVal = "22";
                break;
            case 61:
                logVal = "23";
                break;
            case 62:
                logVal = "24";
                break;
            case 80:
                logVal = "19";
                break;
            case 81:
                logVal = "20";
                break;
            case 82:
                logVal = "21";
                break;
            default:
                break;
        }
        if (logVal != null) {
            HashMap<String, String> logMap = new HashMap<>();
            logMap.put("d_count", logVal);
            logMap.put("opcode", "FT71006");
            LogAgent.collectOpLog(logMap);
        }
        // Updated after the report so the next call falls back to the language seen now.
        if (lang != lastLanguage) {
            lastLanguage = lang;
        }
    }

    @Override
    public boolean isSpeechDoutuModeOpen() {
        return doutuManager.isOpen();
    }

    public boolean isTextTranslate() {
        return textTranslateMode;
    }

    /**
     * A non-zero scene always sets the title and state 2; scene 0 sets the title only in keyboard
     * mode and confirms the mode without changing it; the command text is stored in every case.
     */
    @Override
    public void onCommandResult(String text, String message, int scene) {
        if (scene != 0) {
            title = message;
            setInputModeAndConfirm((byte) 2);
        } else if (isSpeechKeyboardMode()) {
            title = message;
            modeManager.confirm();
        }
        commandText = text;
        // 262272 is the tip-refresh bit 128 plus another bit; the views re-read title and command
        // after it.
        dataManager.setSpeechData(262272L, this);
    }

    /**
     * Only in speech mode: shows the doutu waiting title with the given text as command and moves
     * to state 1.
     */
    public void showDoutuWaiting(String text) {
        if (modeManager.isSpeechMode()) {
            title = context.getString(R.string.speech_tip_msg_doutu_waiting_result);
            commandText = text;
            setInputModeAndConfirm((byte) 1);
            dataManager.setSpeechData(262272L, this);
        }
    }

    /**
     * Moves to state 6 only while doutu is open and speech mode is active.
     */
    public void resetDoutuMode() {
        if (isSpeechDoutuModeOpen() && modeManager.isSpeechMode()) {
            setInputModeAndConfirm((byte) 6);
            dataManager.setSpeechData(262336L, this);
        }
    }

    /**
     * Matches the cancel key codes of handleKey; other codes leave the title as it was but still
     * dispatch the refresh in keyboard mode.
     */
    public void updateCancelTip(int cmd) {
        if (isSpeechKeyboardMode()) {
            if (cmd == -1373) {
                title = context.getString(R.string.space_speech_cancel_input);
            } else if (cmd == -1372) {
                if (isShowSpeechCommand()) {
                    title = commandText;
                } else {
                    title = context.getString(R.string.space_up_cancel_send);
                }
            }
            dataManager.getDispatcher().dispatch(128L, null);
        }
    }

    /**
     * Outside keyboard mode an open doutu shows the doutu label; otherwise the engine name, with
     * the long-speech suffix when long speech is on, doutu is off and the name is not empty; no
     * view gives "".
     */
    @Override
    public String getSpeechLanguage() {
        if (!isSpeechKeyboardMode() && doutuManager != null && doutuManager.isOpen()) {
            return context.getString(R.string.speech_setting_doutu_mode);
        }
        if (speechView != null) {
            String name = SpeechUtils.getEngineDisplayName(speechView.getEngineType(), context);
            if (Settings.isLongSpeechMode() && !Settings.isSpeechDoutuModeOpen() && !TextUtils.isEmpty(name)) {
                return name + context.getString(R.string.speech_long_speech_title_text);
            }
            return name;
        }
        return "";
    }

    /**
     * With no mode manager it reports 8, the same value onSpeechCancel writes.
     */
    @Override
    public int getSpeechStatus() {
        if (modeManager != null) {
            return modeManager.getMode(4096L);
        }
        return 8;
    }

    /**
     * The opt status is written back to 0 by every setInputModeAndConfirm call and set by
     * showResultTip and showSearchTip.
     */
    @Override
    public int getSpeechOptStatus() {
        if (modeManager != null) {
            return modeManager.getMode(16777216L);
        }
        return 0;
    }

    /**
     * Never returns null; a missing text becomes "".
     */
    @Override
    public String getAitalkButtonText() {
        if (aitalkButtonText != null) {
            return aitalkButtonText;
        }
        return "";
    }

    @Override
    public boolean isShowSpeechCommand() {
        return !TextUtils.isEmpty(commandText);
    }

    @Override
    public String getSpeechCommandText() {
        return commandText;
    }

    @Override
    public boolean isSpeechKeyboardMode() {
        return modeManager != null && modeManager.isSpeechKeyboardMode();
    }

    @Override
    public String getSpeechTitle() {
        return title;
    }

    @Override
    public String getSpeechError() {
        return error;
    }

    @Override
    public int getSpeechErrorType() {
        return errorType;
    }

    /** The panel never holds a result back to send it with enter. */
    @Override
    public boolean isWaiting() {
        return false;
    }

    /** Like no front end at all, the panel drops a leading punctuation mark. */
    @Override
    public boolean shouldTrimLeadingPunctuation() {
        return true;
    }

    @Override
    public boolean isWaitTimeOut() {
        return waitTimeOut;
    }

    @Override
    public boolean isSpeechEnglish() {
        // True only for language id 2.
        int lang = SpeechConfig.getInstance().getSpeechLanguage();
        return lang == 2;
    }

    @Override
    public String getYuyinAdConvertColor() {
        // The two ad getters fall back differently: "" for the color, null for the title.
        if (speechView != null) {
            return speechView.getAdConvertColor();
        }
        return "";
    }

    @Override
    public String getYuyinAdContent() {
        if (speechView != null) {
            return speechView.getAdTitle();
        }
        return null;
    }

    @Override
    public void setYuyinAdDrawable(AdCallback cb) {
        if (speechView != null) {
            speechView.setAdListener(cb);
        }
    }

    @Override
    public boolean hasDoutuResult() {
        return doutuManager != null && doutuManager.hasResult();
    }

    /**
     * The 24 ids here are the targets of applyTranslateMode and the set reportLanguageStat
     * accepts; a change to one list needs the others changed too.
     */
    @Override
    public boolean isTranslateMode() {
        int lang = SpeechConfig.getInstance().getSpeechLanguage();
        switch (lang) {
            case 19:
            case 20:
            case 23:
            case 24:
            case 41:
            case 42:
            case 44:
            case 45:
            case 46:
            case 47:
            case 48:
            case 49:
            case 50:
            case 51:
            case 52:
            case 53:
            case 54:
            case 55:
            case 60:
            case 61:
            case 62:
            case 80:
            case 81:
            case 82:
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean isSupportSpeechLanguage() {
        return true;
    }

    @Override
    public int getSpeechVolume() {
        return volume;
    }

    @Override
    public boolean isHoldToSpeak() {
        return true;
    }

    @Override
    public boolean isNetSpeedCheck() {
        return netSpeedCheck;
    }

    /**
     * Resets the per-session tip fields without dispatching an event; aitalkButtonText, errorCode
     * and the long voice flags stay as they are.
     */
    private void clearState() {
        volume = -1;
        errorType = 0;
        title = "";
        error = "";
        commandText = "";
        inRetry = false;
    }

    /**
     * Same as clearState plus the 128 refresh, so the views see the cleared tips.
     */
    public void resetState() {
        clearState();
        dataManager.getDispatcher().dispatch(128L, null);
    }

    public void showRecordingTip() {
        volume = -1;
        // During long voice in keyboard mode a shown command stays as the title; only without one
        // is the release-to-send hint set.
        if (longVoice && isSpeechKeyboardMode()) {
            if (!isShowSpeechCommand()) {
                title = context.getString(R.string.space_up_cancel_send);
            }
        } else {
            SpeechConfig cfg = SpeechConfig.getInstance();
            // A non-zero language on the offline engine gets the Chinese recording hint; all else
            // gets the plain one.
            if (cfg.getSpeechLanguage() != 0 && speechView.getEngineType() == EngineType.ENGINE_OFFLINE) {
                title = context.getString(R.string.speech_tip_msg_recording_chinese);
            } else {
                title = context.getString(R.string.speech_tip_msg_recording);
            }
        }
        dataManager.getDispatcher().dispatch(128L, null);
    }

    /**
     * Starts the one-second timeout in keyboard mode and sets the waiting title outside it;
     * removing message 1 first keeps only one timeout pending.
     */
    public void showWaitingTip() {
        waitTimeOut = false;
        if (isSpeechKeyboardMode()) {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "waiting...");
            }
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, 1000L);
        }
        volume = -1;
        if (!isSpeechKeyboardMode()) {
            // Order of choice: mmrec first, then an online session that has not used the offline
            // engine (doutu or normal text), else the aitalk waiting text.
            if (speechView.isMMRecMode()) {
                title = context.getString(R.string.speech_tip_msg_waiting_mmrec_result);
            } else if (speechView.getEngineType() != EngineType.ENGINE_OFFLINE && !offlineEngineUsed) {
                if (isSpeechDoutuModeOpen()) {
                    title = context.getString(R.string.speech_tip_msg_doutu_waiting_result);
                } else {
                    title = context.getString(R.string.speech_tip_msg_waiting_result);
                }
            } else {
                title = context.getString(R.string.speech_tip_msg_waiting_aitalk_result);
            }
        }
        dataManager.setSpeechData(262336L, this);
    }

    /**
     * Resets the per-session fields, may show a language toast, refreshes the tips, snapshots long
     * voice and moves to state 0 before pushing the combined event.
     */
    @Override
    public void onRecognitionStart() {
        aitalkButtonText = null;
        commandText = "";
        inRetry = false;
        offlineEngineUsed = false;
        doutuManager.reset();
        int lang = SpeechConfig.getInstance().getSpeechLanguage();
        // The toast is shown at most twice in total, and only for a non-zero language on the
        // online engine; each shown toast raises the stored count.
        if (RunConfig.getSpeechLanguageToastCount() < 2) {
            if (lang != 0 && speechView.getEngineType() == EngineType.ENGINE_ONLINE) {
                String text;
                // Known codes get the translation text; 36, 37 and 43 get their own no-switch
                // texts; any other code gets the generic language text.
                if (SpeechUtils.isKnownLanguageCode(lang)) {
                    text = String.format(context.getString(R.string.speech_tip_msg_translation_language),
                            SpeechUtils.getLanguageName(context, lang));
                } else if (lang == 36) {
                    text = context.getString(R.string.speech_tip_msg_language_cnen_no_switch);
                } else if (lang == 37) {
                    text = context.getString(R.string.speech_tip_msg_language_cnyue_no_switch);
                } else if (lang == 43) {
                    text = context.getString(R.string.cnsicuan_no_switch_speech_language_toast);
                } else {
                    text = String.format(context.getString(R.string.speech_tip_msg_language),
                            SpeechUtils.getLanguageName(context, lang));
                }
                imeShow.showToastTip(text);
                RunConfig.setSpeechLanguageToastCount(RunConfig.getSpeechLanguageToastCount() + 1);
            }
        }
        // resetState clears the tips while showRecordingTip sets the recording title; both
        // dispatch the 128 refresh.
        if (SpeechUtils.isNewVersion()) {
            resetState();
        } else {
            showRecordingTip();
        }
        longVoiceProcess = longVoice;
        setInputModeAndConfirm((byte) 0);
        dataManager.setSpeechData(262336L, this);
    }

    /**
     * Long voice sessions with a view keep recording tips unless disable is true; every call
     * pushes the event and dismisses the mmrec popup.
     */
    @Override
    public void onRecognizeFinish(boolean disable) {
        if (disable || speechView == null || !speechView.isLongVoice()) {
            showWaitingTip();
            setInputModeAndConfirm((byte) 1);
        }
        dataManager.setSpeechData(262336L, this);
        checkMmrecPermission(false);
    }

    /**
     * Dispatches only the volume bit 64, so the views redraw the meter without re-reading the
     * tips.
     */
    @Override
    public void setSpeechVolume(int volume) {
        this.volume = volume;
        dataManager.getDispatcher().dispatch(64L, null);
    }

    /**
     * Writes the speech status and resets the opt status to 0 before a single confirm, so both
     * change in one step.
     */
    private void setInputModeAndConfirm(byte state) {
        modeManager.setInputMode(4096L, state);
        modeManager.setInputMode(16777216L, 0);
        modeManager.confirm();
    }

    /**
     * The fields are stored before setSpeechData so the views read the final values;
     * handleErrorCode may then close the panel, and the pending wait timeout is dropped last.
     */
    @Override
    public void onSpeechFinish(int errorCode, String title, String error, int errorType,
                               String aitalkButtonText, byte state) {
        this.errorCode = errorCode;
        this.title = title;
        this.error = error;
        this.errorType = errorType;
        this.aitalkButtonText = aitalkButtonText;
        setInputModeAndConfirm(state);
        dataManager.setSpeechData(262336L, this);
        handleErrorCode(errorCode);
        if (handler != null) {
            handler.removeMessages(1);
        }
    }

    private void handleErrorCode(int errorCode) {
        // Error code 801023 closes the panel; every code also dismisses the mmrec popup.
        if (errorCode == 801023) {
            onPanelClose();
        }
        checkMmrecPermission(false);
    }

    /**
     * Sets only the opt status, leaving the speech status as it is, and pushes 262336, which adds
     * bit 64 to the mask showSearchTip uses.
     */
    private void showResultTip(String title, String error, byte state) {
        this.title = title;
        this.error = error;
        modeManager.setInputMode(16777216L, state);
        modeManager.confirm();
        dataManager.setSpeechData(262336L, this);
    }

    private void showSearchTip(String title, String error, byte state) {
        this.title = title;
        this.error = error;
        modeManager.setInputMode(16777216L, state);
        modeManager.confirm();
        dataManager.setSpeechData(262272L, this);
    }

    /**
     * Only the new version redraws the recording tip here, and only in speech mode; language 35
     * also logs a stat.
     */
    @Override
    public void onRecognizeStop() {
        if (SpeechUtils.isNewVersion() && modeManager.isSpeechMode()) {
            showRecordingTip();
            dataManager.getDispatcher().dispatch(192L, null);
        }
        if (SpeechConfig.getInstance().getSpeechLanguage() == 35) {
            LogAgent.collectStatLog("1592", 1);
        }
    }

    public boolean handleDoutuInput(String text, boolean variation) {
        return doutuManager.handleInput(text, variation);
    }

    /**
     * Acts only in a non-error speech mode without long voice; a stay-on-panel new user exits
     * speech mode, skipNextCheck shows net tip 3, otherwise the panel resets unless doutu is open
     * and a showing calculator closes.
     */
    @Override
    public void onPanelClose() {
        if (!Settings.isSpeechKeyboardMode()) {
            RunConfig.setSpeechGuideAbtest(false);
        }
        if (modeManager.isSpeechMode() && !SpeechUtils.isSpeechErrorMode(modeManager)) {
            if (speechView == null || !speechView.isLongVoice()) {
                // For a user who is not new the stay flag is cleared and the normal close
                // continues.
                if (RunConfig.isStayOnSpeechPanel()) {
                    if (UserUtils.isNewUserByDid(true)) {
                        exitSpeechMode();
                        skipNextCheck = false;
                        return;
                    }
                    RunConfig.setStayOnSpeechPanel(false);
                }
                if (skipNextCheck) {
                    skipNextCheck = false;
                    showNetTip(3);
                    return;
                }
                if (!doutuManager.isOpen()) {
                    resetSpeechPanel();
                }
                Calculator calc = imeService.getCalculator();
                if (calc != null && calc.isShowing()) {
                    calc.dismiss();
                }
            }
        }
        skipNextCheck = false;
    }

    @Override
    public void onSpeechResume() {
        if (pendingSwitch) {
            if (speechView != null) {
                speechView.performKeyVibrate();
            }
            pendingSwitch = false;
        }
        // A status of 0 (recording) found on resume is replaced by 8 and pushed to the views;
        // other values are kept.
        if (modeManager.getMode(4096L) == 0) {
            setInputModeAndConfirm((byte) 8);
            dataManager.setSpeechData(262336L, this);
        }
    }

    /**
     * Clears the command so no command is shown after a cancel, and sets state 8.
     */
    @Override
    public void onSpeechCancel() {
        commandText = "";
        setInputModeAndConfirm((byte) 8);
        dataManager.setSpeechData(262336L, this);
        inRetry = false;
    }

    public void onDoutuReset() {
        resetDoutu();
    }

    /**
     * Marks speech used, enters speech mode, then either shows the guide (action 4) or commits
     * pending text and starts recording; lastLanguage is recorded even with no view.
     */
    public void openSpeechPanel() {
        // first-time speech users on API 19-22 get the guide instead of recording
        boolean showGuide = RunConfig.getSpeechUserID() == 0 && !RunConfig.isSpeechUsed()
                && BlcConfig.getConfigValue("110104") == 1
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1;
        // Runs after showGuide is computed, because these writes change the values it reads.
        RunConfig.setIsSpeechUsed(true);
        if (RunConfig.getSpeechUserID() == 0) {
            if (Logging.isDebugLogging()) {
                Logging.i(TAG, "speech user id = " + RunConfig.getSpeechUserID());
            }
            RunConfig.setSpeechUserID(1);
        }
        if (Logging.isDebugLogging()) {
            Logging.i(TAG, "speech user id = " + RunConfig.getSpeechUserID());
        }
        if (speechView != null) {
            if (bridge != null && !Settings.isSpeechKeyboardMode()) {
                bridge.saveBackground();
            }
            enterSpeechInput();
            if (showGuide) {
                speechView.onAction(4, null);
            } else {
                commitAndClearCandidate();
                // shouldSkipRecord returns false in this class, so this return depends on it.
                if (shouldSkipRecord() && !RunConfig.isMagicKeyboardShowing()) {
                    return;
                }
                speechView.startSpeech();
            }
        }
        lastLanguage = SpeechConfig.getInstance().getSpeechLanguage();
    }

    /**
     * Hides doutu, cancels the current session, clears the tips and posts handleSpeechMode 150 ms
     * later; removing message 2 first keeps only the latest start.
     */
    public void startSpeechInput() {
        resetDoutu();
        if (modeManager.isSpeechMode()) {
            if (speechView != null) {
                speechView.cancelSpeech(false);
            }
            clearState();
            if (handler == null) {
                handler = new SpeechHandler(this);
            }
            handler.removeMessages(2);
            handler.sendEmptyMessageDelayed(2, 150L);
        }
    }

    void resetDoutu() {
        if (doutuManager != null) {
            doutuManager.hide();
        }
    }

    /**
     * Run from message 2: with doutu on in keyboard mode the layout reverts to the last one and
     * panel 2 opens before recording; with doutu off in keyboard mode switchToSpeechLayout takes
     * over.
     */
    private void handleSpeechMode() {
        if (modeManager.isSpeechMode()) {
            if (Settings.isSpeechDoutuModeOpen()) {
                if (Settings.isSpeechKeyboardMode()) {
                    modeManager.switchLastLayout();
                    switchToPanel(2);
                }
            } else if (Settings.isSpeechKeyboardMode()) {
                switchToSpeechLayout();
                return;
            }
            if (speechView != null) {
                setInputModeAndConfirm((byte) 8);
                speechView.setSpeechEntrance(1);
                speechView.startSpeech();
            }
        }
    }

    /**
     * Does nothing unless config 010097 is 1; then state 6, panel 0 and layout 8 are set before
     * recording starts.
     */
    public void switchToSpeechLayout() {
        if (BlcConfig.getConfigValue("010097") == 1) {
            setInputModeAndConfirm((byte) 6);
            switchToPanel(0);
            modeManager.switchLayout(8);
            if (speechView != null) {
                speechView.setSpeechEntrance(1);
                commitAndClearCandidate();
                if (shouldSkipRecord()) {
                    restartRecognition(true);
                    return;
                }
                speechView.startSpeech();
            }
        }
    }

    public boolean shouldSkipRecord() {
        return false;
    }

    /**
     * Commits text only while composing, then always clears the candidates; with no IME service it
     * does nothing.
     */
    private void commitAndClearCandidate() {
        if (imeService != null) {
            if (imeService.getInputConnectionService().getDataService().isComposing()) {
                imeService.commit(true);
            }
            imeService.clearCandidate();
        }
    }

    private void refreshAfterCancel() {
        commitAndClearCandidate();
        speechView.setSpeechEntrance(1);
        if (speechView != null) {
            speechView.continueSpeech();
        }
    }

    /**
     * Only in speech mode: the view retries, inRetry marks the retry for the views, and the
     * waiting tip with state 1 is pushed.
     */
    private void retryRecognition() {
        if (modeManager.isSpeechMode()) {
            if (speechView != null) {
                speechView.retrySpeech();
            }
            inRetry = true;
            showWaitingTip();
            setInputModeAndConfirm((byte) 1);
            dataManager.setSpeechData(262336L, this);
        }
    }

    /**
     * Also acts when the magic or game voice keyboard is showing outside speech mode; the
     * stay-on-panel flag is cleared so the return is not undone.
     */
    public void dismissSpeechPanel(boolean fromButton) {
        if (modeManager.isSpeechMode() || RunConfig.isMagicKeyboardShowing() || RunConfig.isGameVoiceKeyboardShowing()) {
            if (RunConfig.isStayOnSpeechPanel()) {
                RunConfig.setStayOnSpeechPanel(false);
            }
            if (speechView != null) {
                speechView.returnToLastPanel(0);
            }
        }
    }

    /**
     * Sets state 1 before cancelling so the views leave the recording state first, then hides
     * doutu and resets the panel; clearDoutu also clears the stay-on-panel flag.
     */
    public void restartRecognition(boolean clearDoutu) {
        if (modeManager.isSpeechMode()) {
            setInputModeAndConfirm((byte) 1);
            if (speechView != null) {
                speechView.cancelSpeech(true);
            }
            resetDoutu();
            if (clearDoutu && RunConfig.isStayOnSpeechPanel()) {
                RunConfig.setStayOnSpeechPanel(false);
            }
            resetSpeechPanel();
        }
    }

    /**
     * In speech mode it cancels like restartRecognition but with upCancelSpeech; a long voice
     * session is also cancelled, and longVoice is always false afterwards.
     */
    private void cancelSpeechInput() {
        if (modeManager.isSpeechMode()) {
            setInputModeAndConfirm((byte) 1);
            if (speechView != null) {
                speechView.upCancelSpeech();
            }
            if (RunConfig.isStayOnSpeechPanel()) {
                RunConfig.setStayOnSpeechPanel(false);
            }
            resetSpeechPanel();
        }
        if (longVoice && speechView != null) {
            speechView.upCancelSpeech();
        }
        longVoice = false;
    }

    /**
     * State 6 and the event are pushed only in speech mode, but the view is suspended in every
     * case.
     */
    public void exitSpeechMode() {
        if (modeManager.isSpeechMode()) {
            setInputModeAndConfirm((byte) 6);
            dataManager.setSpeechData(262336L, this);
        }
        if (speechView != null) {
            speechView.suspendSpeech();
        }
    }

    private void onRestartRequest() {
        restartRecognition(true);
    }

    /**
     * Switching to panel 2 also resets the panel utility state.
     */
    private void switchToPanel(int panel) {
        modeManager.switchToPannel(panel);
        if (panel == 2) {
            PannelUtils.reset();
        }
    }

    /**
     * Only when not yet in speech mode: state 7, then panel 2 (leaving layout 8 and resetting
     * smartDecode) unless doutu is closed, the keyboard mode setting is on and config 010097 is 1,
     * which takes layout 8.
     */
    private void enterSpeechInput() {
        if (!modeManager.isSpeechMode()) {
            setInputModeAndConfirm((byte) 7);
            if (doutuManager.isOpen() || !Settings.isSpeechKeyboardMode()
                    || BlcConfig.getConfigValue("010097") != 1) {
                if (modeManager.getMode(16L) == 8) {
                    modeManager.switchLastLayout();
                }
                smartDecode.inputText(null, 0, 0);
                smartDecode.reset();
                switchToPanel(2);
            } else {
                if (modeManager.getMode(8L) == 7) {
                    modeManager.returnLastPannel();
                }
                modeManager.switchLayout(8);
            }
            if (speechView != null) {
                speechView.setSpeechEntrance(1);
            }
        }
    }

    /**
     * Undoes the panel switch: in keyboard mode returnToKeyboard chooses the last layout over
     * exiting speech mode, otherwise the last panel returns; the tips are cleared in every case.
     */
    private void resetSpeechPanel() {
        if (bridge != null && !Settings.isSpeechKeyboardMode()) {
            bridge.onReturnToLastPanel(false);
        }
        if (modeManager.isSpeechMode()) {
            if (modeManager.isSpeechKeyboardMode()) {
                if (!returnToKeyboard) {
                    exitSpeechMode();
                } else {
                    modeManager.switchLastLayout();
                }
            } else {
                modeManager.returnLastPannel();
            }
        }
        clearState();
    }

    /**
     * Always opens or closes doutu; op stats are logged only for type 4, and a close logs the
     * stored doutu count before resetting it to 0.
     */
    void recordDoutuClick(boolean clicked, int type) {
        if (clicked) {
            doutuManager.open();
        } else {
            doutuManager.close();
        }
        if (type == 4) {
            Map<String, String> map = new TreeMap<>();
            String v = clicked ? String.valueOf(1) : String.valueOf(2);
            map.put("d_click", v);
            map.put("opcode", "FT91005");
            LogAgent.collectOpLog(null, map, "oplog_speechdoutu");
            if (clicked) {
                Map<String, String> map2 = new TreeMap<>();
                String v2 = isSpeechKeyboardMode() ?
                        String.valueOf(2) :
                        String.valueOf(1);
                map2.put("d_click", v2);
                map2.put("opcode", "FT91006");
                LogAgent.collectOpLog(null, map2, "oplog_speechdoutu");
            } else {
                Map<String, String> map2 = new TreeMap<>();
                map2.put("d_count", String.valueOf(Settings.getSpeechDoutuCount()));
                map2.put("opcode", "FT91007");
                LogAgent.collectOpLog(null, map2, "oplog_speechdoutu");
                Settings.setSpeechDoutCount(0);
            }
        }
    }

    @Override
    public boolean isLongVoiceProcess() {
        return longVoiceProcess;
    }

    @Override
    public boolean isSpeechBlocked() {
        return false;
    }

    /**
     * Drops a pending wait timeout, and only in keyboard mode, the only mode that posts one.
     */
    public void cancelWaiting() {
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "waiting cancel");
        }
        if (isSpeechKeyboardMode() && handler != null) {
            handler.removeMessages(1);
        }
    }

    public void setSpeechData(long event) {
        if (dataManager != null) {
            dataManager.setSpeechData(event, this);
        }
    }

    /**
     * Marks the wait as timed out and sets a waiting title; unlike showWaitingTip, the offline
     * engine is checked before doutu and offlineEngineUsed is not consulted.
     */
    private void onWaitTimeout() {
        waitTimeOut = true;
        if (speechView.isMMRecMode()) {
            title = context.getString(R.string.speech_tip_msg_waiting_mmrec_result);
        } else if (speechView.getEngineType() == EngineType.ENGINE_OFFLINE) {
            title = context.getString(R.string.speech_tip_msg_waiting_aitalk_result);
        } else if (isSpeechDoutuModeOpen()) {
            title = context.getString(R.string.speech_tip_msg_doutu_waiting_result);
        } else {
            title = context.getString(R.string.speech_tip_msg_waiting_result);
        }
        dataManager.setSpeechData(128L, this);
    }

    public void clearSpeechData() {
        if (dataManager != null) {
            dataManager.setSpeechData(1073741824L, this);
        }
    }

    @Override
    public void showNetTip(int tipType) {
        // Tips show only in speech mode or with the magic or game voice keyboard on; each type
        // chooses a title, error and opt state for showResultTip.
        if (modeManager.isSpeechMode() || Settings.isMagicKeyboardOn() || Settings.isGameVoiceKeyboardOn()) {
            String title = "";
            String error = "";
            int state;
            switch (tipType) {
                case 0:
                    String config = UrlAddresses.getUrlNonblocking("speech_ping_url");
                    // The ping hosts come as one "+"-joined string; with none, the method returns
                    // without a tip, and the debug flag replaces the list with a fixed one.
                    String[] hosts = StringUtils.splitString(config, "+");
                    if (Logging.isDebugLogging() && (hosts == null || hosts.length == 0)) {
                        Logging.e(TAG, "SPEECH_PING_URL IS NULL ");
                    }
                    if (MscErrorCode.sDebug) {
                        hosts = new String[]{"www.baidu.com", "www.tencent.com"};
                    }
                    if (hosts == null || hosts.length == 0) {
                        return;
                    }
                    // Each timeout tip with hosts raises the stored count of net speed checks by
                    // one.
                    int times = RunConfig.getInt("net_speed_check_times", 0);
                    RunConfig.setInt("net_speed_check_times", times + 1);
                    state = 2;
                    title = context.getString(R.string.net_overtime);
                    error = context.getString(R.string.net_overtime_title);
                    break;
                case 1:
                    state = 4;
                    title = context.getString(R.string.net_evaluate);
                    error = context.getString(R.string.net_evaluate_tips_bad);
                    break;
                case 2:
                    state = 3;
                    title = context.getString(R.string.net_evaluate);
                    error = context.getString(R.string.net_evaluate_tips_nice);
                    break;
                case 3:
                    error = "";
                    title = context.getString(R.string.net_bad);
                    state = 1;
                    break;
                case 4:
                    state = 5;
                    title = context.getString(R.string.net_overtime);
                    error = context.getString(R.string.net_overtime_tips_download);
                    break;
                case 5:
                    state = 6;
                    title = context.getString(R.string.smoothing_tips);
                    break;
                // Type 6 uses the search tip with state 7 and returns, so showResultTip is not
                // reached; unknown types show state 0 with empty texts.
                case 6:
                    title = context.getString(R.string.net_evaluateing);
                    error = "";
                    showSearchTip(title, error, (byte) 7);
                    return;
                default:
                    state = 0;
                    break;
            }
            showResultTip(title, error, (byte) state);
        }
    }

    @Override
    public boolean isInRetry() {
        return inRetry;
    }

    /**
     * Sends the status as the payload of event 2147483648 to the dispatcher listeners.
     */
    @Override
    public void notifyStatus(int msg) {
        if (dataManager != null) {
            dataManager.getDispatcher().dispatch(2147483648L, msg);
        }
    }

    @Override
    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public boolean isFromTextTranslate() {
        return textTranslateMode;
    }

    /**
     * Only with the doutu popup showing: arg 0 acts as key -1066 and does not re-show the popup,
     * any other arg re-shows it at 0; without a showing popup nothing happens.
     */
    public void handleDoutuPopup(int arg) {
        boolean notify = true;
        DoutuPopup popup = doutuManager.getPopup();
        if (popup != null && popup.isPopupShowing()) {
            if (arg == 0) {
                handleKey(-1066, false);
                notify = false;
            }
        } else {
            notify = false;
        }
        if (notify && popup != null) {
            popup.show(0, false);
        }
    }

    /**
     * The mmrec helper is nulled so a later checkMmrecPermission builds a new one; the doutu
     * manager is released but kept.
     */
    public void release() {
        if (doutuManager != null) {
            doutuManager.release();
        }
        if (mmrecHelper != null) {
            mmrecHelper.release();
            mmrecHelper = null;
        }
    }
}
