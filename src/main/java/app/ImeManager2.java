/*
 * Serves as the hub that an input method service drives. Each service callback is handed on to the
 * keyboard manager service, the lifecycle and event dispatchers and a set of helper objects; the
 * callbacks include create, start input, the start and finish of the input view, window hidden,
 * selection updates, keys, configuration changes and destroy. onCreate builds the helpers through
 * initBusinessServices and then initInputComponents, wired by setters and by DelegateTarget
 * sources the host sets beforehand; onDestroy undoes this through unregisterAll and releaseAll.
 * Language and mode changes become mode values, then a decoder flag and language model. Notices,
 * retried UI requests and memory recycling run through MessageHandler on the main looper.
 */
package app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.inputmethodservice.InputMethodService;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.NonNull;

import com.iflytek.common.util.display.ToastUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.ThreadUtils;
import com.iflytek.common.util.time.TimeUtils;
import com.iflytek.figi.FIGI;
import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.api.search.interfaces.IBxManager;
import com.iflytek.inputmethod.api.search.interfaces.ISearchSugManager;
import com.iflytek.inputmethod.blc.constants.BlcConfigConstants;
import com.iflytek.inputmethod.clt.api.ICltManager;
import com.iflytek.inputmethod.common.image.ImageLoader;
import com.iflytek.inputmethod.common.log.LoggerHelper;
import com.iflytek.inputmethod.common.skin.XiaomiSkinHelper;
import com.iflytek.inputmethod.common.view.mistake.MistakeClickPsrHelper;
import com.iflytek.inputmethod.depend.account.UserUtils;
import com.iflytek.inputmethod.depend.appdeal.AppAntiHijackService;
import com.iflytek.inputmethod.depend.assist.appconfig.AppConfig;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.assist.services.IRemoteClipBoard;
import com.iflytek.inputmethod.depend.assist.services.IRemoteContactManager;
import com.iflytek.inputmethod.depend.assist.settings.IAssistSettings;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.config.settings.XiaomiThemeIDUtils;
import com.iflytek.inputmethod.depend.config.stateconfig.StateConfig;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.datacollect.apm.LeakFinder;
import com.iflytek.inputmethod.depend.datacollect.bugly.BuglyCrashConstants;
import com.iflytek.inputmethod.depend.datacollect.bundleupdate.InputMethodLogger;
import com.iflytek.inputmethod.depend.datacollect.crash.CrashCollectorHelper;
import com.iflytek.inputmethod.depend.datacollect.crash.CrashHelper;
import com.iflytek.inputmethod.depend.datacollect.logutil.LocationLogUtils;
import com.iflytek.inputmethod.depend.datacollect.logutil.RebuildLog;
import com.iflytek.inputmethod.depend.delegate.DelegateTarget;
import com.iflytek.inputmethod.depend.download.entity.DownloadExtraBundle;
import com.iflytek.inputmethod.depend.download.interfaces.ImeInstallResultListener;
import com.iflytek.inputmethod.depend.download2.DownloadStepHelper;
import com.iflytek.inputmethod.depend.guide.IGuideManager;
import com.iflytek.inputmethod.depend.input.aware.CmtAware;
import com.iflytek.inputmethod.depend.input.clipboard.IClipBoard;
import com.iflytek.inputmethod.depend.input.clipboard.IRemoteClipBoardStub;
import com.iflytek.inputmethod.depend.input.customphrase.ICustomPhrase;
import com.iflytek.inputmethod.depend.input.doutu.DoutuLianXiangHelper;
import com.iflytek.inputmethod.depend.input.doutu.IDoutuDataAblity;
import com.iflytek.inputmethod.depend.input.language.OnLanguageChangeListener;
import com.iflytek.inputmethod.depend.input.language.bean.LanguageInfo;
import com.iflytek.inputmethod.depend.input.language.install.LanguageUtils;
import com.iflytek.inputmethod.depend.input.mode.LayoutType;
import com.iflytek.inputmethod.depend.input.mode.ModeType;
import com.iflytek.inputmethod.depend.input.skin.DisplayUtils;
import com.iflytek.inputmethod.depend.input.skin.constants.SkinConstants;
import com.iflytek.inputmethod.depend.input.skin.entities.ThemeInfo;
import com.iflytek.inputmethod.depend.input.view.IBezelLessManager;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.depend.main.services.ICustomPhraseCallBack;
import com.iflytek.inputmethod.depend.main.services.IImeBaseData;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.depend.main.services.IRemoteCustomMenu;
import com.iflytek.inputmethod.depend.main.services.ISearchSugProcess;
import com.iflytek.inputmethod.depend.main.services.ImeProxy;
import com.iflytek.inputmethod.depend.main.services.ime.IInputSessionData;
import com.iflytek.inputmethod.depend.mmp.MmpUtils;
import com.iflytek.inputmethod.depend.notice.api.NoticeManager;
import com.iflytek.inputmethod.depend.notice.api.OnNoticeListener;
import com.iflytek.inputmethod.depend.notice.entity.NoticeItem;
import com.iflytek.inputmethod.depend.popup.IPopupContainerService;
import com.iflytek.inputmethod.depend.search.ImeLifeOperateSessionHelper;
import com.iflytek.inputmethod.depend.settingprocess.utils.AccountUtils;
import com.iflytek.inputmethod.imecore.api.IImeCoreManager;
import com.iflytek.inputmethod.imecore.api.ImeEventDispatcher;
import com.iflytek.inputmethod.imecore.api.ImeLifecycleDispatcher;
import com.iflytek.inputmethod.input.data.InputDataManager;
import com.iflytek.inputmethod.input.data.interfaces.ICursorAssociate;
import com.iflytek.inputmethod.input.data.interfaces.IGuessSentenceListener;
import com.iflytek.inputmethod.input.data.interfaces.IInputCustomCand;
import com.iflytek.inputmethod.input.manager.IImeModeManager;
import com.iflytek.inputmethod.input.manager.IMainColorManager;
import com.iflytek.inputmethod.input.manager.ITalkbackManager;
import com.iflytek.inputmethod.input.manager.ImeCoreService;
import com.iflytek.inputmethod.input.manager.compose.interfaces.ICursorMoveListener;
import com.iflytek.inputmethod.input.manager.compose.interfaces.ISelectionManager;
import com.iflytek.inputmethod.input.manager.compose.interfaces.ISelectionUpdateListener;
import com.iflytek.inputmethod.input.mode.InputMode;
import com.iflytek.inputmethod.input.mode.InputModeManager;
import com.iflytek.inputmethod.input.mode.LanguageOpCallBack;
import com.iflytek.inputmethod.input.mode.OnFullscreenModeChangeListener;
import com.iflytek.inputmethod.input.mode.OnInputModeChangeListener;
import com.iflytek.inputmethod.input.mode.OnLanguageChangeCallBack;
import com.iflytek.inputmethod.input.process.KeyActionProcessor;
import com.iflytek.inputmethod.input.process.OnKeyHoverActionListener;
import com.iflytek.inputmethod.input.process.OnTrackActionListener;
import com.iflytek.inputmethod.input.view.control.interfaces.DisplayCallback;
import com.iflytek.inputmethod.input.view.control.interfaces.IBallonManager;
import com.iflytek.inputmethod.input.view.control.interfaces.IComposingPinyinCloudManager;
import com.iflytek.inputmethod.input.view.control.interfaces.IComposingViewManager;
import com.iflytek.inputmethod.input.view.control.interfaces.INavigationColorManager;
import com.iflytek.inputmethod.keyboard.evaluator.IKeyboardEvaluateEmitter;
import com.iflytek.inputmethod.kms.KeyboardManagerService;
import com.iflytek.inputmethod.kms.ViewModelGetter;
import com.iflytek.inputmethod.kms.fragment.Fragment;
import com.iflytek.inputmethod.kms.fragment.FragmentManager;
import com.iflytek.inputmethod.plugin.IPluginLauncher;
import com.iflytek.inputmethod.plugin.external.interfaces.IPluginInitFinish;
import com.iflytek.inputmethod.service.data.IImeData;
import com.iflytek.inputmethod.service.data.interfaces.ILanguage;
import com.iflytek.inputmethod.service.data.interfaces.IMainColor;
import com.iflytek.inputmethod.service.data.interfaces.ISkin;
import com.iflytek.inputmethod.service.data.interfaces.OnCustomSymbolChangeListener;
import com.iflytek.inputmethod.service.data.interfaces.OnEmoticonChangeListener;
import com.iflytek.inputmethod.service.data.interfaces.OnSkinDataChangeListener;
import com.iflytek.inputmethod.service.data.interfaces.font.IFont;
import com.iflytek.inputmethod.smart.api.decoder.CandidatePageInfoGetter;
import com.iflytek.inputmethod.smart.api.entity.LanguageModel;
import com.iflytek.inputmethod.smart.api.entity.SmartResultType;
import com.iflytek.inputmethod.smart.api.interfaces.DecodeResult;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode;
import com.iflytek.inputmethod.speech.api.interfaces.SpeechDecode;
import com.iflytek.libdynamicpermission.external.RequestPermissionHelper;
import com.iflytek.sdk.thread.AsyncExecutor;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Input Method Editor main business entry point
 */
