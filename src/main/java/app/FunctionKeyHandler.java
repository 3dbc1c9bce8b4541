/*
 * Routes the input method's function keys to their actions. `dispatchFunctionKey` first gates each
 * key code on privacy authorization, then runs it through one large switch. The actions include
 * panel and layout switches, mode toggles, dialogs, settings and plugin launches, and the speech
 * engine. Afterwards it collapses transient panels and may reset the speech mode. Collaborators
 * come in through setters after construction, and several helpers (speech engine, notice manager,
 * dispatcher, editor action handler, guide helper) are built from whatever fields are set at that
 * moment, so setter order matters. Deferred UI work goes through `UiHandler` on the main looper,
 * which maps message codes to popups, the smart suggestion panel, the privacy guide, the menu
 * panel and the delayed collapse.
 */
package app;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.iflytek.common.util.data.StringUtils;
import com.iflytek.common.util.display.ToastUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.PhoneInfoUtils;
import com.iflytek.common.util.system.RequestPermissionUtil;
import com.iflytek.figi.FIGI;
import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.api.search.interfaces.IBxManager;
import com.iflytek.inputmethod.api.search.interfaces.ISearchSugControl;
import com.iflytek.inputmethod.api.search.interfaces.ISearchSugManager;
import com.iflytek.inputmethod.api.search.interfaces.ISmartSearchSug;
import com.iflytek.inputmethod.common.log.LoggerHelper;
import com.iflytek.inputmethod.common.util.MapUtils;
import com.iflytek.inputmethod.common.view.dialog.CustomDialog;
import com.iflytek.inputmethod.common.view.dialog.DialogUtils;
import com.iflytek.inputmethod.common.view.popup.IPopupManager;
import com.iflytek.inputmethod.crossscreeninput.api.ICrossScreenInput;
import com.iflytek.inputmethod.depend.ab.AbTestManager;
import com.iflytek.inputmethod.depend.ab.bz.AbTestHelper;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.assist.services.IRemoteContactManager;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.settings.RunConfigBase;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.expression.ExpressionConstants;
import com.iflytek.inputmethod.depend.guide.IGuideManager;
import com.iflytek.inputmethod.depend.input.KeyCode;
import com.iflytek.inputmethod.depend.input.aware.ItAware;
import com.iflytek.inputmethod.depend.input.emoji.EmojiUtils;
import com.iflytek.inputmethod.depend.input.emoji.entities.EmojiConfigItem;
import com.iflytek.inputmethod.depend.input.mode.LayoutType;
import com.iflytek.inputmethod.depend.input.mode.MethodInfoUtils;
import com.iflytek.inputmethod.depend.input.mode.SubMode;
import com.iflytek.inputmethod.depend.input.quotation.QuotationLogHelp;
import com.iflytek.inputmethod.depend.input.skin.constants.SkinConstants;
import com.iflytek.inputmethod.depend.input.skin.entities.LayoutConfigData;
import com.iflytek.inputmethod.depend.input.smartdecode.interfaces.ISearchSmartSugWord;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.depend.notice.entity.NoticeData;
import com.iflytek.inputmethod.depend.plugin.entities.PluginData;
import com.iflytek.inputmethod.depend.privacypolicy.PrivacyUpdaterImpl;
import com.iflytek.inputmethod.depend.search.SearchOpenLogHelper;
import com.iflytek.inputmethod.depend.search.SearchPlanPublicData;
import com.iflytek.inputmethod.depend.settingprocess.constants.SwitchLanguageConstants;
import com.iflytek.inputmethod.depend.settingprocess.utils.CommonSettingUtils;
import com.iflytek.inputmethod.depend.settingprocess.utils.SettingLauncher;
import com.iflytek.inputmethod.depend.settingprocess.utils.SettingsNavigator;
import com.iflytek.inputmethod.input.data.InputDataManager;
import com.iflytek.inputmethod.input.data.interfaces.ICursorAssociate;
import com.iflytek.inputmethod.input.data.interfaces.IInputEmoji;
import com.iflytek.inputmethod.input.data.interfaces.IInputSuperscript;
import com.iflytek.inputmethod.input.data.interfaces.IInputSymbol;
import com.iflytek.inputmethod.input.hcr.HcrService;
import com.iflytek.inputmethod.input.manager.ImeCoreService;
import com.iflytek.inputmethod.input.mode.InputModeManager;
import com.iflytek.inputmethod.input.mode.OnLanguageChangeCallBack;
import com.iflytek.inputmethod.input.process.customphrase.view.CustomPhraseDetailActivity;
import com.iflytek.inputmethod.input.process.ocr.OcrDetailActivity;
import com.iflytek.inputmethod.input.view.control.impl.attach.IComposingPinyinStateChangeDispatcher;
import com.iflytek.inputmethod.input.view.control.interfaces.INavigationColorManager;
import com.iflytek.inputmethod.keyboard.common.night.NightModeService;
import com.iflytek.inputmethod.keyboard.evaluator.IKeyboardEvaluateEmitter;
import com.iflytek.inputmethod.keyboard.normal.fragments.express.IExpressModel;
import com.iflytek.inputmethod.kms.KeyboardManagerService;
import com.iflytek.inputmethod.liboem.ImeOemChecker;
import com.iflytek.inputmethod.permission.IOppoNetPermisionHelper;
import com.iflytek.inputmethod.plugin.external.impl.flyassist.FlyAssistUtils;
import com.iflytek.inputmethod.plugin.external.util.PluginUtils;
import com.iflytek.inputmethod.plugin.view.PluginActivity;
import com.iflytek.inputmethod.service.data.interfaces.ILanguage;
import com.iflytek.inputmethod.service.data.interfaces.IPluginWrapper;
import com.iflytek.inputmethod.service.data.interfaces.ISkin;
import com.iflytek.inputmethod.share.ShareUtils;
import com.iflytek.inputmethod.smart.api.entity.SmartResultType;
import com.iflytek.inputmethod.smart.api.interfaces.DecodeResult;
import com.iflytek.inputmethod.smart.api.interfaces.ICandidateWord;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode;
import com.iflytek.inputmethod.widget.DialogHelper;
import com.iflytek.libdynamicpermission.external.RequestPermissionHelper;
import com.iflytek.libversionupdate.VersionUpdate;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements four callback interfaces so the owner can register this one object as visibility,
 * search, input and bundle-service listener. The bundle-service callbacks are the ones
 * `bindSearchSugService` registers for the smart search suggestion service.
 */
public final class FunctionKeyHandler implements VisibilityListener,
        SearchListener, InputCallback, BundleServiceListener
{
    /**
     * Time in milliseconds of a switch away from English made while mode 32 was 1. The next switch
     * back compares against it to log a return within 5000 ms, then clears it to 0.
     */
    private long engSwitchTime;
    /**
     * Created fresh by `showMaskPanel`; `hideMaskPanel` dismisses it and sets it back to null.
     */
    private MaskPanel maskPanel;
    private KeyHandlerListener keyHandlerListener;
    private MenuPanelHandler menuPanelHandler;
    private SmartSugPanel smartSugPanel;
    private ISmartSearchSug smartSearchSug;
    private ISearchSugManager searchSugManager;
    private SpeechCallback speechCallback;
    private ImeDataService skinManager;
    private NoticeManager noticeManager;
    int pendingMode;
    /**
     * Built lazily by `checkPrivacyAndHandle` or `showModeSelectDialogIfNeeded` with the
     * collaborators set at that time, then reused for every later privacy or mode-selection
     * dialog.
     */
    PrivacyPolicyDialogHelper permissionGuide;
    private LanguagePopupController languagePopup;
    private IBxManager bxManager;
    private SpeechEventListener speechAssistListener;
    private FeedbackListener feedbackListener;
    /**
     * Set by `setSmartDecode` and forwarded to `smartInputManager` and the speech engine. Many key
     * paths call it without a null check, so it must be set before keys arrive.
     */
    public SmartDecode smartDecode;
    private KeyboardManagerService keyboardManager;
    IComposingPinyinStateChangeDispatcher composingDispatcher;
    private LanguageSwitcher languageSwitcher;
    public ImeCoreService imeService;
    public InputModeManager modeManager;
    public InputDataManager dataManager;
    /**
     * Built only by `ensureEngine`, so it stays null until the first `setSpeechStateListener`,
     * `onStartInputView` or speech key. Every other use therefore checks it for null first.
     */
    public SpeechKeyHandler speechKeyHandler;
    public GuideHelper guideHelper;
    private ILanguage language;
    IImeShow imeShow;
    AssistProcessService assistService;
    private IRemoteContactManager contactManager;
    private InputViewParams viewParams;
    private AccessibilityUtils accessibility;
    private HkbSpeechPanelProvider skinConfig;
    private InputStateListener inputStateListener;
    private EditorActionHandler editorActionHandler;
    private DispatchHandler dispatchHandler;
    private EditPanelHandler editPanelHandler;
    private FeedbackPanel feedbackPanel;
    /**
     * Limits the emoji mismatch toast in `handleEmojiConfig` to one showing; key -1049 clears it
     * so the toast can appear again.
     */
    private boolean emojiTipShown;
    Context context;
    /**
     * Created on first need by `ensureHandler` and bound to the main looper. Posting through it
     * moves work out of the current key dispatch.
     */
    UiHandler uiHandler;
    private ItAware awareHandler;
    /**
     * Holds the last transparency dialog so `setupTransparencySeek` can reach its window after the
     * dialog is built.
     */
    private Dialog customDialog;
    private VersionUpdate versionUpdate;
    /**
     * Time of a switch away from Chinese made while mode 32 was 1. `switchLanguageKey` uses it
     * like `engSwitchTime`, for the opposite direction.
     */
    private long chiSwitchTime;
    /**
     * Starts at -1 and afterwards holds a mode-64 value. `switchSymbolCategory` saves the current
     * value here when entering category 1 and restores it when leaving if it was 1.
     * `toggleNumberMode` also writes here.
     */
    private int savedSymbolMode = -1;
    /**
     * Reloaded from remote configuration on each `onStartInputView`; `highlightSearchSug` acts
     * only while it is 0.
     */
    private int smartSugConfig = 0;
    /**
     * Set to true by `onStartInputView` when the editor package is a target package. Key -2396
     * passes it on as the flag to `inputFunctionKey`.
     */
    private boolean targetPackageMode = false;
    /**
     * Passed to `modeManager.switchMethod` so the mode manager can call back when a method switch
     * changes the language.
     */
    private OnLanguageChangeCallBack languageCallback = new LanguageChangeHandler(this);
    /**
     * Bound in the constructor and unbound in `destroy`. The field is final so the same instance
     * is unbound that was bound.
     */
    private final BundleServiceListener composingServiceListener = new ComposingServiceListener(this);
    private ICursorAssociate cursorAssociate;
    private ISearchSugControl searchSugControl;
    private final BundleContext bundleContext;
    private ComposeChecker composeChecker;
    private ExtraKeyHandler extraKeyHandler;
    private IOppoNetPermisionHelper permissionHelper;
    private SmartInputManager smartInputManager;
    /**
     * Created in the constructor, so setters and key paths call it without a null check.
     */
    @NonNull
    public ActionHandler actionHandler;
    private QuickActionHandler quickActionHandler;
    private MagicKeyboardSwitcher magicKeyboardSwitcher;
    IPopupManager popupManager;

    /**
     * Builds only the helpers that need none of the injected services. The IME service, mode
     * manager, data manager, view params and IME shower arrive later through setters.
     */
    public FunctionKeyHandler(ISearchSugControl searchSugControl, BundleContext bundleContext,
                              ICursorAssociate associate, ComposeChecker composeChecker) {
        cursorAssociate = associate;
        this.searchSugControl = searchSugControl;
        this.bundleContext = bundleContext;
        this.composeChecker = composeChecker;
        extraKeyHandler = new ExtraKeyHandler();
        // Fetched synchronously from the bundle context; every use below checks it for null.
        permissionHelper = (IOppoNetPermisionHelper) this.bundleContext.getServiceSync(IOppoNetPermisionHelper.class.getName());
        smartInputManager = new SmartInputManager();
        actionHandler = new ActionHandler();
        quickActionHandler = new QuickActionHandler(this);
        magicKeyboardSwitcher = new MagicKeyboardSwitcher();
        // Looked up once here. Popups, single-hand changes and keyboard reloads use it without a
        // null check.
        popupManager = (IPopupManager) FIGI.getBundleContext().getServiceSync(IPopupManager.class.getName());
        // Registers for the composing pinyin dispatcher service; `destroy` unbinds the same
        // listener.
        FIGI.getBundleContext().bindService(IComposingPinyinStateChangeDispatcher.class.getName(), composingServiceListener);
    }

    public void setFeedbackListener(FeedbackListener listener) {
        feedbackListener = listener;
    }

    public void refreshSpeech() {
        if (speechKeyHandler != null) {
            speechKeyHandler.refresh();
        }
    }

    public void setKeyboardManager(KeyboardManagerService keyboardManager) {
        this.keyboardManager = keyboardManager;
    }

    /**
     * Looks the expression model up on every call and uses the result directly. Callers invoke it
     * just before switching to panel 6, so the panel opens with the chosen entrance.
     */
    private void applyExpressionEntrance(ExpressionConstants.ExpressionEntrance entrance) {
        IExpressModel model = (IExpressModel) FIGI.getBundleContext().getServiceSync(IExpressModel.class.getName());
        model.setExpressionEntrance(entrance);
    }

    /**
     * Runs from `UiHandler` message 2 and does nothing unless all six collaborators are set and
     * suggestion data is present. When the panel is already showing, it is dismissed instead of
     * shown, so repeated requests toggle it.
     */
    @UiThread
    private void showSmartSugPanel(Object extra) {
        if (context != null && viewParams != null && dataManager != null && assistService != null
                && imeShow != null && searchSugControl != null) {
            ArrayList<ISearchSmartSugWord> smartSearchSugDatas = dataManager.getSmartSearchSugDatas();
            if (smartSearchSugDatas != null && !smartSearchSugDatas.isEmpty()) {
                // The panel is created once with the first data set; later calls reuse it and pass
                // fresh data through `setData` before showing.
                if (smartSugPanel == null) {
                    smartSugPanel = new SmartSugPanel(context, viewParams, dataManager, assistService, imeShow,
                            searchSugControl, smartSearchSugDatas);
                    smartSugPanel.init();
                }
                smartSugPanel.setExtra(extra);
                smartSugPanel.update();
                if (!smartSugPanel.isShowing()) {
                    smartSugPanel.setData(smartSearchSugDatas);
                    View inputView = viewParams.getInputView();
                    // Showing a popup needs an attached window, so the panel stays hidden when the
                    // input view is missing, not shown, or its window token's binder is no longer
                    // alive.
                    if (inputView == null || !inputView.isShown() || inputView.getWindowToken() == null
                            || !inputView.getWindowToken().isBinderAlive()) {
                        return;
                    }
                    smartSugPanel.show(inputView);
                } else {
                    smartSugPanel.dismiss();
                }
            }
        }
    }

    /**
     * Reached from `UiHandler` message 3, which carries the key code in `arg1` and the layout type
     * in `arg2`. After the switch it collapses panels 9 and 10.
     */
    private void switchLayoutAndCollapse(int keyCode, int layoutType) {
        switchLayout(keyCode, layoutType);
        resetOnModeChange();
    }

    public void dismissSmartSugPanel() {
        if (smartSugPanel != null && smartSugPanel.isShowing()) {
            smartSugPanel.dismiss();
        }
    }

    /**
     * Stored even without an engine so that `ensureEngine` can hand it to an engine built later.
     * The setters for aware handler, speech callback, search suggestion manager, talkback helper
     * and MmRec listener work the same way.
     */
    public void setSpeechAssistListener(SpeechEventListener listener) {
        speechAssistListener = listener;
        if (speechKeyHandler != null) {
            speechKeyHandler.setOutputListener(speechAssistListener);
        }
    }

    public void setAware(ItAware awareHandler) {
        this.awareHandler = awareHandler;
        if (speechKeyHandler != null) {
            speechKeyHandler.setSpAware(awareHandler);
        }
    }

    public void setSpeechCallback(SpeechCallback callback) {
        speechCallback = callback;
        if (speechKeyHandler != null) {
            speechKeyHandler.setSpeechCallback(speechCallback);
        }
    }

    /**
     * Lazily creates the main-looper handler; every post through `uiHandler` in this class is
     * preceded by this call or by a null check.
     */
    final void ensureHandler() {
        if (uiHandler == null) {
            uiHandler = new UiHandler(this);
        }
    }

    /**
     * Forwards the decoder to the smart input manager and to an existing speech engine; an engine
     * built later receives it in `ensureEngine`.
     */
    public void setSmartDecode(SmartDecode decode) {
        smartDecode = decode;
        if (smartInputManager != null) {
            smartInputManager.setSmartDecode(decode);
        }
        if (speechKeyHandler != null) {
            speechKeyHandler.setSmartDecode(decode);
        }
    }

    public void setBxManager(IBxManager manager) {
        bxManager = manager;
    }

    public void setKeyHandlerListener(KeyHandlerListener listener) {
        keyHandlerListener = listener;
    }

    public void setLanguage(ILanguage language) {
        this.language = language;
    }

    /**
     * Forces the speech engine into existence so the listener has a receiver. This needs
     * `imeService` to be set already.
     */
    public void setSpeechStateListener(ComposingListener listener) {
        ensureEngine();
        speechKeyHandler.setSpeechStateListener(listener);
    }

    /**
     * Builds the speech engine from the fields as they are now. `setImeService`, `setModeManager`,
     * `setViewParams` and `setDataManager` do not forward to an engine that already exists, so
     * those should be set before the first call. `imeService` must be non-null because its editor
     * info is read here.
     */
    private void ensureEngine() {
        if (speechKeyHandler == null) {
            speechKeyHandler = new SpeechKeyHandler(imeService, imeShow, viewParams, dataManager, modeManager, awareHandler, this);
            speechKeyHandler.setMagicKeyboardSwitcher(magicKeyboardSwitcher);
            speechKeyHandler.setSpeechCallback(speechCallback);
            speechKeyHandler.setInputStateListener(inputStateListener);
            speechKeyHandler.setOutputListener(speechAssistListener);
            speechKeyHandler.setSearchSugManager(searchSugManager);
            // Hands the engine the current editor at once, with `restarting` false, so it does not
            // wait for the next input view start.
            speechKeyHandler.onStartInputView(imeService.getEditorInfo(), false);
            speechKeyHandler.setSmartDecode(smartDecode);
            speechKeyHandler.setAccessibilityHelper(accessibility);
            speechKeyHandler.setMmRecListener(skinConfig);
        }
    }

    /** The talkback helper of the speech engine; kept for an engine made later. */
    public void setConfigHandler(AccessibilityUtils accessibility) {
        this.accessibility = accessibility;
        if (speechKeyHandler != null) {
            speechKeyHandler.setAccessibilityHelper(accessibility);
        }
    }

    /** The listener of the speech engine's MmRec handler; kept for an engine made later. */
    public void setSkinConfig(HkbSpeechPanelProvider skinConfig) {
        this.skinConfig = skinConfig;
        if (speechKeyHandler != null) {
            speechKeyHandler.setMmRecListener(skinConfig);
        }
    }

    /**
     * Also takes `context` from the service, so `GuideHelper` and the notice manager get a
     * non-null context only when this runs before `setModeManager` or `ensureNoticeManager`. It
     * also builds the editor action handler if the mode manager is already set.
     */
    public void setImeService(ImeCoreService imeService) {
        this.imeService = imeService;
        actionHandler.setImeService(imeService);
        context = this.imeService.getContext();
        extraKeyHandler.setImeService(imeService);
        if (smartInputManager != null) {
            smartInputManager.setImeService(imeService);
        }
        createEditorActionHandler();
    }

    /**
     * Pushes the new view params to the action and extra-key handlers and to an existing notice
     * manager. The speech engine, dispatcher and edit panel handler keep the params they were
     * built with.
     */
    public void setViewParams(InputViewParams viewParams) {
        this.viewParams = viewParams;
        actionHandler.setViewParams(viewParams);
        extraKeyHandler.setViewParams(viewParams);
        if (noticeManager != null) {
            noticeManager.setViewParams(viewParams);
        }
    }

    public void startSpeech(SpeechLaunchParams params) {
        if (speechKeyHandler != null) {
            speechKeyHandler.startSpeech();
        }
    }

    /**
     * Stops audio and may restart listening right away, when voice-assist mode is on.
     */
    public void resetSpeech() {
        if (speechKeyHandler != null) {
            speechKeyHandler.stopAudio();
            startVoiceAssistIfEnabled();
        }
    }

    /**
     * A stored user setting decides when present; otherwise remote config value 1 turns voice
     * assist on. For example, with no stored setting and config 1 listening restarts, while config
     * 0 or any other value leaves it stopped.
     */
    private void startVoiceAssistIfEnabled() {
        long configValue = BlcConfig.getConfigValue("110226");
        boolean contains = Settings.contains("key_voice_assist_switch");
        boolean enabled = false;
        if (contains) {
            enabled = Settings.isVoiceAssistMode();
        } else if (configValue != 0L && configValue == 1L) {
            enabled = true;
        }
        if (enabled && speechKeyHandler != null) {
            speechKeyHandler.startSpeech();
        }
    }

    public void setDataManager(InputDataManager dataManager) {
        this.dataManager = dataManager;
        actionHandler.setDataManager(dataManager);
        extraKeyHandler.setDataManager(dataManager);
    }

    public InputDataManager getDataManager() {
        return dataManager;
    }

    public void setInputStateListener(InputStateListener listener) {
        this.inputStateListener = listener;
    }

    /**
     * Drops any existing version updater, because it was created with the previous assist service;
     * the next -9 key builds a new one. The action handler and an existing notice manager get the
     * new service.
     */
    public void setAssistService(AssistProcessService assistService) {
        this.assistService = assistService;
        actionHandler.setAssistService(assistService);
        releaseVersionUpdate();
        if (noticeManager != null) {
            noticeManager.setAssistService(assistService);
        }
    }

    public void setContactManager(IRemoteContactManager contactManager) {
        this.contactManager = contactManager;
    }

    /**
     * Binds only while no smart search suggestion service is held; `onServiceConnected` fills
     * `smartSearchSug` later, so a call made right after binding may still see null. It prefers
     * the injected bundle context and falls back to the global one.
     */
    private void bindSearchSugService() {
        if (smartSearchSug == null) {
            if (bundleContext != null) {
                bundleContext.bindService(ISearchSugManager.class.getName(), this);
            } else {
                FIGI.getBundleContext().bindService(ISearchSugManager.class.getName(), this);
            }
        }
    }

    public void setSearchSugManager(ISearchSugManager manager) {
        searchSugManager = manager;
        if (speechKeyHandler != null) {
            speechKeyHandler.setSearchSugManager(manager);
        }
    }

    /**
     * Replaces `guideHelper` on each call using the current context, IME shower, view params and
     * input state listener, so those setters should run first. Whichever of this and
     * `setImeService` runs second creates the editor action handler.
     */
    public void setModeManager(InputModeManager modeManager) {
        this.modeManager = modeManager;
        createEditorActionHandler();
        guideHelper = new GuideHelper(context, imeShow, this, viewParams, this.modeManager, inputStateListener);
    }

    public void setSkinManager(ImeDataService skinManager) {
        this.skinManager = skinManager;
    }

    public ImeDataService getSkinManager() {
        return skinManager;
    }

    public ImeCoreService getImeService() {
        return imeService;
    }

    /**
     * Needs both the IME service and the mode manager. The IME shower is captured at this moment,
     * so `setImeShow` should come earlier.
     */
    private void createEditorActionHandler() {
        if (imeService != null && modeManager != null) {
            editorActionHandler = EditorActionHandlerFactory.create(imeService, modeManager, imeShow);
        }
    }

    /**
     * Created on first use with the collaborators set at that time. Later view params, assist
     * service and IME shower changes reach it through their setters.
     */
    private void ensureNoticeManager() {
        if (noticeManager == null) {
            noticeManager = new NoticeManager(bundleContext, context, skinManager, imeShow, imeService, assistService,
                    viewParams, this);
        }
    }

    /**
     * -1 from the mode manager means no next layout. Only a real switch dismisses the speech
     * panel; the layout check runs either way.
     */
    public int switchToNextLayout(int layout) {
        int nextLayout = modeManager.getAndSetNextLayout(layout);
        checkCurrentLayout();
        if (speechKeyHandler != null && nextLayout != -1) {
            speechKeyHandler.dismissPanel(false);
        }
        return nextLayout;
    }

    /**
     * -9985 opens the magic keyboard; every other code goes to the speech path in
     * `handleKeyEvent`. There it is checked for privacy again and may need the record-audio
     * permission.
     */
    private void handleFunctionKey(int sourceValue, KeyAction action) {
        if (sourceValue == -9985) {
            switchToMagicKeyboard();
        } else {
            if (DeviceCapability.isGameKeyboard() && sourceValue == -1064) {
                LogAgent.collectStatLog("1171", 1);
            }
            handleKeyEvent(sourceValue, action);
        }
    }

    /**
     * -1 is in neither list of `checkPrivacyAndHandle`, so this call returns true without showing
     * a dialog.
     */
    @Deprecated
    public boolean handleDefaultKey() {
        return checkPrivacyAndHandle(-1);//未知事件默认走合规
    }

    //如果返回true，表示合规校验完成，可以响应这个事件
    public boolean checkPrivacyAndHandle(int sourceValue) {
        int[] notNeedFactsList = new int[]
                {-59, -23, -84, -62, -106, -1431, -68, -69, -71, -72, -76, -2415, -56, -86, -1102, -58, -1389,
                        -1420, -2375, -2378, -87};

        boolean isValidKey = false;
        for (int needFacts : notNeedFactsList) {
            if (sourceValue == Integer.valueOf(needFacts)) {
                isValidKey = true;
                break;
            }
        }

        if (!isValidKey) {
            // These keys only ask for the mode selection while privacy is not authorized
            int[] hacksList = new int[]{-1064, -1116, -1371, -1360};

            for (int needFacts : hacksList) {
                if (sourceValue == Integer.valueOf(needFacts)) {
                    isValidKey = true;
                    break;
                }
            }
            // A mode-selection key is blocked only when the mode-selection dialog was actually
            // shown.
            if (isValidKey) {
                return !showModeSelectDialogIfNeeded();
            }

            return true;
        }

        // Drops the delayed privacy guide that `onStartInputView` posts as message 4, since this
        // key now brings up its own dialog.
        if (uiHandler != null) {
            uiHandler.removeMessages(4);
        }

        boolean allowToHandleFunctionKey = AssistSettings.isPrivacyAuthorized();
        if (!allowToHandleFunctionKey) {
            if (permissionGuide == null) {
                permissionGuide = new PrivacyPolicyDialogHelper(context, imeService, imeShow, popupManager, assistService);
            }
            permissionGuide.showPrivacyDialogForKeyCode(sourceValue);
        }
        // Key -2378 additionally shows the elderly-mode privacy guide anchored to view 4031.
        if (!allowToHandleFunctionKey && sourceValue == -2378) {
            ElderlyModeHelper
                    .getInstance(context)
                    .showPrivacyGuide((AnchorView) viewParams.findViewById(4031));
        }

        // 等合规检测通过后再继续后续的处理
        return allowToHandleFunctionKey;
    }

    /**
     * Returns true only when the dialog was shown: privacy is unauthorized and offline speech is
     * not enabled. With offline speech enabled the key goes through without authorization.
     */
    private boolean showModeSelectDialogIfNeeded() {
        if (!AssistSettings.isPrivacyAuthorized()) {
            if (RunConfigBase.isOfflineSpeechEnable()){
                return false;
            }
            if(permissionGuide==null){
                permissionGuide=new PrivacyPolicyDialogHelper(context,imeService,imeShow,popupManager,assistService);
            }
            permissionGuide.showModeSelectDialog();
            return true;
        }
        return false;
    }

    /**
     * Main entry for function keys. It returns false only when the privacy gate blocks the key;
     * every other path, unknown codes included, returns true. After the gate come the click
     * statistic, the permission detour for -1064, the switch, the panel collapse and the
     * speech-mode reset, in that order.
     */
    public boolean dispatchFunctionKey(int sourceValue, int arg2, Object obj, KeyAction action) {
        if (!checkPrivacyAndHandle(sourceValue)) {
            return false;
        }

        // Runs after the gate, so blocked keys are not counted.
        KeyClickCollector.collect(sourceValue);

        // When the permission helper starts a request, the speech key stops here, skipping both
        // the collapse and the speech-mode reset.
        if (sourceValue == -1064
                && permissionHelper != null && permissionHelper.requestPermission()) {
            return true;
        }

        // usedKey: collapse transient panels afterwards; isRefreshed: collapse after a delay instead
        boolean isRefreshed = false;
        boolean usedKey = true;
        boolean refreshSpeakMode = false;
        // Keys that need obj expect a fixed type: -1335 a String array with at least three
        // entries, -44 a String, -4000 a MotionEvent. -45 and -9970 accept a MenuItems.Entry
        // and otherwise do nothing or pass null.
        switch (sourceValue) {
            case -10019:
            case -10018:
            case -10017:
            case -10014:
            case -10013:
            case -10012:
                // The language switcher is created lazily from the language, mode manager, IME
                // shower and decoder set at that time.
                getLanguageSwitcher().handleKey(sourceValue);
                break;
            case -10016:
                // Saves the mode state before launching settings, so the settings page reads the
                // current layout.
                modeManager.saveToConfigInternal();
                imeShow.lanchSettings(MethodInfoUtils.getMethodLayoutBundle(CurrentLayoutInfo.get()), 24576);
                break;
            case -10015:
                postDelayedKeyTask();
                break;
            case -9997:
            case -9996:
            case -1377:
            case -1376:
            case -57:
            case -49:
            case -16:
                // The notice manager is built on demand and handles all seven notice keys, with
                // `obj` passed through unchanged.
                ensureNoticeManager();
                noticeManager.handleKey(sourceValue, obj);
                break;
            case -9995:
                onSmartSugSelected(arg2, obj);
                break;
            case -9994:
                showEditWindow(obj);
                break;
            case -9988:
                // When a permission request starts, nothing is dispatched, but `break` still leads
                // to the collapse after the switch.
                if (permissionHelper != null && permissionHelper.requestPermission()) {
                    break;
                }
                dataManager.getDispatcher().dispatch(1048576L, Integer.valueOf(0));
                break;
            case -9987:
            case -1429:
            case -1428:
            case -1426:
            case -1425:
            case -1424:
            case -1388:
            case -1387:
            case -1385:
            case -1384:
            case -1383:
            case -1382:
            case -1379:
            case -1378:
            case -1374:
            case -1373:
            case -1372:
            case -1371:
            case -1370:
            case -1369:
            case -1368:
            case -1362:
            case -1361:
            case -1360:
            case -1125:
            case -1124:
            case -1123:
            case -1122:
            case -1121:
            case -1120:
            case -1119:
            case -1116:
            case -1114:
            case -1113:
            case -1112:
            case -1111:
            case -1097:
            case -1095:
            case -1081:
            case -1076:
            case -1073:
            case -1068:
            case -1067:
            case -1066:
            case -1065:
            case -1064:
                // The speech-animation log is sent once: the flag is cleared after the first -1064
                // that finds it set.
                if (-1064 == sourceValue && RunConfig.isShouldCollectSpeechAnimLog()) {
                    LogAgent.collectOpLog("FT17402");
                    RunConfig.setShouldCollectSpeechAnimLog(false);
                }
                handleFunctionKey(sourceValue, action);
                break;
            case -9985:
                // `arg2` 4001 picks one of two statistics; both paths then open the magic
                // keyboard.
                if (arg2 == 4001) {
                    LogAgent.collectStatLog("1652", 1);
                } else {
                    LogAgent.collectStatLog("1653", 1);
                }
                handleFunctionKey(sourceValue, action);
                break;
            case -9984:
                actionHandler.onKey9984();
                // `usedKey` false leaves panels 9 and 10 open after this key.
                usedKey = false;
                break;
            case -9982:
                dismissSugPop(obj);
                break;
            case -9981:
                commitSearchText(obj);
                break;
            case -2431: {
                Bundle bundle = new Bundle();
                bundle.putString("extra_ai_home_page_d_from_key", "4");
                SettingsNavigator.launch(context, bundle, 10322);
                break;
            }
            case -2430: {
                Bundle bundle = new Bundle();
                bundle.putString("extra_ai_home_page_d_from_key", "3");
                SettingsNavigator.launch(context, bundle, 10318);
                break;
            }
            case -2425:
                LayoutSwitcher.restore(modeManager);
                break;
            case -2424:
                LayoutSwitcher.applySpeechLanguage(modeManager, AlphaUtils.getSpeechConfig());
                break;
            case -2416:
                showHandwriteSetting();
                break;
            case -2415:
                toggleAutoRead();
                break;
            case -2405:
                LogAgent.collectOpLog("FT48105");
                Settings.setGiveMePraiseClicked(true);
                if (CommonSettingUtils.launchMarketGrade(context, context.getPackageName())) {
                    RunConfig.setFromThumbUpGuide(true);
                }
                break;
            case -2404:
            case -2403:
            case -2402:
            case -2401:
            case -2400:
            case -2399:
            case -2398:
                quickActionHandler.handle(sourceValue, context);
                break;
            case -2397: {
                Bundle bundle = new Bundle();
                bundle.putInt("landing_page", 200);
                bundle.putInt("back_view", 12288);
                bundle.putString("view_source", String.valueOf(-101));
                SettingLauncher.launch(context, bundle, 768);
                LogAgent.collectOpLog(MapUtils.create()
                        .append("opcode", "FT45201")
                        .append("d_click", String.valueOf(4))
                        .map());
                LogAgent.collectOpLog(MapUtils.create()
                        .append("opcode", "FT20331").map());
                break;
            }
            case -2396:
                inputFunctionKey(sourceValue, targetPackageMode);
                break;
            case -2395:
                launchFlyAssistPlugin();
                break;
            case -2394:
            case -2393:
            case -2392:
            case -2391:
                // Passes the key code to the aware handler, a static helper that receives the
                // handler as an argument.
                ActionHandler.notifyAware(awareHandler, sourceValue);
                break;
            case -2380:
            case -2379:
            case -2372:
            case -2369:
            case -1220:
            case -1205:
            case -1203:
            case -1200:
                switchSymbolPanel(sourceValue);
                break;
            case -2378:
            case -2375:
                ElderlyModeHelper.getInstance(context).startReading((AnchorView) viewParams.findViewById(4031),
                        imeService.getCommitTextByCheck(100), false,
                        "1", false,
                        imeService.getInputConnectionService().getDataService().getText(),
                        imeService.getEditorInfo());
                LogAgent.collectOpLog(MapUtils.create()
                        .append("opcode", "FT48608").map());
                break;
            case -2374:
                showLanguageLayoutDialog();
                break;
            case -2373:
            case -2331:
            case -1343:
            case -1342:
            case -1341:
            case -1340:
            case -1339:
            case -1338:
            case -1337:
            case -1336:
            case -1330:
            case -1329:
            case -1328:
            case -1327:
            case -1326:
            case -1325:
            case -1324:
            case -1323:
            case -1322: {
                // -2331 and -2373 set language layout 1 or 2 with speech language 103 or 104.
                // Every other key in this group sets layout 0 and resets the speech language to 0
                // only when it was 103 or 104.
                if (sourceValue == -2331) {
                    Settings.setLanguageLayout(1);
                    AlphaUtils.setSpeechLanguage(103);
                } else if (sourceValue == -2373) {
                    Settings.setLanguageLayout(2);
                    AlphaUtils.setSpeechLanguage(104);
                } else {
                    Settings.setLanguageLayout(0);
                    if (AlphaUtils.getSpeechConfig().getSpeechLanguage() == 103
                            || AlphaUtils.getSpeechConfig().getSpeechLanguage() == 104) {
                        AlphaUtils.setSpeechLanguage(0);
                    }
                }
                // Taken before the switch, so the final speech-mode reset depends on the panel
                // mode at the time the key was pressed.
                refreshSpeakMode = 10 == modeManager.getMode(8L);
                int layoutType = SwitchLanguageConstants.getLayoutType(sourceValue);
                // With layout id 2, -1322 first enables the initial layout set asynchronously and
                // finishes inside LayoutSwitchCallback. It returns true right away, so the
                // collapse and the speech reset below are skipped for this key.
                if (-1322 == sourceValue && 2 == RunConfig.getLayoutID()) {
                    if (skinManager != null && skinManager.getSkin() != null) {
                        skinManager.getSkin().enableLayout(LayoutConfigData.getInitialLayoutSetId(),
                                new LayoutSwitchCallback(this, sourceValue, layoutType));
                    }
                    return true;
                }
                ISkin skin = skinManager.getSkin();
                if (skin == null) {
                    switchLayout(sourceValue, layoutType);
                } else {
                    String themeID = skin.getThemeInfo().getThemeID();
                    LayoutSwitchCallback themeCallback = new LayoutSwitchCallback(this, sourceValue, layoutType);
                    // Layout types other than 89 and 106 switch at once; 89 and 106 also switch at
                    // once when the current theme passes the default-white-skin check.
                    if (layoutType != 89 && layoutType != 106) {
                        switchLayout(sourceValue, layoutType);
                    } else if (SkinConstants.isXiaoMiDefaultWhiteSkin(themeID)) {
                        switchLayout(sourceValue, layoutType);
                    } else {
                        // For types 89 and 106 under another skin, the listed theme is enabled
                        // first. LayoutSwitchCallback then performs the switch, so the layout
                        // changes only after the theme is applied.
                        skin.enableTheme("363bef81-46b5-11e4-916c-0800200c9a66",
                                "miwhite", true, false, themeCallback);
                    }
                }
                break;
            }
            case -2370:
                toggleInputFlag();
                break;
            case -3331:
            // In panel mode 12, key -2368 resets the input state first. Both keys then commit and
            // switch to the panel from `getPanelType`: -3331 to 12, -2368 to 13.
            case -2368: {
                int mode = modeManager.getMode(8L);
                if (sourceValue == -2368 && mode == 12) {
                    resetInputState();
                }
                commitAndSendKey(getPanelType(sourceValue));
                break;
            }
            case -2044:
                applyCloudFilter();
                break;
            case -2043:
                clearFilter();
                break;
            case -1432: {
                // Dispatches -1010 recursively to reset the input state before reloading. The
                // nested call runs its own collapse and speech-mode reset before this one
                // continues.
                KeyAction keyAction = KeyAction.obtain();
                keyAction.setCode(-1010);
                dispatchFunctionKey(-1010, keyAction.getArg(), keyAction.getData(), keyAction);
                keyAction.recycle();
                LogAgent.collectStatLog("1812", 1);
                reloadKeyboard();
                break;
            }
            case -1431:
                launchCrossScreenInput();
                break;
            case -1423:
                actionHandler.onKey1423();
                break;
            case -1422:
                onReservedKey();
                break;
            case -1421: {
                Dialog dialog = DialogHelper.createDialog(context,
                        context.getString(R.string.new_year_remove_title),
                        context.getString(R.string.new_year_remove_content),
                        context.getString(R.string.greetings_crop_finish),
                        new NewYearRemoveConfirmListener(this),
                        context.getString(R.string.greetings_crop_cancel),
                        new NewYearRemoveCancelListener(this), true);
                imeShow.showDialog(dialog);
                RunConfig.setInt("key_greeting_newyear_dismiss_guide_state_2021", 1);
                break;
            }
            case -1420:
                break;
            case -1386:
                if (speechKeyHandler != null) {
                    speechKeyHandler.setSpeechEntrance(2);
                }
                break;
            case -1375:
                // Only in speech mode: it leaves by restoring the last layout on a speech keyboard
                // or the last panel otherwise, then suspends speech.
                if (modeManager.isSpeechMode()) {
                    if (modeManager.isSpeechKeyboardMode()) {
                        modeManager.switchLastLayout();
                    } else {
                        modeManager.returnLastPannel();
                    }
                    if (speechKeyHandler != null) {
                        speechKeyHandler.suspendSpeech();
                    }
                }
                break;
            case -1367: {
                LogAgent.collectStatLog("1812", 1);
                // Outside the game keyboard, the first press may show a guide instead.
                // `onVisibilityChanged` then performs the same reset and game keyboard launch for
                // -1367.
                if (!DeviceCapability.isGameKeyboard() && guideHelper.needShowGuide(-1367)) {
                    guideHelper.showGuide(isLongPressKey(action));
                    usedKey = false;
                    break;
                }
                KeyAction keyAction = KeyAction.obtain();
                keyAction.setCode(-1010);
                dispatchFunctionKey(-1010, keyAction.getArg(), keyAction.getData(), keyAction);
                keyAction.recycle();
                openGameKeyboard();
                break;
            }
            case -1366:
                if (!RunConfig.isEditLongpressGuideShown()
                        && SkinConstants.isNewerDefaultWhiteBlackSkin(AlphaUtils.getCurrentThemeId())) {
                    LogAgent.collectStatLog("1369", 1);
                }
                resetInputState();
                break;
            case -1363:
                RunConfig.addEditClickMills();
                break;
            case -1335: {
                String[] symbolInfo = (String[]) obj;
                launchCustomSymbolEdit(symbolInfo[0], symbolInfo[1], symbolInfo[2]);
                break;
            }
            case -1334:
            case -1308:
                // Both keys leave single-hand mode by setting style 0; `setSingleHandStyle` does
                // nothing when style 0 is already set.
                setSingleHandStyle(0);
                break;
            case -1333:
                setSingleHandStyle(Settings.getLastSingleHandStyle());
                break;
            case -1309:
                // Toggles between styles 1 and 2: from 1 it goes to 2, and from any other style it
                // goes to 1.
                setSingleHandStyle(Settings.getInputDisplayStyle() != 1 ? 1 : 2);
                break;
            case -1204:
                handleExpressionKey();
                break;
            case -1201:
            case -1062:
            case -1047:
                commitAndSwitchToPanel3();
                break;
            case -1127:
                SettingLauncher.launch(context, 2816);
                break;
            case -1126:
                ToolLauncher.launch(context);
                break;
            case -1118:
                showQuickSymbols(true);
                break;
            case -1117:
                showQuickSymbols(false);
                break;
            case -1110:
                showPinyinTip();
                break;
            case -1103:
                showPopup(36);
                break;
            case -1102: {
                HashMap<String, String> logData = new HashMap<>();
                logData.put("opcode", "FT16001");
                LogAgent.collectOpLog(logData, "oplog_settle");
                showPopup(34);
                break;
            }
            case -1096:
                toggleAssociativeUnfold();
                break;
            case -1079:
                break;
            case -1078:
                handleEnterKey(4);
                break;
            case -1077:
                toggleEngDict();
                break;
            case -1074:
                clearOnSlide(-1074, action);
                break;
            case -1072:
                handleBackKey();
                break;
            case -1071:
                handleSpaceKey();
                break;
            case -1069:
                clearOnSlide(-1069, action);
                break;
            case -1061:
            case -1060:
            case -1059:
            case -1058:
            case -1057:
            case -1056:
            case -1055:
            case -1054:
            case -1053:
                handleHotSwitchKey();
                break;
            case -1049:
                if (modeManager != null) {
                    int mode = modeManager.getMode(8L);
                    // Panels 0 and 3 are left as they are; any other panel is returned from before
                    // the emoji panel opens.
                    if (mode != 0 && mode != 3) {
                        modeManager.returnLastPannel();
                    }
                }
                applyExpressionEntrance(ExpressionConstants.ExpressionEntrance.toolbar_expression);
                switchToPannel(6);
                // Re-arms the one-time emoji mismatch toast in `handleEmojiConfig`.
                emojiTipShown = false;
                LogAgent.collectStatLog("1121", 1);
                break;
            case -1048:
                toggleChineseLayout();
                break;
            case -1046:
                imeShow.showSystemSwitcherDialog();
                break;
            case -1045:
                RunConfig.addEditClickMills();
                switchToPannel(5);
                break;
            case -1044:
            case -1043:
            case -1042:
            case -1041:
            case -1040:
            case -1039:
            case -1038:
            case -1037:
            case -1036:
            case -1035:
            case -1034:
            case -1033:
            case -1032:
            case -1031:
            case -1030:
            case -1029:
            case -1028:
                handleSettingKey(sourceValue);
                break;
            case -1022:
                actionHandler.onKey1022(arg2);
                break;
            case -1021:
            case -1018:
            case -1017:
            case -1016:
                toggleEnglishUpperCase();
                break;
            case -1020:
            case -1019:
                toggleNumberMode();
                break;
            case -1015:
                // `setCursorPosition` takes the direction code first and passes `arg2` as the
                // begin value; the four keys map to codes 3, 1, 2 and 0.
                setCursorPosition(3, arg2);
                break;
            case -1014:
                setCursorPosition(1, arg2);
                break;
            case -1013:
                setCursorPosition(2, arg2);
                break;
            case -1012:
                setCursorPosition(0, arg2);
                break;
            case -1011:
                refreshInputMode();
                break;
            case -1010:
                resetInputState();
                break;
            case -1009:
                if (DeviceCapability.isGameKeyboard()) {
                    LogAgent.collectStatLog("1176", 1);
                }
                hideSoftWindow();
                break;
            case -1007:
                // Clears flag 524288 when layout mode 16 is 9, so deleting leaves that state.
                if (modeManager.getMode(16L) == 9) {
                    modeManager.setInputMode(524288L, 0);
                }
                if (DeviceCapability.isGameKeyboard()) {
                    LogAgent.collectStatLog("1175", 1);
                }
                // Cancels the pending cursor association and marks the shared state as deleted
                // before the decoder removes text.
                if (Settings.isCursorChangeAssociateEnable() && cursorAssociate != null) {
                    cursorAssociate.cancelAssociate();
                    CursorAssociateState.deleted = true;
                }
                if (Settings.isSentenceAssociateEnable()) {
                    SentenceAssociateManager.getInstance().onDelete();
                }
                smartDecode.delete(0);
                break;
            case -1006:
            case -66:
                // The action runs only while mode 32 is 0; in other states the key just collapses
                // panels.
                if (modeManager.getMode(32L) == 0) {
                    actionHandler.onKey1006();
                }
                break;
            case -1005:
                handleEnterKey(3);
                break;
            case -1004:
                handleEnterKey(1);
                break;
            case -1003:
                handleEnterKey(2);
                break;
            case -1002:
                handleEnterKey(0);
                break;
            case -1001:
                inputFunctionKey(sourceValue, false);
                break;
            case -171:
            case -170:
                extraKeyHandler.handleKey(sourceValue, arg2, obj);
                break;
            case -107:
                imeShow.showPopup(47, 0);
                break;
            case -106: {
                Bundle bundle = new Bundle();
                bundle.putInt("landing_page", 201);
                bundle.putString("view_source", String.valueOf(-101));
                SettingLauncher.launch(context, bundle, 768);
                LogAgent.collectOpLog(MapUtils.create()
                        .append("opcode", "FT20309").map());
                break;
            }
            case -86:
                // A logged-in user goes to settings page 10305; otherwise the account web page
                // opens. Neither path collapses panels.
                if (RunConfig.isUserLogin()) {
                    LogAgent.collectOpLog("FT20106");
                    LogAgent.collectOpLog("FT20109");
                    Bundle bundle = new Bundle();
                    bundle.putInt("landing_page", 10305);
                    SettingLauncher.launch(context, bundle, 768);
                } else {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("d_from", "2");
                    LogAgent.collectOpLog("FT19135", map);
                    LogAgent.collectOpLog("FT20108");
                    actionHandler.openUrl(UrlAddresses.getUrlNonblocking("accountstath5"));
                }
                usedKey = false;
                break;
            case -85:
                actionHandler.onKey85();
                break;
            case -84:
                actionHandler.onKey84();
                LogAgent.collectStatLog("1704", 1);
                break;
            case -83:
                showFontSizeDialog();
                break;
            case -82:
                showKeyboardTransparency();
                break;
            case -81:
                openDefaultSetting();
                break;
            case -79:
                // Needs a Boolean in `obj`: true starts listening, false stops audio. Any other
                // object, or no engine, does nothing.
                if (speechKeyHandler != null && obj instanceof Boolean) {
                    if ((Boolean) obj) {
                        speechKeyHandler.startSpeech();
                    } else {
                        speechKeyHandler.stopAudio();
                    }
                }
                break;
            case -78:
            case -77:
            case -69:
                // In panel mode 6, the input state is reset first through -1010. The menu panel
                // itself opens later on the main thread through message 7.
                if (modeManager.getMode(8L) == 6) {
                    KeyAction keyAction = KeyAction.obtain();
                    keyAction.setCode(-1010);
                    dispatchFunctionKey(-1010, keyAction.getArg(), keyAction.getData(), keyAction);
                    keyAction.recycle();
                }
                postMenuPanel(sourceValue, false, null);
                break;
            case -76: {
                HashMap<String, String> map = new HashMap<>();
                map.put("opcode", "FT10302");
                map.put("d_from", "2");
                LogAgent.collectOpLog(map);
                String userId = AssistSettings.getUserId();
                // Counts as not logged in when the login flag is false, the user id is empty, or
                // the id is "0"; only then is the login prompt logged.
                if (!RunConfig.isUserLogin() || TextUtils.isEmpty(userId) || userId.equals("0")) {
                    HashMap<String, String> loginMap = new HashMap<>();
                    loginMap.put("d_from", "2");
                    LogAgent.collectOpLog("FT19135", loginMap);
                }
                LogAgent.collectOpLog(MapUtils.create()
                        .append("opcode", "FT45201")
                        .append("d_click", String.valueOf(5))
                        .map());
                openSettingPage(2017);
                break;
            }
            case -72:
                launchTranslate();
                break;
            case -71:
                launchOcr();
                break;
            case -70:
                if (modeManager.isSeparateKeyboard()) {
                    modeManager.returnLastPannel();
                }
                showQuotationPopup(isLongPressKey(action));
                QuotationLogHelp.Companion.collectQuotationClickMenuPanel();
                break;
            case -68:
                launchCustomPhrase();
                break;
            case -67:
                actionHandler.onKey67();
                break;
            case -63:
                actionHandler.onKey63();
                break;
            case -62:
                openSettingPage(-1);
                break;
            case -59:
                break;
            case -58:
                actionHandler.onKey58();
                break;
            case -56: {
                Bundle bundle = new Bundle();
                bundle.putInt("landing_page", 202);
                bundle.putBoolean("skipSplash", BlcConfig.getConfigValue("010301") == 0);
                bundle.putString("view_source", String.valueOf(-101));
                SettingLauncher.launch(context, bundle, 768);
                LogAgent.collectOpLog(MapUtils.create()
                        .append("opcode", "FT20314").map());
                break;
            }
            case -55:
                // Refused in landscape, under method 3, or on screens narrower than 480 pixels.
                // Otherwise style 0 goes to the last single-hand style and any other style goes to
                // 0.
                if (!canSwitchSingleHand()) {
                    break;
                }
                setSingleHandStyle(Settings.getInputDisplayStyle() == 0 ? Settings.getLastSingleHandStyle() : 0);
                break;
            case -54:
                actionHandler.onKey54();
                break;
            case -45: {
                // Any obj other than a MenuItems.Entry opens the plugin with null data.
                PluginData pluginData = obj instanceof MenuItems.Entry
                        ? (PluginData) ((MenuItems.Entry) obj).data : null;
                actionHandler.openPlugin(pluginData, sourceValue);
                break;
            }
            case -44: {
                String pluginName = (String) obj;
                actionHandler.openPluginByName(pluginName, sourceValue);
                break;
            }
            case -43:
                launchOfflineSpeech();
                break;
            case -42:
                LoggerHelper.collectOpLog("FT13003", "d_plus", "menu");
                launchPluginCenter();
                break;
            case -41:
                toggleSpaceSpeech(arg2);
                break;
            case -40:
                showPinyinCloudDialog();
                break;
            case -38:
                showHcrCloudDialog();
                break;
            case -34:
                // When night mode is off and a guide is due, the guide is shown instead of
                // toggling, and panels stay open.
                if (!Settings.isNightModeEnable() && guideHelper.needShowGuide(-34)) {
                    guideHelper.showGuide(isLongPressKey(action));
                    usedKey = false;
                    break;
                }
                toggleNightMode(arg2);
                break;
            case -23:
                SettingsNavigator.launch(context, null, 10211);
                break;
            case -22:
                if (modeManager.isSeparateKeyboard()) {
                    modeManager.returnLastPannel();
                }
                showMenuPopup(isLongPressKey(action));
                break;
            case -21:
                if (!Settings.isTraditionalChinese() && guideHelper.needShowGuide(-21)) {
                    guideHelper.showGuide(isLongPressKey(action));
                    usedKey = false;
                    break;
                }
                toggleTraditionalAndDispatch(arg2);
                break;
            case -20:
                if (modeManager.isSeparateKeyboard()) {
                    modeManager.returnLastPannel();
                }
                showFastReplyPopup(isLongPressKey(action));
                break;
            case -19:
                if (DeviceCapability.isGameKeyboard()) {
                    LogAgent.collectStatLog("1172", 1);
                }
                switchToPannel(10);
                usedKey = false;
                break;
            case -17:
                actionHandler.onKey17();
                break;
            case -13:
                actionHandler.onKey13();
                break;
            case -10:
                actionHandler.onKey10();
                break;
            case -9:
                checkVersionUpdate();
                break;
            case -8:
                shareApp();
                break;
            case -7:
                if (modeManager.isSpitKeyboardForDetachKeyboardGuide()) {
                    showKeyboardSelectGuide();
                    // The detach-guide path asks for a collapse 300 ms later through message 8
                    // instead of an immediate one.
                    isRefreshed = true;
                    break;
                }
                openPanelNine();
                // Lets the final `resetSpeechMode` return a speech panel (mode 3) to the normal
                // keyboard.
                refreshSpeakMode = true;
                break;
            case -6:
                LogAgent.collectOpLog(MapUtils.create()
                        .append("opcode", "FT45201")
                        .append("d_click", String.valueOf(2))
                        .map());
                actionHandler.handleNoticeKey();
                ensureNoticeManager();
                noticeManager.handleKey(sourceValue, obj);
                LogAgent.collectOpLog("FT15102");
                break;
            case -3:
                actionHandler.onKey3();
                break;
            case -2:
                LogAgent.collectOpLog("FT58501");
                // `arg2` 100 skips the notice state change and the notice or Biu guide, but still
                // opens the popup or panel 9.
                if (arg2 != 100) {
                    AssistSettings.setNoticeState(1);
                    ensureNoticeManager();
                    // The Biu guide is offered only when no notice was shown.
                    if (!noticeManager.tryShowNotice(dataManager.isLandscape())) {
                        showBiuGuide();
                    }
                }
                if (NoticeMenuHelper.isPopupEnabled()) {
                    imeShow.showPopup(47, 0);
                } else {
                    switchToPannel(9);
                }
                usedKey = false;
                break;
            case -9970:
                if (obj instanceof MenuItems.Entry) {
                    MenuItems.Entry entry = (MenuItems.Entry) obj;
                    // Only entries holding search plan data start a search; `bxManager` must
                    // already be set when such an entry arrives.
                    if (entry.data instanceof SearchPlanPublicData) {
                        SearchPlanPublicData planData = (SearchPlanPublicData) entry.data;
                        SearchOpenLogHelper.logClick(planData);
                        bxManager.startSearchSkip(planData);
                        bxManager.recordClick(planData.mPlanId);
                        if (Logging.isDebugLogging()) {
                            Logging.d("FunctionKeyHandler",
                                    "AdAsynMonitoring Triggered susMode is "
                                    + planData.mSusMode + "; Triggered planId is "
                                    + planData.mPlanId + "; Skipped URL is "
                                    + planData.mActionParams);
                        }
                    }
                }
                break;
            case -4000:
                handleTouchEvent((MotionEvent) obj);
                break;
            case -2422:
                SpeechLayoutHelper.reset(modeManager);
                // Resets the speech layout first, then switches to the game keyboard with its tips
                // hidden.
                switchToGameKeyboard(true);
                break;
            case -2411:
                LogAgent.collectOpLog(MapUtils.create()
                        .append("opcode", "FT48604").map());
                showFeedbackPanel();
                break;
            case -2386:
                smartDecode.clear();
                break;
            case -1503:
                ((HcrService) FIGI.getBundleContext().getServiceSync(HcrService.class.getName()))
                        .hcrNotifyInputModeChanged(false);
                break;
            case -1393:
                if (speechKeyHandler != null) {
                    speechKeyHandler.handleKey(sourceValue, false, action);
                }
                break;
            case -1357:
                if (smartDecode.getSmartDecodeResult() != null) {
                    smartDecode.clear();
                }
                break;
            case -1302:
                actionHandler.onKey1302();
                break;
            case -1229:
                switchSymbolCategory(arg2);
                break;
            case -1209:
                showLanguageSelector();
                break;
            case -1051:
                commitAndSwitchToPanel7();
                if (searchSugManager != null) {
                    searchSugManager.notifySmartSearchSugClose();
                }
                break;
            default:
                break;
        }

        // `isRefreshed` is set only by the -7 guide path. Every other used key collapses at once,
        // and `resetOnModeChange` dispatches -1010 only while the panel mode is 9 or 10.
        if (usedKey) {
            if (isRefreshed) {
                ensureHandler();
                uiHandler.sendEmptyMessageDelayed(8, 300L);
            } else {
                resetOnModeChange();
            }
        }

        // Runs for every key that reached the switch, but changes the mode only when the flag was
        // set and the panel mode is 3.
        resetSpeechMode(refreshSpeakMode);

        return true;
    }

    /**
     * Runs `DelayedKeyTask` 100 ms later on the main thread, after the current dispatch has
     * finished.
     */
    private void postDelayedKeyTask() {
        ensureHandler();
        uiHandler.postDelayed(new DelayedKeyTask(this), 100L);
    }

    private void toggleAutoRead() {
        // The explanation dialog shows once, on the first switch while auto read is off; the
        // run-config flag stops later showings.
        if (!RunConfig.getBoolean("first_switch_auto_read", false) && !Settings.isAutoRead()) {
            Dialog dialog = DialogHelper.createSingleBtnDialog(context, context.getString(R.string.speech_aitalk_exist_title),
                    context.getString(R.string.open_auto_read_dialog_content), context.getString(R.string.i_got_it),
                    new AutoReadDialogListener(this), false);
            imeShow.showDialog(dialog);
            RunConfig.setBoolean("first_switch_auto_read", true);
        }
        // The logged state is read before toggling, so "1" records a switch to on and "2" a switch
        // to off.
        LogAgent.collectOpLog(MapUtils.create().append("opcode", "FT48607")
                .append("d_state", !Settings.isAutoRead() ? "1" : "2").map());
        // The toast reads the setting back after the flip, so it shows the new state.
        Settings.setAutoReadMode(!Settings.isAutoRead());
        if (Settings.isAutoRead()) {
            ToastUtils.show(context, R.string.auto_read_open, false);
        } else {
            ToastUtils.show(context, R.string.auto_read_close, false);
        }
    }

    private void launchCrossScreenInput() {
        ICrossScreenInput crossScreenInput = (ICrossScreenInput) FIGI.getBundleContext()
                .getServiceSync(ICrossScreenInput.class.getName());
        if (crossScreenInput != null) {
            try {
                // The launch can fail with a remote exception when the cross-screen service has
                // gone away; that case is ignored.
                crossScreenInput.launchMain(context);
            } catch (RemoteException ignored) {
                // the remote service is gone, nothing to launch
            }
        }
    }

    private void openDefaultSetting() {
        postPopup(41, false);
    }

    /**
     * Only a non-empty String commits. The editor text and candidates are cleared now, and
     * `CommitSearchTextTask` commits the word 300 ms later on the main thread.
     */
    private void commitSearchText(Object word) {
        InputDataManager builder = dataManager;
        ImeCoreService imeCoreService = imeService;

        if (builder == null || imeCoreService == null) {
            return;
        }
        if (word instanceof String) {
            String wordStr = (String) word;
            if (!TextUtils.isEmpty(wordStr)) {
                imeCoreService.getInputConnectionService().clearText();
                imeCoreService.clearCandidate();
                ensureHandler();
                uiHandler.postDelayed(new CommitSearchTextTask(this, imeCoreService, wordStr), 300L);
            }
        }
    }

    /**
     * Without plugin data it opens the main plugin detail activity. In state 2 it opens the
     * default stub activity, but first diverts to login or token fetching when needed, returning
     * early in both cases. In any other state it opens the detail stub with show state 7 for state
     * 1 and 12 otherwise.
     */
    private void launchFlyAssistPlugin() {
        PluginData pluginData = skinManager.getPlugin().getPluginData("com.iflytek.inputmethod.flyassist");
        Intent intent = new Intent();
        String viewType = "DetailView";
        if (pluginData != null) {
            Bundle bundle = new Bundle();
            int pluginState = pluginData.getPluginState();
            int pluginProcess = pluginData.getPluginSummary().mPluginProcess;
            if (2 == pluginState) {
                bundle.putInt("plugin_show_state", 10);
                intent.setClassName(context, PluginUtils.getDefaultActivityStubClassName(pluginProcess));

                boolean isUserLogin = RunConfig.isUserLogin();
                if (!isUserLogin) {
                    FlyAssistUtils.launchLoginForFlyOSAssist(context, assistService);
                    return;
                }

                boolean needGetToken = FlyAssistUtils.needGetToken();
                if (needGetToken) {
                    FlyAssistUtils.getTokenAndOpenFlyOSAssistPlugin(context);
                    return;
                }

                // Only the state-2 path that reaches this line sends "DefaultView"; every other
                // launch keeps "DetailView".
                viewType = "DefaultView";
            } else {
                intent.setClassName(context, PluginUtils.getDetailActivityStubClassName(pluginProcess));
                if (1 == pluginState) {
                    bundle.putInt("plugin_show_state", 7);
                } else {
                    bundle.putInt("plugin_show_state", 12);
                }
                bundle.putParcelable("plugin_summary", pluginData.getPluginSummary());
                intent.putExtra("plugin_default_bundle", bundle);
            }
        } else {
            intent.setClassName(context, "com.iflytek.inputmethod.plugin.view.MainPluginDetailActivity");
        }

        intent.putExtra("key_plugin_package", "com.iflytek.inputmethod.flyassist");
        intent.putExtra("key_view_type", viewType);
        context.startActivity(intent);
    }

    /**
     * `obj` may carry the suggestion popup; it is dismissed only when it is a `PopupWindow`. The
     * composing dispatcher and smart suggestion panel are told either way, and the close is
     * recorded.
     */
    private void dismissSugPop(Object popupWindow) {

        if (popupWindow instanceof PopupWindow) {
            PopupWindow window = (PopupWindow) popupWindow;
            window.dismiss();
        }
        if (composingDispatcher != null) {
            composingDispatcher.notifyStateChange(PinyinStateListener.StateEvent.SEARCH_DISMISS, null);
        }
        if (smartSugPanel != null) {
            smartSugPanel.onSearchClosed();
        }
        RunConfig.setSearchCloseInWeb(true);

    }

    /**
     * Commits pending text, feeds the decoder empty input at the focused index, and resets it, so
     * the next panel starts with no composing state.
     */
    private void commitAndSendKey(int panel) {
        imeService.commit(true);
        smartDecode.inputText(null, imeService.getInputFocusService().getFocusIndex(), 0);
        smartDecode.reset();
        switchToPannel(panel);
    }

    /**
     * Flips flag 524288: 0 becomes 1 and any other value becomes 0, then `confirm` applies it.
     */
    private void toggleInputFlag() {
        if (null != modeManager) {
            if (modeManager.getMode(524288L) == 0) {
                modeManager.setInputMode(524288L, 1);
            } else {
                modeManager.setInputMode(524288L, 0);
            }
            modeManager.confirm();
        }
    }

    private LanguageSwitcher getLanguageSwitcher() {
        if (languageSwitcher == null) {
            languageSwitcher = new DefaultLanguageSwitcher(language, modeManager, imeShow, smartDecode);
        }
        return languageSwitcher;
    }

    /**
     * Until the user has ever used the language list, the key acts as the plain language switch.
     * After that it opens the popup with the installed languages and the current one.
     */
    private void showLanguageSelector() {
        if (viewParams == null || language == null) {
            return;
        }

        boolean hasSelectedLangauge = Settings.getBoolean("key_has_selected_language", false);
        if (!hasSelectedLangauge) {
            switchLanguageKey();
        } else {
            if (languagePopup == null) {
                languagePopup = new LanguagePopupController(context, this.getLanguageSwitcher(), dataManager);
            }
            languagePopup.showPopup(viewParams, language.getInstalledLanguages(true), language.getCurrentLanguage());
        }
    }

    /**
     * Touch events from key -4000 go only to a language popup that is currently showing.
     */
    private void handleTouchEvent(MotionEvent motionEvent) {
        if (languagePopup != null && languagePopup.isPopupShowing()) {
            languagePopup.handleTouch(motionEvent);
        }
    }

    /**
     * 关闭语言选择气泡窗口（当键盘被隐藏的时候）
     */
    public void dismissLanguageSelector() {
        if (languagePopup != null) {
            languagePopup.dismissPopup();
        }
    }

    /**
     * 切换语言布局
     */
    private void showLanguageLayoutDialog() {
        // The checked item comes from the current layout mode (16), so the dialog opens on the
        // active layout.
        String[] items = context.getResources().getStringArray(R.array.switch_language_layout);
        String title = context.getString(R.string.switch_language);
        int checkedItem = SwitchLanguageConstants
                .getCurrentLayoutPosition(modeManager.getMode(16L));
        Dialog dialog = DialogUtils.createSingleChoiceDialog(context,
                title, items, checkedItem,
                new LanguageLayoutChoiceListener(this));
        if (dialog.getWindow() != null) {
            // `FLAG_NOT_FOCUSABLE` keeps the dialog window from taking input focus away from the
            // editor.
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
        imeShow.showDialog(dialog);
    }


    /**
     * Reset the speech mode to normal key board.
     * @param resetSpeechMode: reset speech mode to normal keyboard if true, otherwise don't change the mode.
     */
    private void resetSpeechMode(boolean resetSpeechMode) {
        // Only a panel mode of 3 is changed; any other value is left as it is even when the flag
        // is true.
        if (resetSpeechMode && 3 == modeManager.getMode(8L)) {
            modeManager.setInputMode(8L, 0);
            modeManager.confirm();
        }
    }

    /**
     * The message 2 posted here reaches `showSmartSugPanel` on the main thread with `obj` as its
     * extra. The composing dispatcher hears the edit-window dismiss event at once, before the
     * panel appears.
     */
    private void showEditWindow(Object obj) {
        ensureHandler();
        uiHandler.obtainMessage(2, 0, 0, obj).sendToTarget();
        if (composingDispatcher != null) {
            composingDispatcher.notifyStateChange(PinyinStateListener.StateEvent.EDITWINDOW_DISMISS, null);
        }
        LogAgent.collectBxOpLog(new MapUtils.MapWrapper<String, String>()
                .append("opcode", "FT99210").map());
    }

    /**
     * 触摸位置通知
     */
    public void onTouchPosition(int x, int y, float touchX, float touchY) {
        if (speechKeyHandler != null) {
            speechKeyHandler.onTouchPosition(x, y, touchX, touchY);
        }
    }


    /**
     * The item type defaults to "1" unless `obj` is a String. An out-of-range position does
     * nothing: with two suggestions, position 2 is ignored. A valid word is committed first, then
     * the search suggestion control receives event "8" with the type and click source "0".
     */
    private void onSmartSugSelected(int pos, Object obj) {
        String type = "1";
        if (dataManager == null) {
            return;
        }
        if (obj instanceof String) {
            type = (String) obj;
        }
        ArrayList<ISearchSmartSugWord> smartSearchSug = dataManager.getSmartSearchSugDatas();
        if (smartSearchSug == null || smartSearchSug.size() == 0) {
            return;
        }
        if (pos < smartSearchSug.size()) {
            ISearchSmartSugWord word = smartSearchSug.get(pos);
            if (word == null) {
                return;
            }
            if (word.getWord() != null) {
                imeService.onExtendChoose(pos, word.getWord(), word.getWord(), 308, true);
            }
            if (searchSugControl != null) {
                Bundle data = new Bundle();
                data.putString("extra_smart_item_type", type);
                data.putString("extra_smart_item_click_from", "0");
                searchSugControl.processSearchSugKeyEvent("8", null, word, data);
            }
        }

    }

    private final static String CONTRACT_ACTIVITY_CLASS = "com.iflytek.inputmethod.setting.container.CustomSymbolEditActivity";
    private final static String IS_ENGLISH_INPUTMODE = "is_english_input_mode";
    private final static String ORIGIN_SYMBOL = "original_symbol";

    /**
     * Opens the editor only from panels 0 and 3. The English-mode extra is true when method mode 4
     * is 1 and also picks which statistic is sent.
     */
    private void launchCustomSymbolEdit(String original, String customName, String customContent) {
        // 启动Activity防抖
        if (PhoneInfoUtils.isActivityRunFront(context, "CustomSymbolEditActivity")) {
            return;
        }
        int currentPannel = modeManager.getMode(8L);
        if (currentPannel == 0 || currentPannel == 3) {
            Intent intent = new Intent();
            intent.setClassName(context, CONTRACT_ACTIVITY_CLASS);
            boolean englishInputMode = modeManager.getMode(4L) == 1;
            intent.putExtra(IS_ENGLISH_INPUTMODE, englishInputMode);
            intent.putExtra(ORIGIN_SYMBOL, original);
            intent.putExtra("custom_show_name", customName);
            intent.putExtra("custom_input_content", customContent);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            if (englishInputMode) {
                LogAgent.collectStatLog("1242", 1);
            } else {
                LogAgent.collectStatLog("1241", 1);
            }

            imeShow.launchActivity(intent);
        }
    }

    private boolean canSwitchSingleHand() {
        // Landscape and method 3 are refused with a toast; the width check after them fails
        // without one.
        if (modeManager.isLandScape()) {
            imeShow.showToastTip(R.string.land_support_single_mode);
            return false;
        }

        if (modeManager.getMode(4L) == 3) {
            imeShow.showToastTip(R.string.donot_support_single_mode);
            return false;
        }

        // only screens at least 480 pixels wide support the single hand mode
        int[] resolution = new int[2];
        PhoneInfoUtils.getScreenResolution(context, resolution);
        return resolution[0] >= 480;
    }

    /**
     * Does nothing when the style is unchanged. Otherwise it tells the speech engine, stores the
     * style, dismisses popups, recomputes view positions, and only then dispatches the two refresh
     * flags, so listeners see the new positions.
     */
    final void setSingleHandStyle(final int singleHandStyle) {
        if (Settings.getInputDisplayStyle() == singleHandStyle) {
            return;
        }
        if (speechKeyHandler != null) {
            speechKeyHandler.setPanelLevel(singleHandStyle);
        }

        Settings.setInputDisplayStyle(singleHandStyle);
        popupManager.dismissAll();

        //更新所有控件位置信息
        dataManager.updateLoc();

        dataManager.getDispatcher().dispatch(1048576L, null);
        dataManager.getDispatcher().dispatch(262272L, null);
        if (singleHandStyle == 0) {
            imeShow.showToastTip(R.string.display_left_right_layout_exit);
        }
    }


    /**
     * Needs a decode result; the dialog opens only when that result carries a pinyin tip, and the
     * decoder is reset afterward either way.
     */
    private void showPinyinTip() {
        DecodeResult decodeResult = dataManager.getDecodeResult();
        if(decodeResult == null)
            return;
        PinyinTipParams params = new PinyinTipParams(imeService, imeShow,
                smartDecode, dataManager, assistService,
                contactManager);
        PinyinTipDialog pinyinTipDialog = new PinyinTipDialog(context,
                modeManager, params);
        String ret = decodeResult.getPinyinTip();
        if (ret != null) {
            pinyinTipDialog.show(-1, ret);
        }
        smartDecode.reset();
    }


    /**
     * 点击表情之后，根据情况处理commit、reset数据。
     */
    private void handleExpressionKey() {

        // On a hard keyboard the key opens the symbol panel with id 4 through
        // `switchSymbolPanel(-1204)`. Otherwise it does nothing while mode 32 is 1, and in other
        // states commits, resets and opens emoji panel 6.
        if(!modeManager.hasHardKeyboard()){
            ensureDispatcher();
            if(modeManager.getMode(32L) == 1) {
                return;
            }

            //切换到表情pannel之前，先commit，并清空
            imeService.commit(true);
            smartDecode.inputText(null, imeService.getInputFocusService().getFocusIndex(), 0);
            smartDecode.reset();

            applyExpressionEntrance(ExpressionConstants.ExpressionEntrance.mainpanel_emotion);
            switchToPannel(6);
        }else{
            switchSymbolPanel(-1204);
        }
    }

    /**
     * Resets the decoder and creates a new mask panel, styled by the current theme, on every call.
     */
    public void showMaskPanel() {
        smartDecode.reset();
        maskPanel = new MaskPanel(context, SkinConstants.isNewerDefaultWhiteBlackSkin(AlphaUtils.getCurrentThemeId()));
        maskPanel.setViewParams(viewParams);
        maskPanel.show();
    }

    public void hideMaskPanel() {
        if (maskPanel != null) {
            maskPanel.dismiss();
            maskPanel = null;
        }
        // When hiding the mask in panel mode 5, the anchor view 4002 is put in its guide state.
        if (modeManager.getMode(8L) == 5) {
            AnchorView view = (AnchorView) viewParams.findViewById(4002);
            if (view != null) {
                view.setGuideState(true);
            }
        }
    }

    /**
     * When a candidate is focused and mode 32 is 0, committing it consumes the key. Otherwise the
     * decoder receives -1001 with the flag as 1 or 0. Outside speech keyboard mode with layout id
     * 1, statistic 1315 is logged for layout 0 or 6 with method 0 and flag 1, and 1316 for layout
     * 1 with the same method and flag.
     */
    private void inputFunctionKey(int sourceValue, boolean flag) {
        int mode = modeManager.getMode(32L);
        if (imeService.getInputFocusService().getFocusIndex() >= 0 && mode == 0
                && imeService.getInputFocusService().commitFocusedCandidate()) {
            return;
        }
        if (DeviceCapability.isGameKeyboard()) {
            LogAgent.collectStatLog("1174", 1);
        }
        smartDecode.inputKeyCode(-1001, flag ? 1 : 0);
        if (!modeManager.isSpeechKeyboardMode()) {
            if (1 == RunConfig.getLayoutID()) {
                int layout = modeManager.getMode(16L);
                int method = modeManager.getMode(4L);
                int inputFlag = modeManager.getMode(32L);
                if (layout != 0 && layout != 6 || method != 0 || inputFlag != 1) {
                    if (layout == 1 && method == 0 && inputFlag == 1) {
                        LogAgent.collectStatLog("1316", 1);
                        if (Logging.isDebugLogging()) {
                            Logging.i("FunctionKeyHandler", "collect stat log 1316");
                        }
                    }
                } else {
                    LogAgent.collectStatLog("1315", 1);
                    if (Logging.isDebugLogging()) {
                        Logging.i("FunctionKeyHandler", "collect stat log 1315");
                    }
                }
            }
            if (smartDecode != null) {
                smartDecode.resetNumberCommit(0);
            }
        }
    }

    /**
     * Contact and search-suggestion predictions are left untouched. Otherwise mode 2048 and the
     * stored setting flip together, so they stay in step.
     */
    private void toggleAssociativeUnfold() {
        DecodeResult decodeResult = dataManager.getDecodeResult();
        if (decodeResult != null && (SmartResultType.isContactPredict(decodeResult.getResultType())
                || SmartResultType.isSearchSuggestionPredict(decodeResult.getResultType()))) {
            return;
        }
        if (Settings.isAssociativeWordUnfoldEnable()) {
            modeManager.setInputMode(2048L, 0);
            Settings.setAssociativeWordUnfoldEnable(false);
        } else {
            modeManager.setInputMode(2048L, 1);
            Settings.setAssociativeWordUnfoldEnable(true);
        }
        modeManager.confirm();
    }

    /**
     * Cancels the pending cloud request before filtering with 6; `clearFilter` goes back to filter
     * 0. Both report the key to the aware handler.
     */
    private void applyCloudFilter() {
        smartDecode.cancelCloudRequest();
        smartDecode.filter(6);
        if (awareHandler != null) {
            awareHandler.notifyKey(-2044, 33, -1);
        }
    }

    private void clearFilter() {
        smartDecode.filter(0);
        if (awareHandler != null) {
            awareHandler.notifyKey(-2043, 33, -1);
        }
    }

    /**
     * Category 4 opens the emoji panel instead. Example: with mode 64 at 1, choosing category 1
     * saves 1 and sets 0; choosing category 2 afterwards restores 1. If the saved value was not 1,
     * mode 64 is left as it is.
     */
    private void switchSymbolCategory(int category) {
        if (category == 4) {
            ensureDispatcher();
            applyExpressionEntrance(ExpressionConstants.ExpressionEntrance.symbolpanel_emtion);
            switchToPannel(6);
            return;
        }
        if (category == 1) {
            savedSymbolMode = modeManager.getMode(64L);
            modeManager.setInputMode(64L, 0);
            modeManager.confirm();
        } else if (savedSymbolMode == 1) {
            modeManager.setInputMode(64L, savedSymbolMode);
            modeManager.confirm();
        }
        dataManager.getSymbol().setSymbolType(category);
        dataManager.getDispatcher().dispatch(8L, null);
        dataManager.getDispatcher().dispatch(16L, null);
    }

    /**
     * Emoticon items open panel 6. Other items store their config, show the mismatch toast at most
     * once, and dispatch two refresh flags. Both paths return true.
     */
    public boolean handleEmojiConfig(EmojiConfigItem item) {
        if (item.isEmoticonType()) {
            ensureDispatcher();
            applyExpressionEntrance(ExpressionConstants.ExpressionEntrance.mainpanel_emotion);
            switchToPannel(6);
            return true;
        }
        IInputEmoji emoji = dataManager.getEmoji();
        if (!item.isMatch() && !emojiTipShown) {
            imeShow.showToastTip(EmojiUtils.getToastTip(item.getErrorcode()));
            emojiTipShown = true;
        }
        emoji.setConfigItem(item);
        dataManager.getDispatcher().dispatch(32768L, item);
        dataManager.getDispatcher().dispatch(65536L, item);
        return true;
    }

    private void commitAndSwitchToPanel3() {
        // Commit is skipped while the editor is composing, but the decoder is still cleared before
        // panel 3 opens.
        if (!composeChecker.isComposingEditor()) {
            imeService.commit(true);
        }
        smartDecode.inputText(null, imeService.getInputFocusService().getFocusIndex(), 0);
        smartDecode.reset();
        switchToPannel(3);
    }

    private void commitAndSwitchToPanel7() {
        if (!composeChecker.isComposingEditor()) {
            imeService.commit(true);
        }
        smartDecode.inputText(null, imeService.getInputFocusService().getFocusIndex(), 0);
        smartDecode.reset();
        switchToPannel(7);
    }

    public void switchSymbolPanel(int sourceValue) {
        // On a speech keyboard with mode 4096 at 0, 8 or 1, the key is ignored and nothing is
        // committed.
        if (modeManager != null && modeManager.isSpeechKeyboardMode()
                && (modeManager.getMode(4096L) == 0 || modeManager.getMode(4096L) == 8
                || modeManager.getMode(4096L) == 1)) {
            return;
        }

        //切换到符号pannel之前，先commit，并清空
        if (!composeChecker.isComposingEditor()) {
            imeService.commit(true);
        }
        smartDecode.inputText(null, imeService.getInputFocusService().getFocusIndex(), 0);
        smartDecode.reset();

        // 切换符号面板
        IInputSymbol symbolData = dataManager.getSymbol();
        int symbolId;
        // Explicit keys pick fixed ids. Any other key chooses by state: 5 when mode 1 is 1, 17
        // when it is 2, 3 outside Chinese symbols, otherwise 20.
        switch (sourceValue) {
            case -2380:
            case -2379:
                symbolId = 20;
                break;
            case -2372:
                symbolId = 25;
                break;
            case -2369:
                symbolId = 24;
                break;
            case -1205:
                symbolId = 5;
                break;
            case -1204:
                symbolId = 4;
                break;
            default:
                if(isSymbolMode1()) {
                    symbolId = 5;
                }else if(isSymbolMode2()){
                    symbolId = 17;
                }else if(!isChineseSymbolMode()) {
                    symbolId = 3;
                } else {
                    symbolId = 20;
                }
                break;
        }
        symbolData.setSymbolType(symbolId);

        if(DeviceCapability.isGameKeyboard()){
            LogAgent.collectStatLog("1173", 1);
        }

        switchToPannel(4);

        // A hard keyboard always sets mode 64 to 1; a soft keyboard sets 0 only for symbol id 5.
        if (modeManager.hasHardKeyboard()) {
            modeManager.setInputMode(64L, 1);
        } else {
            if(symbolId == 5) {
                modeManager.setInputMode(64L, 0);
            } else {
                modeManager.setInputMode(64L, 1);
            }
        }
        modeManager.confirm();
    }

    private boolean isSymbolMode1() {
        return modeManager.getMode(1L) == 1;
    }

    private boolean isSymbolMode2() {
        return modeManager.getMode(1L) == 2;
    }

    private boolean isChineseSymbolMode(){
        // Panel 7 always counts as non-Chinese, whatever the method.
        if (modeManager.getMode(8L) == 7){
            return false;
        }
        return SubMode.isChineseMethod(modeManager.getMode(4L));
    }

    /**
     * Repeats the privacy check, then makes sure the speech engine exists. Keys -1360, -1388,
     * -1361 and -1362 go straight to the engine while the space speech mode is -1. Every other
     * case needs the record-audio permission. Without it, a first or second denial brings the
     * authorize dialog, and later denials bring the app-info dialog.
     */
    private void handleKeyEvent(int sourceValue, KeyAction action) {

        if (!checkPrivacyAndHandle(sourceValue)) {
            return;//合规检测未通过
        }
        ensureEngine();

        if (sourceValue != -1360 && sourceValue != -1388 && sourceValue != -1361 && sourceValue != -1362
                || Settings.getSpaceSpeechMode() != -1) {
            if (-1064 == sourceValue
                    && RunConfig.getBoolean("key_is_new_speech_icon_guide_showed_log", false)) {
                LogAgent.collectAbTestOpLog("ab02102", null);
            }

            boolean hasPermission = RequestPermissionUtil.checkPermission(context,
                    "android.permission.RECORD_AUDIO");
            if (hasPermission) {
                // Key -1081 leaves an open search suggestion in place; all other speech keys
                // dismiss it.
                if(sourceValue!=-1081)
                searchSugControl.dismissSearchSug();
                speechKeyHandler.handleKey(sourceValue, isLongPressKey(action), action);
            } else {
                // Nothing is shown while a device dialog is pending or for -1374, and the block
                // below also skips -1361.
                if (ImeOemChecker.getInstance().isShowImeOemDialog() || sourceValue == -1374) {
                    return;
                }
                if (sourceValue!=-1361) {
                    if (RunConfig.getRecordPermissionDeniedTimes() < 2) {

                        if (!handleDefaultKey()) {
                            return;
                        }

                        // AB plan value "1" adds an opcode to the dialog arguments; any other
                        // value sends an empty opcode.
                        String ab = AbTestManager.getInstance().getAbTestPlanInfo("privacy_permission_type");
                        boolean isAbOn = TextUtils.equals("1", ab);
                        String abTestPlanId = isAbOn ? "ab02010" : "";
                        Bundle argInfo = new Bundle();
                        argInfo.putString("reocrd_abtest_opcode", abTestPlanId);

                        Dialog dialog = RequestPermissionHelper.permissionDialogToAuthorize(
                                2,
                                context,
                                null,
                                argInfo,
                                new PermissionAuthorizeListener(this, isAbOn),
                                null);
                        LogAgent.collectOpLog("FT17501");
                        if (dialog instanceof CustomDialog) {
                            ((CustomDialog) dialog).setEnterPositiveButton(true);
                        }
                        imeShow.showDialog(dialog);
                    } else {

                        if (!handleDefaultKey()) {
                            return;
                        }

                        Dialog dialog = RequestPermissionHelper.permissionDialogToAppInfo(
                                2,
                                context,
                                new PermissionAppInfoListener(this),
                                null);

                        if (dialog instanceof CustomDialog) {
                            ((CustomDialog) dialog).setEnterPositiveButton(true);
                        }

                        imeShow.showDialog(dialog);
                    }
                }
            }
            return;
        }
        searchSugControl.dismissSearchSug();
        speechKeyHandler.handleKey(sourceValue, isLongPressKey(action), action);
    }

    /**
     * `editorActionHandler` exists only after both `setImeService` and `setModeManager` have run.
     */
    void handleSettingKey(int keycode) {
        editorActionHandler.handleKey(keycode);
    }

    /**
     * For key codes -21, -34 and -1367 this repeats the toggle that `dispatchFunctionKey` skips
     * when it shows a guide, followed by the same refresh and collapse. Any other code, or
     * `visible` false, does nothing.
     */
    @Override
    public void onVisibilityChanged(boolean visible, int sourceValue) {
        if (visible) {
            if (-21 == sourceValue) {
                toggleTraditionalChinese();
                dataManager.getDispatcher().dispatch(8388608L, Integer.valueOf(sourceValue));
                resetOnModeChange();
            } else if (-34 == sourceValue) {
                switchNightMode();
                dataManager.getDispatcher().dispatch(8388608L, Integer.valueOf(sourceValue));
                dataManager.getDispatcher().dispatch(1048576L, Integer.valueOf(sourceValue));
                resetOnModeChange();
            } else if (-1367 == sourceValue) {
                KeyAction action = KeyAction.obtain();
                action.setCode(-1010);
                dispatchFunctionKey(-1010, action.getArg(), action.getData(), action);
                action.recycle();
                openGameKeyboard();
            }
        }
    }

    /**
     * Turning traditional Chinese off also clears the -21 guide. The new value goes to settings
     * and the decoder before the refresh dispatch.
     */
    private void toggleTraditionalChinese() {
        boolean newTd = !Settings.isTraditionalChinese();
        if (newTd) {
            imeShow.showToastTip(R.string.toast_settings_traditional_chinese_opened);
        } else {
            imeShow.showToastTip(R.string.toast_settings_traditional_chinese_closed);
            guideHelper.clearGuide(-21);
        }
        Settings.setTraditionalChinese(newTd);
        smartDecode.setTraditional(newTd);
        dataManager.getDispatcher().dispatch(1048576L, null);
    }

    private void toggleEngDict() {
        smartDecode.reset();
        if (modeManager.switchEngDictState()) {
            imeShow.showToastTip(R.string.dictionary_on);
        } else {
            imeShow.showToastTip(R.string.dictionary_off);
        }
    }

    /**
     * Ensures the suggestion binding, retries pinyin cloud, and notifies the aware handler in
     * panel 0 with method 0 or 2. Method 2 with mode 32 other than 2 or 3 goes to panel 8; every
     * other case goes to panel 1.
     */
    private void refreshInputMode() {
        bindSearchSugService();
        if (modeManager.isPinyinMode()) {
            smartDecode.retryPinyinCloud();
        }

        int updateType = modeManager.getMode(4L);
        if (awareHandler != null && modeManager.getMode(8L) == 0 &&
                awareHandler != null &&
                (updateType == 2 || updateType == 0)) {
            awareHandler.notifyKey(-1011, 33, -1);
        }

        if(updateType == 2 &&
                modeManager.getMode(32L) != 2 &&
                modeManager.getMode(32L) != 3){
            switchToPannel(8);
        }else {
            switchToPannel(1);
        }
    }

    /**
     * Needs `editorActionHandler` and `viewParams`. Outside panels 1 and 8, and with no multiword
     * choice in progress, pending text is committed and the decoder reset. Otherwise, with method
     * 0 or 2 and option 1, only filter 6 is applied. Then the last panel returns.
     */
    public void resetInputState() {
        editorActionHandler.reset();

        int modeType = modeManager.getMode(8L);
        int updateType = modeManager.getMode(4L);
        if(modeType != 1 && modeType != 8 &&
                ( imeService.getMultiword() == null ||  !imeService.getMultiword().isChoosing())) {
            imeService.commit(true);
            smartDecode.reset();
        }else{
            int imeOptions = modeManager.getMode(256L);
            if((updateType == 0 || updateType == 2) && imeOptions == 1) {
                smartDecode.filter(6);
            }
        }
        modeManager.returnLastPannel();
        if (smartDecode != null) {
            smartDecode.resetNumberCommit(0);
        }
        AnchorView birdView = (AnchorView) viewParams.findViewById(1229);
        if (birdView != null) {
            birdView.setSelectedState(false);
        }

        highlightSearchSug(modeType, updateType);
    }

    /**
     * Dispatches 16384 with position 0 only when the config is 0, the panel was 1, the method 0,
     * and more than one cloud result exists. The smart search suggestion must also be off, where a
     * service not yet bound counts as off.
     */
    private void highlightSearchSug(int modeType, int updateType) {
        bindSearchSugService();
        if (smartSugConfig == 0 &&
                modeType == 1 && updateType == 0 &&
                (smartSearchSug == null || smartSearchSug != null && !smartSearchSug.isSmartSearchSugOn()) &&
                smartDecode.getSmartDecodeResult().getCloudResultsCount() > 1) {
            Bundle b = new Bundle();
            b.putInt("pos", 0);
            dataManager.getDispatcher().dispatch(16384L, b);
        }
    }

    /**
     * Panels 5, 10 and 6 first feed the decoder empty input at the focused index. Every panel
     * except 0, 1 and 8 then resets it. The anchors 4000, 4002 and 1229 are selected for panels
     * 10, 5 and 9.
     */
    public void switchToPannel(int mode) {
        if (mode == 5 || mode == 10 || mode == 6) {
            smartDecode.inputText(null, imeService.getInputFocusService().getFocusIndex(), 0);
            smartDecode.reset();
        }
        if (mode != 0 && mode != 1 && mode != 8) {
            smartDecode.reset();
        }

        if (mode == 10) {
            AnchorView view = (AnchorView) viewParams.findViewById(4000);
            if (view != null) {
                view.setSelectedState(true);
            }
        } else if (mode == 5) {
            AnchorView view = (AnchorView) viewParams.findViewById(4002);
            if (view != null) {
                view.setSelectedState(true);
            }
        } else if (mode == 9) {
            AnchorView view = (AnchorView) viewParams.findViewById(1229);
            if (view != null) {
                view.setSelectedState(true);
            }
        }
        modeManager.switchToPannel(mode);
    }

    /**
     * Refused on the game keyboard with a toast. Layout 5 goes to 4 and any other layout goes to
     * 5; the choice is stored as Chinese method 3.
     */
    private void toggleChineseLayout() {

        if(DeviceCapability.isGameKeyboard()) {
            ToastUtils.show(context, R.string.game_kayboard_no_full_hcr_hint, false);
            return;
        }
        int mode = modeManager.getMode(16L);
        int newLayout = 5;
        if (mode == 5) {
            newLayout = 4;
        }
        modeManager.setInputMode(16L, newLayout);
        modeManager.confirm();

        RunConfig.setChineseLanguageMethod(3);
        RunConfig.setChineseLanguageLayout(newLayout);
    }

    /**
     * Mode 128 cycles through 0, 1 and 2. From 1 it goes to 2, or to 0 when language mode is 12.
     * From 2 it goes to 0. From any other value it goes to 1 when the language mode is 12, or when
     * it is not 13 and first-letter capitals are on; otherwise it goes to 2. The decoder gets
     * upper case only for 2.
     */
    private void toggleEnglishUpperCase() {
        int newUpperAndLower;

        int englistUpAndDown = modeManager.getMode(128L);
        if(englistUpAndDown == 1) {
            if(modeManager.getMode(536870912L) != 12) {
                newUpperAndLower = 2;
            } else {
                newUpperAndLower = 0;
            }
        } else if(englistUpAndDown != 2) {
            if(modeManager.getMode(536870912L) == 12
                    || modeManager.getMode(536870912L) != 13 && AlphaUtils.isCapitalizeFirst()) {
                newUpperAndLower = 1;
            } else {
                newUpperAndLower = 2;
            }
        } else {
            newUpperAndLower = 0;
        }

        smartDecode.setEnglishUpperCase(newUpperAndLower == 2);
        modeManager.setInputMode(128L, newUpperAndLower);
        modeManager.confirm();
    }

    /**
     * Space first tries candidates, then pending spelling, then a focused candidate, and falls
     * back to typing a plain space.
     */
    private void handleSpaceKey() {
        DecodeResult result = this.dataManager.getDecodeResult();
        int emptyMode = modeManager.getMode(32L);
        if (result != null && result.getCandidateWordCount() != 0) {
            // English method 1, layout 1, option 2 and a smart result commit the focused
            // candidate, and the space that follows depends on settings.
            if (modeManager.getMode(4L) == 1
                    && modeManager.getMode(16L) == 1
                    && modeManager.getMode(256L) == 2
                    && SmartResultType.isSmartDecodeType(result.getResultType())) {
                int cindex = imeService.getInputFocusService().getFocusIndex();
                boolean autoAddSpace = true;
                ICandidateWord word;
                if (cindex >= 0 && (word = result.getCandidateWord(cindex)) != null
                        && word.getWord() != null && word.getWord().length() > 1
                        || Settings.isProEnInstalled()) {
                    autoAddSpace = false;
                }

                imeService.getInputFocusService().commitFocusedCandidate();
                // With auto-add-space off and no pro English, a space is always typed. Otherwise a
                // space follows only when the focused word is not longer than one character and
                // pro English is not installed. For example, focused "hello" with auto-add on gets
                // no space.
                if (!Settings.isAutoAddSpaceEnable() && !Settings.isProEnInstalled()) {
                    smartDecode.inputText(" ", -1, 0);
                } else if (autoAddSpace) {
                    smartDecode.inputText(" ", -1, 0);
                }
                return;
            }
            // With candidates present, the focused one is committed when space-select is enabled
            // or mode 32 is not 2; otherwise control falls through to the plain space below.
            if (Settings.isSpaceSelectPredictEnable() || emptyMode != 2) {
                imeService.getInputFocusService().commitFocusedCandidate();
                if(awareHandler != null) {
                    awareHandler.notifyKey(-1071, 33, 0);
                }
                return;
            }
        } else {
            // Without candidates, pending spelling is committed as fixed text; failing that, a
            // focused candidate is committed.
            if (result != null && !result.isSpellEmpty()) {
                smartDecode.commitFixedText();
                if(awareHandler != null) {
                    awareHandler.notifyKey(-1071, 33, 0);
                }
                return;
            }
            if (imeService.getInputFocusService().hasFocusedCandidate()) {
                imeService.getInputFocusService().commitFocusedCandidate();
                if(awareHandler != null) {
                    awareHandler.notifyKey(-1071, 33, 0);
                }
                return;
            }
        }

        // Clears decoder state and commits pending text with `false` before typing the space, so
        // the space follows what was already entered.
        smartDecode.reset();
        smartDecode.resetChoice();
        imeService.commit(false);
        imeService.commitText(0, " ", 0);
        if(awareHandler != null) {
            awareHandler.notifyKey(-1071, 33, -1);
        }
    }

    /**
     * In layout 1, the switch timestamps log quick reversals: a switch within 5000 ms of the
     * opposite switch logs a return and clears the timestamp. Any other layout clears both
     * timestamps. The switch itself always resets the decoder and commits first.
     */
    public void switchLanguageKey() {
        if (modeManager.getMode(16L) == 1) {
            int subMode = modeManager.getMode(4L);
            if (subMode == 0) {
                if (System.currentTimeMillis() - engSwitchTime <= 5000L) {
                    LoggerHelper.collectOpLog("FT76002", "d_eng", "1");
                    engSwitchTime = 0L;
                } else if (modeManager.getMode(32L) == 1) {
                    LoggerHelper.collectOpLog("FT76001", "d_chi", "0");
                    chiSwitchTime = System.currentTimeMillis();
                } else {
                    chiSwitchTime = 0L;
                }
            } else if (subMode == 1) {
                if (System.currentTimeMillis() - chiSwitchTime <= 5000L) {
                    LoggerHelper.collectOpLog("FT76001", "d_chi", "1");
                    chiSwitchTime = 0L;
                } else if (modeManager.getMode(32L) == 1) {
                    LoggerHelper.collectOpLog("FT76002", "d_eng", "0");
                    engSwitchTime = System.currentTimeMillis();
                } else {
                    engSwitchTime = 0L;
                }
            }
        } else {
            engSwitchTime = 0L;
            chiSwitchTime = 0L;
        }

        smartDecode.reset();
        imeService.commit(true);
        modeManager.switchMethod(languageCallback);
    }

    /**
     * Popup-list users with the earth hot key step to the next language. A hot switch key other
     * than -1 and 1 toggles between Chinese (id 0) and that language, and any third language steps
     * to the next. The default language uses the plain switch, and anything else steps to the
     * next. Example: with hot key 5, Chinese goes to 5, 5 goes back to 0, and 3 steps on.
     */
    private void handleHotSwitchKey() {
        boolean isPopWindowListModel = Settings
                .getBoolean("key_has_selected_language", false);

        if (isPopWindowListModel && Settings.isUseEarthHotKey()) {
            getLanguageSwitcher().switchToNext();
        } else if (RunConfig.getHotSwitchKey() != -1
                && RunConfig.getHotSwitchKey() != 1) {
            // 如果用户订阅了第三种语言，那就只在中文和第三种语言间切换
            if (language.getCurrentLanguage().getId() == 0) {
                smartDecode.reset();
                language.switchLanguage(language.getLanguageInfo(RunConfig.getHotSwitchKey()), language.getCurrentLanguage(), null);
            } else if (language.getCurrentLanguage().getId() != RunConfig.getHotSwitchKey()) {
                getLanguageSwitcher().switchToNext();
            } else {
                smartDecode.reset();
                language.switchLanguage(language.getLanguageInfo(0), language.getCurrentLanguage(), null);
            }
        } else if (language.getCurrentLanguage().isDefaultLanguage()) {
            switchLanguageKey();
        } else {
            getLanguageSwitcher().switchToNext();
        }
    }

    /**
     * Intent 4 commits the focused candidate; other intents go to the focus action. The editor
     * action runs only when neither consumed the key, and the method always returns true.
     */
    public boolean handleEnterKey(int intent) {
        if (intent == 4 ? !imeService.getInputFocusService().commitFocusedCandidate()
                : !imeService.getInputFocusService().handleFocusAction(intent)) {
            editorActionHandler.performEditorAction(intent);
        }
        return true;
    }

    /**
     * 隐藏小弹窗时调用
     */
    public boolean handleHideWindowKey(int intent) {
        if (!popupManager.isWindowShowing()) {
            if(Settings.isCursorChangeAssociateEnable() && cursorAssociate != null) {
                cursorAssociate.markInput(true);
            }
            return handleEnterKey(intent);
        }
        return false;
    }

    public boolean handleSmartKey(int key) {
        if (smartInputManager != null) {
            smartInputManager.handleKey(key);
        }
        return true;
    }

    /**
     * The direction code and the begin value swap places here: `moveFocus` gets `begin` first.
     */
    private void setCursorPosition(int keycode, int begin) {
        imeService.getInputFocusService().moveFocus(begin, keycode);
    }

    /**
     * Handle the back key event.
     */
    private void handleBackKey() {
        // A hard keyboard in speech or symbol mode cancels speech and returns to the last panel. A
        // shown input view hides and commits any composing text. Otherwise a back key event is
        // sent to the app.
        if (modeManager.hasHardKeyboard() && isSpeechOrSymbol()) {
            handleSpeechCancelKey();
            modeManager.returnLastPannel();
        }else if (imeService.isInputViewShown()) {
            imeService.hideSoftWindowAndHandleNotice();
            if(composeChecker.isComposingEditor())
            {
                commitComposing();
            }
        } else {
            // Send back event.
            imeService.getInputMethodService().sendDownUpKeyEvents(4);
        }
    }

    /**
     * An active composing span is finished; otherwise an empty text is committed with flag
     * 16777216.
     */
    private void commitComposing() {
        if(imeService.getInputConnectionService().getDataService().isComposing())
        {
            imeService.getInputConnectionService().finishComposingText(true);
        }else{
            imeService.commitText(16777216, "",0);
        }
    }

    private boolean isSpeechOrSymbol() {
        return modeManager.isSpeechKeyboardMode()
                || modeManager.getMode(8L) == 4;
    }

    private void hideSoftWindow() {
        imeService.hideSoftWindowAndHandleNotice();
    }

    /**
     * Clears the decoder, records the first left slide when the action has a key, and reports to
     * the aware handler. On -1069 an active calculator closes, with a toast shown only the first
     * time.
     */
    private void clearOnSlide(int flingDirection, KeyAction action) {
        smartDecode.clear();

        if (action.getKey() != null && !RunConfig.getBoolean("key_left_slid_clear", false)) {
            RunConfig.setBoolean("key_left_slid_clear", true);
        }
        if(awareHandler != null) {
            awareHandler.notifyKey(-1069, 33, -1);
            awareHandler.finishS();
        }

        if (searchSugControl != null) {
            searchSugControl.collectSearchSugCandidateLog(2, "");
        }

        if (flingDirection == -1074) {
            LogAgent.collectStatLog("1314", 1);
            if (Logging.isDebugLogging()) {
                Logging.i("FunctionKeyHandler", "collect stat log 1314");
            }
        }

        if (flingDirection == -1069 && imeService.getCalculator().isActive()) {
            int showTime = Settings.getInt("calculator_toast_times", 0);
            if (showTime == 0) {
                Settings.setInt("calculator_toast_times", 1);
                ToastUtils.show(context,
                        context.getString(R.string.calculator_toast_to_close),
                        true, true, true);
            }
            imeService.getCalculator().dismiss();
        }
    }

    /**
     * Flips mode 64 between 0 and 1 and stores the new value in `savedSymbolMode`, so leaving
     * symbol category 1 later restores it.
     */
    private void toggleNumberMode() {
        savedSymbolMode = modeManager.getMode(64L) == 0 ? 1 : 0;
        modeManager.setInputMode(64L, savedSymbolMode);
        modeManager.confirm();
    }

    public void setImeShow(IImeShow imeShow) {
        this.imeShow = imeShow;
        actionHandler.setImeShow(imeShow);
        extraKeyHandler.setImeShow(imeShow);
        if (noticeManager != null) {
            noticeManager.setImeShow(imeShow);
        }
    }

    public IImeShow getImeShow() {
        return imeShow;
    }

    public boolean handleKeyEventAndDispatch(KeyAction keyAction) {
        ensureDispatcher();
        // The dispatch handler is built on first use and keeps the view params and data manager it
        // was built with.
        return dispatchHandler.dispatch(keyAction.getCode(), keyAction.getArg(),
                keyAction.getData(), keyAction);
    }

    /**
     * Built with the IME service context, so `setImeService` must have run. A later
     * `setAssistService` does not reach an existing dispatcher.
     */
    private void ensureDispatcher() {
        if (dispatchHandler == null) {
            dispatchHandler = new DispatchHandler(imeService.getContext(), imeShow, viewParams, dataManager);
            dispatchHandler.setAssistService(assistService);
        }
    }

    /**
     * Created once with the keyboard manager and the other collaborators current at that time;
     * later setters do not update it.
     */
    public EditPanelHandler getEditPanelHandler() {
        if (editPanelHandler == null) {
            editPanelHandler = new EditPanelHandler(context, keyboardManager);
            editPanelHandler.setImeService(imeService);
            editPanelHandler.setModeManager(modeManager);
            editPanelHandler.setViewParams(viewParams);
            editPanelHandler.setDataManager(dataManager);
            editPanelHandler.setSmartDecode(smartDecode);
        }
        return editPanelHandler;
    }

    /**
     * -2001 types one unit, with argument 1 on a soft keyboard and 0 on a hard one. -1 types `arg`
     * repeated by the Integer in data, defaulting to 1. -2006 leaves a non-zero panel, or deletes
     * with code 3 in panel 0. Symbol-switch keys toggle the symbol panel. Only other codes return
     * false.
     */
    public boolean handleEditKey(KeyAction action) {
        getEditPanelHandler();
        int code = action.getCode();
        boolean handled = true;
        if (code != -2001) {
            if (code != -1) {
                switch (code) {
                    case -2007:
                        modeManager.returnLastPannel();
                        break;
                    case -2006:
                        if (modeManager.getMode(8L) != 0) {
                            modeManager.returnLastPannel();
                            break;
                        }
                        smartDecode.delete(3);
                        break;
                    case -2005:
                        editPanelHandler.handleClear();
                        break;
                    case -2004:
                        handleSpaceKey();
                        break;
                    case -2003:
                        break;
                    default:
                        if (KeyCode.isSymbolSwitchKey(action.getCode())) {
                            if (modeManager.getMode(8L) == 4) {
                                modeManager.returnLastPannel();
                                break;
                            }
                            switchSymbolPanel(action.getCode());
                            break;
                        }
                        handled = false;
                        break;
                }
            } else {
                int count = action.getData() == null ? 1 : ((Integer) action.getData()).intValue();
                editPanelHandler.handleInput(action.getArg(), count);
                if (speechKeyHandler != null) {
                    speechKeyHandler.dismissPanel(true);
                }
            }
        } else {
            editPanelHandler.handleInput(!modeManager.hasHardKeyboard() ? 1 : 0, 1);
            if (speechKeyHandler != null) {
                speechKeyHandler.dismissPanel(true);
            }
        }
        return handled;
    }

    private void showPinyinCloudDialog() {
        // -2 means never set, so the remote default is used; negatives are clamped to 0 before the
        // matching entry is looked up.
        int pinyinCloudSetting = Settings.getPinyinCloudSetting();
        if (pinyinCloudSetting == -2) {
            pinyinCloudSetting = BlcConfig.getConfigValue("110018");
        }
        int value = pinyinCloudSetting < 0 ? 0 : pinyinCloudSetting;
        String[] stringArray = context.getResources().getStringArray(R.array.handwrite_cloud_setting_entry_values);
        int checkedItem = actionHandler.indexOfValue(String.valueOf(value), stringArray);
        Dialog dialog = DialogUtils.createSingleChoiceDialog(context, context.getString(R.string.setting_pinyin_cloud),
                R.array.handwrite_cloud_setting_entries, checkedItem, new PinyinCloudChoiceListener(this, stringArray));
        imeShow.showDialog(dialog, true);
    }

    private void showHcrCloudDialog() {
        // For handwriting, -1 marks the unset value that falls back to the remote default.
        int hcrCloudSetting = Settings.getHcrCloudSetting();
        if (hcrCloudSetting == -1) {
            hcrCloudSetting = BlcConfig.getConfigValue("110002");
        }
        int value = hcrCloudSetting < 0 ? 0 : hcrCloudSetting;
        String[] stringArray = context.getResources().getStringArray(R.array.handwrite_cloud_setting_entry_values);
        int checkedItem = actionHandler.indexOfValue(String.valueOf(value), stringArray);
        Dialog dialog = DialogUtils.createSingleChoiceDialog(context, context.getString(R.string.handwrite_cloud_setting_title),
                R.array.handwrite_cloud_setting_entries, checkedItem, new HcrCloudChoiceListener(this, stringArray));
        imeShow.showDialog(dialog, true);
    }

    private void showHandwriteSetting() {
        HandwritingSettingView settingView = new HandwritingSettingView(context, smartDecode, actionHandler);
        Dialog dialog = DialogUtils.createCustomDialog(context, context.getResources().getString(R.string.handwriting_setting_title),
                settingView, context.getResources().getString(R.string.custom_dialog_button_confirm), null, null, null);
        imeShow.showDialog(dialog, true);
    }

    @Override
    public void showPopup(int popupId) {
        requestPopup(popupId, false);
    }

    public void requestPopup(int popupId, boolean flag) {
        postPopup(popupId, flag);
    }

    /**
     * Message 1 is re-posted by `UiHandler` as message 5, so the popup opens one more queue turn
     * later, after already queued messages.
     */
    private void postPopup(int popupId, boolean flag) {
        ensureHandler();
        uiHandler.obtainMessage(1, popupId, flag ? 1 : 0).sendToTarget();
    }

    private void toggleNightMode(int sourceValue) {
        switchNightMode();
        dataManager.getDispatcher().dispatch(8388608L, Integer.valueOf(sourceValue));
        dataManager.getDispatcher().dispatch(1048576L, Integer.valueOf(sourceValue));
    }

    private void switchNightMode() {
        ((NightModeService) FIGI.getBundleContext().getServiceSync(NightModeService.class.getName())).switchNightMode();
    }

    /**
     * Quick symbols fill the candidate list only while mode 32 is 0 or 2.
     */
    private void showQuickSymbols(boolean start) {
        int mode = modeManager.getMode(32L);
        if (mode == 0 || mode == 2) {
            imeService.setCandidateList(StringUtils.getQuickSymbols(start), 0);
        }
    }

    private void toggleTraditionalAndDispatch(int sourceValue) {
        toggleTraditionalChinese();
        dataManager.getDispatcher().dispatch(8388608L, Integer.valueOf(sourceValue));
    }

    /**
     * The first switch from mode -1 is logged. Any value other than 1 becomes 1, and 1 becomes 0.
     * Mode 131072 is set opposite: 0 when space speech is on, 1 when it is off.
     */
    private void toggleSpaceSpeech(int sourceValue) {//空格语音
        int isCloseSpaceSpeech = Settings.getSpaceSpeechMode();
        if(isCloseSpaceSpeech == -1) {
            LoggerHelper.collectOpLogRt("FT25010", "d_turn", "1");
        }
        int newMode = isCloseSpaceSpeech != 1 ? 1 : 0;
        Settings.setSpaceSpeechMode(newMode);
        if (newMode != 0) {
            modeManager.setInputMode(131072L, 0);
            imeShow.showToastTip(R.string.space_speech_open_tips);
        } else {
            modeManager.setInputMode(131072L, 1);
            imeShow.showToastTip(R.string.space_speech_close_tips);
        }
        modeManager.confirm();
        dataManager.getDispatcher().dispatch(8388608L, Integer.valueOf(sourceValue));
    }

    /**
     * 显示键盘透明度调节dialog
     */
    private void showKeyboardTransparency() {
        View transparentSetting = LayoutInflater.from(context)
                .inflate(R.layout.keyboard_transparency_view, null);
        // `customDialog` is assigned before `setupTransparencySeek` reads its window.
        Dialog dialog = customDialog = DialogUtils.createCustomDialog(context,
                context.getString(R.string.keyboard_transparency_setting),
                transparentSetting,
                context.getString(R.string.button_text_confirm),
                null,
                null,
                null);

        setupTransparencySeek(transparentSetting);
        imeShow.showDialog(dialog, true);
    }

    private void showFontSizeDialog() {

        View contentView = LayoutInflater.from(context).inflate(
                R.layout.font_size_layout, null);
        new FontSizeController(context, contentView, viewParams, skinManager, dataManager, this);

        Dialog dialog = DialogUtils.createCustomDialog(context, context.getString(R.string.font_size_title),
                contentView, context.getString(R.string.button_text_confirm),
                new FontSizeConfirmListener(this), null, null);

        imeShow.showDialog(dialog, true);
    }

    private void setupTransparencySeek(View transparentSetting) {

        // A theme alpha of -1 falls back to the data manager's alpha. The bar shows 255 minus
        // alpha with a maximum of 229, so alpha 200 appears as progress 55.
        int currentTheme = AlphaUtils.getThemeAlpha(AlphaUtils.getCurrentThemeId());
        int currentTransparency =
                currentTheme == -1 ? dataManager.getThemeAlpah() : currentTheme;

        SeekBar transparencySeekBar =
                (SeekBar) transparentSetting.findViewById(R.id.setting_keyboard_alpha_seekbar);
        transparencySeekBar.setMax(229);
        transparencySeekBar.setProgress(255 - currentTransparency);
        transparencySeekBar.setOnSeekBarChangeListener(new KeyboardAlphaSeekListener(this));

        int[] screenResolution = new int[2];
        PhoneInfoUtils.getScreenResolution(context, screenResolution);
        View inputView = viewParams.getInputView();
        Window window = customDialog.getWindow();
        if (null == window) {
            return;
        }

        WindowManager.LayoutParams lp = window.getAttributes();
        if (inputView != null) {
            // Moves the dialog by a third of the height difference; an 800-pixel input view on a
            // 2400-pixel screen gives y = -533.
            lp.y = (inputView.getHeight() - screenResolution[1]) / 3;

            window.setAttributes(lp);
        }
    }

    private void openPanelNine() {
        postPopup(9, false);
    }

    /**
     * Marks the guide as shown right after asking the guide manager to show it, so it appears
     * once.
     */
    private void showKeyboardSelectGuide() {
        IGuideManager guideManager = (IGuideManager) FIGI.getBundleContext().getServiceSync(IGuideManager.class.getName());
        guideManager.show(2);
        RunConfig.setKeyboardSelectGuideShowed(true);
    }

    @Override
    public void launchKeyboardSettings() {
        Bundle settingLaunchBundle = new Bundle();
        settingLaunchBundle.putString("d_from", "4");
        settingLaunchBundle.putInt("back_view", 12288);
        settingLaunchBundle.putInt("landing_page", 103);
        settingLaunchBundle.putString("view_source", String.valueOf(-101));
        SettingLauncher.launch(context, settingLaunchBundle, 768);
    }

    @Override
    public IPluginWrapper getPluginWrapper() {
        if(dataManager != null){
            return dataManager.getPlugin();
        }
        return null;
    }

    @Override
    public IInputSuperscript getSuperscriptData() {
        if(dataManager != null){
            return dataManager.getSuperscriptData();
        }
        return null;
    }

    @Override
    public CandidateDataReceiver getCustomCandidateReceiver() {
        if(dataManager != null && dataManager.getCustomCand() != null) {
            return dataManager.getCustomCand().getCandidateDataReceiver();
        }
        return null;
    }

    /**
     * Opening the plugin center also clears the plugin-update notice.
     */
    @Override
    public void launchPluginCenter() {
        Intent intent = new Intent(context, PluginActivity.class);
        intent.putExtra("view_source", String.valueOf(-101));
        imeShow.launchActivity(intent);
        ensureNoticeManager();
        noticeManager.handleNotice(NoticeData.NoticeType.PLUGIN_UPDATE);
    }

    @Override
    public void launchOfflineSpeech() {
        ensureNoticeManager();
        noticeManager.handleNotice(NoticeData.NoticeType.OFFLINE_SPEECH);
        actionHandler.launchOfflineSpeech();
    }

    private void shareApp() {
        ShareUtils.launchFriendShare(UrlAddresses.getUrlNonblocking("xunfeidomain"), imeService.getContext());
        RunConfig.setShareClicked();
    }

    /**
     * The updater is kept and reused until `setAssistService` or `destroy` releases it.
     */
    private void checkVersionUpdate() {
        if (versionUpdate == null) {
            versionUpdate = VersionUpdate.create(context, assistService, 3, false);
            versionUpdate.setDisplayCallback(imeShow);
        }
        versionUpdate.checkUpdate();
    }

    private void showFastReplyPopup(boolean longPress) {
        // Dispatches flag 1048576 with 0 before the popup is posted, as `showMenuPanel` does.
        dataManager.getDispatcher().dispatch(1048576L, Integer.valueOf(0));
        postPopup(10, longPress);
        if (imeService != null) {
            imeService.checkOnlineFastReply();
        }
    }

    private void showMenuPopup(boolean longPress) {
        postPopup(18, longPress);
    }

    private void launchCustomPhrase() {
        if (imeShow != null) {
            Intent intent = new Intent(context, CustomPhraseDetailActivity.class);
            imeShow.launchActivity(intent);
        }
    }

    /**
     * Packs the three arguments into an array for message 7, which `UiHandler` unpacks and passes
     * to `showMenuPanel`.
     */
    public void postMenuPanel(int sourceValue, boolean flag, Object obj) {
        ensureHandler();
        uiHandler.sendMessage(uiHandler.obtainMessage(7, new Object[]{Integer.valueOf(sourceValue), Boolean.valueOf(flag), obj}));
    }

    /**
     * The menu handler is created once, but it receives the current assist service before every
     * show.
     */
    public void showMenuPanel(int sourceValue, boolean flag, Object obj) {
        dataManager.getDispatcher().dispatch(1048576L, Integer.valueOf(0));
        if (menuPanelHandler == null) {
            menuPanelHandler = new MenuPanelHandler(bundleContext, context, imeShow);
        }
        menuPanelHandler.setAssistService(assistService);
        menuPanelHandler.show(sourceValue, flag, obj);
    }

    @Override
    public void showDefaultMenu() {
        postMenuPanel(-77, false, null);
    }

    private void showBiuGuide() {
        // Shows the Biu guide and superscript once; the stored flag stops later calls.
        if (!RunConfig.isBiuBiuGuideShow()) {
            RunConfig.setIsBiuBiuSuperscriptShow(true);
            RunConfig.setIsBiuBiuGuideShow(true);
            dataManager.getDispatcher().dispatch(32L, null);
        }
    }

    private void launchOcr() {
        // With OCR status 1 the camera permission is requested first. An AB plan value "1" picks
        // the mode-select activity and anything else the container activity. Without status 1 the
        // detail activity opens.
        if (Settings.getOcrStatus() == 1) {
            Bundle bundle = new Bundle();
            bundle.putInt("ocr_func_pos", 0);
            if (RequestPermissionHelper.requestCameraPermission(context, null, bundle)) {
                LogAgent.collectOpLog(MapUtils.create().append("opcode", "FT48001").append("d_from", "1").map());
                Intent intent = new Intent();
                if (TextUtils.equals(AbTestManager.getInstance().getAbTestPlanInfo("launch_ocr_activity_type"), "1")) {
                    intent.setClassName(context, "com.iflytek.inputmethod.ocr.view.OcrModeSelectActivity");
                } else {
                    intent.setClassName(context, "com.iflytek.inputmethod.ocr.view.OcrContainerActivity");
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                imeShow.launchActivity(intent);
                LogAgent.collectOpLog(MapUtils.create().append("opcode", "FT10203").append("d_from", "1").map());
            } else {
                LogAgent.collectOpLog("FT48095");
            }
        } else if (imeShow != null) {
            Intent intent = new Intent(context, OcrDetailActivity.class);
            imeShow.launchActivity(intent);
            HashMap<String, String> map = new HashMap<>();
            map.put("opcode", "FT10201");
            map.put("d_from", "1");
            LogAgent.collectOpLog(map);
        }
    }

    private void launchTranslate() {
        launchPlugin("com.iflytek.inputmethod.translate");
    }

    private void launchPlugin(String pluginName) {
        actionHandler.launchPlugin(pluginName, skinManager.getPlugin().getPluginData(pluginName));
    }

    @Override
    public void openSettingPage(int page) {
        actionHandler.openSettingPage(page);
    }

    /**
     * Touch type 2 counts as a long press; a null action never does.
     */
    public static boolean isLongPressKey(KeyAction action) {
        if (action != null) {
            return action.getTouchType() == 2;
        }
        return false;
    }

    /**
     * Calls the mode manager directly, so unlike `switchToPannel` the decoder is not reset before
     * panel 6 opens.
     */
    public void openDoutuShop() {
        if (modeManager == null) {
            return;
        }
        applyExpressionEntrance(ExpressionConstants.ExpressionEntrance.doutu_shop);
        modeManager.switchToPannel(6);
    }

    public String convertPinyin(String text) {
        if (smartDecode != null && !TextUtils.isEmpty(text)) {
            return smartDecode.convertPinyin(text.toCharArray());
        }
        return null;
    }

    /**
     * The layout and method go to the Chinese or English slots. When the current language is not
     * the default, the language switches to Chinese (0) or English (1) and this call ends.
     * Otherwise the language id is set and the layout switches inside the callback once the
     * language update finishes.
     */
    public void switchLayout(int keyCode, int layoutType) {
        if (actionHandler.interceptLayoutSwitch(layoutType)) {
            return;
        }
        LayoutSwitcher.applyLayout(modeManager, layoutType);
        int method = LayoutType.getMethod(layoutType);
        int layout = LayoutType.getLayout(layoutType);
        int chineseMethod = SubMode.isChineseMethod(method) ? 1 : 0;
        if (chineseMethod != 0) {
            RunConfig.setChineseLanguageLayout(layout);
            RunConfig.setChineseLanguageMethod(method);
        } else {
            RunConfig.setEnglishLanguageLayout(layout);
            RunConfig.setEngilishLanguageMethod(method);
        }
        if (!this.language.getCurrentLanguage().isDefaultLanguage()) {
            this.language.switchLanguage(this.language.getLanguageInfo(chineseMethod ^ 1), this.language.getCurrentLanguage(), null);
            return;
        }
        OnLanguageChangeCallBack callBack = () -> {
            modeManager.switchLayout(layoutType);
            // Method 3 cannot stay in single-hand mode, so the callback sets style 0.
            if (modeManager.getMode(4L) == 3) {
                setSingleHandStyle(0);
            }
            if (keyCode == -1327) {
                checkCurrentLayout();
            }
        };
        int languageId = chineseMethod ^ 1;
        modeManager.setInputMode(536870912L, languageId);
        this.language.updateToSelectLanguage(languageId, callBack);
    }

    private boolean checkCurrentLayout() {
        return actionHandler.checkLayout(modeManager.getLayout());
    }

    public void handleNoticeKey() {
        actionHandler.handleNoticeKey();
    }

    /**
     * Unbinds both service listeners and releases the speech engine, updater and helpers. The
     * object is not reset for reuse.
     */
    public void destroy() {
        FIGI.getBundleContext().unBindService(this);
        FIGI.getBundleContext().unBindService(composingServiceListener);
        cancelSpeech();
        releaseVersionUpdate();
        if (noticeManager != null) {
            noticeManager.release();
        }
        if (menuPanelHandler != null) {
            menuPanelHandler.release();
        }
        if (speechKeyHandler != null) {
            speechKeyHandler.release();
            speechKeyHandler.stopAudio();
        }
        if (editorActionHandler != null) {
            editorActionHandler.release();
        }
        if (feedbackPanel != null) {
            feedbackPanel.release();
        }
        if (guideHelper != null) {
            guideHelper.release();
        }
    }

    private void releaseVersionUpdate() {
        if (versionUpdate != null) {
            versionUpdate.destory();
            versionUpdate = null;
        }
    }

    /**
     * Creates the speech engine and reloads the suggestion config. While no mode is selected, and
     * the guide check passes, the privacy guide is posted as message 4 for 1000 ms later.
     */
    public void onStartInputView(EditorInfo info, boolean restarting) {
        if (Settings.isElderlyModeType()) {
            ElderlyModeHelper.getInstance(context).onStartInput();
        }
        ensureEngine();
        speechKeyHandler.onStartInputView(info, restarting);
        smartSugConfig = BlcConfig.getConfigValue("010164");
        if (editorActionHandler != null) {
            editorActionHandler.onStartInput(info);
        }
        if (permissionHelper != null) {
            permissionHelper.check();
        }
        if (!AssistSettings.isModeSelected() && AbTestHelper.checkKeyboardSelectGuideShow()) {
            if (Logging.isDebugLogging()) {
                Logging.d("FunctionKeyHandler", "onStartInputView() | PrivacyStart");
            }
            ensureHandler();
            uiHandler.sendEmptyMessageDelayed(4, 1000L);
        }
        PrivacyUpdaterImpl.getInstance().checkUpdate(context, false);
        if (info != null && actionHandler.isTargetPackage(info.packageName)) {
            targetPackageMode = true;
        }
        // Editors with this private option get key -81, which posts popup 41.
        if (info != null && TextUtils.equals("keyboardvoicetry", info.privateImeOptions)) {
            dispatchFunctionKey(-81, 0, null, null);
        }
    }

    public void onFinishInputView() {
        if (noticeManager != null) {
            noticeManager.onFinishInput();
        }
        if (speechKeyHandler != null) {
            speechKeyHandler.onFinishInput();
        }
        // Drops pending popup and smart suggestion messages, so they do not appear after input has
        // finished.
        if (uiHandler != null) {
            uiHandler.removeMessages(1);
            uiHandler.removeMessages(2);
        }
        if (Settings.isElderlyModeType()) {
            ElderlyModeHelper.getInstance(context).onFinishInput();
        }
    }

    /** The IME manager's delayed UI requests reach the function keys under this name. */
    public boolean handleKeyAction(int sourceValue, int arg2, Object obj, KeyAction action) {
        return dispatchFunctionKey(sourceValue, arg2, obj, action);
    }

    /** A delayed menu request of the IME manager: it already runs on the main thread. */
    public void handleKey(int sourceValue, boolean flag, Object obj) {
        showMenuPanel(sourceValue, flag, obj);
    }

    public void reset() {
        resetInputState();
    }

    /** Lets go of the speech engine's audio helper when the dispatcher clears its key state. */
    public void releaseEngine() {
        if (speechKeyHandler != null) {
            speechKeyHandler.releaseAudioHelper();
        }
    }

    public void stopSpeech() {
        if (speechKeyHandler != null) {
            speechKeyHandler.stopAudio();
        }
    }

    public void pauseSpeech() {
        if (speechKeyHandler != null) {
            speechKeyHandler.pauseSpeech();
        }
    }

    // Leaves panels 9 and 10 by sending the -1010 key
    private void resetOnModeChange() {
        if (modeManager.getMode(8L) == 9 || modeManager.getMode(8L) == 10) {
            KeyAction action = KeyAction.obtain();
            action.setCode(-1010);
            dispatchFunctionKey(-1010, action.getArg(), action.getData(), action);
            action.recycle();
        }
    }

    /**
     * Skipped while switching is blocked. Mode state is confirmed and saved before popups close
     * and the reload is emitted, and the editor info is applied last.
     */
    public void reloadKeyboard() {
        if (actionHandler.isSwitchBlocked()) {
            return;
        }
        modeManager.confirm();
        modeManager.saveToConfig();
        popupManager.dismissAll();
        getEvaluateEmitter().emit(1);
        modeManager.setEditorInfo(imeService.isInputViewShown(), imeService.getEditorInfo(), true);
    }

    public void openGameKeyboard() {
        switchToGameKeyboard(false);
    }

    /**
     * Clears the game guide on the game keyboard. In landscape with privacy authorized and game
     * voice enabled, it instead records a launch by remote config. Either way it emits action 2
     * with the tips flag.
     */
    public void switchToGameKeyboard(boolean hideTips) {
        if (actionHandler.isSwitchBlocked()) {
            return;
        }
        modeManager.confirm();
        modeManager.saveToConfig();
        popupManager.dismissAll();
        if (DeviceCapability.isGameKeyboard()) {
            guideHelper.clearGuide(-1367);
        } else if (modeManager.isLandScape() && AssistSettings.isPrivacyAuthorized() && GameVoiceConfig.isEnabled()) {
            RunConfig.setBoolean("key_game_voice_kb_launch_by_blc", true);
        }
        Bundle bundle = new Bundle();
        bundle.putInt("emit_action", 2);
        bundle.putBoolean("show_switch_game_keyboard_tips", !hideTips);
        getEvaluateEmitter().emit(bundle);
        modeManager.setEditorInfo(imeService.isInputViewShown(), imeService.getEditorInfo(), true);
    }

    /**
     * Action 5 is emitted only when the switch succeeded; the statistic is logged either way.
     */
    public void switchToMagicKeyboard() {
        if (switchMagicKeyboard(true)) {
            Bundle bundle = new Bundle();
            bundle.putInt("emit_action", 5);
            getEvaluateEmitter().emit(bundle);
        }
        LogAgent.collectStatLog("1428", 1);
    }

    /**
     * Action 4 is emitted even when the switch back fails.
     */
    public void exitMagicKeyboard() {
        switchMagicKeyboard(false);
        Bundle bundle = new Bundle();
        bundle.putInt("emit_action", 4);
        getEvaluateEmitter().emit(bundle);
    }

    private boolean switchMagicKeyboard(boolean isToMagic) {
        if (Logging.isDebugLogging()) {
            Logging.d("FunctionKeyHandler", "switchMagicKeyboard() called with: isToMagic = [" + isToMagic + "]");
        }
        // The navigation color is updated only after a successful switch.
        if (!magicKeyboardSwitcher.switchMagicKeyboard(isToMagic, context, imeService, imeShow)) {
            return false;
        }
        ((INavigationColorManager) FIGI.getBundleContext().getServiceSync(INavigationColorManager.class.getName()))
                .updateNavigationBackgroundColor();
        return true;
    }

    public void cancelSpeech() {
        if (speechKeyHandler != null) {
            speechKeyHandler.upCancelSpeech();
        }
    }

    private IKeyboardEvaluateEmitter getEvaluateEmitter() {
        return (IKeyboardEvaluateEmitter) FIGI.getBundleContext()
                .getServiceSync(IKeyboardEvaluateEmitter.class.getName());
    }

    @Override
    public void onServiceConnected(String name, Object service, int code) {
        // Only result code 0 stores the service; `onServiceDisconnected` clears it, so the next
        // refresh binds again.
        if (code == 0) {
            smartSearchSug = (ISmartSearchSug) service;
        }
    }

    @Override
    public void onServiceDisconnected(String name, int code) {
        smartSearchSug = null;
    }

    public void dismissSpeechIfShowing() {
        if (speechKeyHandler != null && speechKeyHandler.isPanelShowing()) {
            speechKeyHandler.dismissPanel(true);
        }
    }

    public void handleSpeechCancelKey() {
        if (speechKeyHandler != null) {
            // Sends cancel key -1066 to the engine with no action object.
            speechKeyHandler.handleKey(-1066, false, null);
        }
    }

    public void showFeedbackPanel() {
        if (feedbackPanel == null) {
            feedbackPanel = new FeedbackPanel(context, imeShow);
        }
        feedbackPanel.setListener(feedbackListener);
        feedbackPanel.show();
        String mode = null;
        // Mode type 0 logs "1" and 1 logs "2"; any other type logs a null mode.
        if (Settings.getImeModeType() == 0) {
            mode = "1";
        } else if (Settings.getImeModeType() == 1) {
            mode = "2";
        }
        LogAgent.collectOpLog(MapUtils.create().append("opcode", "FT48601").append("d_mode", mode).map());
    }

    private void showQuotationPopup(boolean longPress) {
        postPopup(46, longPress);
    }

    private void onReservedKey() {}

    /**
     * -2368 maps to panel 13; every other code, -3331 included, maps to 12.
     */
    private int getPanelType(int sourceValue) {
        if (sourceValue != -3331) {
            if (sourceValue != -2368) {
                return 12;
            }
            return 13;
        }
        return 12;
    }

    public void setKeyEventListener(KeyEventListener listener) {}

    // The input controller calls these (as setKeyEventListener above); no function key needs what
    // they hand in or tell, so they keep nothing.
    public void setPanelManager(ClipBoardImpl clipBoard) {}

    public void setKeyboardChangeListener(AiRuleCache aiRuleCache) {}

    public void setDataCallback(DataCallback dataCallback) {}

    public void onFocusRestored() {}

    public void onDelayedUiRequest() {}

    /** Leaving panel 2 on a separate keyboard collapses panels 9 and 10 as any mode change does. */
    public void onSeparateChanged() {
        resetOnModeChange();
    }

    /**
     * Holds the owner weakly, so pending messages do not keep it alive; once it is gone, messages
     * are dropped.
     */
    static class UiHandler extends Handler {
        private WeakReference<FunctionKeyHandler> handlerRef;

        UiHandler(FunctionKeyHandler handler) {
            super(Looper.getMainLooper());
            handlerRef = new WeakReference<>(handler);
        }

        @Override
        public void handleMessage(Message message) {
            FunctionKeyHandler handler = handlerRef.get();
            if (handler == null) {
                return;
            }
            switch (message.what) {
                case 1: {
                    // Copies the message as code 5 and sends it again, so the popup opens on a
                    // later queue turn.
                    Message popupMessage = Message.obtain(message);
                    popupMessage.what = 5;
                    sendMessage(popupMessage);
                    break;
                }
                case 2:
                    handler.showSmartSugPanel(message.obj);
                    break;
                case 3:
                    handler.switchLayoutAndCollapse(message.arg1, message.arg2);
                    break;
                case 4:
                    // Removes repeated privacy-guide messages and shows the guide only when still
                    // unauthorized, with `ImeOemChecker` checking for a showing dialog first.
                    removeMessages(4);
                    if (!AssistSettings.isPrivacyAuthorized()) {
                        ImeOemChecker.getInstance().checkDialogShowing(new PrivacyGuideCallback(this, handler));
                    }
                    break;
                case 5:
                    handler.popupManager.showPopupWindow(message.arg1, message.arg2 == 1);
                    break;
                case 6:
                    // Message 6 expects a String in `obj` and shows it as a toast.
                    ToastUtils.show(handler.context, (String) message.obj, true);
                    break;
                case 7: {
                    Object[] args = (Object[]) message.obj;
                    handler.showMenuPanel(((Integer) args[0]).intValue(), ((Boolean) args[1]).booleanValue(), args[2]);
                    break;
                }
                case 8:
                    handler.resetOnModeChange();
                    break;
                default:
                    break;
            }
        }
    }
}