public final class ImeManager2 implements ImeManager.Dependencies, ImeShowImpl.Callbacks, NoticeCallback,
        BundleServiceListener, OnLanguageChangeListener, ImeProxy, IGuessSentenceListener,
        ICursorMoveListener, ISelectionUpdateListener, LanguageOpCallBack, OnFullscreenModeChangeListener, OnInputModeChangeListener {

    /**
     * Receives the DataCallback built in initInputComponents as its source, so anything reading
     * the mode manager through this target sees that object; it must be set before onCreate or the
     * setSource call there fails.
     */
    private DelegateTarget<IImeModeManager> imeModeTarget;
    private InputViewDelegate inputViewDelegate;
    /**
     * Package-visible key dispatcher created in initInputComponents; it is handed to the panel,
     * popup, gesture, clipboard and view-model code and is also the source of the track, hover and
     * key-action targets, so replacing it means re-running that wiring.
     */
    InputKeyDispatcher inputController;
    InputModeManager inputModeManager;
    InputViewParams inputViewParams;
    PanelManager panelManager;
    ImeDataHelper inputDataManager;
    private InputAdapterManager gestureHandler;
    ComposingListener alertManager;
    AccessibilityUtils talkbackManager;
    private KeyboardViewHelper keyboardViewManager;
    private ICursorAssociate cursorAssociate;
    private IGuideManager guideManager;
    private ExtraManager extraManager;
    private HkbSpeechPanelProvider candidateProvider;
    private ILanguage languageManager;
    AssistProcessServiceProxy assistService;
    IRemoteContactManager remoteContactManager;
    ClipBoardImpl clipBoardService;
    CustomPhraseService customPhraseService;
    private ICustomPhraseCallBack customPhraseCallBack;
    ICltManager cltManager;
    private DisplayCallback displayCallback;
    /**
     * Holds the last value passed to onEvaluateInputViewShown by the host service.
     */
    private boolean inputViewShown;
    private ISelectionManager selectionManager;
    private IInputSessionData inputSessionData;
    private NavBarGuide navBarGuide;
    private PopupManager popupManager;
    private DictGuideManager dictGuideManager;
    private DictAutoDownloadManager dictAutoDownloadManager;
    private AssistWordManager assistWordManager;
    private GuessSentenceManager guessSentenceManager;
    /**
     * Milliseconds reported by logMistakeClick as the show time of the launched package; it starts
     * at 0, so the first input start in that package resets it to the current time whenever the
     * stored click time is not negative.
     */
    private long mShowTime;
    /**
     * Set to the current time by logMistakeClick when input leaves the launched package, just
     * before the report is built from it.
     */
    private long mCloseTime;
    IDoutuDataAblity doutuData;
    ISearchSugProcess searchSugProcess;
    private MainColorManager mainColorManager;
    private UserWordOptController userWordOptController;
    private ThumbUpManager thumbUpManager;
    private DataCallback modeCallback;
    private IPopupContainerService popupContainerService;
    private KeyboardManagerService keyboardManagerService;
    private ServiceHolder serviceHolder;
    private InputSkinServiceImpl inputSkinService;
    CustomCandSource customCandSource;
    private MenuAndToolIconHelper menuAndToolIconHelper;
    private ImeCoreHookHelper coreHookHelper;
    private Configuration configuration;
    private MultiWordManager multiwordManager;
    private MessageHandler mainHandler;
    private ItAwareHub itCallback;
    private ItCallbackImpl itCallbackNew;
    private InstallManagerImpl installManager;
    SmartManagerImpl smartManager;
    private SoundManager soundManager;
    private ISearchSugManager searchSugManager;
    IBxManager bxManager;
    private AiRuleCache aiRuleCache;
    /**
     * Set from outside through setSessionFlag; unregisterAll records the FT33004 event when it is
     * still false and new-user logging is on, then clears it for the next session.
     */
    private boolean sessionFlag;
    private IImeCoreManager imeCoreManager;
    private ImeLifecycleDispatcher lifecycleDispatcher;
    private ImeEventDispatcher eventDispatcher;
    private ClipBoardFloatHelper clipBoardFloatHelper;
    private ClipBoardLocalHelper clipBoardLocalHelper;
    private boolean customMenuRegistered;
    private ExtendPanel recommendManager;
    private LocationLogger locationLogger;
    /**
     * Zero means not yet loaded: logAutoBackup reads the persisted value on first use and then
     * keeps it here so later checks skip the settings read.
     */
    private long lastBackupLogTime;
    /**
     * Same lazy loading as the backup time, used by onFinishInputView to limit the single-hand
     * statistic to one record per two hours.
     */
    private long lastSingleHandLogTime;
    /**
     * Package name of the first editor seen after creation; onStartInput compares every later
     * package with this one, not with the previous package.
     */
    private String mFirstPackageName;
    /**
     * Tracks whether the last input session belonged to the package stored for mistake-click
     * reporting, so logMistakeClick can detect the moment input leaves it.
     */
    private String mLastPackageName;
    private ShareManager shareManager;
    private AccountOpLogManager accountOpLogManager;
    InputMethodService inputMethodService;
    SmartDecode smartDecode;
    private SpeechDecode speechDecode;
    ImeDataService dataService;
    /** Adapts the theme to the system's dark mode; built with the business services. */
    private ThemeAdaptManager themeAdaptManager;
    /**
     * Set while the system restarts the input view for a configuration change that the dark-mode
     * adaptation has not been told of yet: the restart's start must not adapt to the previous mode.
     */
    private boolean configurationChanging;
    /**
     * Written as a side effect by computeInputType and applyLanguageLayout and reported with the
     * FT49202 log; cases that match no branch leave the previous value in place.
     */
    private int inputType;
    private InputStateReceiver keyHandler;
    private InputDataImpl inputSkinHandler;
    private KeyActionServiceImpl inputProcessor;
    private HkbSpeechManagerImpl candidateHandler;
    private PopupManagerImpl popupHandler;
    private DelegateTarget<IBallonManager> ballonTarget;
    private DelegateTarget<DisplayCallback> displayTarget;
    private DelegateTarget<ImeCoreService> coreTarget;
    private DelegateTarget<OnTrackActionListener> trackTarget;
    private DelegateTarget<OnKeyHoverActionListener> hoverTarget;
    private DelegateTarget<KeyActionProcessor> keyActionTarget;
    private DelegateTarget<IBezelLessManager> bezelTarget;
    private DelegateTarget<IMainColorManager> mainColorTarget;
    private DelegateTarget<INavigationColorManager> navColorTarget;
    /**
     * Created with this instance, bound in initBusinessServices and unbound in releaseAll; its
     * callbacks write searchSugManager and push it into the helpers that need it.
     */
    private SearchSugServiceListener searchSugListener = new SearchSugServiceListener();
    /**
     * Cached copy of the RunConfig value "result_status_type" (default 4); onStartInputView calls
     * updateLoc only when the stored value no longer matches this copy, then updates the copy.
     */
    private int resultStatusType = 4;

    /**
     * These listeners are built once with this instance, bound to their bundle services in
     * initBusinessServices and unbound in releaseAll, so the same objects are reused across a
     * destroy and a new create.
     */
    private BundleServiceListener remoteContactListener = new RemoteContactBindListener(this);
    private BundleServiceListener searchSugProcessListener = new SearchSugProcessBindListener(this);
    private BundleServiceListener cltListener = new CltBindListener(this);
    private BundleServiceListener doutuListener = new DoutuBindListener(this);
    private BundleServiceListener bxListener = new BxBindListener(this);

    /**
     * Registered on the data service plugin in attachPluginListeners when a plugin exists.
     */
    IPluginInitFinish pluginInitListener = new PluginInitFinishListener(this);
    /**
     * Added to the skin's input callbacks in initInputComponents and removed in unregisterAll; the
     * emoticon and custom symbol listeners are set once and not removed.
     */
    private OnSkinDataChangeListener skinChangeListener = new ImeSkinDataChangeListener(this);
    private OnCustomSymbolChangeListener customSymbolListener = new ImeCustomSymbolChangeListener(this);
    private OnEmoticonChangeListener emoticonListener = new ImeEmoticonChangeListener(this);

    /**
     * Registered in registerActionReceiver and unregistered in unregisterAll, where a failure to
     * unregister is caught and ignored.
     */
    protected BroadcastReceiver actionReceiver = new ImeActionReceiver(this);
    protected BroadcastReceiver packageReceiver = new PackageRemovedReceiver(this);

    private BundleContext bundleContext;
    private Context appContext;
    /**
     * Created in the constructor with this as its Dependencies, so it exists before
     * setImeCoreManager and onCreate hand it to the core manager and the collaborators.
     */
    private ImeManager imeCoreService;
    private ImeShowImpl imeShowService;
    private LogHelper logHelper;

    /**
     * The two theme ids compared with the current theme id by the theme check called from
     * onCreate; only when the id equals one of these can enableInnerTheme be reached.
     */
    private static final String XIAOMI_FONT_TYPE = "88655520-182d-11ec-b521-0800200c9a66";
    private static final String XIAOMI_STRIP_THEME_V12B1 = "69c2b3e0-182f-11ec-b521-0800200c9a66";

    /**
     * Builds the core, show and log objects and the keyboard evaluator before any lifecycle call,
     * so setImeCoreManager can pass the core to the core manager and onCreate can rely on
     * keyboardManagerService and serviceHolder.
     */
    public ImeManager2(BundleContext bundleContext, DelegateTarget<IKeyboardEvaluateEmitter> evaluateTarget) {
        this.bundleContext = bundleContext;
        this.appContext = bundleContext.getApplicationContext();
        imeCoreService = new ImeManager(this);
        imeShowService = new ImeShowImpl(this, bundleContext);
        logHelper = new LogHelper(bundleContext, new ImeLogCallback(this));
        initKeyboardEvaluator(evaluateTarget);
    }

    /**
     * Re-reads the custom phrase status and starts the asynchronous init task only when that
     * status is 1; before initInputComponents has created the service it does nothing.
     */
    final void startCustomPhraseTask() {
        if (customPhraseService != null) {
            customPhraseService.initCustomPhraseStatus();
            if (customPhraseService.getCustomPhraseStatus() == 1) {
                AsyncExecutor.execute(new CustomPhraseInitTask(this));
            }
        }
    }

    /**
     * Turns the new current language into mode values in three cases (id 0, id 1, any other id)
     * and applies them with one confirm call; any composing text is finished first so it is
     * committed under the old language rather than carried into the new one.
     */
    @Override
    public void notifyInputLangChanged(LanguageInfo language, LanguageInfo oldlanguage) {
        LanguageInfo newLan = languageManager.getCurrentLanguage();
        imeCoreService.getInputConnectionService().finishComposingText(false);
        if (newLan.getId() == 0) {
            // Language 0 turns mode 512 on only when it is off, and language 1 below turns it off
            // only when it is on, so a repeated switch to the same language leaves it untouched.
            if (inputModeManager.getMode(512L) == 0) {
                inputModeManager.setInputMode(512L, 1);
            }
            inputModeManager.setInputMode(536870912L, newLan.getId());

            int imeMethod = RunConfig.getChineseLanguageMethod();
            int imeLayout = RunConfig.getChineseLanguageLayout(imeMethod,
                    inputModeManager.isLandScape());

            // With a hot switch key stored (any value but -1), language 0 sets mode 134217728 to
            // 1; with none it keeps its current value.
            if (RunConfig.getHotSwitchKey() != -1) {
                inputModeManager.setInputMode(134217728L, 1);
            }

            // Negative stored values mean no choice was saved: language 0 falls back to method 0
            // and layout 0, so for example a stored method of -1 becomes 0 before it is written to
            // mode 4.
            if (imeMethod < 0) {
                imeMethod = 0;
            }
            if (imeLayout < 0) {
                imeLayout = 0;
            }
            inputModeManager.setInputMode(128L, 0);
            inputModeManager.setInputMode(4L, imeMethod);
            inputModeManager.setInputMode(16L, imeLayout);
            inputModeManager.setInputMode(8L, 0);
            inputModeManager.setInputMode(256L, 0);

            inputModeManager.setInputMode(268435456L, 0);

            // All the setInputMode calls above only stage values; confirm applies them together,
            // so it must stay after the last one.
            inputModeManager.confirm();

            // Only the switch to language 0 restarts the custom phrase task.
            startCustomPhraseTask();
        } else if (newLan.getId() == 1) {
            if (inputModeManager.getMode(512L) == 1) {
                inputModeManager.setInputMode(512L, 0);
            }
            int imeMethod = RunConfig.getEnglishLanguageMethod();
            int imeLayout = RunConfig.getEnglishLanguageLayout(imeMethod, inputModeManager.isLandScape());

            // Language 1 sets mode 134217728 to 0 when the hot switch key is 1 and to 2 for every
            // other key, including the -1 meaning none.
            if (RunConfig.getHotSwitchKey() == 1) {
                inputModeManager.setInputMode(134217728L, 0);
            } else {
                inputModeManager.setInputMode(134217728L, 2);
            }

            inputModeManager.setInputMode(536870912L, newLan.getId());

            // English falls back to method 1 and layout 1 when nothing valid is stored, unlike the
            // zeros used for language 0.
            if (imeMethod < 0) {
                imeMethod = 1;
            }
            if (imeLayout < 0) {
                imeLayout = 1;
            }
            inputModeManager.setInputMode(128L, 0);
            inputModeManager.setInputMode(4L, imeMethod);
            inputModeManager.setInputMode(16L, imeLayout);
            inputModeManager.setInputMode(8L, 0);

            // Mode 256 is 2 when the English dictionary option is on and 3 when it is off;
            // language 0 always writes 0 there.
            if (inputModeManager.getIsDicOnForEn()) {
                inputModeManager.setInputMode(256L, 2);
            } else {
                inputModeManager.setInputMode(256L, 3);
            }
            inputModeManager.setInputMode(268435456L, 0);
            inputModeManager.confirm();
        } else {
            // Every other language takes method, layout and panel from its current layout info and
            // marks in RunConfig that a foreign language was used.
            RunConfig.setHasSwitchToForeign(true);
            LanguageInfo.LayoutsInfo currentLayoutInfo = newLan.getCurrentLayoutInfo();
            inputModeManager.setInputMode(536870912L, newLan.getId());

            if (RunConfig.getHotSwitchKey() != -1) {
                // The hot switch value depends on the language being left: with key 1, leaving
                // language 1 gives 1 and leaving language 0 gives 2; with no key, it is 1 until
                // "key_has_selected_language" is set, then 2.
                if (RunConfig.getHotSwitchKey() != language.getId()) {
                    inputModeManager.setInputMode(134217728L, 2);
                } else {
                    inputModeManager.setInputMode(134217728L, 1);
                }
            } else {
                if (!Settings.getBoolean("key_has_selected_language", false)) {
                    inputModeManager.setInputMode(134217728L, 1);
                } else {
                    inputModeManager.setInputMode(134217728L, 2);
                }
            }

            inputModeManager.setInputMode(128L, 0);
            inputModeManager.setInputMode(4L, currentLayoutInfo.getMethod());
            inputModeManager.setInputMode(16L, currentLayoutInfo.getLayout());

            inputModeManager.setInputMode(8L, currentLayoutInfo.getPanel());
            // The dictionary flag comes from LanguageDictTables; a language missing from the table
            // keeps whatever mode 268435456 held before.
            Integer dicFlag = LanguageDictTables.flagsById.get(newLan.getId());
            if (dicFlag != null) {
                inputModeManager.setInputMode(268435456L, dicFlag.intValue());
            }
            inputModeManager.confirm();
        }
    }

    /**
     * Returns at the first condition that blocks association, in this order: multiword consumes
     * the move, the feature or current typing state forbids it, the pinyin display editor is on,
     * or collaborators are missing. Association also stops while fake input text shows or a
     * spelling is pending.
     */
    @Override
    public void onCursorMoved(int exactPosition, int lineNum, int rowNum, int colNum) {
        if (multiwordManager.updateCursorForMultiWord(rowNum, colNum)) {
            return;
        }
        if (!isCursorAssociateEnabled()) {
            return;
        }
        if (Settings.isPinyinDisplayEditorEnabled()) {
            return;
        }
        if (cursorAssociate == null) {
            return;
        }
        if (inputViewParams == null) {
            return;
        }
        // While fake text is shown or the decoder still holds a spelling, associating at the
        // cursor would mix with that input, so the decoder is reset and the RunConfig flag records
        // that cursor association is off.
        if (inputViewParams.isFakeInputTextVisible()
                || !TextUtils.isEmpty(smartDecode.getSmartDecodeResult().getInputSpell())) {
            smartDecode.reset();
            RunConfig.setIsIMEEnableCursorAssociate(false);
            return;
        }
        cursorAssociate.associateAtCursor(exactPosition, lineNum, rowNum, colNum);
        RunConfig.setIsIMEEnableCursorAssociate(true);
    }

    /**
     * True only when the setting is on and RunConfig does not mark the current typing as English;
     * onUpdateSelection keeps that mark up to date.
     */
    private boolean isCursorAssociateEnabled() {
        return Settings.isCursorChangeAssociateEnable() && !RunConfig.getIsCurTypingEnMode();
    }

    /**
     * Mode 4 holds the method value written by notifyInputLangChanged; 1 is the English method
     * there, and false is returned before inputModeManager exists.
     */
    private boolean isEnglishMode() {
        if (inputModeManager == null) {
            return false;
        }
        return 1 == inputModeManager.getMode(4L);
    }

    @Override
    public boolean isComposingEnabled() {
        // Reports whether the key dispatcher is busy; false before initInputComponents has created
        // it.
        return inputController != null ? inputController.isInputBusy() : false;
    }

    /**
     * Sends the text as an event of type 17179869184 through the data manager's dispatcher; text
     * sent before initInputComponents is dropped.
     */
    @Override
    public void sendText(String text) {
        if (inputDataManager != null) {
            inputDataManager.getDispatcher().dispatch(17179869184L, text);
        }
    }

    /**
     * Delegates to the core's checked commit text with the given length limit; null only when the
     * core is missing.
     */
    @Override
    public String getCommitText(int lenLimit) {
        return imeCoreService != null ? imeCoreService.getCommitTextByCheck(lenLimit) : null;
    }

    /**
     * Falls back to 1 when the language manager has no current language, so callers never get an
     * id for a missing language.
     */
    @Override
    public int getCurrentLangId() {
        int result = 1;
        LanguageInfo info = languageManager.getCurrentLanguage();
        if (info != null) {
            result = info.getId();
        }
        return result;
    }

    /**
     * Unlike getCurrentLangId, this and getCurrentLayout dereference the current language and its
     * layout info without a null check.
     */
    @Override
    public int getCurrentMethod() {
        return languageManager.getCurrentLanguage().getCurrentLayoutInfo().getMethod();
    }

    @Override
    public int getCurrentLayout() {
        return languageManager.getCurrentLanguage().getCurrentLayoutInfo().getLayout();
    }

    /**
     * Reads the same LanguageDictTables map that notifyInputLangChanged uses for mode 268435456,
     * returning 0 for a language id with no entry.
     */
    @Override
    public int getMethodByLanMap(int languageId) {
        Integer flag = LanguageDictTables.flagsById.get(languageId);
        return flag != null ? flag : 0;
    }

    /**
     * For language 1 the result also depends on the extra English resources under id 14. Not
     * installed: true only if they are still marked loaded. Installed: true if entry 14 is
     * missing, marked invalid, or its loaded state differs. Otherwise the language's own invalid
     * flag decides, as it does for every other id.
     */
    @Override
    public boolean isLanguageResInvalid() {
        LanguageInfo info = languageManager.getCurrentLanguage();
        if (info.getId() == 1) {
            if (!Settings.isProEnInstalled()) {
                return SpeechConfig.isProEnLoaded() != Settings.isProEnInstalled();
            }
            LanguageInfo proEn = languageManager.getLanguageInfo(14);
            if (proEn == null) {
                return true;
            }
            boolean newProEn = proEn.getResInvalidate() == 1;
            if (newProEn
                    || (!newProEn && SpeechConfig.isProEnLoaded() != Settings.isProEnInstalled())) {
                return true;
            }
        }
        return info.getResInvalidate() == 1;
    }

    /**
     * Forwards the request to the language manager, which calls back through the given callback.
     */
    @Override
    public void updateToSelectLanguage(int language, OnLanguageChangeCallBack callback) {
        languageManager.updateToSelectLanguage(language, callback);
    }

    /**
     * This and the following setters store the delegate targets and helpers the host supplies;
     * they must all be set before onCreate, because initInputComponents and onCreate call
     * setSource on them without null checks.
     */
    public void setBallonTarget(DelegateTarget<IBallonManager> delegate) {
        ballonTarget = delegate;
    }

    public void setDisplayTarget(DelegateTarget<DisplayCallback> delegate) {
        displayTarget = delegate;
    }

    public void setCoreTarget(DelegateTarget<ImeCoreService> target) {
        coreTarget = target;
    }

    public void setTrackTarget(DelegateTarget<OnTrackActionListener> target) {
        trackTarget = target;
    }

    public void setHoverTarget(DelegateTarget<OnKeyHoverActionListener> target) {
        hoverTarget = target;
    }

    public void setKeyActionTarget(DelegateTarget<KeyActionProcessor> target) {
        keyActionTarget = target;
    }

    public void setBezelTarget(DelegateTarget<IBezelLessManager> target) {
        bezelTarget = target;
    }

    public void setMainColorTarget(DelegateTarget<IMainColorManager> target) {
        mainColorTarget = target;
    }

    public void setNavColorTarget(DelegateTarget<INavigationColorManager> target) {
        navColorTarget = target;
    }

    public void setSkinHelper(InputSkinServiceImpl manager) {
        inputSkinService = manager;
    }

    public void setImeModeTarget(DelegateTarget<IImeModeManager> target) {
        imeModeTarget = target;
    }

    /**
     * The binder and the holder are created first and attached to the service afterwards because
     * each needs the other. The outside emitter target is pointed at the holder's evaluate
     * emitter. Back-press dispatch through the fragment stack is turned off, so back keys reach
     * the service only through onKeyDown.
     */
    private void initKeyboardEvaluator(DelegateTarget<IKeyboardEvaluateEmitter> emitterTarget) {
        KeyboardServiceBinder emitter = new KeyboardServiceBinder();
        serviceHolder = new ServiceHolder();
        keyboardManagerService = new KeyboardManagerService(appContext, emitter, serviceHolder);
        emitter.attach(keyboardManagerService);
        serviceHolder.attach(keyboardManagerService);
        emitterTarget.setSource(serviceHolder.getEvaluateEmitter());
        keyboardManagerService.enableBackPressedDispatcherForFragmentStack(false);
        keyboardManagerService.registerLifecycleCallbacks(new ImeFragmentLifecycleCallbacks(this));
    }

    public void setKeyHandler(InputStateReceiver handler) {
        keyHandler = handler;
    }

    public void setInputSkinHandler(InputDataImpl handler) {
        inputSkinHandler = handler;
    }

    public void setInputProcessor(KeyActionServiceImpl processor) {
        inputProcessor = processor;
    }

    public void setCandidateHandler(HkbSpeechManagerImpl handler) {
        candidateHandler = handler;
    }

    public void setPopupHandler(PopupManagerImpl handler) {
        this.popupHandler = handler;
    }

    public void setDisplayCallback(DisplayCallback callback) {
        this.displayCallback = callback;
    }

    /**
     * Must run before onCreate: it gives the core manager the core service and copies the
     * lifecycle and event dispatchers both into this object and into the core, and onCreate
     * dispatches through them.
     */
    public void setImeCoreManager(IImeCoreManager target) {
        imeCoreManager = target;
        imeCoreManager.init(imeCoreService);
        lifecycleDispatcher = imeCoreManager.getLifecycleDispatcher();
        eventDispatcher = imeCoreManager.getEventDispatcher();
        imeCoreService.setLifecycleDispatcher(lifecycleDispatcher);
        imeCoreService.setEventDispatcher(eventDispatcher);
    }

    /**
     * Runs the task at once on the UI thread and posts it otherwise; it depends on mainHandler,
     * which exists only after onCreate.
     */
    private void postOnUiThread(Runnable run) {
        if (ThreadUtils.isUiThread()) {
            run.run();
        } else {
            mainHandler.post(run);
        }
    }

    /**
     * Order matters here: the selection tracker, session data and multiword manager are attached
     * to the core first; the handler follows. initBusinessServices then creates the data, decoder
     * and assist services, which initInputComponents consumes. Only after that do the keyboard
     * manager and the lifecycle dispatcher get the create call.
     */
    @Override
    public void onCreate(InputMethodService service) {
        CrashCollectorHelper.setKeyboard("IME creating");
        inputMethodService = service;
        imeCoreService.attachInputMethodService(inputMethodService);
        inputSkinService.onAttach();
        inputViewDelegate = new InputViewDelegate(inputMethodService);
        navColorTarget.setSource(inputViewDelegate);
        // Hands the previous selection tracker (null on the first create) to the leak watcher
        // before it is replaced.
        LeakFinder.watchObject(selectionManager);
        selectionManager = new SelectionTracker(imeCoreService);
        inputSessionData = new InputSessionDataImpl(imeCoreService);
        imeCoreService.setInputSessionData(inputSessionData);
        multiwordManager = new MultiWordManager(imeCoreService);
        imeCoreService.setMultiword(multiwordManager);
        // The casts choose which listener interface this object is registered under; onDestroy
        // clears both lists.
        selectionManager.addSelectionUpdateListener((ISelectionUpdateListener) this);
        selectionManager.addCursorMoveListener((ICursorMoveListener) this);
        mainHandler = new MessageHandler(this);

        initBusinessServices();
        initInputComponents();
        DisplayHelper.init(service.getApplicationContext());
        // The keyboard service holder receives the InputMode service fetched synchronously from
        // the bundle context.
        serviceHolder.setInputMode((InputMode) bundleContext.getServiceSync(InputMode.class.getName()));
        keyboardManagerService.onImeCreate(service);
        ViewModelGetter.getImeScopeViewModel(KeyboardViewModel.class).setInputController(inputController);

        BuglyCrashConstants.recordImeManagerInit();
        registerActionReceiver();

        lifecycleDispatcher.dispatchCreate();
        getPopupContainerService().onImeCreate();
        // The current UI mode is stored in Settings before the theme check runs, so that check and
        // later readers see the mode this instance started with.
        applyUiMode();
        updateThemeForXiaomi();
        ImeStartupHelper.init(bundleContext);
    }

    /**
     * sync current ui mode to settings
     */
    private void applyUiMode() {
        int uiMode = DisplayUtils.getUiMode(inputMethodService);
        Settings.setUiMode(uiMode);
    }

    /**
     * Input state is reset first, while the controller still exists. Queued handler messages are
     * dropped so no delayed task runs against released objects. unregisterAll and releaseAll then
     * undo the two init steps before the destroy is dispatched to lifecycle observers.
     */
    @Override
    public void onDestroy() {
        resetInputState();
        mainHandler.removeCallbacksAndMessages(null);
        keyboardManagerService.onImeDestroy();
        CrashCollectorHelper.setKeyboard("IME destroyed");
        serviceHolder.release();
        // Cleared after release so the same source is not released twice.
        if (customCandSource != null) {
            customCandSource.release();
            customCandSource = null;
        }
        inputSkinService.release();
        unregisterAll();
        releaseAll();
        lifecycleDispatcher.dispatchDestroy();
        eventDispatcher.release();

        if (locationLogger != null) {
            locationLogger.release();
            locationLogger = null;
        }
        SceneSearchAdviceManager.INSTANCE.release();
        SentenceAssociateManager.getInstance().release();
        getPopupContainerService().onImeDestroy();
        if (shareManager != null) {
            shareManager.release();
            shareManager = null;
        }

        if (accountOpLogManager != null) {
            accountOpLogManager.release();
            accountOpLogManager = null;
        }

        if (navBarGuide != null) {
            navBarGuide.clearInsets();
            navBarGuide = null;
        }

        if (guessSentenceManager != null) {
            guessSentenceManager.release();
        }

        if (thumbUpManager != null) {
            thumbUpManager.release();
        }

        if (modeCallback != null) {
            modeCallback.release();
        }

        if (selectionManager != null) {
            selectionManager.clearSelectionUpdateListeners();
            selectionManager.clearCursorMoveListeners();
            // The tracker was created as a SelectionTracker in onCreate, and this cast relies on
            // that; it is also removed as an interceptor from the input connection here.
            imeCoreService.getInputConnectionService().unregisterInterceptor((SelectionTracker) selectionManager);
        }

        if (popupManager != null) {
            popupManager.unbindService();
        }
        if (multiwordManager != null) {
            multiwordManager.release();
        }

        if (extraManager != null) {
            extraManager.release();
        }

        // The composing view service is looked up again here instead of being kept in a field,
        // then released.
        IComposingViewManager composingView = (IComposingViewManager) FIGI.getBundleContext().getServiceSync(IComposingViewManager.class.getName());
        composingView.release();
        if (imeCoreService != null) {
            imeCoreService.release();
        }
    }

    /**
     * Looks the service up on every call; the popupContainerService field is a separate copy
     * fetched once in initInputComponents.
     */
    private IPopupContainerService getPopupContainerService() {
        return (IPopupContainerService) FIGI.getBundleContext().getServiceSync(IPopupContainerService.class.getName());
    }

    /**
     * Lifecycle observers are told first, then the popup container learns whether the soft input
     * asked for the show.
     */
    @Override
    public void onShowInputRequested(int flags, boolean configChange, boolean requestedBySoftInput) {
        lifecycleDispatcher.dispatchShowInputRequested(flags, configChange, requestedBySoftInput);
        IPopupContainerService popupContainerService = (IPopupContainerService) FIGI.getBundleContext().getServiceSync(IPopupContainerService.class.getName());
        popupContainerService.onShowInputRequested(requestedBySoftInput);
    }

    /**
     * False before the language manager exists; otherwise true only if the current language is
     * already the default, and false after switching to language 0 when it is not.
     */
    public boolean ensureDefaultLanguage() {
        return languageManager == null ? false : isDefaultLanguage();
    }

    private boolean isDefaultLanguage() {
        LanguageInfo info = languageManager.getCurrentLanguage();
        if (info.isDefaultLanguage()) {
            return true;
        }
        // Switches to language 0 with no callback; the method still returns false because the
        // language was not the default when checked.
        languageManager.switchLanguage(languageManager.getLanguageInfo(0),
                languageManager.getCurrentLanguage(), null);
        return false;

    }

    /**
     * Undoes the registrations made during onCreate: it removes the skin callback and hides the
     * mode manager, saves data, drops receivers and pending messages, flushes statistics and stops
     * the helpers that initInputComponents created.
     */
    private void unregisterAll() {
        dataService.getSkin().removeInputCallback(skinChangeListener);
        inputModeManager.hide();
        dataService.save();
        // Android throws IllegalArgumentException when unregistering a receiver that is not
        // registered, which happens if registration failed silently; the exception is swallowed so
        // teardown continues.
        try {
            inputMethodService.unregisterReceiver(actionReceiver);
        } catch (Exception e) {
        }
        try {
            inputMethodService.unregisterReceiver(packageReceiver);
        } catch (Exception e) {
        }
        // Only notice and assist-init messages are removed here; onDestroy clears the whole
        // handler queue before calling this method.
        mainHandler.removeMessages(MSG_SHOW_NOTICE);
        mainHandler.removeMessages(MSG_INIT_ASSIST_SERVICES);
        itCallback.removeItCallback();
        if (!sessionFlag) {
            if (LogAgent.isCollectNewUserLog()) {
                StatCollector.collect("FT33004", "d_select", "1");
            }
        }
        sessionFlag = false;
        if (alertManager != null) {
            alertManager.release();
        }
        talkbackManager.release();
        StatCollector.flush();
        if (dictGuideManager != null) {
            dictGuideManager.release();
            dictGuideManager = null;
        }
        // These two managers are only dropped, not released, and are set to null so the null
        // checks in initInputComponents build new ones on the next create.
        if (assistWordManager != null) {
            assistWordManager = null;
        }
        if (dictAutoDownloadManager != null) {
            dictAutoDownloadManager = null;
        }
        if (userWordOptController != null) {
            userWordOptController.stop();
            userWordOptController = null;
        }

        ((IMainColor) bundleContext.getServiceSync(IMainColor.class.getName())).destroy();

        // Pairs with the register call at the end of initInputComponents.
        if (coreHookHelper != null) {
            coreHookHelper.unregister(imeCoreService);
        }
    }

    /**
     * Init and start service
     */
    private void initBusinessServices() {
        // Creates the assist service proxy and registers this instance for its connection, which
        // later leads to initAssistServices. It also fetches the data, decoder and speech
        // services, binds the bundle listeners and creates the location logger.
        if (Logging.isDebugLogging()) {
            Logging.i("ImeManager", "initBusinessService");
        }
        assistService = AssistProcessServiceProxy.create(bundleContext);
        assistService.addServiceListener(this);
        dataService = (ImeDataService) ServiceLocator.get(inputMethodService, "data_service");
        // A start after releaseAll gets a new data service: it is published in place of the old one.
        if (bundleContext.getServiceSync(IImeData.class.getName()) != dataService) {
            bundleContext.publishService(IImeBaseData.class.getName(), dataService);
            bundleContext.publishService(IImeData.class.getName(), dataService);
        }
        dataService.setAssistService(assistService);
        // The lambda only reads inputModeManager when it is called, which matters because
        // initInputComponents assigns that field after this constructor runs; it yields 1 when
        // isFullHcr() is true and 0 otherwise.
        themeAdaptManager = new ThemeAdaptManager(inputMethodService, new ConfigProvider() { },
                () -> inputModeManager.isFullHcr() ? 1 : 0, new ThemeManager(dataService.getSkin()), new SkinManager());
        soundManager = SoundManager.getInstance(inputMethodService);
        smartDecode = (SmartDecode) bundleContext.getServiceSync(SmartDecode.class.getName());
        // The decoder reads the first visible candidate and the visible candidate count from the
        // core's focus service through this getter.
        smartDecode.setCandidatePageInfoGetter(new CandidateInfoGetter(
                imeCoreService));
        smartDecode.setAssistService(assistService);
        speechDecode = (SpeechDecode) bundleContext.getServiceSync(SpeechDecode.class.getName());
        AppConfig config = new AppConfig(appContext, assistService.getAppConfig());
        speechDecode.init(bundleContext, config);
        // releaseAll unbinds these listeners.
        bundleContext.bindService(ISearchSugProcess.class.getName(), searchSugProcessListener);
        bundleContext.bindService(ISearchSugManager.class.getName(), searchSugListener);
        bundleContext.bindService(IRemoteContactManager.class.getName(), remoteContactListener);

        bundleContext.bindService(ICltManager.class.getName(), cltListener);
        bundleContext.bindService(IBxManager.class.getName(), bxListener);

        bundleContext.bindService(IDoutuDataAblity.class.getName(), doutuListener);

        // With the location permission rejected the logger stays null, and every later use of it
        // checks for null first.
        boolean isRejectLocationPermission = RunConfig.isUserRejectLocationPermission();
        if (!isRejectLocationPermission) {
            locationLogger = new LocationLogger(inputMethodService);
        }
    }

    /**
     * Returns the core service built in the constructor, typed as ImeCoreService.
     */
    public ImeCoreService getImeCoreService() {
        return imeCoreService;
    }

    @Override
    public void setSessionFlag(boolean flag) {
        sessionFlag = flag;
    }

    @Override
    public AssistProcessService getAssistProcessService() {
        return assistService;
    }

    @Nullable
    public InputKeyDispatcher getInputController() {
        return inputController;
    }

    @Override
    public IImeShow getImeShow() {
        return imeShowService;
    }

    @Override
    public Handler getHandler() {
        return mainHandler;
    }

    @Override
    public CmtAware getCmtAware() {
        return itCallback;
    }

    /**
     * Init and start service,Assist
     */
    private void initAssistServices() {
        // Runs on the main thread after each successful assist connection. It starts the callback
        // hub, registers for notices, cancels notification 2 and syncs settings. It then hands the
        // now connected assist service again to collaborators that may have received it before the
        // connection.
        itCallback.start();
        itCallback.setItCallback(itCallbackNew);
        final NoticeManager noticeManager = assistService.getNoticeManager();
        if (noticeManager != null) {
            noticeManager.registerOnNoticeListener(new NoticeListener(
                    this));
            noticeManager.cancelNotification(2L);
        }
        // Returns early when the assist service has no settings yet, in which case the sync is
        // simply skipped.
        syncAssistSettings();
        String uid = AssistSettings.getTerminalUID();
        CrashHelper.setUid(uid, inputMethodService.getApplicationContext());
        dataService.setAssistService(assistService);
        // The remote contact manager is passed on only when its bundle service has already
        // connected.
        inputController.setAssistProcessService(assistService);

        if (remoteContactManager != null) {
            inputController.setRemoteContactManager(remoteContactManager);
        }
        smartManager.setAssistService(assistService);
        if (alertManager != null) {
            alertManager.setAssistService(assistService);
            alertManager.onAssistServiceConnected();
        }
        if (searchSugManager != null) {
            searchSugManager.setAssistService(assistService);
        }
        if (shareManager != null) {
            shareManager.setAssistService(assistService);
        }
        InputMethodLogger.onAssistServiceConnected(assistService);
        // The multiword manager set on the core in onCreate is cast back to MultiWordManager to
        // pass it the assist service.
        if (imeCoreService != null && imeCoreService.getMultiword() != null) {
            ((MultiWordManager) imeCoreService.getMultiword())
                    .setAssistService(assistService);
        }
    }

    @Nullable
    public InputDataManager getInputDataManagerRef() {
        return inputDataManager;
    }

    @Override
    public DictGuideManager getDictGuideManager() {
        return dictGuideManager;
    }

    @Override
    public DictAutoDownloadManager getDictAutoDownloadManager() {
        return dictAutoDownloadManager;
    }

    @Override
    @Nullable
    public IBxManager getBxManager() {
        return bxManager;
    }

    @Override
    public GuessSentenceManager getGuessSentenceManager() {
        return guessSentenceManager;
    }

    /**
     * Syncs the mode and speech settings, then tells the assist settings that the sync is
     * complete; with no settings object nothing happens.
     */
    private void syncAssistSettings() {
        IAssistSettings settings = assistService.getSettings();
        if (settings == null) {
            return;
        }
        InputModeHelper.syncSettings();
        SpeechConfig.syncSettings();
        settings.syncSettingsComplete();
    }

    /**
     * Releases everything initInputComponents and initBusinessServices created, unbinds the same
     * six bundle listeners that were bound, and removes every service published there. The data,
     * decoder and speech entries leave the ServiceLocator, so a later create gets fresh instances.
     */
    private void releaseAll() {
        guideManager.recycle();
        if (soundManager != null) {
            soundManager.release();
        }
        inputDataManager.release();
        popupManager.destroy();
        panelManager.release();
        inputController.release();
        smartManager.release();

        keyboardViewManager.release();
        if (clipBoardLocalHelper != null) {
            clipBoardLocalHelper.release();
        }
        // The search suggestion listener is unbound whether or not it connected.
        bundleContext.unBindService(searchSugListener);

        bundleContext.unBindService(bxListener);
        bundleContext.unBindService(doutuListener);
        bundleContext.unBindService(remoteContactListener);
        bundleContext.unBindService(searchSugProcessListener);
        bundleContext.unBindService(cltListener);

        assistService.removeServiceListener(this);

        bundleContext.removeService(IClipBoard.class.getName());
        if (clipBoardService != null) {
            clipBoardService.stopClipBoardListener();
        }

        bundleContext.removeService(ICustomPhrase.class.getName());

        // The custom menu service is removed only when the flag says it was published, and the
        // flag is reset so a second release skips it.
        if (customMenuRegistered) {
            bundleContext.removeService(IRemoteCustomMenu.class.getName());
            customMenuRegistered = false;
        }
        bundleContext.removeService(IRemoteClipBoard.class.getName());
        smartDecode.reset();
        smartDecode.releaseContextReference();
        // Each decoder drops its context reference before its locator entry is removed.
        ServiceLocator.unregister(inputMethodService, "smart_service");
        speechDecode.releaseContextReference();
        speechDecode.getAitalkService().releaseAitalk(null);
        ServiceLocator.unregister(inputMethodService, "speech_service");
        dataService.releaseContextReference();
        ServiceLocator.unregister(inputMethodService, "data_service");
        smartDecode.releaseContextReference();
        bundleContext.removeService(IPluginLauncher.class.getName());

    }

    /**
     * Builds and cross-wires the input components, so order matters. The language manager comes
     * from the data service first. The cursor associate must exist before the key dispatcher, and
     * the dispatcher before the panel, popup and gesture objects. Objects being replaced on a new
     * create are handed to the leak watcher, the old alert, callback, clipboard and custom phrase
     * objects included.
     */
    private void initInputComponents() {
        languageManager = dataService.getLanguage();
        talkbackManager = (AccessibilityUtils) FIGI.getBundleContext().getServiceSync(
                ITalkbackManager.class.getName());
        aiRuleCache = new AiRuleCache(
                bundleContext.getApplicationContext());
        // The rule cache is loaded before it becomes the core's view listener, so view events
        // never see an unloaded cache.
        aiRuleCache.ensureLoaded();
        imeCoreService.setViewListener(aiRuleCache);

        ISkin skin = dataService.getSkin();
        skin.onImeCreate(inputMethodService);
        // The service is passed twice, once in each of the first two parameters, along with the
        // skin service supplied through setSkinHelper.
        inputDataManager = new ImeDataHelper(inputMethodService, inputMethodService,
                inputSkinService);
        inputDataManager.setImeDataService(dataService);
        inputDataManager.setAssistService(assistService);
        inputDataManager.setImeCoreService(imeCoreService);
        inputDataManager.setDependencies(this);
        smartDecode.setInputCallback(inputDataManager);

        inputSkinHandler.setInputDataManager(inputDataManager);
        dataService.getSkin().getSmartSceneManager().attach(inputMethodService);

        // The mode manager is the bundle's shared instance; this object registers as its mode,
        // fullscreen and language callbacks, so mode changes come back through onInputModeChange
        // and onEngineModeChange.
        inputModeManager = (InputModeManager) bundleContext.getServiceSync(InputModeManager.class.getName());
        inputModeManager.onCreate(inputMethodService, inputMethodService);
        inputModeManager.setImeSettings(SpeechConfig.getInstance(),
                InputModeHelper.getModeManager(), new ImeSettingsListener());
        inputModeManager.setOnInputModeChangeListener(this);
        inputModeManager.setOnFullscreenModeChangeListener(this);

        // The cursor associate is built before the dispatcher because the dispatcher's constructor
        // takes it.
        cursorAssociate = new CursorAssociateImpl(smartDecode, imeCoreService,
                inputDataManager);

        inputController = new InputKeyDispatcher(inputMethodService,
                bundleContext, cursorAssociate, keyboardManagerService);
        inputController.setDataService(dataService);
        inputController.setImeCoreService(this.imeCoreService);
        inputController.setSmartDecodeService(smartDecode);
        inputController.setAssistProcessService(assistService);
        inputController.setRemoteContactManager(remoteContactManager);
        inputController.setImeShowService(imeShowService);
        inputController.setInputDataManager(inputDataManager);
        inputController.setTalkbackManager(talkbackManager);
        inputController.setGuideHandler(dataService);
        inputController.setAiRuleCache(aiRuleCache);
        // The key action service supplied through setInputProcessor forwards its work to the new
        // dispatcher.
        inputProcessor.setInputController(inputController);
        inputController.setCursorAssociate(cursorAssociate);

        // The previous view helper, if any, is watched for leaks before the new one replaces it
        // and becomes the bezel target's source.
        LeakFinder.watchObject(keyboardViewManager);
        keyboardViewManager = new KeyboardViewHelper(inputMethodService);
        bezelTarget.setSource(keyboardViewManager);

        guideManager = (IGuideManager) bundleContext.getServiceSync(IGuideManager.class.getName());
        guideManager.init(inputMethodService);

        candidateProvider = new SkinConfigImpl();
        ((SkinConfigImpl) candidateProvider).setSpeechPanel(candidateHandler);

        mainColorManager = new MainColorManager();
        inputDataManager.setMainColorManager(mainColorManager);
        mainColorTarget.setSource(mainColorManager);

        inputViewParams = ((InputViewParams) FIGI.getBundleContext().getServiceSync(InputViewParams.class.getName()));

        // Each delegate target now points at the object built above; the display callback is
        // whatever setDisplayCallback stored, possibly null.
        displayTarget.setSource(displayCallback);
        coreTarget.setSource(imeCoreService);
        trackTarget.setSource(inputController);
        hoverTarget.setSource(inputController);
        keyActionTarget.setSource(inputController);
        LeakFinder.watchObject(panelManager);
        panelManager = new PanelManager(inputMethodService, inputDataManager,
                inputModeManager, inputController);

        ballonTarget.setSource(panelManager);

        LeakFinder.watchObject(popupManager);
        popupManager = new PopupManager(inputMethodService,
                bundleContext, assistService);

        popupManager.setSmartDecode(smartDecode);
        popupManager.setInputModeManager(inputModeManager);
        popupManager
                .bindInputView(inputController, inputViewParams, inputDataManager,
                        displayCallback, inputModeManager, imeCoreService, imeShowService, keyboardViewManager);
        popupHandler.setPopupManager(popupManager);


        IComposingViewManager composingView = (IComposingViewManager) FIGI.getBundleContext().getServiceSync(IComposingViewManager.class.getName());
        // The composing view, pinyin cloud manager and display callback are fetched from the
        // bundle context here, not taken from this object's fields.
        SceneSearchAdviceManager.INSTANCE.attachInput(imeCoreService, ((InputViewParams) FIGI.getBundleContext().getServiceSync(InputViewParams.class.getName())), composingView, ((IComposingPinyinCloudManager) FIGI.getBundleContext().getServiceSync(IComposingPinyinCloudManager.class.getName())), ((DisplayCallback) FIGI.getBundleContext().getServiceSync(DisplayCallback.class.getName())), inputDataManager);
        SentenceAssociateManager.getInstance().start();
        imeCoreService.getInputFocusService().setInputController(inputController);
        imeShowService.init(inputMethodService, inputViewParams,
                imeCoreService);
        imeShowService.setInputModeManager(inputModeManager);
        imeShowService.setInputDataManager(inputDataManager);

        modeCallback = new DataCallback(keyboardManagerService);
        modeCallback.setInputDataManager(inputDataManager);
        modeCallback.setInputModeManager(inputModeManager);
        modeCallback.setDataService(dataService);
        modeCallback.setImeShow(imeShowService);
        // The DataCallback built here becomes the source of the mode target and is also given to
        // the dispatcher below.
        imeModeTarget.setSource(modeCallback);

        inputController.setInputViewManager(inputViewParams);
        inputController.setInputStateManager(inputModeManager);
        inputController.setSkinConfig(candidateProvider);
        inputController.setImeModeManager(modeCallback);

        inputDataManager.setInputViewManager(inputViewParams);
        inputDataManager.setInputStateManager(inputModeManager);

        keyboardViewManager.setInputModeManager(inputModeManager);
        keyboardViewManager.setImeShow(imeShowService);
        keyboardViewManager.init();

        LeakFinder.watchObject(gestureHandler);
        gestureHandler = new InputAdapterManager(
                inputMethodService);
        gestureHandler.setKeyActionProcessor(inputController);
        gestureHandler.setDisplayCallback(displayCallback);
        gestureHandler.setInputModeManager(inputModeManager);
        gestureHandler.setInputDataManager(inputDataManager);
        gestureHandler.setImeCoreService(imeCoreService);
        gestureHandler.setSmartDecode(smartDecode);
        gestureHandler.setSpeechFloatManager(candidateProvider);

        // The state receiver is pointed at the action handler of the dispatcher's function key
        // handler, so its key events go through that handler.
        keyHandler.setKeyHandlerTarget(inputController.getFunctionKeyHandler().actionHandler);
        skin.addInputCallback(skinChangeListener);
        dataService.getEmoticon().setOnEmoticonChangeListener(emoticonListener);
        dataService.getCustomSymbol().setOnCustomSymbolChangeListener(customSymbolListener);

        // The old alert manager is kept in a local only to hand it to the leak watcher once the
        // new one is in place.
        ComposingListener oldAlertManager = alertManager;
        BoardViewDataProvider viewDataProvider = new BoardViewDataFactory(inputMethodService,
                inputViewParams, inputModeManager, inputSkinService).create();
        alertManager = new AlertManagerImpl(inputMethodService, bundleContext);
        alertManager.init(imeCoreService, dataService, inputModeManager, imeShowService,
                assistService, smartDecode, keyboardViewManager, viewDataProvider,
                guideManager, inputDataManager);

        alertManager.setSmartDecode(smartDecode);
        inputController
                .setAlertManager(alertManager);

        // The core gets its dependencies only after the gesture handler, dispatcher and alert
        // manager exist, because all three are passed in.
        imeCoreService.initDependencies(dataService, gestureHandler, inputViewParams, inputController,
                inputModeManager, alertManager, smartDecode);

        LeakFinder.watchObject(installManager);
        installManager = new InstallManagerImpl(inputMethodService);
        installManager.setDataService(dataService);
        installManager.setSmartDecode(smartDecode);
        installManager.setAssistService(assistService);
        installManager.setInputModeManager(inputModeManager);
        installManager.setImeShow(imeShowService);

        LeakFinder.watchObject(smartManager);
        smartManager = new SmartManagerImpl(inputMethodService);
        smartManager.setAssistService(assistService);
        smartManager.setImeCoreService(imeCoreService);
        smartManager.setDataService(dataService);
        smartManager.setImeShow(imeShowService);
        smartManager.setInputDataManager(inputDataManager);
        smartManager.setInputViewParams(inputViewParams);


        // The callback hub is a singleton; the previous reference is kept only for the leak
        // watcher, and the hub is re-initialized with the new collaborators.
        ItAwareHub oldItCallback = itCallback;
        itCallback = ItAwareHub.getInstance();
        LeakFinder.watchObject(itCallbackNew);

        itCallbackNew = new ItCallbackImpl(imeCoreService, assistService,
                smartDecode, inputModeManager, inputViewParams, dataService);
        itCallback.init(assistService, inputModeManager);
        itCallback.setItCallback(itCallbackNew);
        itCallback.setImeCoreService(imeCoreService);

        smartDecode.setInputLogDelegate(itCallback);

        LeakFinder.watchObject(oldItCallback);
        multiwordManager.setSpAware(itCallback);

        inputController.setItAwareHub(itCallback);
        // The search suggestion service may already have connected; this call passes it the
        // current collaborators in that case.
        updateSearchService();
        LeakFinder.watchObject(oldAlertManager);

        userWordOptController = new UserWordOptController(
                bundleContext.getApplicationContext(), smartDecode, imeCoreService);
        userWordOptController.start();

        LeakFinder.watchObject(clipBoardFloatHelper);
        clipBoardFloatHelper = new ClipBoardFloatHelper(
                bundleContext.getApplicationContext(), inputModeManager,
                inputDataManager, imeCoreService, inputViewParams, imeShowService);
        clipBoardFloatHelper.setAssistService(assistService);
        // Covers the order where the search service connected before this helper existed; the
        // listener covers the opposite order.
        if (searchSugManager != null) {
            clipBoardFloatHelper.setSearchSugManager(searchSugManager);
        }
        inputController.setClipBoardFloatHelper(clipBoardFloatHelper);
        ClipBoardLocalHelper oldClipBoardLocalHelper = clipBoardLocalHelper;
        clipBoardLocalHelper = new ClipBoardLocalHelper(inputModeManager,
                inputDataManager, imeCoreService, imeShowService, displayCallback);
        inputController.setClipBoardLocalHelper(clipBoardLocalHelper);
        LeakFinder.watchObject(oldClipBoardLocalHelper);

        clipBoardService = new ClipBoardImpl(bundleContext,
                bundleContext.getBundleAppContext(this), dataService,
                clipBoardFloatHelper, clipBoardLocalHelper, imeShowService, cursorAssociate,
                smartDecode, imeCoreService, inputViewParams, inputDataManager,
                inputModeManager, inputController);
        // Both the local clipboard and its remote wrapper are published; releaseAll removes both
        // names.
        bundleContext.publishService(IClipBoard.class.getName(), clipBoardService);
        IRemoteClipBoard.Wrapper clipBoardImpl = new IRemoteClipBoard.Wrapper(new IRemoteClipBoardStub(clipBoardService),
                IRemoteClipBoard.class.getName());
        bundleContext.publishService(IRemoteClipBoard.class.getName(), clipBoardImpl);

        ICustomPhraseCallBack oldCallBack = customPhraseCallBack;
        // From here on, language changes reach notifyInputLangChanged and mode language callbacks
        // reach this object.
        languageManager.registerOnLanguageChangeListener(this);
        inputModeManager.setLanguageInfoCallBack(this);
        inputDataManager.setLanguage(languageManager);
        panelManager.setLanguage(languageManager);
        inputController.setLanguage(languageManager);

        customPhraseCallBack = new CustomPhraseCallBackImpl(smartDecode,
                dataService.getPlugin());
        CustomPhraseService oldCustomPhrase = customPhraseService;
        customPhraseService =
                new CustomPhraseService(
                        bundleContext.getApplicationContext(), customPhraseCallBack);
        bundleContext.publishService(ICustomPhrase.class.getName(), customPhraseService);

        attachPluginListeners();
        LeakFinder.watchObject(oldCallBack);
        LeakFinder.watchObject(oldCustomPhrase);

        // Decided only once: when "user_new_flag" is absent, a user with "setting_user_login"
        // stored counts as old (flag false) and one without as new (flag true).
        if (!RunConfig.contains("user_new_flag")) {
            boolean isOldUser = RunConfig.contains("setting_user_login");
            RunConfig.setNewUserFlag(!isOldUser);
        }
        recommendManager = new ExtendPanel(smartDecode);
        inputController.setExtendPanel(recommendManager);
        imeCoreService.setExtendPanel(recommendManager);

        SearchSugChecker.getInstance().setImeCoreService(imeCoreService);
        SearchSugChecker.getInstance().setInputModeManager(inputModeManager);

        shareManager = new ShareManager(inputMethodService, bundleContext,
                assistService, inputDataManager, smartDecode);
        accountOpLogManager = new AccountOpLogManager(inputMethodService,
                bundleContext, dataService);

        inputDataManager.setAccountOpLogManager(accountOpLogManager);
        extraManager = new ExtraManager(inputMethodService, null, mainColorManager, displayCallback);

        inputController.setExtraManager(extraManager);
        multiwordManager.setSmartDecoder(smartDecode);


        // These helpers are created only when null: onDestroy clears navBarGuide and unregisterAll
        // clears the dictionary and assist-word managers, so each create after a destroy builds
        // new ones.
        if (navBarGuide == null) {
            navBarGuide = new NavBarGuide(
                    bundleContext.getBundleAppContext(this),
                    inputMethodService, imeShowService);
        }

        if (dictGuideManager == null) {
            dictGuideManager = new DictGuideManager(
                    bundleContext.getApplicationContext(), smartDecode, assistService,
                    inputViewParams);
        }
        if (dictAutoDownloadManager == null) {
            dictAutoDownloadManager = new DictAutoDownloadManager(
                    bundleContext.getApplicationContext(), inputModeManager, smartDecode,
                    assistService);
        }
        if (assistWordManager == null) {
            assistWordManager = new AssistWordManager(
                    bundleContext.getApplicationContext(), smartDecode, assistService);
        }

        guessSentenceManager = new GuessSentenceManager(inputMethodService, inputModeManager);
        guessSentenceManager.setListener(this);

        thumbUpManager = new ThumbUpManager(bundleContext.getApplicationContext(),
                dataService.getThumbUpContentCache());
        thumbUpManager.setImeCoreService(imeCoreService);
        thumbUpManager.setInputModeManager(inputModeManager);
        thumbUpManager.setInputDataManager(inputDataManager);
        inputController.setThumbUpManager(thumbUpManager);
        SkinEffects.apply(dataService.getSkin());
        popupContainerService = (IPopupContainerService) bundleContext.getServiceSync(IPopupContainerService.class.getName());

        // The plugin launcher published here is removed at the end of releaseAll.
        bundleContext.publishService(IPluginLauncher.class.getName(), new PluginLauncherImpl());

        IMainColor mainColor = (IMainColor) bundleContext.getServiceSync(IMainColor.class.getName());
        mainColor.init(mainColorManager);

        // Registered on the core here and unregistered in unregisterAll.
        coreHookHelper = new ImeCoreHookHelper();
        coreHookHelper.register(imeCoreService);

        customCandSource = new CustomCandSource(dataService,
                inputDataManager, inputModeManager, getAssistProcessService());

        menuAndToolIconHelper = new MenuAndToolIconHelper(inputModeManager,
                getAssistProcessService(), inputDataManager, mainHandler);
        RequestPermissionHelper.setImeShow(imeShowService);
    }

    /**
     * Does nothing until the search suggestion service has connected; the two callbacks are set
     * only once inputViewParams exists.
     */
    private void updateSearchService() {
        if (searchSugManager != null) {
            searchSugManager.setIImeShow(imeShowService);
            searchSugManager.setSmartDecode(smartDecode);
            searchSugManager.setAssistService(assistService);
            if (inputViewParams != null) {
                searchSugManager.setSearchCandidateCallback(new SearchCandidateCallback());
                searchSugManager.setVoiceSearchCallback(new VoiceSearchCallbackImpl(this));
            }
        }
    }

    /**
     * Gives the popup manager and dispatcher the clipboard, the data manager the custom phrase
     * service, and the plugin its init listener when a plugin is present.
     */
    private void attachPluginListeners() {
        popupManager.setAssistCallback(clipBoardService);
        inputController.setClipBoard(clipBoardService);
        inputDataManager.setCustomPhrase(customPhraseService);
        if (dataService.getPlugin() != null) {
            dataService.getPlugin().setPluginInitFinishListener(pluginInitListener);
        }
    }

    /**
     * A pending forced-skin-update tip is shown once and the flag is cleared so the next input
     * view creation skips it.
     */
    @Override
    public View onCreateInputView() {
        if (RunConfig.isEnabledSkinForceUpdated()) {
            ToastUtils.show(inputMethodService, R.string.skin_force_update_tip, true);
            RunConfig.setEnabledSkinForceUpdated(false);
        }
        lifecycleDispatcher.dispatchCreateInputView();
        return keyboardManagerService.onCreateInputView();
    }

    @Override
    public void onSetInputView(View view) {
        lifecycleDispatcher.dispatchSetInputView(view);
        keyboardManagerService.onSetInputView();
    }

    /**
     * Used only to count hardware keyboard use; nothing happens before the mode manager exists.
     */
    @Override
    public void onStartCandidatesView(EditorInfo info, boolean restarting) {
        if (inputModeManager == null)
            return;

        if (inputModeManager.hasHardKeyboard()) {
            String date = TimeUtils.getSimpleDateFormatTime("yyyy-MM-dd");
            String lasteShowDate = RunConfig.getKeyBlueToothConedBoard();
            // The stored value is the yyyy-MM-dd string of the last report, so a second hardware
            // keyboard start on the same day fails this test.
            if (!date.equals(lasteShowDate)) {
                // report a connected hardware keyboard at most once per day
                LogAgent.collectStatLog("1604", 1);
                RunConfig.setKeyBlueToothConedBoard(date);
            }
        }
    }

    /**
     * Lifecycle observers are told, but no candidates view is returned in either branch.
     */
    @Override
    public View onCreateCandidatesView() {
        lifecycleDispatcher.dispatchCreateCandidatesView();
        if (inputModeManager.hasHardKeyboard()) {
            return null;
        } else {
            return null;
        }
    }

    /**
     * Passes the new editor to the keyboard manager, statistics and helpers, then to the lifecycle
     * dispatcher and session data. After that it runs the package-change work and the per-start
     * clipboard, thumb-up and scene handling.
     */
    @Override
    public void onStartInput(EditorInfo info, boolean restarting) {
        String curPackageName = null;
        if (info != null) {
            curPackageName = info.packageName;
            if (mFirstPackageName == null) {
                mFirstPackageName = curPackageName;
            }
        }
        keyboardManagerService.onStartInput(info, restarting);
        if (userWordOptController != null) {
            userWordOptController.onStartInput(curPackageName, restarting);
        }
        // Runs before the mode manager and helpers see the new editor; it only reads and writes
        // RunConfig and the mistake-click fields.
        logMistakeClick(curPackageName);
        inputModeManager.setEditorInfo(inputMethodService.isInputViewShown(), info, false);
        if (alertManager != null) {
            alertManager.onStartInput(info);
        }
        dispatchEditorInfo(info);
        if (smartManager != null) {
            smartManager.onStartInput(info);
        }
        itCallback.onSI(info.packageName, info.inputType, info.imeOptions);
        CrashHelper.onStartInput(info.packageName);
        lifecycleDispatcher.dispatchStartInput(info, restarting);
        IInputSessionData inputSessionData = imeCoreService.getInputSessionData();
        if (inputSessionData != null) {
            inputSessionData.onStartInput(info);
        }

        // Compares with the first package seen since creation, so every start in another app
        // counts as a change, even two starts in a row in that same other app.
        if (!TextUtils.equals(mFirstPackageName, curPackageName)) {
            if (locationLogger != null && !restarting) {
                locationLogger.log(2);
            }
            if (dictAutoDownloadManager != null) {
                dictAutoDownloadManager.onPackageChanged(curPackageName);
            }
        }

        if (clipBoardService != null) {
            clipBoardService.onStartInput(info);
        }
        if (thumbUpManager != null && !restarting) {
            thumbUpManager.onStartInput(curPackageName);
        }
        MistakeClickPsrHelper.INSTANCE.onStartInput(info);
        dataService.getSkin().getSmartSceneManager().onStartInput();
        if (info != null) {
            logXposedState(info.packageName);
        }
    }

    /**
     * Sets the RunConfig key "key_xp_ins" once, the first time a package name containing the
     * checked substring starts input; empty names and an already set key return early.
     */
    private void logXposedState(String pkgName) {
        if (TextUtils.isEmpty(pkgName) || !pkgName.contains("xposed") ||
                RunConfig.getBoolean("key_xp_ins", false))
            return;
        RunConfig.setBoolean("key_xp_ins", true);
    }

    /**
     * Reports one mistake-click record for the package stored in "key_launch_app_package_name".
     * The stored info is a comma list of exactly ten fields, field 1 being the click time. Input
     * starting in that package sets the show time; input then moving to another package sets the
     * close time, reports and clears both keys.
     */
    private void logMistakeClick(String pkgName) {
        final String runConfigPackageName = RunConfig.getString("key_launch_app_package_name");
        String dataString = RunConfig.getString("key_mistake_click_info");

        if (TextUtils.isEmpty(dataString)) {
            if (Logging.isDebugLogging()) {
                Logging.d("ImeManager", "onStart input,mistake click log dataString = null,return");
            }
            return;
        }

        if (Logging.isDebugLogging()) {
            Logging.d("ImeManager", "runConfigPackageName = " + runConfigPackageName + ",mLastPackageName = " + mLastPackageName + ",pkgName = " + pkgName + "\uff0cdataString = " + dataString);
        }

        // A list with any count other than ten still updates the package tracking below but never
        // resets the show time or reports.
        String[] dataList = dataString.split(",");

        if (!TextUtils.isEmpty(runConfigPackageName) && runConfigPackageName.equals(pkgName)) {
            if (dataList != null && dataList.length == 10) {
                if (Logging.isDebugLogging()) {
                    Logging.d("ImeManager", "mShowTime = " + mShowTime + ",dataList[1] = " + dataList[1]);
                }

                // Example: with a click time of 5000 and mShowTime 0, the show time becomes now;
                // once it is later than the click time it is kept on further starts in the same
                // package.
                if (mShowTime <= Long.valueOf(dataList[1])) {
                    mShowTime = System.currentTimeMillis();
                    if (Logging.isDebugLogging()) {
                        Logging.d("ImeManager", "mShowTime <= dataList[1], and reset showtime = " + mShowTime);
                    }
                }
            }
            mLastPackageName = pkgName;
        }

        // Example: input starts in the stored package p and then in q; p equals mLastPackageName
        // but not q, so the report is sent, and mLastPackageName becomes q, which stops a second
        // report.
        if (!TextUtils.isEmpty(runConfigPackageName) && runConfigPackageName.equals(mLastPackageName) && !runConfigPackageName.equals(pkgName)) {
            mCloseTime = System.currentTimeMillis();

            mLastPackageName = pkgName;

            if (dataList != null && dataList.length == 10) {

                if (Logging.isDebugLogging()) {
                    Logging.d("ImeManager", "add mistake click log ,mShowTime = " + mShowTime + ",mCloseTime = " + mCloseTime);
                }

                HashMap<String, String> params = new HashMap<>();
                params.put("opcode", "FT19606");
                params.put("i_view_show_time", dataList[0]);
                params.put("i_view_click_time", dataList[1]);
                params.put("i_view_click_x_offset", dataList[2]);
                params.put("i_view_click_y_offset", dataList[3]);
                params.put("i_view_width", dataList[4]);
                params.put("i_view_height", dataList[5]);
                params.put("i_pkg", dataList[6]);
                params.put("i_plan_id", dataList[7]);
                params.put("i_partner", dataList[8]);
                params.put("i_sus_mode", dataList[9]);
                params.put("i_h5_or_app_show_time", String.valueOf(mShowTime));
                params.put("i_h5_or_app_close_time", String.valueOf(mCloseTime));

                LogAgent.collectOpLog(params, "oplog_settle");

                // Clearing both keys ends the reporting for this click; the empty info makes the
                // next call return at the first check.
                RunConfig.setString("key_launch_app_package_name", "");
                RunConfig.setString("key_mistake_click_info", "");
            }
        }
    }

    /**
     * The editor info is dropped when the smart manager has not been created.
     */
    private void dispatchEditorInfo(EditorInfo info) {
        if (smartManager == null) {
            return;
        }
        smartManager.setEditorInfo(info);
    }

    /**
     * The keyboard manager, input connection and observers are told in that order, then the
     * session data, which may be absent.
     */
    @Override
    public void onFinishInput() {
        keyboardManagerService.onFinishInput();
        imeCoreService.getInputConnectionService().onFinishInput();
        lifecycleDispatcher.dispatchFinishInput();

        IInputSessionData inputSessionData = imeCoreService.getInputSessionData();
        if (inputSessionData != null) {
            inputSessionData.onFinishIput();
        }
    }

    @Override
    public void onComputeInsets(InputMethodService.Insets outInsets) {
        keyboardManagerService.onComputeInsets(outInsets);
    }

    @Override
    public void onConfigureWindow(Window win, boolean isFullscreen, boolean isCandidatesOnly) {
        keyboardManagerService.onConfigureWindow(win, isFullscreen, isCandidatesOnly);
    }

    /**
     * Hides the candidates and the window, then asks the system to hide only while the input view
     * is shown and its window token's binder is still alive, because a request tied to a dead
     * window has nothing to act on.
     */
    @Override
    public void onUnbindInput() {
        inputMethodService.setCandidatesViewShown(false);
        inputMethodService.hideWindow();
        if (imeCoreService.isInputViewShown() && getInputView().getWindowToken() != null
                && getInputView().getWindowToken().isBinderAlive()) {
            inputMethodService.requestHideSelf(0);
        }
        if (itCallback != null) {
            itCallback.flushLogs(cltManager);
        }
    }

    /**
     * Prepares a shown keyboard for a new editor: it updates the stored counters and flags and
     * queues delayed UI work. It also resets the decoder for the editor, starts every helper's
     * per-view state and cancels the memory recycle scheduled by the last finish.
     */
    @Override
    public void onStartInputView(EditorInfo editorInfo, boolean restarting) {
        keyboardManagerService.onStartInputView(editorInfo, restarting);
        // configurationChanging stays set from onConfigurationChangedBeforeSys until
        // onConfigurationChanged, so an input view restart in that window skips the tip.
        if (themeAdaptManager.getTipManager() != null && !configurationChanging) {
            themeAdaptManager.getTipManager().tryShowTip();
        }
        imeCoreService.getInputConnectionService().onStartInputView(editorInfo);
        gestureHandler.onConfigurationChanged(inputMethodService, inputModeManager, configuration);
        if (resultStatusType != RunConfig.getInt("result_status_type", 4)) {
            resultStatusType = RunConfig.getInt("result_status_type", 4);
            inputDataManager.updateLoc();
        }

        // The new-user default runs only while the open counter is still 0, so it must stay before
        // the increase below; it turns on cursor association unless the user already stored a
        // backspace association choice.
        if (RunConfig.getInputMethodOpenedTime() == 0 && UserUtils.isNewUserByUid(true)
                && !Settings.contains("backspace_delete_associate_enable")
                && BlcConfig.getConfigValue(BlcConfigConstants.C_CONTROL_NEW_USER_ENABLE_DELETE_ASSOCIATE) == 1) {
            RunConfig.setBoolean("key_del_association_pop_guide_shown", false);
            Settings.setCursorChangeAssociateEnable(true);
        }
        RunConfig.increaseInputMethodOpenTime();
        // The flag flips on every start, so it reads true after the first, third and later odd
        // starts and false after the even ones.
        if (!RunConfig.getBoolean("key_first_keyboard_show", false)) {
            RunConfig.setBoolean("key_first_keyboard_show", true);
        } else {
            RunConfig.setBoolean("key_first_keyboard_show", false);
        }
        StateConfig.setBoolean("bool_switch_float_mode", DeviceCapability.isInFloatMode());
        if (!restarting) {
            RunConfig.setSearchCloseInWeb(false);
        }

        if (navBarGuide != null) {
            navBarGuide.checkNavBarGuide(editorInfo, restarting);
        }

        popupManager.dismissPopupWindow(16);

        inputModeManager.setEditorInfo(inputMethodService.isInputViewShown(), editorInfo, false);

        inputViewDelegate.onStartInputView();
        SeparateUtils.collectSeparateLog(inputMethodService, inputModeManager);
        if (alertManager != null) {
            alertManager.onStartInputView(editorInfo, restarting);
        }

        // When the editor's private options equal the app's own resource string, UI request 20 is
        // queued with retry count 0; in float mode it waits 120 ms first.
        if (!TextUtils.isEmpty(editorInfo.privateImeOptions) &&
                bundleContext.getApplicationContext().getString(R.string.biubiu_private_options).equals(editorInfo.privateImeOptions) &&
                mainHandler != null) {
            Message message = mainHandler.obtainMessage(MSG_SHOW_UI_DELAYED, 20, 0);
            if (DeviceCapability.isInFloatMode()) {
                mainHandler.sendMessageDelayed(message, 120L);
            } else {
                mainHandler.sendMessage(message);
            }
        }

        if (inputMethodService.isInputViewShown()
                && inputModeManager.hasHardKeyboard()) {
            inputMethodService.setCandidatesViewShown(true);
        }
        // The decoder learns the new editor before its state is reset, so nothing decoded for the
        // old editor remains.
        smartDecode.startInputView(editorInfo);
        smartDecode.reset();

        if (restarting) {
            BlcConfig.isSentenceAssociateOpen();
            // On a restart the sentence association is requested 50 ms later through the handler,
            // and only when the setting and the manager both allow it.
            if (Settings.isSentenceAssociateEnable()
                    && SentenceAssociateManager.getInstance().canAssociate()) {
                Message msg = mainHandler.obtainMessage(MSG_GET_SENTENCE_ASSOCIATE);
                mainHandler.sendMessageDelayed(msg, 50L);
            }

        }

        // The decoder receives the current values of mode 8 and mode 1, the same pair
        // onInputModeChange sends after each mode change.
        smartDecode.setInputPannel(inputModeManager.getMode(8L),
                inputModeManager.getMode(1L));

        smartDecode.setMixEnglishInputEnable(SpeechConfig.isMixEnglishInputEnabled());
        inputController.onStartInputView(editorInfo, restarting);
        IFont font = dataService.getFont();
        if (font != null) {
            font.onStartInputView(editorInfo.packageName);
        }
        IOemOperation op = dataService.getOemOperation();
        if (op != null) {
            op.onStartInputView();
        }

        // Relearning is paused while the view is shown and resumed in onWindowHidden.
        smartDecode.pauseRelearn();
        collectStatAndLog("1223", 1);
        LoggerHelper.collectResearchStatLog("1223", 1);

        logLayoutCategory();
        // A fresh start (not a restart) clears selection tracking, multiword and the session's
        // cursor position and history; a restart keeps them.
        if (!restarting) {
            selectionManager.resetSelection();
            imeCoreService.getMultiword().setEnable(false);
            imeCoreService.getInputSessionData().setCursorPos(1, -1);
            imeCoreService.getInputSessionData().clearHistory();
        }

        EditorInfoReporter.report(imeCoreService.getInputConnectionService(), editorInfo);

        if (LogAgent.isCollectNewUserLog()) {
            StatCollector.collectLayout(RunConfig.getLayoutID(), inputModeManager.getLayout(), true);
        }
        // Cancels the memory recycle queued five minutes ahead by the last onFinishInputView, so
        // resources are not released while the keyboard is showing again.
        mainHandler.removeMessages(MSG_RECYCLE_MEM);

        imeCoreService.updateEnglishCapitalize();

        if (inputDataManager != null) {
            IInputCustomCand icc = inputDataManager.getCustomCand();
            if (icc != null) {
                icc.onStartInputView();
            }
        }
        lifecycleDispatcher.dispatchStartInputView(editorInfo, restarting);
        // Only the first ever soft keyboard show stores its time; the 0 check keeps later shows
        // from overwriting it.
        if (0L == RunConfig.getSoftKeyboardFirstShowedTime()) {
            RunConfig.setSoftKeyboardFirstShowedTime(System.currentTimeMillis());
        }
        if (clipBoardFloatHelper != null) {
            clipBoardFloatHelper.onStartInputView(editorInfo);
        }

        if (clipBoardLocalHelper != null) {
            clipBoardLocalHelper.onStartInputView(editorInfo);
        }

        if (recommendManager != null) {
            recommendManager.onStartInputView();
        }
        if (locationLogger != null && !restarting) {
            locationLogger.log(1);
        }
        if (accountOpLogManager != null) {
            accountOpLogManager.onStartInputView();
        }

        if (inputModeManager != null) {
            int panelmode = inputModeManager.getMode(8L);
            int layout = inputModeManager.getMode(16L);
            // FT17901 is logged for panel 0 with layout 8, or for panel 11 with any layout.
            if ((0 == panelmode && 8 == layout)
                    || 11 == panelmode) {
                LogAgent.collectOpLog("FT17901");
            }
        }

        if (clipBoardService != null) {
            clipBoardService.onStartInputView(editorInfo);
        }

        if (multiwordManager != null) {
            multiwordManager.onStartInputView();
        }

        if (dictGuideManager != null) {
            dictGuideManager.onStartInputView();
        }

        if (guessSentenceManager != null) {
            guessSentenceManager.onStartInputView(editorInfo);
        }
        SearchSugChecker.getInstance().resetCache();
        // The extra manager is in state 0 while the view is shown and state 1 after
        // onFinishInputView.
        if (extraManager != null) {
            extraManager.setState(0);
        }
        if (thumbUpManager != null && !restarting) {
            thumbUpManager.onStartInputView(editorInfo);
        }

        if (userWordOptController != null) {
            userWordOptController.markImeInUse();
        }

        dataService.getSkin().getSmartSceneManager().onStartInputView();

        StartupTracker.mark();
        MenuOrderLogger.INSTANCE.collectOrderLog(inputMethodService.getApplicationContext(), inputDataManager);
    }

    /**
     * Each check returns early, so enableInnerTheme runs only when the theme id equals one of the
     * two constants, the data service, skin and theme info exist, the channel setting passes, and
     * the theme version is below 8.6.
     */
    private void updateThemeForXiaomi() {
        XiaomiSkinHelper.INSTANCE.copyAssetXiaoMiSkin(appContext);
        String skinId = XiaomiThemeIDUtils.getInstance().getThemeId();
        if (!TextUtils.equals(skinId, XIAOMI_FONT_TYPE) && !TextUtils.equals(skinId, XIAOMI_STRIP_THEME_V12B1)) {
            return;
        }
        if (dataService == null) {
            return;
        }
        ISkin skinService = dataService.getSkin();
        if (skinService == null) {
            return;
        }
        if (!Settings.isXiaoMiChannel()) {
            return;
        }
        ThemeInfo themeInfo = skinService.getThemeInfo();
        if (themeInfo == null) {
            return;
        }
        if (themeInfo.getThemeVersion() < 8.6f) {
            skinService.enableInnerTheme(skinId, null);
        }
    }

    /**
     * Maps layout ids 0 to 4 and 6 to one statistic each (for example layout 4 records "1321");
     * layout 5 and any other id record nothing.
     */
    private void logLayoutCategory() {
        int layoutId = RunConfig.getLayoutID();
        switch (layoutId) {
            case 0: {
                collectStatAndLog("1272", 1);
            }
            break;
            case 1: {
                collectStatAndLog("1273", 1);
            }
            break;
            case 2: {
                collectStatAndLog("1274", 1);
            }
            break;
            case 3: {
                collectStatAndLog("1275", 1);
            }
            break;
            case 4: {
                collectStatAndLog("1321", 1);
            }
            break;
            case 6: {
                collectStatAndLog("1648", 1);
            }
            break;
            default:
                break;
        }
    }

    /**
     * The gesture handler is given the stored configuration again, so it reacts to the new shown
     * state.
     */
    @Override
    public void onEvaluateInputViewShown(boolean evaluate) {
        inputViewShown = evaluate;
        gestureHandler.onConfigurationChanged(inputMethodService, inputModeManager, configuration);
    }

    /**
     * Undoes the per-view state of onStartInputView: it resets input, dismisses popups and tells
     * the helpers the view is gone. It also schedules memory recycling, clears loaded images and
     * writes the throttled statistics.
     */
    @Override
    public void onFinishInputView(boolean finishingInput) {
        keyboardManagerService.onFinishInputView(finishingInput);
        if (themeAdaptManager.getTipManager() != null) {
            themeAdaptManager.getTipManager().hideTip();
        }
        imeCoreService.getInputConnectionService().onFinishInputView();

        mainHandler.removeMessages(50);
        SeparateUtils.setSizeLevel(0);
        resetInputState();
        if (alertManager != null) {
            alertManager.onFinishInputView();
        }
        popupManager.dismissAll();

        inputController.onFinishInputView();

        if (LogAgent.isCollectNewUserLog()) {
            StatCollector.collectLayout(RunConfig.getLayoutID(), inputModeManager.getLayout(), false);
        }

        // release memory after 5 minutes
        mainHandler.sendEmptyMessageDelayed(MSG_RECYCLE_MEM, 300000L);

        // Images held by the loader are cleared on every finish, separately from the delayed
        // recycle message.
        ImageLoader.getWrapper().clear(bundleContext.getApplicationContext());
        lifecycleDispatcher.dispatchFinishInputView(finishingInput);
        if (clipBoardLocalHelper != null) {
            clipBoardLocalHelper.onFinishInputView();
        }

        if (clipBoardService != null) {
            clipBoardService.onFinishInputView(finishingInput);
        }

        logAutoBackup();

        // Limits the single-hand statistic to one record per two hours (7,200,000 ms) while
        // display style 1 or 2 is active; the absolute difference also lets a clock that moved
        // backwards by two hours trigger it.
        long currentTime = System.currentTimeMillis();
        if (0 == lastSingleHandLogTime) {
            lastSingleHandLogTime = Settings.getLong("key_last_single_hand_log_time", 0L);
        }
        // Example: a record at time t blocks another until t plus 7,200,000 ms; a finish one hour
        // after t logs nothing and leaves the stored time unchanged.
        if (Math.abs(currentTime - lastSingleHandLogTime) >= 7200000L
                && ((Settings.getInputDisplayStyle() == 1)
                || (Settings.getInputDisplayStyle() == 2))) {
            if (Logging.isDebugLogging()) {
                Logging.d("ImeManager", "mLastSingleHandLogTime = " + lastSingleHandLogTime + ", currentTime = " + currentTime);
            }

            collectStatAndLog("1603", 1);

            lastSingleHandLogTime = currentTime;
            Settings.setLong("key_last_single_hand_log_time", currentTime);
        }

        if (shareManager != null) {
            shareManager.onFinishInputView();
        }
        if (accountOpLogManager != null) {
            accountOpLogManager.onFinishInputView();
        }
        logHelper.onFinishInputView();
        RunConfig.setShouldCollectSpeechAnimLog(false);
        if (multiwordManager != null) {
            multiwordManager.onFinishInputView();
        }

        if (assistWordManager != null) {
            assistWordManager.onFinishInputView();
        }

        if (guessSentenceManager != null) {
            guessSentenceManager.onFinishInputView();
        }
        if (extraManager != null) {
            extraManager.setState(1);
        }

        MmpUtils.startMmpPreInitService(inputMethodService);
        AccountUtils.printLog();

        if (RunConfig.getBoolean("key_is_new_speech_icon_guide_showed_log", false)) {
            RunConfig.setBoolean("key_is_new_speech_icon_guide_showed_log", false);
        }
        if (RunConfig.getBoolean("key_is_new_speech_pannel_guide_showed_log", false)) {
            RunConfig.setBoolean("key_is_new_speech_pannel_guide_showed_log", false);
        }

        ImeLifeOperateSessionHelper.onFinishInputView(finishingInput);
        // The gesture handler is refreshed with the stored configuration after the view has
        // finished.
        gestureHandler.onConfigurationChanged(inputMethodService, inputModeManager, configuration);

        if (userWordOptController != null) {
            userWordOptController.onFinishInput();
        }

        if (cursorAssociate != null) {
            cursorAssociate.onInputViewFinished();
        }

        dataService.getSkin().getSmartSceneManager().onFinishInputView();
    }

    /**
     * Gated by config "010173" being 1; records "1594" or "1595" for the backup status at most
     * once per 86,400,000 ms, i.e. 24 hours.
     */
    private void logAutoBackup() {
        final int configValue = BlcConfig.getConfigValue("010173");
        if (1 != configValue) {
            if (Logging.isDebugLogging()) {
                Logging.d("ImeManager", "blcConfig = " + configValue);
            }
            return;
        }
        if (0 == lastBackupLogTime) {
            lastBackupLogTime = Settings.getLong("key_last_auto_backup_log_time", 0L);
        }
        long currentTime = System.currentTimeMillis();
        if (Math.abs(currentTime - lastBackupLogTime) >= 86400000L) {
            boolean isLogined = false;
            // A user counts as logged in only if RunConfig says so and the stored user id is
            // non-null and not "0".
            if (RunConfig.isUserLogin()) {
                String userId = AssistSettings.getString("setting_user_id");
                if (null != userId) {
                    if (!userId.equals("0")) {
                        isLogined = true;
                    }
                }
            }
            if (isLogined) {
                if (Settings.getAccountAutoBackupStatus() == 1) {
                    collectStatAndLog("1594", 1);
                } else {
                    collectStatAndLog("1595", 1);
                }
                // The time is stored only for a logged-in user, so a logged-out user is checked
                // again at the next finish instead of waiting a day.
                lastBackupLogTime = currentTime;
                Settings.setLong("key_last_auto_backup_log_time", currentTime);
            } else {
                if (Logging.isDebugLogging()) {
                    Logging.d("ImeManager", "isLogined = " + isLogined);
                }
            }

        } else {
            if (Logging.isDebugLogging()) {
                Logging.d("ImeManager", "mLastAutoBackupLogTime = " + lastBackupLogTime + ", currentTime = " + currentTime);
            }
        }
    }

    /**
     * Clears the core's read buffer. In speech mode it sends the key action built from (3, -1076)
     * through the dispatcher and recycles it; otherwise it resets the function key handler when
     * there is one. It needs inputModeManager and inputController, which is why onDestroy calls it
     * before releasing them.
     */
    private void resetInputState() {
        if (imeCoreService != null) {
            imeCoreService.clearReadBuffer();
        }

        if (inputModeManager.isSpeechMode()) {
            KeyAction cancelKeyAction = KeyAction.obtain(3, -1076, 0, null);
            inputController.process(cancelKeyAction);
            cancelKeyAction.recycle();
        } else {
            if (inputController.getFunctionKeyHandler() != null) {
                inputController.getFunctionKeyHandler().reset();
            }
        }
    }

    @Override
    public void onWindowShown() {
        inputViewDelegate.onWindowShown();
    }

    /**
     * The skin's animation listener learns of the hide after the dispatcher does.
     */
    @Override
    public void onHidingWindow() {
        inputController.onHidingWindow();
        inputDataManager.getInputSkinService().getAnimationEventListener().onHidingWindow();
    }

    /**
     * Hiding is allowed only for flags 0 while the input view is shown; only then is the animation
     * listener asked, and it has the final word.
     */
    @Override
    public boolean onRequestHideSelf(int flags) {
        boolean canHide = imeCoreService.isInputViewShown() && flags == 0;
        return canHide && inputDataManager.getInputSkinService().getAnimationEventListener().onRequestHideSelf(flags);
    }

    /**
     * Saves state and closes the session: it deactivates cursor association, resets input and
     * saves data and user words. It resumes the relearning paused in onStartInputView, commits
     * pending text and resets the decoder, then hides the mode manager and every popup and helper.
     */
    @Override
    public void onWindowHidden() {
        if (Settings.isCursorChangeAssociateEnable() && cursorAssociate != null) {
            cursorAssociate.setActive(false);
        }
        resetInputState();
        dataService.save();
        smartDecode.saveUserWordsToDictionary(false);

        smartDecode.hideInputView();
        smartDecode.resumeRelearn();

        speechDecode.autoImportContacts(new ContactImportCallback(this));

        // Pending text is committed before the decoder reset, so the reset cannot drop text the
        // user typed.
        imeCoreService.commit(true);
        smartDecode.reset();
        inputController.hideSearchCandidate();

        final NoticeManager noticeManager = assistService.getNoticeManager();
        if (noticeManager != null) {
            noticeManager.save();
        }

        inputModeManager.hide();

        if (alertManager != null) {
            alertManager.onWindowHidden();
        }
        popupManager.dismissAll();
        inputViewDelegate.onWindowHidden();
        HcrLabels.clear();
        lifecycleDispatcher.dispatchWindowHidden();
        RunConfig.setEditSettingVersionStartMills(System.currentTimeMillis());
        if (clipBoardFloatHelper != null) {
            clipBoardFloatHelper.onWindowHidden();
        }

        if (clipBoardLocalHelper != null) {
            clipBoardLocalHelper.onWindowHidden();
        }
        if (customCandSource != null) {
            customCandSource.onWindowHidden();
        }
        if (menuAndToolIconHelper != null) {
            menuAndToolIconHelper.onWindowHidden();
        }
    }

    @Override
    public boolean onEvaluateFullscreenMode(boolean isFullscreen) {
        return keyboardManagerService.onEvaluateFullscreenMode(isFullscreen);
    }

    /**
     * Dispatches the update, then keeps the English typing flag and the cursor association in step
     * with the new selection. It forwards the update to selection tracking, the callback hub,
     * search suggestions, the extend panel and the cursor associate.
     */
    @Override
    public void onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd, int candidatesStart, int candidatesEnd) {
        eventDispatcher.dispatchUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart, candidatesEnd);
        if (selectionManager != null) {

            if (Settings.isCursorChangeAssociateEnable()) {
                if (isEnglishMode()) {
                    RunConfig.setIsCurTypingEnMode(true);
                } else {
                    // Example: with candidatesStart 10 and newSelEnd 5 the composing region lies
                    // after the cursor, so the association is cleared; AssociateStats marks the
                    // alternate log only if a pending mark was set, and the pending mark is
                    // consumed.
                    if (candidatesStart > newSelEnd && cursorAssociate != null) {
                        cursorAssociate.clearAssociate();
                        if (AssociateStats.pending) {
                            AssociateStats.useAlternateLog = true;
                            AssociateStats.pending = false;
                        } else {
                            AssociateStats.useAlternateLog = false;
                        }
                    }
                    RunConfig.setIsCurTypingEnMode(false);
                }
            }
            selectionManager.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd,
                    candidatesStart, candidatesEnd);
        }

        if (itCallback != null) {
            itCallback.icChange(newSelEnd, newSelStart, null);
        }

        // A collapsed new selection that came from a well-ordered old one is reported to the core
        // as a cursor move to newSelEnd.
        if (newSelStart == newSelEnd && oldSelStart <= oldSelEnd) {
            if (Logging.isDebugLogging()) {
                Logging.d("ImeManager", String.format("%d-%d-%d-%d-%d-%d", candidatesEnd, candidatesStart,
                        newSelEnd, newSelStart, oldSelEnd, oldSelStart));
            }
            imeCoreService.notifyEditextCursorChange(newSelEnd);
        }
        // Capitalization is re-evaluated only when the old selection had no range.
        if (oldSelEnd == oldSelStart) {
            imeCoreService.updateEnglishCapitalize();
        }
        if (searchSugManager != null && SearchSugChecker.getInstance().isSearchSugAvailable()) {
            searchSugManager.startSmartSearch(null);
        }
        if (recommendManager != null) {
            recommendManager.onSelectionUpdate(candidatesEnd, candidatesStart, newSelEnd, newSelStart);
        }

        if (cursorAssociate != null) {
            cursorAssociate.onSelectionUpdated(oldSelEnd, oldSelStart, newSelEnd, newSelStart, candidatesEnd, candidatesStart);
        }
    }

    /**
     * The anchor's top is passed as y and its bottom as y plus height.
     */
    @Override
    public void onUpdateCursorAnchorInfo(float x, float y, float height) {
        imeCoreService.dispatchCursorUpdate(x, y, y + height);
    }

    /**
     * With the input view shown, Back goes first to the keyboard manager, whose fragment
     * back-press dispatch was turned off in initKeyboardEvaluator, and reaches the gesture handler
     * only if the manager does not consume it; all other keys go straight to the gesture handler.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (Logging.isDebugLogging()) {
            Logging.d("ImeManager", "onKeyDown called keycode:" + keyCode + " keyEvent{" + event.toString() + "}");
        }
        if ((KeyEvent.KEYCODE_BACK == event.getKeyCode() && inputMethodService.isInputViewShown())) {
            return keyboardManagerService.onBackPressed() || gestureHandler.handleKeyEvent(event);
        }

        return gestureHandler.handleKeyEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (Logging.isDebugLogging()) {
            Logging.d("ImeManager", "onKeyUp called keycode:" + keyCode + " keyEvent{" + event.toString() + "}");
        }
        // Any Back release clears the thumb-up guide origin flag before the event is handled.
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            RunConfig.setFromThumbUpGuide(false);
        }
        return gestureHandler.handleKeyEvent(event);
    }

    @Override
    public void onConfigurationChangedBeforeSys(Configuration configuration) {
        // The flag set here is cleared in onConfigurationChanged once the change has been applied.
        configurationChanging = true;
        DisplayHelper.onConfigurationChanged(appContext, configuration);
        keyboardManagerService.onConfigurationChangedBeforeSys(configuration);
    }

    @Override
    public void onConfigurationChangedAfterSys(Configuration configuration) {
        keyboardManagerService.onConfigurationChangedAfterSys(configuration);
    }

    /** A theme switch has finished: the dark-mode adaptation learns whether it was its own. */
    void onThemeChangeFinish() {
        // Reaches the tip manager only when the theme adaptation and its tip manager exist.
        if (themeAdaptManager != null && themeAdaptManager.getTipManager() != null) {
            themeAdaptManager.getTipManager().revertAdaptMode();
        }
    }

    /**
     * Stores the configuration for the gesture handler's later refreshes and clears
     * configurationChanging. It then resets input and hands the change to the theme tips, UI mode,
     * caches, mode manager and data manager. Pending text is committed and popups dismissed before
     * the dispatcher, view helper, alerts and scene manager react.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        configuration = newConfig;
        configurationChanging = false;
        resetInputState();
        if (themeAdaptManager.getTipManager() != null) {
            themeAdaptManager.getTipManager().onConfigChanged(newConfig);
        }
        applyUiMode();
        CandidateLayoutCache.reset();
        DoutuLianXiangHelper.reset();
        int configChanges = inputModeManager.configChange(inputMethodService, newConfig);
        inputDataManager.onConfigurationChanged(newConfig);
        imeCoreService.commit(true);
        popupManager.dismissAll();
        // The mode manager returns a bit set of what changed; only when bit 0x80 is set is the
        // decoder cleared, for example a result of 0x81 clears it and 0x01 does not.
        if ((configChanges & 0x80) != 0) {
            smartDecode.clear();
        }
        inputController.onConfigurationChanged();
        keyboardViewManager.onConfigurationChanged();
        alertManager.onConfigurationChanged(newConfig);

        dataService.getSkin().getSmartSceneManager().onConfigurationChanged(newConfig);

    }

    @Override
    public void onBeforeInputPanelChange(int oldMode, int newMode) {
        // Only a panel change away from panel 2 while the separate keyboard is active notifies the
        // function key handler.
        if (oldMode == 2
                && newMode != 2
                && inputModeManager.isSeparateKeyboard()) {
            inputController.getFunctionKeyHandler().onSeparateChanged();
        }
    }

    @Override
    public void onInputModeChange(long modeId, int modeValue) {
        // Bit 1073741824 in the changed mode id tells applySeparateKeyboard whether the separate
        // keyboard state itself changed; the saved layout is updated for any non-zero id.
        boolean boolchanged = ModeType.contain(modeId, 1073741824L);
        applySeparateKeyboard(inputModeManager.isSeparateKeyboard(), boolchanged);
        if (0L != modeId) {
            RunConfig.setInputLayout(inputModeManager.getLayout());
        }

        if (smartDecode != null) {
            smartDecode.setInputPannel(inputModeManager.getMode(8L),
                    inputModeManager.getMode(1L));
        }

        alertManager.onInputModeChange(modeId);

        if (guessSentenceManager != null) {
            guessSentenceManager.onInputModeChange(modeId);
        }
        if (clipBoardLocalHelper != null) {
            clipBoardLocalHelper.onInputModeChange(modeId);
        }
    }

    /**
     * Stores the current separate keyboard state and keeps the popup container disabled while it
     * is on; skins are swapped only when the state actually changed.
     */
    private void applySeparateKeyboard(boolean canEnable, boolean changed) {
        if (Logging.isDebugLogging()) {
            Logging.i(TAG, "performSeparateKeyboard, enable: " + canEnable + ", changed: " + changed);
        }
        Settings.setCurrentSeparateKeyboard(inputModeManager.isSeparateKeyboard());
        popupContainerService.setPopupContainerServiceEnable(!canEnable);
        if (changed) {
            onSeparateKeyboardChanged(canEnable);
        }
    }

    /**
     * After a skin swap, the custom candidate holder, when present, is marked for refresh.
     */
    private void onSeparateKeyboardChanged(boolean enabled) {
        if (Logging.isDebugLogging()) {
            Logging.i(TAG, "onSeparateKeyboardChanged, enable: " + enabled);
        }
        if (enabled) {
            applySeparateSkin();
        } else {
            restoreSeparateSkin();
        }
        CustomCandHolder holder = inputDataManager.getCustomCand().getCustomCandHolder();
        if (null != holder) {
            holder.setNeedRefresh(true);
        }
    }

    /**
     * Remembers the current skin directory before switching, unless it is empty or one of the
     * newer default white or black skins; the switch runs as a posted task on the handler.
     */
    private void applySeparateSkin() {
        String currentSkinDir = SeparateUtils.getThemeDir();
        if (!TextUtils.isEmpty(currentSkinDir) && !SkinConstants.isNewerDefaultWhiteBlackSkin(currentSkinDir)) {
            Settings.setPreviousSeparateKeyboardSkin(currentSkinDir);
            mainHandler.post(new SeparateSkinApplyTask(this));
        }
    }

    /**
     * The saved skin is cleared before any check, so a restore is attempted at most once; the task
     * is posted only when the skin is not empty, not a newer default white or black skin, and its
     * path exists on disk.
     */
    private void restoreSeparateSkin() {
        String previousSkin = Settings.getPreviousSeparateKeyboardSkin();
        File existSkinPath = SkinConstants.getExistThemePath(inputMethodService,
                previousSkin);
        Settings.setPreviousSeparateKeyboardSkin(null);
        if (!TextUtils.isEmpty(previousSkin)
                && !SkinConstants.isNewerDefaultWhiteBlackSkin(previousSkin)
                && null != existSkinPath && existSkinPath.exists()) {
            mainHandler.post(new SeparateSkinRestoreTask(this, previousSkin, existSkinPath));
        }
    }

    @Override
    public void updateFullscreenMode() {
        if (inputMethodService != null) {
            inputMethodService.updateFullscreenMode();
        }
    }

    @Override
    public void onEngineModeChange(long mode) {
        // The decoder mode is rebuilt when bit 4, 0x10, 0x40000000 or 0x20000000 changed, or when
        // the language resources are invalid; in that case the cursor sync on commit is turned on
        // only for method 1 with layout 1 and layout id 0 or 3.
        if (((mode & 4L) != 0L)
                || ((mode & 0x10L) != 0L)
                || ((0x40000000L & mode) != 0L)
                || ((0x20000000L & mode) != 0L)
                || isLanguageResInvalid()) {
            updateEngineMode(mode);

            if (alertManager != null) {
                alertManager.onLayoutChange(inputModeManager.getLayout());
            }

            int method = inputModeManager.getMode(4L);
            int currentInputLayout = inputModeManager.getMode(16L);
            int layoutId = RunConfig.getLayoutID();
            boolean isEnChinesedoubleLayout = (method == 1)
                    && (currentInputLayout == 1)
                    && ((layoutId == 0)
                    || (layoutId == 3));
            if (isEnChinesedoubleLayout) {
                selectionManager.setSyncCursorOnCommit(true);
            } else {
                selectionManager.setSyncCursorOnCommit(false);
            }
        }

        // When bit 0x80 changed, the decoder's upper-case state follows mode 128; the alert
        // manager hears of it only when bits 8 and 64 changed as well.
        if ((mode & 0x80L) != 0L) {
            final boolean isUpperCase = inputModeManager
                    .getMode(128L) != 0;
            smartDecode.setEnglishUpperCase(isUpperCase);
            if (ModeType.contain(mode, 8L)
                    && ModeType.contain(mode, 64L)) {
                alertManager.onCaseModeChange(mode);
            }
        }
        if (smartDecode != null) {
            int curInputLayout = RunConfig.getLayoutID();
            // Layout ids 1, 2, 4 and 6 set the decoder's sub-method number flag; any other id, 3
            // for example, clears it.
            boolean bSubInputMethodNum = (1 == curInputLayout)
                    || (2 == curInputLayout)
                    || (4 == curInputLayout)
                    || (6 == curInputLayout);
            smartDecode.setSubInputMethodNum(bSubInputMethodNum);
        }
    }

    /**
     * Reads method, layout, dictionary flag and lock state from the mode manager; lock is on when
     * mode 1073741824 equals 1.
     */
    private void updateEngineMode(long mode) {
        int method = inputModeManager.getMode(4L);
        int layout = inputModeManager.getMode(16L);
        boolean lockMode = inputModeManager.getMode(1073741824L) == 1;

        updateLanguageMode(method, layout, inputModeManager.getMode(268435456L), lockMode);
    }

    private void updateLanguageMode(int method, int layout, int dictFlag,
                                    boolean lockMode) {
        applyLanguageLayout(method, layout, dictFlag, languageManager.getCurrentLanguage(), lockMode);
    }

    /**
     * Builds the decoder flag in two steps: the method gives a base flag and sets inputType, then
     * the layout adds bits. Trace: method 0, layout 1, shuangpin setting 0, mix English off, no
     * lock, correction on, no hard keyboard gives flag 1, then 1 | 0x20100 = 0x20101, with
     * inputType 1.
     */
    private int computeInputType(int method, int layout, LanguageInfo currentLanguage,
                                 boolean lockMode) {
        int flag;
        switch (method) {
            case 0:
                if (layout == 0) {
                    inputType = 0;
                } else if (layout == 1) {
                    inputType = 1;
                }
                // A shuangpin setting of 0 gives base 1 and any other value gives 16; mixed
                // English input adds bit 8 to either.
                if (Settings.getShuangpinSetting() == 0) {
                    flag = 1;
                } else {
                    flag = 16;
                }
                if (SpeechConfig.isMixEnglishInputEnabled()) {
                    flag |= 8;
                }
                break;
            case 1:
                if (layout == 0) {
                    inputType = 2;
                } else if (layout == 1) {
                    inputType = 3;
                }
                flag = 8;
                break;
            case 2:
                inputType = 6;
                flag = 2;
                break;
            case 3:
                // Method 3 with layout 5 sets inputType 4 and base 1; layout 4 sets inputType 5;
                // other layouts keep the previous inputType.
                if (layout == 5) {
                    inputType = 4;
                    flag = 1;
                    break;
                }
                if (layout == 4) {
                    inputType = 5;
                }
                flag = 1;
                break;
            default:
                flag = 1;
                break;
        }

        // Layouts 3, 7 and 12 all end with flag | 2; layout 2 adds 0x400; layout 1 adds 0x100, or
        // 0x20100 when correction applies and lock is off; every other layout adds 0x200 or
        // 0x20200 and ignores the lock.
        if (layout != 7 && layout != 12) {
            switch (layout) {
                case 1:
                    return !lockMode && Settings.isQwertyCorrectionEnable() && !inputModeManager.hasHardKeyboard()
                            && Settings.getShuangpinSetting() == 0 ? flag | 0x20100 : flag | 0x100;
                case 2:
                    return flag | 0x400;
                case 3:
                    break;
                default:
                    return Settings.isQwertyCorrectionEnable() && !inputModeManager.hasHardKeyboard()
                            && Settings.getShuangpinSetting() == 0 ? flag | 0x20200 : flag | 0x200;
            }
        }
        return flag | 2;
    }

    /**
     * Picks the flag by language: ids 12, 15, 16 and 17 share dict | 8 | 0x100 and differ only in
     * inputType, id 13 builds it from method and layout, others use computeInputType. It then
     * builds the language model, records the layout info and hands both to the decoder.
     */
    private void applyLanguageLayout(int method, int layout, int dictInfo,
                                     LanguageInfo currentLanguage, boolean lockMode) {
        int flag;
        switch (currentLanguage.getId()) {
            case 12:
            case 15:
            case 16:
            case 17:
                flag = dictInfo | 8 | 0x100;
                if (currentLanguage.getId() == 12) {
                    inputType = 7;
                } else if (currentLanguage.getId() == 17) {
                    inputType = 10;
                } else if (currentLanguage.getId() == 16) {
                    inputType = 11;
                } else if (currentLanguage.getId() == 15) {
                    inputType = 12;
                }
                break;
            // Example for id 13: method 15 gives 9, so with layout 14 the flag is dictInfo | 9 |
            // 0x100 and inputType 9; layouts other than 14 and 15 add nothing and leave inputType
            // unchanged.
            case 13: {
                int flags;
                switch (method) {
                    case 14:
                        flags = 1;
                        break;
                    case 15:
                        flags = 8 | 1;
                        break;
                    default:
                        flags = 0;
                        break;
                }
                flag = dictInfo | flags;
                switch (layout) {
                    case 14:
                        inputType = 9;
                        flag |= 0x100;
                        break;
                    case 15:
                        inputType = 8;
                        flag |= 0x100;
                        break;
                    default:
                        break;
                }
            }
            break;
            default: {
                flag = computeInputType(method, layout, currentLanguage, lockMode);
            }
            break;
        }
        String dictDir = currentLanguage.getDictDir();
        int dictSize = currentLanguage.getLitSize();
        String dictFullFileName = LanguageDictTables.dictFilesById.get(currentLanguage.getId());
        boolean invalidate = currentLanguage.getResInvalidate() == 1;
        // For language 1 with the extra English resources installed, the dictionary comes from
        // language 14, and the model is marked invalid if entry 14 was invalid or the loaded state
        // differs from the installed one.
        if (currentLanguage.getId() == 1) {
            if (Settings.isProEnInstalled()) {
                LanguageInfo proEn = languageManager.getLanguageInfo(14);
                if (proEn != null) {
                    dictDir = proEn.getDictDir();
                    dictSize = proEn.getLitSize();
                    dictFullFileName = LanguageDictTables.dictFilesById.get(14);
                    if (proEn.getResInvalidate() == 1) {
                        resetLanguageResInvalidate(proEn);
                        invalidate = true;
                    }
                }
            }
            if (SpeechConfig.isProEnLoaded() != Settings.isProEnInstalled()) {
                invalidate = true;
            }
        }
        LanguageModel model = LanguageModel.ModelBuilder.transform(currentLanguage.getId(), dictDir, dictSize,
                invalidate, dictFullFileName);
        // The invalid flag is cleared only after the model has captured it, so the next build does
        // not reload unless marked again.
        resetLanguageResInvalidate(currentLanguage);
        int lastLanguageLayout = RunConfig.getLanguageLayoutInfo();
        int currentLanguageLayout = LayoutType.getLanguageLayoutInfo(currentLanguage.getId(), method, layout, 0);
        // FT49202 is logged only when a previous layout info exists (not -1) and differs from the
        // new one; the first build only stores its value.
        if (lastLanguageLayout != -1 && currentLanguageLayout != lastLanguageLayout) {
            LoggerHelper.collectLanguageOpLog("FT49202", inputType);
        }
        RunConfig.setLanguageLayoutInfo(currentLanguageLayout);
        smartDecode.setInputMode(flag, model);
        // The stored loaded state is what isLanguageResInvalid and this method compare against on
        // later calls.
        SpeechConfig.setProEnLoaded(Settings.isProEnInstalled());
    }

    /**
     * Writes back to the language manager only when the flag is 1, so a clean language causes no
     * update.
     */
    private void resetLanguageResInvalidate(LanguageInfo language) {
        if (language.getResInvalidate() == 1) {
            language.setResInvalidate((byte) 0);
            languageManager.updateLanguage(language);
        }
    }

    /**
     * Assist process callback
     */
    public void onImeInstallRequest(String language,
                                    int verToDownload, String srcFile, DownloadExtraBundle extraInfo,
                                    ImeInstallResultListener listener) {
        // A null listener throws at once. Without an install manager (before onCreate or after a
        // failed init) the listener is answered immediately with code 255. Otherwise a step file
        // is created, step 1 is written, and the install manager takes over.
        if (listener == null) {
            throw new NullPointerException("assist process install result listener is null");
        }

        if ((installManager == null)) {
            listener.onImeInstallFinish(verToDownload, language, srcFile,
                    255);
            return;
        }

        DownloadStepHelper.createStepFile(language);
        DownloadStepHelper.writeStep(language, 1);

        installManager.install(language, verToDownload, srcFile,
                extraInfo, listener);
    }

    /**
     * Registers the action receiver for nine fixed actions plus two optional ones; any Throwable
     * is swallowed so a failed registration cannot abort onCreate.
     */
    private void registerActionReceiver() {
        try {
            IntentFilter actionFilter = new IntentFilter();
            actionFilter.addAction("com.iflytek.inputmethod.commit");
            actionFilter.addAction("action_recover_all");
            actionFilter.addAction("action_update_key_font_size");
            actionFilter.addAction("action_update_key_capital");
            actionFilter.addAction("launch_from_notice");
            actionFilter.addAction("notice_close");
            actionFilter.addAction("action_delete_gp_plugin");
            actionFilter.addAction("action_stop_gp_plugin");
            actionFilter.addAction("action_stop_gp_manager");
            // The rebuild and location actions are added only while their debug or location
            // logging is enabled at registration time.
            if (RebuildLog.isDebugLogging()) {
                actionFilter.addAction("action_rebuild_log");
            }
            if (LocationLogUtils.isOpen()) {
                actionFilter.addAction("action_location_log");
            }
            inputMethodService.registerReceiver(actionReceiver, actionFilter);
        } catch (Throwable e) {
        }

        try {
            registerPackageReceiver();
        } catch (Throwable e) {
        }
    }

    private void registerPackageReceiver() {
        try {
            IntentFilter packageFilter = new IntentFilter();
            // Android sends package broadcasts with a package: URI as data, so the filter needs
            // this scheme or PACKAGE_REMOVED never matches.
            packageFilter.addDataScheme("package");
            packageFilter.addAction("android.intent.action.PACKAGE_REMOVED");
            inputMethodService.registerReceiver(packageReceiver, packageFilter);
            // Package installs are watched by the anti-hijack service, which registers its own receiver.
            inputMethodService.startService(new Intent(inputMethodService, AppAntiHijackService.class));
        } catch (Throwable e) {
        }
    }

    /**
     * Background plugin notices go to the data service plugin, and are dropped when there is none.
     */
    private void handleBackgroundPlugin(NoticeItem item) {
        if (dataService.getPlugin() != null) {
            dataService.getPlugin().processBackgroundPlugin(item);
        }
    }

    /**
     * InputKeyDispatcher Callback
     */
    @Override
    public void onInputEvent(int type, int oldSel, int newSel, int newCand, int oldCand, int newLen, int oldLen) {
        // Type 3 finishes composing unless the core's commit type is 100663296. Type 2 clears the
        // session history, and every type but 6 updates the session cursor position. The
        // dispatcher then gets the event. Type 2 decides how much decoder state to reset, and type
        // 3 clears the decoder.
        if (type == 3 && imeCoreService.getCommitType() != 100663296) {
            finishComposingIfNeeded();
        }

        if (inputSessionData != null) {
            if (type == 2) {
                inputSessionData.clearHistory();
            }
            if (type != 6) {
                inputSessionData.setCursorPos(type, oldCand);
            }
        }

        inputController.onInputEvent(type, oldSel, newSel, newCand, oldCand);

        switch (type) {
            case 2:
                if (inputDataManager != null) {
                    DecodeResult decodeResult = inputDataManager.getDecodeResult();
                    // A missing decode result resets the decoder and returns before the type
                    // switch can reach any other step.
                    if (decodeResult == null) {
                        smartDecode.reset();
                        return;
                    }
                    int resultType = SmartResultType.getDecodeType(decodeResult
                            .getResultType());
                    // This path is taken when the language mode is not 13, the language is not an
                    // international English one, and the extra English resources are not used with
                    // method 1 and layout 1; every other case only resets the decoder's choice
                    // below.
                    if (inputModeManager.getMode(536870912L) != 13
                            && !LanguageUtils.currentIsEnInternationalLan(inputModeManager)
                            && (!Settings.isProEnInstalled() || inputModeManager.getMode(4L) != 1
                            || inputModeManager.getMode(16L) != 1)) {
                        // A result of type 50331648 on layout 1 resets the decoder completely
                        // instead of only its choice.
                        if (resultType == 50331648 && inputModeManager.getMode(16L) == 1) {
                            smartDecode.reset();
                            break;
                        }
                        if (inputModeManager.getMode(4L) == 0
                                || inputModeManager.getMode(4L) == 2
                                || inputModeManager.getMode(4L) == 3) {
                            smartDecode.resetChoice();
                        }
                        boolean bPredictResult = SmartResultType
                                .isPredict(decodeResult.getResultType());
                        // A prediction result is kept only when suggestions and cursor association
                        // are both on, or when the dispatcher still has an engine result;
                        // otherwise the decoder is reset.
                        if (bPredictResult
                                && !(Settings.canShowSuggestions() && Settings
                                .isCursorChangeAssociateEnable())
                                && !inputController.hasEngineResult()) {
                            smartDecode.reset();
                        }
                        break;
                    }
                    smartDecode.resetChoice();
                }
                break;
            case 3: {
                smartDecode.clear();
            }
            break;
            default:
                break;
        }
    }

    /**
     * Finishes composing only when the input connection data has non-empty composing text and says
     * it is composing, and then turns multiword off.
     */
    private void finishComposingIfNeeded() {
        if (imeCoreService != null
                && !TextUtils.isEmpty(imeCoreService.getInputConnectionService().getDataService().getComposing())
                && imeCoreService.getInputConnectionService().getDataService().isComposing()) {
            imeCoreService.getInputConnectionService().finishComposingText(false);
            imeCoreService.getMultiword().setEnable(false);
        }
    }

    /**
     * Does nothing without privacy authorization. Type 1004 with show id 2000 goes to the plugin,
     * type 1027 to processNotice, and anything else, a null item included, is posted to the main
     * thread with arg1 holding noSound.
     */
    private void dispatchNotice(NoticeItem item, boolean noSound) {
        if (!AssistSettings.isPrivacyAuthorized()) {
            return;
        }

        if (item != null && item.mTypeId == 1004
                && item.mShowId == 2000) {
            handleBackgroundPlugin(item);
        } else if (item != null && item.mTypeId == 1027) {
            processNotice(item);
        } else {
            Message message = Message.obtain();
            message.obj = item;
            message.arg1 = noSound ? 1 : 0;
            message.what = MSG_SHOW_NOTICE;
            mainHandler.sendMessage(message);
        }
    }

    @Override
    public void onServiceConnected(String serviceName, Object binder, int errorCode) {
        // Only a connection with error code 0 queues the assist init, and it goes through the
        // handler so initAssistServices runs on the main thread whatever thread reports the
        // connection.
        if (errorCode == 0) {
            mainHandler.sendEmptyMessage(MSG_INIT_ASSIST_SERVICES);
        }
    }

    @Override
    public void onServiceDisconnected(String serviceName, int errorCode) {
    }

    /**
     * The item is shown through the data manager; a silent notice also refreshes the input mode,
     * unless a popup window is showing.
     */
    private void showNotice(NoticeItem item, boolean noSound) {
        if (item != null && inputDataManager != null) {
            inputDataManager.setNoticeCallback(this);
            inputDataManager.handleNotice(item);
        }
        if (inputDataManager != null && noSound && !popupManager.isWindowShowing()) {
            inputDataManager.getDispatcher().dispatch(ImeHandler.TYPE_INPUT_MODE, null);
        }
    }

    /**
     * Refreshes the input mode display only when no popup window is showing; refreshSkinMode does
     * the same with event 131072.
     */
    @Override
    public void refreshInputMode() {
        if (inputDataManager != null && !popupManager.isWindowShowing()) {
            inputDataManager.getDispatcher().dispatch(ImeHandler.TYPE_INPUT_MODE, null);
        }
    }

    public void refreshSkinMode() {
        if (inputDataManager != null && !popupManager.isWindowShowing()) {
            inputDataManager.getDispatcher().dispatch(131072L, null);
        }
    }

    /**
     * msg-handler
     */
    private final static int MSG_SHOW_NOTICE = 1;
    /**
     * Codes read by MessageHandler.handleMessage; MSG_SHOW_UI_DELAYED and MSG_SHOW_UI share one
     * branch, and arg2 of those messages counts retries.
     */
    private final static int MSG_CORE_ACTION = 2;
    private final static int MSG_INIT_ASSIST_SERVICES = 3;
    private final static int MSG_RECYCLE_MEM = 4;
    private final static int MSG_RELEASE_IME_RESOURCE = 5;
    private final static int MSG_SHOW_UI_DELAYED = 6;
    private final static int MSG_SHOW_UI = 7;
    private static final int MSG_INPORT_CONTACT = 9;
    private static final int MSG_GET_SENTENCE_ASSOCIATE = 10;

    private static final String TAG = "ImeManager";

    /**
     * LOG interface
     */
    public void collectStat(String logId, int num) {
        // Every statistic goes to LogAgent; id "1223", sent by onStartInputView, also tells
        // LogAgent that an input view started.
        LogAgent.collectStatLog(logId, num);
        if ("1223".equals(logId)) {
            LogAgent.startInputView();
        }
    }

    private void collectStatAndLog(String logId, int num) {
        collectStat(logId, num);
    }

    public void collectLog(String opCode, Map params) {
        LogAgent.collectLog(opCode, params);
    }

    /**
     * Depends on inputViewParams from initInputComponents; onUnbindInput calls this twice to check
     * the window token.
     */
    public View getInputView() {
        return inputViewParams.getInputView();
    }

    /**
     * Skips the notice without the assist service, the decoder or privacy authorization; the
     * serial executor runs the skin tasks one after another in the order they arrive.
     */
    private void processNotice(NoticeItem item) {
        if (assistService == null || smartDecode == null) {
            return;
        }
        if (!AssistSettings.isPrivacyAuthorized()) {
            return;
        }

        AsyncExecutor.executeSerial(new BackgroundSkinNoticeTask(this, item));
    }

    private void removeMenuItem(int itemId) {
        if (assistService == null) {
            return;
        }

        NoticeManager noticeManager = assistService.getNoticeManager();
        if (noticeManager != null) {
            noticeManager.removeListMenuItem(itemId);
        }
    }


    /**
     * The mode value is inverted: an active speech mode writes 0 to mode 131072, an inactive one
     * writes 1, and confirm applies it.
     */
    public void setSpeechModeActive(boolean bActive) {
        if (inputModeManager == null) {
            return;
        }
        if (bActive) {
            inputModeManager.setInputMode(131072L, 0);
        } else {
            inputModeManager.setInputMode(131072L, 1);
        }
        inputModeManager.confirm();
    }

    /**
     * Flings go to the gesture handler's horizontal swipe handling, scrolls and downs to its
     * checks, and each result is returned as is.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        return gestureHandler.handleHorizontalSwipe(e1, e2, velocityX,
                velocityY);

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return gestureHandler.canHandleSwipe(e1, e2, distanceX, distanceY);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return gestureHandler.canHandleTouch(e);
    }


    /**
     * Ignored before initInputComponents has created the DataCallback.
     */
    public void setFunctionPanelState(int state) {
        if (modeCallback != null) {
            modeCallback.setPanelState(state);
        }
    }

    /**
     * Holds the manager only weakly so queued messages do not keep it alive, and runs on the main
     * looper whatever thread posts.
     */
    static class MessageHandler extends Handler {
        private WeakReference<ImeManager2> imeRef;

        MessageHandler(ImeManager2 ime) {
            super(Looper.getMainLooper());
            imeRef = new WeakReference<ImeManager2>(ime);
        }

        @Override
        public void handleMessage(Message msg) {
            ImeManager2 ime = imeRef.get();
            // Messages that arrive after the manager has been collected are dropped.
            if (ime == null) {
                return;
            }

            switch (msg.what) {
                case MSG_SHOW_NOTICE: {
                    NoticeItem item = (msg.obj != null) ? (NoticeItem) msg.obj : null;
                    ime.showNotice(item, msg.arg1 == 1);
                }
                break;
                case MSG_CORE_ACTION: {
                    if (ime != null) {
                        ime.imeCoreService.switchToSpeechWithRetry();
                    }
                }
                break;
                case MSG_INIT_ASSIST_SERVICES: {
                    ime.initAssistServices();
                }
                break;
                // Sent by onFinishInputView and cancelled by the next onStartInputView. It
                // releases the sticker data's sensitive content, tells the image loader memory is
                // low and releases the speech engine.
                case MSG_RECYCLE_MEM: {
                    if (Logging.isDebugLogging()) {
                        Logging.d("ImeManager", "MSG_RECYCLE_MEM begin = " + System.currentTimeMillis());
                    }
                    if (ime.doutuData != null) {
                        if (Logging.isDebugLogging()) {
                            Logging.d("ImeManager", "releaseSensitive ");
                        }
                        ime.doutuData.releaseSensitive();
                    }

                    ImageLoader.getWrapper().lowMemory(ime.inputMethodService);
                    if (Logging.isDebugLogging()) {
                        Logging.d("ImeManager", "MSG_RECYCLE_MEM end = " + System.currentTimeMillis());
                    }

                    if (ime.speechDecode != null) {
                        ime.speechDecode.getAitalkService().releaseAitalk(null);
                    }
                }
                break;
                case MSG_RELEASE_IME_RESOURCE: {
                    ime.inputDataManager.getDispatcher().dispatch(1048576L, null);
                }
                break;
                case MSG_SHOW_UI_DELAYED:
                case MSG_SHOW_UI: {
                    // Requests 20, 25, 22 and 14 need a live input view: while it is missing the
                    // message is resent after 200 ms with arg2 raised by 1, and at arg2 10 it is
                    // dropped. Starting at 0, that gives at most ten retries, about two seconds.
                    if (msg.arg1 == 20
                            || msg.arg1 == 25
                            || msg.arg1 == 22
                            || msg.arg1 == 14) {
                        if (msg.arg1 == 14) {
                            // Request 14 sets its RunConfig flag before the view check, so the
                            // flag is set even if the request is later dropped.
                            RunConfig.setBoolean("key_open_greetings_varibless", true);
                        }
                        if (!ime.inputViewParams.checkViewAlive()) {
                            if (msg.arg2 < 10) {
                                sendMessageDelayed(obtainMessage(msg.what, msg.arg1, msg.arg2 + 1,
                                        msg.obj), 200L);
                            }
                            break;
                        }

                        if (ime.inputController != null && ime.inputController.getFunctionKeyHandler() != null) {
                            if (msg.arg1 == 20) {
                                ime.inputController.getFunctionKeyHandler().handleKey(-69, true, msg.obj);
                            } else if (msg.arg1 == 22) {
                                ime.inputController.getFunctionKeyHandler().handleKeyAction(-77, 1069, null, null);
                            } else if (msg.arg1 == 14) {
                                ime.inputController.getFunctionKeyHandler().handleKeyAction(-59, 1049, null, null);
                            } else if (msg.arg1 == 25) {
                                ime.inputController.getFunctionKeyHandler().handleKey(-78, true, msg.obj);
                            }
                        }
                        break;
                    }

                    // Request 33 goes to the function key handler only when config "010191" is 1;
                    // otherwise it falls through to the popup attempt below.
                    if (msg.arg1 == 33 && BlcConfig.getConfigValue("010191") == 1) {
                        ime.inputController.getFunctionKeyHandler().onDelayedUiRequest();
                        break;
                    }

                    // Any other request, or 33 with the config off, is shown as a popup of that
                    // id, with the same 200 ms retry up to arg2 10 when the popup cannot be shown
                    // yet.
                    if (!ime.popupManager.showPopupWindow(msg.arg1)) {
                        if (msg.arg2 < 10) {
                            sendMessageDelayed(obtainMessage(msg.what, msg.arg1, msg.arg2 + 1,
                                    msg.obj), 200L);
                        }
                    }
                }
                break;
                case MSG_INPORT_CONTACT: {
                    // arg1 and arg2 carry the key action here, so the retry count travels in obj
                    // as an Integer, starting at 0 when obj holds none; retries stop after ten.
                    if (!ime.inputViewParams.checkViewAlive()) {
                        int count = 0;
                        if (msg.obj instanceof Integer) {
                            count = (Integer) msg.obj;
                        }

                        if (count < 10) {
                            sendMessageDelayed(obtainMessage(msg.what, msg.arg1, msg.arg2,
                                    Integer.valueOf(count + 1)), 200L);
                        }
                        break;
                    }

                    // The key action is built from arg1 and arg2, processed by the dispatcher and
                    // recycled.
                    KeyAction action = KeyAction.obtain(msg.arg1, msg.arg2);
                    ime.inputController.process(action);
                    action.recycle();
                }
                break;
                case MSG_GET_SENTENCE_ASSOCIATE: {
                    removeMessages(50);
                    // Queued with a 50 ms delay by onStartInputView on restarts, after messages
                    // with code 50 are removed.
                    SentenceAssociateManager.getInstance().triggerFromLast();
                }
                break;
                default:
                    break;

            }
        }
    }

    /**
     * Holds the manager weakly so the notice manager cannot keep it alive; notices arriving after
     * collection are ignored.
     */
    static final class NoticeListener implements OnNoticeListener {
        private final WeakReference<ImeManager2> imeRef;

        NoticeListener(ImeManager2 ime) {
            imeRef = new WeakReference<>(ime);
        }

        @Override
        public void onNotice(final NoticeItem item, final boolean noSound) {
            final ImeManager2 ime = imeRef.get();
            if (ime != null) {
                ime.dispatchNotice(item, noSound);
            }
        }
    }

    /**
     * Answers the decoder's paging questions from the core's focus service each time, so values
     * always reflect the current candidate focus.
     */
    static final class CandidateInfoGetter implements CandidatePageInfoGetter {

        private final ImeCoreService coreService;

        CandidateInfoGetter(ImeCoreService coreService) {
            this.coreService = coreService;
        }

        @Override
        public int getFirstVisibleCandidatePosition() {
            return coreService.getInputFocusService().getFocusPosition();
        }

        @Override
        public int getVisibleCandidateCount() {
            return coreService.getInputFocusService().getCandidateCount();
        }
    }

    /**
     * Hands each destroyed fragment to the leak watcher after the base callback.
     */
    static final class FragmentCallbacks extends FragmentManager.FragmentLifecycleCallbacks {

        @Override
        public void onFragmentDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
            super.onFragmentDestroyed(fm, f);
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "fragment des: " + f);
            }
            LeakFinder.watchObject(f);
        }
    }

    /**
     * Binds the search suggestion bundle service.
     */
    class SearchSugServiceListener implements BundleServiceListener {
        /**
         * An inner class, not static, because its callbacks write searchSugManager and reach the
         * outer helpers.
         */
        private SearchSugServiceListener() {
        }

        @Override
        public void onServiceConnected(String serviceName, Object service, int errorCode) {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "SearchSugBundle bind: errorCode = " + errorCode);
            }
            // Only a successful connection stores the manager and passes it to the clipboard
            // helper, dispatcher, search setup and custom candidate source, each when present.
            if (errorCode == 0) {
                searchSugManager = (ISearchSugManager) service;
                // The service may connect before the clipboard helper exists; it gets the manager
                // when it is made.
                if (clipBoardFloatHelper != null) {
                    clipBoardFloatHelper.setSearchSugManager(searchSugManager);
                }
                if (inputController != null) {
                    inputController.setSearchSugManager(searchSugManager);
                }
                updateSearchService();
                if (customCandSource != null) {
                    customCandSource.setSearchSugManager(searchSugManager);
                }
            }
        }

        @Override
        public void onServiceDisconnected(String serviceName, int errorCode) {
            // The field is cleared; releaseAll still unbinds this listener.
            searchSugManager = null;
        }
    }
}
