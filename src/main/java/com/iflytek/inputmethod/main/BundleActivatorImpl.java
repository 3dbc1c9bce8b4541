/*
 * Starts and stops the main input-method bundle. start builds the data service, the skin services,
 * the keyboard core manager and many handlers, wires them together, and publishes each one under
 * an interface name in the bundle context. stop removes entries by name, recycles the feature
 * objects and kills the remote listener lists. Inner controllers serve remote callers, reading or
 * writing settings, fonts, emoji, skins, plugins, contacts and speech resources through whatever
 * data service the activator currently holds. Broadcasters relay data-module callbacks to
 * RemoteCallbackList fields, which stop sets to null, so each broadcast and register path checks
 * its list first.
 */
package com.iflytek.inputmethod.main;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteCallbackList;

import app.AccessibilityUtils;
import app.AccountServiceImpl;
import app.AitalkResInstallerImpl;
import app.AlphaChangeDispatcher;
import app.AlphaUtils;
import app.AssistProcessServiceProxy;
import app.AssistantSkinLoader;
import app.BundleServiceListenerImpl;
import app.ComposingPinyinCloudImpl;
import app.ComposingViewManagerImpl;
import app.CustomCandLoadCallback;
import app.CustomCandUpdateCallback;
import app.DictFilterEngineWrapper;
import app.DisplayCallbackImpl;
import app.DownloadCallbackAdapter;
import app.ExpressModelImpl;
import app.FigureTextAbilityImpl;
import app.FloatKeyboardAbilityImpl;
import app.FontInstallCallbackAdapter;
import app.FontLoadCallbackAdapter;
import app.FontUpdateCallbackAdapter;
import app.GameKeyboardManager;
import app.GuideManagerImpl;
import app.HkbSpeechManagerImpl;
import app.HcrActionCallbackImpl;
import app.HcrServiceImpl;
import app.HcrSettingsStore;
import app.ImeDataCallback;
import app.ImeDataService;
import app.ImeDataServiceImpl;
import app.ImeManager2;
import app.InputDataImpl;
import app.InputKeyDispatcher;
import app.InputModeHelper;
import app.InputScaleServiceImpl;
import app.InputSettingsStore;
import app.InputSkinServiceImpl;
import app.InputStateReceiver;
import app.InputViewState;
import app.ItAwareHub;
import app.KeyAction;
import app.KeyActionServiceImpl;
import app.KeyboardVoiceImpl;
import app.LanguageOperator;
import app.LayoutEnableCallback;
import app.LoverServiceImpl;
import app.MagicKeyboardImpl;
import app.MainColorProxy;
import app.NetPermissionHelperImpl;
import app.NightModeManager;
import app.NoFriendSender;
import app.PinyinStateChangeDispatcher;
import app.PluginResultHandler;
import app.PopupManagerImpl;
import app.SearchSugManagerBinder;
import app.SentenceAssociateManager;
import app.SentencePredictResManager;
import app.ServiceLocator;
import app.SettingsRefreshRunnable;
import app.SkinServiceImpl;
import app.SmartAssistantImpl;
import app.SmartLineViewService;
import app.SpeechModeRunnable;
import app.SpeechSettingsStore;
import app.ThemeEnableCallback;
import app.UserPhraseServiceImpl;
import app.UserSettingCallback;
import app.UserSettingItemCallback;
import app.UserSettingsBatchCallback;
import app.UserSettingsListener;
import app.VoiceAssistImpl;
import app.VoiceSettingsStore;

import com.iflytek.common.util.io.FileUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.figi.FIGI;
import com.iflytek.figi.osgi.BundleActivator;
import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.api.search.interfaces.IBxManager;
import com.iflytek.inputmethod.api.search.interfaces.ISearchSugManager;
import com.iflytek.inputmethod.common.ipc.BinderFucker;
import com.iflytek.inputmethod.common.log.LoggerHelper;
import com.iflytek.inputmethod.common.mistake.IMistakeAbility;
import com.iflytek.inputmethod.common.skin.SkinSpecialEffectHelper;
import com.iflytek.inputmethod.common.view.mistake.MistakeClickRecordImpl;
import com.iflytek.inputmethod.common.view.popup.IPopupManager;
import com.iflytek.inputmethod.common.view.widget.drawable.MultiColorTextDrawable;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.darkmode.ThemeSceneSetting;
import com.iflytek.inputmethod.depend.delegate.DelegateTarget;
import com.iflytek.inputmethod.depend.download.entity.DownloadExtraBundle;
import com.iflytek.inputmethod.depend.download.interfaces.IImeInstallResultListener;
import com.iflytek.inputmethod.depend.download2.IRemoteDownloadManager;
import com.iflytek.inputmethod.depend.guide.IGuideManager;
import com.iflytek.inputmethod.depend.input.aitalk.services.IAitalkResInstall;
import com.iflytek.inputmethod.depend.input.aitalk.services.IAitalkResOpCheck;
import com.iflytek.inputmethod.depend.input.aware.ItAwareManager;
import com.iflytek.inputmethod.depend.input.biubiu.IFestivalMagicWordsData;
import com.iflytek.inputmethod.depend.input.customcand.entities.CustomCandData;
import com.iflytek.inputmethod.depend.input.customcand.interfaces.ICustomCandFinishListener;
import com.iflytek.inputmethod.depend.input.doutu.util.ISensitiveWordChecker;
import com.iflytek.inputmethod.depend.input.emoji.entities.EmojiConfigItem;
import com.iflytek.inputmethod.depend.input.emoji.entities.ExpPictureData;
import com.iflytek.inputmethod.depend.input.emoji.interfaces.IEmojiOperationListener;
import com.iflytek.inputmethod.depend.input.emoji.interfaces.IEmojiPictureOperationListener;
import com.iflytek.inputmethod.depend.input.emoji.interfaces.OnEmojiOperationListener;
import com.iflytek.inputmethod.depend.input.emoji.interfaces.OnExpPictureOperationListener;
import com.iflytek.inputmethod.depend.input.emojinotsticker.EmojiGroupItem;
import com.iflytek.inputmethod.depend.input.emojinotsticker.EmojiPackageItem;
import com.iflytek.inputmethod.depend.input.emojinotsticker.INEmoji;
import com.iflytek.inputmethod.depend.input.emojinotsticker.INEmojiPackageGroupListener;
import com.iflytek.inputmethod.depend.input.emojinotsticker.interfaces.OnEmojiGroupListener;
import com.iflytek.inputmethod.depend.input.emojinotsticker.interfaces.OnEmojiPackageListener;
import com.iflytek.inputmethod.depend.input.expression.ITemplateDbBeanGet;
import com.iflytek.inputmethod.depend.input.font.entities.LocalFontItem;
import com.iflytek.inputmethod.depend.input.font.interfaces.FontDataObserver;
import com.iflytek.inputmethod.depend.input.font.interfaces.IFontDataObserver;
import com.iflytek.inputmethod.depend.input.font.interfaces.IFontLoadCallback;
import com.iflytek.inputmethod.depend.input.gamekeyboard.IRemoteGameKeyboard;
import com.iflytek.inputmethod.depend.input.hardkeyboard.IHkbSpeechManager;
import com.iflytek.inputmethod.depend.input.language.InputLanguageHelper;
import com.iflytek.inputmethod.depend.input.language.LanguageOpBinderSubType;
import com.iflytek.inputmethod.depend.input.mode.SubMode;
import com.iflytek.inputmethod.depend.input.process.IKeyActionService;
import com.iflytek.inputmethod.depend.input.quotation.IRemoteQuotationManager;
import com.iflytek.inputmethod.depend.input.skin.DisplayUtils;
import com.iflytek.inputmethod.depend.input.skin.constants.SkinConstants;
import com.iflytek.inputmethod.depend.input.skin.constants.ThemeConstants;
import com.iflytek.inputmethod.depend.input.skin.interfaces.ISkinOperationListener;
import com.iflytek.inputmethod.depend.input.skin.interfaces.OnSkinOperationListener;
import com.iflytek.inputmethod.depend.input.smartassistant.ISmartAssistant;
import com.iflytek.inputmethod.depend.input.speechdecode.interfaces.IAitalkSetListener;
import com.iflytek.inputmethod.depend.input.speechdecode.interfaces.OnAitalkSetListener;
import com.iflytek.inputmethod.depend.input.userphrase.IUserPhraseService;
import com.iflytek.inputmethod.depend.input.view.IBezelLessManager;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.depend.lovers.service.ILoverService;
import com.iflytek.inputmethod.depend.main.services.IBiuBiuAbility;
import com.iflytek.inputmethod.depend.main.services.IContactImportEngine;
import com.iflytek.inputmethod.depend.main.services.IFigureTextAbility;
import com.iflytek.inputmethod.depend.main.services.IFloatKeyboardAbility;
import com.iflytek.inputmethod.depend.main.services.IImeBaseData;
import com.iflytek.inputmethod.depend.main.services.IImeCore;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.depend.main.services.IMainProcess;
import com.iflytek.inputmethod.depend.main.services.IRemoteAccountService;
import com.iflytek.inputmethod.depend.main.services.ISearchSugProcess;
import com.iflytek.inputmethod.depend.main.services.ISentencePredictResManager;
import com.iflytek.inputmethod.depend.main.services.ImeProxy;
import com.iflytek.inputmethod.depend.plugin.entities.PluginData;
import com.iflytek.inputmethod.depend.plugin.interfaces.IPluginResultListener;
import com.iflytek.inputmethod.depend.plugin.interfaces.OnPluginResultListener;
import com.iflytek.inputmethod.depend.themeskin.IAssistantSkinLoadService;
import com.iflytek.inputmethod.imecore.api.IImeCoreManager;
import com.iflytek.inputmethod.input.data.InputDataManager;
import com.iflytek.inputmethod.input.data.interfaces.InputData;
import com.iflytek.inputmethod.input.hcr.HcrService;
import com.iflytek.inputmethod.input.manager.IImeModeManager;
import com.iflytek.inputmethod.input.manager.IMainColorManager;
import com.iflytek.inputmethod.input.manager.ITalkbackManager;
import com.iflytek.inputmethod.input.manager.ImeCoreService;
import com.iflytek.inputmethod.input.mode.InputMode;
import com.iflytek.inputmethod.input.mode.InputModeManager;
import com.iflytek.inputmethod.input.process.KeyActionProcessor;
import com.iflytek.inputmethod.input.process.OnKeyActionListener;
import com.iflytek.inputmethod.input.process.OnKeyHoverActionListener;
import com.iflytek.inputmethod.input.process.OnTrackActionListener;
import com.iflytek.inputmethod.input.process.quotation.persistence.RemoteQuotationManagerImpl;
import com.iflytek.inputmethod.input.process.speech.aitalk.AitalkResCheckBinderStub;
import com.iflytek.inputmethod.input.view.control.impl.attach.IAlphaChangeDispatcher;
import com.iflytek.inputmethod.input.view.control.impl.attach.IComposingPinyinStateChangeDispatcher;
import com.iflytek.inputmethod.input.view.control.interfaces.DisplayCallback;
import com.iflytek.inputmethod.input.view.control.interfaces.IBallonManager;
import com.iflytek.inputmethod.input.view.control.interfaces.IComposingPinyinCloudManager;
import com.iflytek.inputmethod.input.view.control.interfaces.IComposingViewManager;
import com.iflytek.inputmethod.input.view.control.interfaces.INavigationColorManager;
import com.iflytek.inputmethod.input.view.control.interfaces.ISmartLineViewService;
import com.iflytek.inputmethod.input.view.params.InputViewInject;
import com.iflytek.inputmethod.keyboard.common.night.NightModeService;
import com.iflytek.inputmethod.keyboard.evaluator.IKeyboardEvaluateEmitter;
import com.iflytek.inputmethod.keyboard.game.IGameKeyboard;
import com.iflytek.inputmethod.keyboard.game.IRemoteGameKBStub;
import com.iflytek.inputmethod.keyboard.magic.IMagic;
import com.iflytek.inputmethod.keyboard.normal.fragments.express.IExpressModel;
import com.iflytek.inputmethod.keyboard.normal.fragments.scale.InputScaleService;
import com.iflytek.inputmethod.keyboardvoice.IKeyboardVoice;
import com.iflytek.inputmethod.lovers.connect.binder.LoverServiceBinderStub;
import com.iflytek.inputmethod.newlayout.InputSkinService;
import com.iflytek.inputmethod.newskin.SkinService;
import com.iflytek.inputmethod.permission.IOppoNetPermisionHelper;
import com.iflytek.inputmethod.search.SearchSugBinderStub;
import com.iflytek.inputmethod.service.data.IImeData;
import com.iflytek.inputmethod.service.data.entity.ResData;
import com.iflytek.inputmethod.service.data.interfaces.CustomCandLoadExtra;
import com.iflytek.inputmethod.service.data.interfaces.ICustomCand;
import com.iflytek.inputmethod.service.data.interfaces.ICustomSymbol;
import com.iflytek.inputmethod.service.data.interfaces.IEmoji;
import com.iflytek.inputmethod.service.data.interfaces.IMainColor;
import com.iflytek.inputmethod.service.data.interfaces.IPluginWrapper;
import com.iflytek.inputmethod.service.data.interfaces.IPrivacy;
import com.iflytek.inputmethod.service.data.interfaces.ISkin;
import com.iflytek.inputmethod.service.data.interfaces.font.IFont;
import com.iflytek.inputmethod.service.data.module.customcand.LocalCustomCandData;
import com.iflytek.inputmethod.smart.api.interfaces.IRemoteSmart;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode;
import com.iflytek.inputmethod.speech.api.interfaces.SpeechDecode;
import com.iflytek.inputmethod.userwordopt.IMainDictCandidate;
import com.iflytek.inputmethod.voiceassist.IVoiceAssist;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 激活函数
 */
public class BundleActivatorImpl implements BundleActivator
{
	/**
	 * Built in initServices from the data service's language and the loader proxy, then published
	 * behind the InputLanguageHelper wrapper; it is not rebuilt when setDataService swaps the data
	 * service.
	 */
	private LanguageOperator languageManager;
	/**
	 * Every controller looks its module up on this field at the moment of each call instead of
	 * caching the module. That is why controllers keep working after setDataService replaces the
	 * instance. It is null until initServices reads it back from the ServiceLocator.
	 */
	private ImeDataService dataService;
	/**
	 * Loader proxy obtained from the bundle context; serviceListener is added to it during start
	 * and removed near the end of stop, so the two calls must stay paired.
	 */
	private AssistProcessServiceProxy dataServiceLoader;
	/**
	 * Keyboard core manager, published as ImeProxy once start has wired it. It is null before
	 * start, which is why the download proxy, panel-state, speech-mode and refresh paths check it
	 * before use.
	 */
	private ImeManager2 imeCore;
	/**
	 * Rebuilt by setDataService over the new data service's skin module and published again under
	 * the SkinService name; stop releases whichever instance is current.
	 */
	private SkinServiceImpl skinService;
	/**
	 * Built once in initServices and kept across setDataService, which repoints it at each new
	 * skin service and language rather than replacing it.
	 */
	private InputSkinServiceImpl inputSkinService;

	/**
	 * Created with this activator as soon as the object exists. initServices adds it to the loader
	 * and binds it to the IImeData name, and stop removes it from the loader.
	 */
	private BundleServiceListener serviceListener = new BundleServiceListenerImpl(this);
	private BundleContext bundleContext;
	private Context context;
	/**
	 * One remote listener list per callback kind. stop calls kill on each list and then sets the
	 * field to null. Every broadcast therefore returns early on null, and most register paths
	 * refuse registration on null. The emoji and emoji-package register paths instead create a
	 * fresh list.
	 */
	private RemoteCallbackList<ISkinOperationListener> skinListeners = new RemoteCallbackList<ISkinOperationListener>();
	private RemoteCallbackList<IAitalkSetListener> aitalkListeners = new RemoteCallbackList<IAitalkSetListener>();
	private RemoteCallbackList<ICustomCandFinishListener> customCandListeners = new RemoteCallbackList<ICustomCandFinishListener>();
	private RemoteCallbackList<IEmojiOperationListener> emojiListeners = new RemoteCallbackList<IEmojiOperationListener>();
	private RemoteCallbackList<IEmojiPictureOperationListener> emojiPictureListeners = new RemoteCallbackList<IEmojiPictureOperationListener>();
	private RemoteCallbackList<INEmojiPackageGroupListener> emojiPackageListeners = new RemoteCallbackList<INEmojiPackageGroupListener>();
	private RemoteCallbackList<IFontDataObserver> fontListeners = new RemoteCallbackList<IFontDataObserver>();
	private RemoteCallbackList<IPluginResultListener> pluginListeners = new RemoteCallbackList<IPluginResultListener>();

	/**
	 * Relay objects created lazily on the first registration. Each data module therefore gets a
	 * single relay, however many remote listeners later join the matching list.
	 */
	private FontDataObserver fontObserver;
	private OnEmojiOperationListener emojiListener;
	private OnExpPictureOperationListener expPictureListener;
	private EmojiPackageBroadcaster expPackageListener;
	private EmojiGroupBroadcaster emojiGroupListener;
	/**
	 * Only reachable through the static get and set accessors below; nothing else in this class
	 * assigns it.
	 */
	private ISearchSugManager searchSugManager;

	/**
	 * Controllers are created with the activator and handed to MainBinderStub in initServices. As
	 * inner classes they read the activator's fields at call time, so they see the current
	 * dataService and the nulled listener lists after stop.
	 */
	private AitalkController aitalkController = new AitalkController();
	private CustomCandController customCandController = new CustomCandController();
	private CustomSymbolController customSymbolController = new CustomSymbolController();
	private EmojiController emojiController = new EmojiController();
	private EmojiNotStickerController emojiNotStickerController = new EmojiNotStickerController();
	private FontController fontController = new FontController();
	private DownloadProxy downloadController = new DownloadProxy();
	private SettingsController settingsController = new SettingsController();
	private ContactController contactController = new ContactController();
	private PluginController pluginController = new PluginController();
	private SkinController skinController = new SkinController();
	/**
	 * Published wrapped as ISearchSugProcess in initServices and released in stop.
	 */
	private SearchSugBinderStub searchSugBinder = new SearchSugBinderStub();
	private ImeCoreController imeCoreController = new ImeCoreController();

	/**
	 * Settings stores built over the same data service instance in initServices and passed to
	 * MainBinderStub; setDataService does not rebuild them.
	 */
	private InputSettingsStore inputSettingsStore;
	private VoiceSettingsStore voiceSettingsStore;
	private HcrSettingsStore hcrSettingsStore;
	private SpeechSettingsStore speechSettingsStore;
	/**
	 * Assigned partway through initServices, so stop destroys it only when it is non-null.
	 */
	private IRemoteAccountService accountService;

	/**
	 * Feature objects kept as fields so stop can recycle each one and set it to null after
	 * removing its published entry.
	 */
	private IVoiceAssist voiceAssist;
	private IMagic magicKeyboard;
	private IGameKeyboard gameKeyboard;
	private ISmartAssistant smartAssistant;
	/**
	 * Both decoders are fetched synchronously from the bundle context in initServices. Several
	 * settings setters and the recovery paths push values into smartDecode without checking it, so
	 * those controller calls depend on start having completed.
	 */
	private SpeechDecode speechDecode;
	private SmartDecode smartDecode;

	/**
	 * Given to the data service's plugin module in initServices, so plugin results flow back
	 * through an object that holds this activator.
	 */
	private OnPluginResultListener pluginResultListener = new PluginResultHandler(this);
	/**
	 * Bound to the main looper, so speech-mode and settings-refresh runnables run on the UI thread
	 * whatever thread posts them; stop clears its whole queue.
	 */
	private Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * Returns the stored manager, which stays null until setSearchSugManager has been called.
	 */
	public static ISearchSugManager getSearchSugManager(BundleActivatorImpl impl)
	{
		return impl.searchSugManager;
	}

	/**
	 * Stores the manager and returns that same argument, so a caller can assign and use the result
	 * in one expression.
	 */
	public static ISearchSugManager setSearchSugManager(BundleActivatorImpl impl, ISearchSugManager manager)
	{
		impl.searchSugManager = manager;
		return manager;
	}

	/**
	 * Forwards to the private notifier: load set to true calls onLoadFinish on each listener, and
	 * false calls onUpdateFinish.
	 */
	public static void notifyCustomCandListeners(BundleActivatorImpl impl, CustomCandData data, boolean load)
	{
		impl.notifyCustomCandListeners(data, load);
	}

	/**
	 * Forwards to the private handler; the raw list is treated there as a list of setting key
	 * strings and may be null.
	 */
	public static void applySettingChanges(BundleActivatorImpl impl, List settings, boolean currentVisible)
	{
		impl.applySettingChanges(settings, currentVisible);
	}

	public static SearchSugBinderStub getSearchSugBinder(BundleActivatorImpl impl)
	{
		return impl.searchSugBinder;
	}

	public static ImeDataService getDataService(BundleActivatorImpl impl)
	{
		return impl.dataService;
	}

	/**
	 * The data service published again by the input method's next start replaces the one held,
	 * and the keyboard's skin service follows its skin and language.
	 */
	public static void setDataService(BundleActivatorImpl impl, ImeDataService service)
	{
		if(impl.dataService == service)
			return;
		impl.dataService = service;
		impl.skinService.removeObserver(impl.inputSkinService);
		impl.skinService.release();
		impl.skinService = new SkinServiceImpl(service.getSkin());
		impl.skinService.init();
		impl.bundleContext.publishService(SkinService.class.getName(), impl.skinService);
		impl.inputSkinService.setSkinService(impl.skinService);
		impl.inputSkinService.setInputLanguage(service.getLanguage());
		impl.inputSkinService.init(impl.context);
	}

	/**
	 * Returns the live list, which is null once stop has run, so users of the result must check
	 * it.
	 */
	public static RemoteCallbackList getPluginListeners(BundleActivatorImpl impl)
	{
		return impl.pluginListeners;
	}

	public static ImeManager2 getImeCore(BundleActivatorImpl impl)
	{
		return impl.imeCore;
	}

	public static Handler getMainHandler(BundleActivatorImpl impl)
	{
		return impl.mainHandler;
	}

	/**
	 * Keeps the bundle's own app context, used by the controllers for broadcasts, resources and UI
	 * mode, and keeps the bundle context used for publishing. It then builds everything in
	 * initServices.
	 */
	@Override
	public void start(BundleContext context)
	{
		this.context = context.getBundleAppContext(this);
		bundleContext = context;
		//启动服务
		this.initServices();
		// Published only after initServices returns, so anyone looking up ImeProxy gets an imeCore
		// whose handlers, targets and callbacks are already set.
		bundleContext.publishService(ImeProxy.class.getName(), imeCore);
	}

	/**启动服务*/
	private void initServices()
	{
		// The data service is registered under a locator key and immediately read back, so the
		// field holds whatever the locator returns for that key; stop unregisters the same key.
		ServiceLocator.register(bundleContext.getApplicationContext(), "data_service", new ImeDataServiceImpl(context));
		dataService = (ImeDataService) ServiceLocator.getService(bundleContext.getApplicationContext(), "data_service");
		dataServiceLoader = AssistProcessServiceProxy.getInstance(bundleContext);
		// Subscribes the activator's listener to the loader before any skin work starts; stop
		// removes it again.
		dataServiceLoader.addServiceListener(serviceListener);
		// The skin service has to exist before the input skin service below, which takes it as its
		// source, and it is published before that service is initialised.
		skinService = new SkinServiceImpl(dataService.getSkin());
		skinService.init();
		bundleContext.publishService(SkinService.class.getName(), skinService);
		// Fetched synchronously once and shared by the input skin service, the display callback,
		// the input view state, the composing helpers and the handwriting callback built further
		// down.
		InputModeManager inputModeManager = (InputModeManager)bundleContext.getServiceSync(InputModeManager.class.getName());
		inputSkinService = new InputSkinServiceImpl();
		inputSkinService.setSkinService(skinService);
		inputSkinService.setInputLanguage(dataService.getLanguage());
		inputSkinService.setInputModeManager(inputModeManager);
		inputSkinService.init(context);
		bundleContext.publishService(InputSkinService.class.getName(), inputSkinService);
		speechDecode = (SpeechDecode) bundleContext.getServiceSync(SpeechDecode.class.getName());
		// Like each DelegateTarget below, the delegate is what gets published, while imeCore or a
		// setSource call supplies the target's side.
		DelegateTarget<IKeyboardEvaluateEmitter> keyboardEvaluate = new DelegateTarget<IKeyboardEvaluateEmitter>(IKeyboardEvaluateEmitter.class);
		bundleContext.publishService(IKeyboardEvaluateEmitter.class.getName(), keyboardEvaluate.getDelegate());
		// imeCore receives the evaluate target at construction. Every setter that follows runs
		// before ImeProxy is published in start.
		imeCore = new ImeManager2(bundleContext, keyboardEvaluate);
		imeCore.setSkinHelper(inputSkinService);
		//设置监听器
		InputStateReceiver inputStateReceiver = new InputStateReceiver();
		imeCore.setKeyHandler(inputStateReceiver);
		InputDataImpl inputSkinHandler = new InputDataImpl();
		imeCore.setInputSkinHandler(inputSkinHandler);
		KeyActionServiceImpl inputProcessor = new KeyActionServiceImpl();
		imeCore.setInputProcessor(inputProcessor);
		HkbSpeechManagerImpl candidateHandler = new HkbSpeechManagerImpl();
		imeCore.setCandidateHandler(candidateHandler);
		PopupManagerImpl popupHandler = new PopupManagerImpl();
		imeCore.setPopupHandler(popupHandler);
		DelegateTarget<IBallonManager> ballonTarget = new DelegateTarget<IBallonManager>(IBallonManager.class);
		imeCore.setBallonTarget(ballonTarget);
		DelegateTarget<IImeModeManager> imeTarget = new DelegateTarget<IImeModeManager>(IImeModeManager.class);
		imeCore.setImeModeTarget(imeTarget);
		DelegateTarget<IBezelLessManager> bezelTarget = new DelegateTarget<IBezelLessManager>(IBezelLessManager.class);
		imeCore.setBezelTarget(bezelTarget);
		DelegateTarget<IMainColorManager> colorTarget = new DelegateTarget<IMainColorManager>(IMainColorManager.class);
		imeCore.setMainColorTarget(colorTarget);
		DelegateTarget<INavigationColorManager> navColorTarget = new DelegateTarget<INavigationColorManager>(INavigationColorManager.class);
		imeCore.setNavColorTarget(navColorTarget);
		// This is the IImeCore service from the context, separate from the imeCore field; it feeds
		// the display callback and the input view state.
		IImeCore mImeCore = (IImeCore)bundleContext.getServiceSync(IImeCore.class.getName());
		IImeCoreManager imeCoreManager = (IImeCoreManager)bundleContext.getServiceSync(IImeCoreManager.class.getName());
		imeCore.setImeCoreManager(imeCoreManager);
		final DelegateTarget<DisplayCallback> displayTarget = new DelegateTarget<DisplayCallback>(DisplayCallback.class);
		imeCore.setDisplayTarget(displayTarget);
		final DelegateTarget<ImeCoreService> coreTarget = new DelegateTarget<ImeCoreService>(ImeCoreService.class);
		imeCore.setCoreTarget(coreTarget);
		// smartDecode is initialised with a callback holding the data service and the core
		// service. The callback only receives smartDecode afterwards, because the two objects
		// refer to each other.
		smartDecode = (SmartDecode)bundleContext.getServiceSync(SmartDecode.class.getName());
		ImeDataCallback imeDataCallback = new ImeDataCallback(dataService, imeCore.getImeCoreService());
		smartDecode.init(bundleContext.getApplicationContext(), imeDataCallback);
		imeDataCallback.setSmartDecode(smartDecode);
		// All four stores wrap the same data service instance, so they read and write through one
		// backing store.
		inputSettingsStore = new InputSettingsStore(dataService);
		voiceSettingsStore = new VoiceSettingsStore(dataService);
		hcrSettingsStore = new HcrSettingsStore(dataService);
		speechSettingsStore = new SpeechSettingsStore(dataService);
		// The account service gets the settings and aitalk controllers directly, so account flows
		// use the same key switches and installer lookups as remote callers.
		accountService = new AccountServiceImpl(context,
				dataServiceLoader, dataService, smartDecode,settingsController, aitalkController, speechDecode);
		languageManager = new LanguageOperator(context, dataService.getLanguage(), dataServiceLoader);
		// The language operator is wrapped in a binder sub-type and a wrapper keyed by the
		// helper's class name before it is published.
		InputLanguageHelper.Wrapper languageWrapper = new InputLanguageHelper.Wrapper(
                new LanguageOpBinderSubType(languageManager), 
                InputLanguageHelper.class.getName());        
		bundleContext.publishService(InputLanguageHelper.class.getName(), languageWrapper);
		bundleContext.publishService(IRemoteAccountService.class.getName(), accountService);
		// Built over mImeCore, the mode manager and input data, and set on imeCore here. It is
		// published under DisplayCallback only later, after the delegate for that same name.
		DisplayCallbackImpl displayCallback = new DisplayCallbackImpl(
				mImeCore, inputModeManager, inputSkinHandler);
		imeCore.setDisplayCallback(displayCallback);
		InputViewState inputViewState = new InputViewState(
				context, inputModeManager, mImeCore, dataService, inputStateReceiver);
		// The stub receives every controller and store built above; it is published wrapped as
		// IMainProcess.
		MainBinderStub mainManager = new MainBinderStub(
				dataService, settingsController, aitalkController, customCandController, customSymbolController,
				emojiController, emojiNotStickerController, contactController, pluginController, skinController, 
				inputSettingsStore, voiceSettingsStore, accountService, fontController, downloadController, 
				imeCoreController, inputModeManager, hcrSettingsStore, speechSettingsStore, inputSkinService);
		bundleContext.publishService(IMainProcess.class.getName(),
				new IMainProcess.Wrapper(mainManager, IMainProcess.class.getName()));
		bundleContext.publishService(ISearchSugProcess.class.getName(),
				new ISearchSugProcess.Wrapper(searchSugBinder, ISearchSugProcess.class.getName()));
		bundleContext.bindService(ISearchSugManager.class.getName(), new SearchSugManagerBinder(this));
		bundleContext.publishService(IMainDictCandidate.class.getName(), new DictFilterEngineWrapper(bundleContext.getApplicationContext()));
		// The published installer is the object returned by init(), while the uninitialised
		// reference backs the resource-check stub. The aitalk controller's lookups of
		// IAitalkResInstall return whatever init() gave.
		AitalkResInstallerImpl aitalkResInstaller = new AitalkResInstallerImpl(bundleContext.getApplicationContext(), speechDecode);
		bundleContext.publishService(IAitalkResInstall.class.getName(), aitalkResInstaller.init());
		bundleContext.publishService(IAitalkResOpCheck.class.getName(),
				new IAitalkResOpCheck.Wrapper(new AitalkResCheckBinderStub(aitalkResInstaller), IAitalkResOpCheck.class.getName()));
		bundleContext.publishService(IImeShow.class.getName(), imeCore.getImeShow());
		bundleContext.publishService(IImeBaseData.class.getName(), dataService);
		bundleContext.publishService(IImeData.class.getName(), dataService);
		// serviceListener is bound to the IImeData name straight after the data service is
		// published under it.
		bundleContext.bindService(IImeData.class.getName(), serviceListener);
		// Plugin results from the data service are routed to pluginResultListener, which holds
		// this activator.
		dataService.getPlugin().setPluginResultListener(pluginResultListener);
		bundleContext.publishService(ITemplateDbBeanGet.class.getName(), dataService.getTemplateBeans());
		bundleContext.publishService(IBiuBiuAbility.class.getName(), new NoFriendSender(bundleContext, imeCore));
		bundleContext.publishService(IFloatKeyboardAbility.class.getName(), new FloatKeyboardAbilityImpl());
		bundleContext.publishService(IFestivalMagicWordsData.class.getName(), dataService.getFestivalMagicWordsData());
		bundleContext.publishService(IUserPhraseService.class.getName(),
				new UserPhraseServiceImpl(bundleContext.getApplicationContext(), dataService.getUserPhrase()));
		bundleContext.publishService(IMistakeAbility.class.getName(), 
				new IMistakeAbility.Wrapper(new MistakeClickRecordImpl(),  IMistakeAbility.class.getName()));
		bundleContext.publishService(ItAwareManager.class.getName(), ItAwareHub.getInstance());
		NetPermissionHelperImpl netPermissionHelper = new NetPermissionHelperImpl(context);
		bundleContext.publishService(IOppoNetPermisionHelper.class.getName(), netPermissionHelper);
		bundleContext.publishService(ISentencePredictResManager.class.getName(), new SentencePredictResManager(bundleContext.getApplicationContext(), bundleContext));
		bundleContext.publishService(IMainColor.class.getName(), new MainColorProxy());
		bundleContext.publishService(InputData.class.getName(), inputSkinHandler);
		bundleContext.publishService(InputDataManager.class.getName(), inputSkinHandler);
		bundleContext.publishService(IKeyActionService.class.getName(), inputProcessor);
		bundleContext.publishService(OnKeyActionListener.class.getName(), inputProcessor);
		bundleContext.publishService(IHkbSpeechManager.class.getName(), candidateHandler);
		bundleContext.publishService(IPopupManager.class.getName(), popupHandler);
		bundleContext.publishService(INavigationColorManager.class.getName(), navColorTarget.getDelegate());
		bundleContext.publishService(IBallonManager.class.getName(), ballonTarget.getDelegate());
		bundleContext.publishService(IImeModeManager.class.getName(), imeTarget.getDelegate());
		bundleContext.publishService(IExpressModel.class.getName(), new ExpressModelImpl());
		// The DisplayCallback name is published twice in this method: first here with the
		// delegate, then with displayCallback itself after the handwriting service is published.
		bundleContext.publishService(DisplayCallback.class.getName(), displayTarget.getDelegate());
		bundleContext.publishService(ImeCoreService.class.getName(), coreTarget.getDelegate());
		bundleContext.publishService(IBezelLessManager.class.getName(), bezelTarget.getDelegate());
		bundleContext.publishService(InputViewParams.class.getName(), inputViewState);
		bundleContext.publishService(InputViewInject.class.getName(), inputViewState);
		// Track, hover and key-action use the same arrangement: imeCore receives the target and
		// the delegate is published under the interface name.
		final DelegateTarget<OnTrackActionListener> trackTarget = new DelegateTarget<OnTrackActionListener>(OnTrackActionListener.class);
		imeCore.setTrackTarget(trackTarget);
		bundleContext.publishService(OnTrackActionListener.class.getName(), trackTarget.getDelegate());
		final DelegateTarget<OnKeyHoverActionListener> hoverTarget = new DelegateTarget<OnKeyHoverActionListener>(OnKeyHoverActionListener.class);
		imeCore.setHoverTarget(hoverTarget);
		bundleContext.publishService(OnKeyHoverActionListener.class.getName(), hoverTarget.getDelegate());
		final DelegateTarget<KeyActionProcessor> actionTarget = new DelegateTarget<KeyActionProcessor>(KeyActionProcessor.class);
		imeCore.setKeyActionTarget(actionTarget);
		bundleContext.publishService(KeyActionProcessor.class.getName(), actionTarget.getDelegate());
		// Looks up the bezel-less manager published above, so the composing and handwriting
		// helpers receive that published delegate.
		final IBezelLessManager bezelLessManager = (IBezelLessManager)bundleContext.getServiceSync(IBezelLessManager.class.getName());
		bundleContext.publishService(IGuideManager.class.getName(), new GuideManagerImpl());
		// Both composing helpers take the shared input data, processor, mode manager and hover
		// delegate. setSource gives their targets an object right away, unlike the targets handed
		// to imeCore.
		ComposingPinyinCloudImpl composingCloud = new ComposingPinyinCloudImpl(
				context, inputSkinHandler, inputViewState, inputProcessor, inputModeManager, 
				hoverTarget.getDelegate(), bezelLessManager);
		DelegateTarget<IComposingPinyinCloudManager> cloudTarget = new DelegateTarget<IComposingPinyinCloudManager>(IComposingPinyinCloudManager.class);
		cloudTarget.setSource(composingCloud);
		bundleContext.publishService(IComposingPinyinCloudManager.class.getName(), cloudTarget.getDelegate());
		final ComposingViewManagerImpl composingView = new ComposingViewManagerImpl(context, inputSkinHandler, inputProcessor,
				inputModeManager, hoverTarget.getDelegate(), displayCallback, coreTarget.getDelegate(), imeCore.getImeShow(), smartDecode);
		DelegateTarget<IComposingViewManager> composingTarget = new DelegateTarget<IComposingViewManager>(IComposingViewManager.class);
		composingTarget.setSource(composingView);
		bundleContext.publishService(IComposingViewManager.class.getName(), composingTarget.getDelegate());
		// One night-mode manager is published and shared with the handwriting service below.
		final NightModeManager nightMode = new NightModeManager();
		bundleContext.publishService(NightModeService.class.getName(), nightMode);
		// The handwriting callback gathers the mode manager, view state, core service, decoder,
		// bezel manager, processor, popup manager and pinyin cloud into one object. The
		// handwriting service then receives it.
		HcrActionCallbackImpl hcrCallback = new HcrActionCallbackImpl(
				inputModeManager, inputViewState, imeCore.getImeCoreService(), smartDecode, 
				bezelLessManager, inputProcessor, popupHandler, composingCloud);
		// Fetches the track listener by name rather than using trackTarget directly; it is the
		// delegate published above.
		OnTrackActionListener trackListener = (OnTrackActionListener)bundleContext
				.getServiceSync(OnTrackActionListener.class.getName());
		HcrServiceImpl hcrService = new HcrServiceImpl(context, popupHandler, inputSkinHandler, 
				trackListener, inputViewState, hcrCallback, displayCallback, nightMode);
		bundleContext.publishService(HcrService.class.getName(), hcrService);
		bundleContext.publishService(DisplayCallback.class.getName(), displayCallback);
		bundleContext.publishService(IMainColorManager.class.getName(), colorTarget.getDelegate());
		bundleContext.publishService(InputScaleService.class.getName(), new InputScaleServiceImpl(inputSkinService));
		bundleContext.publishService(ITalkbackManager.class.getName(), new AccessibilityUtils(bundleContext.getApplicationContext()));
		bundleContext.publishService(IComposingPinyinStateChangeDispatcher.class.getName(), new PinyinStateChangeDispatcher());
		bundleContext.publishService(ISmartLineViewService.class.getName(), new SmartLineViewService());
		bundleContext.publishService(IAlphaChangeDispatcher.class.getName(), new AlphaChangeDispatcher());
		bundleContext.publishService(IRemoteQuotationManager.class.getName(),
				new IRemoteQuotationManager.Wrapper(new RemoteQuotationManagerImpl(),
				IRemoteQuotationManager.class.getName()));
		bundleContext.publishService(IAssistantSkinLoadService.class.getName(), new AssistantSkinLoader());
		LoverServiceImpl loverService = new LoverServiceImpl();
		ILoverService.Wrapper loverBinder = new ILoverService.Wrapper(
                new LoverServiceBinderStub(loverService), ILoverService.class.getName());
		bundleContext.publishService(ILoverService.class.getName(), loverBinder);
		smartAssistant = new SmartAssistantImpl(bundleContext, context);
		bundleContext.publishService(ISmartAssistant.class.getName(), smartAssistant);
		// The BX manager is fetched from the global bundle context rather than bundleContext, as
		// the aitalk controller's installer lookups are.
		IBxManager iBxManager = (IBxManager)FIGI.getBundleContext().getServiceSync(IBxManager.class.getName());
		bundleContext.publishService(IFigureTextAbility.class.getName(),
				new FigureTextAbilityImpl(iBxManager, bundleContext));
		bundleContext.publishService(IKeyboardVoice.class.getName(), 
				new KeyboardVoiceImpl(bundleContext.getBundleAppContext(this),bundleContext));
		voiceAssist = new VoiceAssistImpl(bundleContext, context, magicKeyboard);
		// The check keeps the log call off the normal path; the message is built and logged only
		// when debug logging is on.
		if(Logging.isDebugLogging())
			Logging.e("TAG", "ready to publish voice assist service");
		bundleContext.publishService(IVoiceAssist.class.getName(), voiceAssist);
		// The magic keyboard is built after voice assist and receives it.
		magicKeyboard = new MagicKeyboardImpl(context, voiceAssist);
		if(Logging.isDebugLogging())
			Logging.e("TAG", "ready to publish magic keyboard service");
		bundleContext.publishService(IMagic.class.getName(), magicKeyboard);
		// The game keyboard is published directly, and again wrapped in a remote stub under the
		// remote game keyboard name.
		gameKeyboard = new GameKeyboardManager(context);
		if(Logging.isDebugLogging())
			Logging.e("TAG", "ready to publish magic keyboard service");
		bundleContext.publishService(IGameKeyboard.class.getName(),
				gameKeyboard);
		bundleContext.publishService(IRemoteGameKeyboard.class.getName(), 
				new IRemoteGameKeyboard.Wrapper(new IRemoteGameKBStub(gameKeyboard), IRemoteGameKeyboard.class.getName()));
	}
	
	@Override
	public void stop(BundleContext context)
	{
	    // accountService may be null when start failed before assigning it.
	    if(accountService != null)
	    {
	        accountService.destroy();
	    }
		// Each skin service is released before its entry is removed.
		inputSkinService.release();
		context.removeService(InputSkinService.class.getName());
		skinService.release();
		context.removeService(SkinService.class.getName());
		context.removeService(IFigureTextAbility.class.getName());
		context.removeService(ImeProxy.class.getName());
		context.removeService(IRemoteSmart.class.getName());
		context.removeService(IRemoteAccountService.class.getName());
		context.removeService(IMainProcess.class.getName());
		context.removeService(IImeShow.class.getName());
		context.removeService(IImeBaseData.class.getName());
		context.removeService(IImeData.class.getName());
		context.removeService(ITemplateDbBeanGet.class.getName());
		context.removeService(ISensitiveWordChecker.class.getName());
		context.removeService(IFloatKeyboardAbility.class.getName());
		context.removeService(IFestivalMagicWordsData.class.getName());
		context.removeService(IMainDictCandidate.class.getName());
		context.removeService(IAitalkResOpCheck.class.getName());
		context.removeService(IMainColor.class.getName());
		context.removeService(ItAwareManager.class.getName());
		context.removeService(ISentencePredictResManager.class.getName());
		
		context.removeService(OnTrackActionListener.class.getName());
		context.removeService(IBezelLessManager.class.getName());
		context.removeService(OnKeyHoverActionListener.class.getName());
		context.removeService(KeyActionProcessor.class.getName());
		context.removeService(HcrService.class.getName());
		context.removeService(NightModeService.class.getName());
		context.removeService(InputData.class.getName());
		context.removeService(InputDataManager.class.getName());
		context.removeService(IKeyActionService.class.getName());
		context.removeService(OnKeyActionListener.class.getName());
		context.removeService(InputViewParams.class.getName());
		context.removeService(IHkbSpeechManager.class.getName());
		context.removeService(IPopupManager.class.getName());
		context.removeService(DisplayCallback.class.getName());
		context.removeService(IKeyboardEvaluateEmitter.class.getName());
		context.removeService(IBallonManager.class.getName());
		context.removeService(InputScaleService.class.getName());
		context.removeService(ITalkbackManager.class.getName());
		context.removeService(IGuideManager.class.getName());
		context.removeService(IComposingViewManager.class.getName());
		context.removeService(IComposingPinyinCloudManager.class.getName());
		context.removeService(IRemoteQuotationManager.class.getName());
		context.removeService(IKeyboardVoice.class.getName());
		context.removeService(IMagic.class.getName());
		// Each feature object has its entry removed, is recycled if present and is then set to
		// null, so a repeated stop finds nothing left to recycle.
		if(magicKeyboard != null){
			magicKeyboard.recycle();
		}
		magicKeyboard = null;
		context.removeService(IVoiceAssist.class.getName());
		if(voiceAssist != null) 
			voiceAssist.recycle();
		voiceAssist = null;
		context.removeService(IGameKeyboard.class.getName());
		context.removeService(IRemoteGameKeyboard.class.getName());
		if(gameKeyboard != null)
		   gameKeyboard.recycle();
		gameKeyboard = null;
		// Drops every pending speech-mode and settings-refresh runnable so none of them runs after
		// the objects here are released.
		mainHandler.removeCallbacksAndMessages(null);
		context.removeService(ISmartAssistant.class.getName());
		smartAssistant.onDestroy();
		smartAssistant = null;
		//释放外界的监听
		if(skinListeners != null)
		{
			// kill unregisters every remote callback in the list. The field is then set to null so
			// later broadcasts return early and most register calls are refused.
			skinListeners.kill();
			skinListeners = null;
		}
		if(fontListeners != null)
		{
			fontListeners.kill();
			fontListeners = null;
		}
		if(customCandListeners != null)
		{
			customCandListeners.kill();
			customCandListeners = null;
		}
		if(emojiPictureListeners != null)
		{
			emojiPictureListeners.kill();
			emojiPictureListeners = null;
		}
		if(aitalkListeners != null)
		{
			aitalkListeners.kill();
			aitalkListeners = null;
		}
		if(emojiListeners != null)
		{
			emojiListeners.kill();
			emojiListeners = null;
		}
		if(emojiPackageListeners != null)
		{
			emojiPackageListeners.kill();
			emojiPackageListeners = null;
		}
		if(pluginListeners != null)
		{
			pluginListeners.kill();
			pluginListeners = null;
		}
		if(searchSugBinder != null)
		{
			searchSugBinder.release();
		}
		// Unregisters three locator keys; data_service matches the registration made in
		// initServices.
		ServiceLocator.unregister(this.context, "smart_service");
		ServiceLocator.unregister(this.context, "speech_service");
		ServiceLocator.unregister(this.context, "data_service");
		// Stops loader notifications from reaching the activator's listener.
		dataServiceLoader.removeServiceListener(serviceListener);
		context.removeService(ILoverService.class.getName());
	}
	
	/**
	 * 通知定制候选部分加载完毕
	 */
	private void notifyCustomCandListeners(CustomCandData data, boolean load)
	{
		// After stop the list is null and nothing is notified.
		if(customCandListeners == null)
			return;
		// A RemoteCallbackList allows only one open broadcast at a time, and beginBroadcast throws
		// if another is open. Locking on the list serialises notifications coming from different
		// threads.
		synchronized(customCandListeners)
		{
			// count is a snapshot of live callbacks. Items are read by index below it, and
			// finishBroadcast must follow or the next beginBroadcast fails.
			final int count = customCandListeners.beginBroadcast(); 
	        for(int i = 0; i < count; i++)
	        {
	        	// Each call is wrapped separately, so a listener whose process died or that throws
	        	// is skipped silently and the rest are still notified.
	        	try {
	        		if(load)
	        			customCandListeners.getBroadcastItem(i).onLoadFinish(data);
	        		else
	        			customCandListeners.getBroadcastItem(i).onUpdateFinish(data);
				} catch (Exception e) {}
	        }
	        customCandListeners.finishBroadcast();
		}
	}
	
	/**
	 * @param settings 发生更改的设置key列表
	 */
	private void applySettingChanges(List<String> settings, boolean currentVisible)
	{
		// Only two keys react here, and a null list skips both. For the synthetic switch, the
		// current stored boolean picks the key code sent through imeCore's input controller.
		// Example: true gives -1500 and false gives -1501.
		if(settings != null && settings.contains("key_switch_doutu_synthetic")
				&& imeCore != null)
		{
			InputKeyDispatcher controller = imeCore.getInputController();
			if (controller != null) {
				final boolean enable = Settings.getBoolean("key_switch_doutu_synthetic", false);
				int keyCode = enable ? -1500 : -1501;
				if (Logging.isDebugLogging())
					Logging.d("BundleActivatorImpl", "dtlx onKeyAction " + keyCode);
				KeyAction action = KeyAction.obtain(38, keyCode);
				controller.process(KeyAction.obtain(38, keyCode));
				action.recycle();
			}
		}
		// The panel state is reapplied only while the caller reports the keyboard as visible; this
		// branch calls imeCore without checking it, so it depends on start having run.
		if(currentVisible && settings != null && settings.contains("key_mode_type"))
		{
			imeCore.setFunctionPanelState(Settings.getImeModeType());
		}
	}
	
	/**
	 * Posts to the main thread so the mode change runs on the UI looper; nothing is posted before
	 * imeCore exists.
	 */
	private void postSpeechModeChange(final boolean speechOpend)
	{
		if (mainHandler != null && imeCore != null)
		{
			mainHandler.post(new SpeechModeRunnable(this, speechOpend));
		}
	}
	
	/**
	 * Returns 0 when there is no smart decoder, which callers cannot tell apart from an empty user
	 * dictionary.
	 */
	private int getUserWordCount()
	{
		if (smartDecode != null)
		{
			return smartDecode.getUserWordCount();
		}
		return 0;
	}
	
	/**
	 * ime安装监听代理类
	 */
	public class DownloadProxy
	{
		/**
		 * Binder holder keyed by the remote download manager's name, created in the constructor
		 * and reached through the static getter.
		 */
		private BinderFucker binder;
		
		DownloadProxy()
		{
			binder = new BinderFucker(IRemoteDownloadManager.class.getName());
		}
		
		public static BinderFucker getBinder(DownloadProxy proxy)
		{
			return proxy.binder;
		}
		
		/**
		 * 下载
		 */
		public void startDownload(String id, int showDialog, String path, DownloadExtraBundle extra)
		{
			// Without imeCore the request is dropped and no callback is created, so the caller
			// receives no result at all.
			if(imeCore != null) {
				imeCore.onImeInstallRequest(id, showDialog, path, extra,
						new DownloadCallbackAdapter(this));
			}
		}
	}

	/**
	 * Relays font events from the data service's font module to every remote font observer. Only
	 * one instance is created, on the first observer registration.
	 */
	class FontObserverBroadcaster implements FontDataObserver
	{
		private FontObserverBroadcaster() {}

		@Override
		public void onFontInstalled(LocalFontItem item)
		{
			// fontListeners is null after stop, and events arriving then are dropped.
			if(fontListeners == null)
				return;
			synchronized(fontListeners)
			{
				final int count = fontListeners.beginBroadcast(); 
				for(int i = 0; i < count; i++)
				{
					try {
						fontListeners.getBroadcastItem(i).onFontInstalled(item);
					} catch (Exception e) {}
				}
				fontListeners.finishBroadcast();
			}
		}

		@Override
		public void onFontUninstalled(List<LocalFontItem> items)
		{
			if(fontListeners == null)
				return;
			synchronized(fontListeners)
			{
				final int count = fontListeners.beginBroadcast(); 
				for(int i = 0; i < count; i++)
				{
					try {
						fontListeners.getBroadcastItem(i).onFontUninstalled(items);
					} catch (Exception e) {}
				}
				fontListeners.finishBroadcast();
			}
		}

		@Override
		public void onFontEnabled(LocalFontItem item, boolean enabled)
		{
			if(fontListeners == null)
				return;
			synchronized(fontListeners)
			{
				final int count = fontListeners.beginBroadcast(); 
				for(int i = 0; i < count; i++)
				{
					try {
						fontListeners.getBroadcastItem(i).onFontEnabled(item, enabled);
					} catch (Exception e) {}
				}
				fontListeners.finishBroadcast();
			}
		}

		@Override
		public void onFontDisabled(LocalFontItem oldItem)
		{
			if(fontListeners == null)
				return;
			synchronized(fontListeners)
			{
				final int count = fontListeners.beginBroadcast(); 
				for(int i = 0; i < count; i++)
				{
					try {
						fontListeners.getBroadcastItem(i).onFontDisabled(oldItem);
					} catch (Exception e) {}
				}
				fontListeners.finishBroadcast();
			}
		}

        /**
         * Catches Throwable rather than Exception, so an Error raised while calling one listener
         * is also swallowed and the loop moves on.
         */
        @Override
        public void onFontEnableFailed(String path)
        {
            if(fontListeners == null)
                return;
            synchronized(fontListeners)
            {
                final int count = fontListeners.beginBroadcast(); 
                for(int i = 0; i < count; i++)
                {
                    try {
                        fontListeners.getBroadcastItem(i).onFontEnableFailed(path);
                    } catch(Throwable e) {}
                } 
                fontListeners.finishBroadcast();
            }
        }

		@Override
		public void onSystemFontEnabled()
		{
			if(fontListeners == null)
				return;
			synchronized(fontListeners)
			{
				final int count = fontListeners.beginBroadcast(); 
				for(int i = 0; i < count; i++)
				{
					try {
						fontListeners.getBroadcastItem(i).onSystemFontEnabled();
					} catch (Exception e) {}
				}
				fontListeners.finishBroadcast();
			}
		}
	}
	
	/**
	 * Font operations for remote callers. Each one fetches the font module from the current data
	 * service and does nothing, or returns false or null, when the module is absent.
	 */
	public class FontController
	{
		FontController() {}

		public void loadFonts(IFontLoadCallback listener)
		{
			// A null listener means the result has no receiver, so nothing is loaded.
			if(listener == null)
				return;
			IFont font = dataService.getFont();
			// Without a font module the failure is reported at once; otherwise the adapter carries
			// the module's result back to the listener.
			if(font == null)
			{
				try {
					listener.onLoadFail();
				} catch (Exception e) {}
				return;
			}
			font.loadFonts(new FontLoadCallbackAdapter(this, listener));
		}
		
		public void updateNewestFonts(IFontLoadCallback listener, List<LocalFontItem> datas)
		{
			if(listener == null)
				return;
			IFont font = dataService.getFont();
			if(font == null)
			{
				try {
					listener.onLoadFail();
				} catch (Exception e) {}
				return;
			}
			// Passes the caller's list so the module updates and reloads. A missing module is
			// reported as a load failure, as in loadFonts.
			font.updateNewestFontsAndReload(new FontUpdateCallbackAdapter(this, listener), datas);
		}
		
		public void registerFontObserver(IFontDataObserver observer)
		{
			if(fontListeners == null || observer == null)
				return;
			// The broadcaster is created and attached to the font module only on the first
			// registration; later observers just join the list that broadcaster reads.
			if(fontObserver == null)
			{
				fontObserver = new FontObserverBroadcaster();
				IFont font = dataService.getFont();
				if(font != null)
					font.registerObserver(fontObserver);
			}
			fontListeners.register(observer);
		}
		
		public void unregisterFontObserver(IFontDataObserver observer)
		{
			if(fontListeners == null || observer == null)
				return;
			fontListeners.unregister(observer);
		}
		
		public boolean isFontInstalled(String id)
		{
			IFont font = dataService.getFont();
			// Gives false both when the module is missing and when the font is not installed.
			return font != null && font.isFontInstalled(id);
		}
		
		public void installFont(String font, final IImeInstallResultListener listener)
		{
			IFont fontService = dataService.getFont();
			// Only the font string and the adapter are passed, with the other two arguments null.
			// Without a font module the listener is never called back.
			if(fontService != null)
				fontService.installFont(null, font, null, new FontInstallCallbackAdapter(this, listener));
		}
		
		public void uninstallFonts(List<String> ids)
		{
			IFont font = dataService.getFont();
			if(font != null)
				font.uninstallFont(ids);
		}
		
		public void enableFont(String id, boolean reload)
		{
			IFont font = dataService.getFont();
			if(font != null)
				font.enableFont(id, reload);
		}
		
		public void enableFontDirect(String localPath)
		{
			IFont font = dataService.getFont();
			// Enables by local file path rather than by id, through the module's direct enable
			// call.
			if(font != null)
				font.realEnableFont(localPath);
		}

		public void disableCurrentFont()
		{
			IFont font = dataService.getFont();
			if(font != null)
				font.disableCurrentFont();
		}
		
		public void enableSystemFont()
		{
			IFont font = dataService.getFont();
			if(font != null)
				font.enableSystemFont();
		}

		public LocalFontItem getCurrentFont()
		{
			IFont font = dataService.getFont();
			// Null when there is no module or no enabled font.
			return font != null ? font.getCurrentEnableFont() : null;
		}

        public boolean isFontTryInstalled(String id) {
            IFont font = dataService.getFont();
            return font != null ? font.isFontTryInstalled(id) : false;
        }
	}
	
	/**
	 * 这是设置项（含RunConfig）控制类
	 */
	public class SettingsController
	{
		public void setDebugLogging(boolean isDebugLogging)
		{
			Logging.setDebugLogging(isDebugLogging); 
		}
		
		/**
		 * Maps numeric keys onto Settings, RunConfig or AlphaUtils getters. Unknown keys give
		 * false, which a caller cannot tell from a stored false. Example: 8196 returns
		 * Settings.isTraditionalChinese(), while 8214 has no case here and returns false.
		 */
		public boolean getBooleanSetting(int key)
		{
			switch(key)
			{
			// This switch and setBooleanSetting must stay in step. A key added to only one becomes
			// read-only or write-only, as 8247 and 8279 already are here, and 8228 and 20565 are
			// in the setter.
			case 8193: return Settings.isHcrPronunciationTipEnbale();
			case 8194: return Settings.isHcrGestureEnable();
			case 8195: return Settings.isHardkeyboardEnglishInputEnable();
			case 8196: return Settings.isTraditionalChinese();
			case 8197: return Settings.canShowSuggestions();
			case 8198: return Settings.isSpaceSelectPredictEnable();
			case 8199: return Settings.isQwertyCorrectionEnable();
			case 8200: return AlphaUtils.isMixEnglishInputEnable();
			case 8201: return Settings.isMemorySingleWordEnable();
			case 8202: return Settings.isAutoAddSpaceEnable();
			case 8203: return AlphaUtils.hasInitAitalk();
			case 8204: return Settings.isBalloonEnable();
			case 8205: return AlphaUtils.hasInitRgwtpy();
			case 8206: return Settings.isHotwordNotificationEnable();
			case 8207: return Settings.isIgnorePeriod();
			case 8208: return Settings.isOpenPersonalizeVoice();
			case 8209: return Settings.isOpenAcpVoice();
			case 8210: return RunConfig.isUserLogin();
			case 8211: return RunConfig.isLastContactsImportDel();
			case 8212: return RunConfig.isOfflineSpeechEnable();
			case 8213: return RunConfig.isHandWriteSettingDialogRef();
			case 8215: return Settings.isQwertyCorrectionFlagEnable();
			case 8217: return RunConfig.isExressionGuideShow();
			case 8224: return Settings.isSearchNotificationEnable();
			case 8225: return RunConfig.isSkinChangeEnable();
			case 8226: return Settings.isSKinChangeShakeEnable();
			case 8227: return RunConfig.isSkinChangeFirstEnable();
			case 8229: return Settings.getAutoOptimizeContacts();
			case 8230: return RunConfig.isTabAppLight();
			case 8231: return RunConfig.isTabAppLightFirstInstall();
			case 8233: return RunConfig.isShowDefaultCaidanSuperscriptGuide();
			case 8240: return RunConfig.isShowDefCaidanMaxRecordTimeGuide();
            case 8241: return RunConfig.isShowSureRecordAsCaidanGuide();
            case 8242: return RunConfig.isShowDefaultCaidanGestureTipGuide();
            case 8243: return RunConfig.isShowDefaultCaidanTryTipGuide();
            case 8244: return Settings.getUserPhraseShowAll();
            case 8245: return RunConfig.isShowClearAdvertisementItem();
            case 8246: return RunConfig.isShowExpPictureDownloadGuide();
            case 8247: return RunConfig.isSupportOfflineSpeech(context);
            case 8248: return Settings.isEnglishAutoCapitalize();
            case 8249: return Settings.isCandidateLongClickDialogEnabled();
            case 8256: return Settings.isCursorMoveSwitchOn();
            case 8259: return Settings.isSearchSmartSugSettingsOpen();
            case 8261: return Settings.isUserCorrectionEnable();
            case 8263: return Settings.isKeyboardNewLogoEnable();
            case 8264: return Settings.isSpeechKeyboardMode();
            case 8272: return RunConfig.isAccountAutoBackupDialogShowed();
            case 8273: return RunConfig.isAccountAutoRecoverDialogShowed();
            case 8274: return Settings.isDarkModeAdaptOpen();
            case 8275: return Settings.isNavigationBarColorAdaptOpen();
            case 8276: return Settings.isCursorChangeAssociateEnable();
            case 8277: return Settings.getTaoBaoOneKeyGoSettings();
            case 8278: return RunConfig.isNavigationAdaptSettingChanged();
            // Reads live engine state rather than a stored setting, through smartDecode without a
            // null check.
            case 8279: return smartDecode.isRnnEngineLoaded();
            case 8280: return Settings.isPinyinDisplayEditorEnabled();
            case 8281: return Settings.isHcrCnEnMixedEnable();
            case 8288: return Settings.isSentenceAssociateEnable();
            case 20515: return RunConfig.isShowSkinChangeEntranceGuide();
            case 20521: return Settings.getSpaceSpeechAutoSend();
            case 20538: return Settings.isNoMoreUnableToBackupImportedExpressionDialog();
           	case 20541: return Settings.isSearchSmartCardEnable();
            case 20542: return Settings.isNoticeAdRedPacketEnable();
            case 20552: return Settings.isLongSpeechMode();
            case 20561: return Settings.isHcrProgressiveOpen();
            case 20563: return Settings.isHcrBrushTextureEnable();
            case 20577: return Settings.isSeparateKeyboardEnable();
            // Reads the raw key with true as its default, so this switch counts as on until
            // something stores false.
            case 20578: return Settings.getBoolean("key_dian_hua_switch", true);
            case 20580: return Settings.isPersonalRecommendSettingOpen();
			default: return false;
			}
		}
		
		/**
		 * Unknown keys give null. Several keys read a single RunConfig user-info field by name;
		 * for example, 20546 returns getUserInfo("city").
		 */
		public String getStringSetting(int key)
		{
			switch(key)
			{
			case 20481: return RunConfig.getSpeechLastUseBiginTime();
			case 20484: return RunConfig.getUserPassword();
			case 20486: return RunConfig.getUserNickName();
			case 20487: return RunConfig.getLastBackupDictNetTime();
			case 20488: return RunConfig.getLastBackupSettingNetTime();
			case 20489: return RunConfig.getEnableClassDictIds();
			case 20496: return AlphaUtils.getLayoutAlphaInfo();
			case 20497: return Settings.getUseDefThemeId();
			case 20498: return Settings.getDeletedAssetsThemes();
			case 20499: return RunConfig.getLastRequestOperationTimeStamp();
			case 20500: return RunConfig.getLastTryThemeId();
			case 20501: return RunConfig.getUserDefThemePicId();
			case 20502: return RunConfig.getUserDefThemeId();
			case 20503: return RunConfig.getHotwordTimeStamp();
			case 20512: return RunConfig.getLastSyncContactUserId();
			case 20513: return RunConfig.getTabAppLightToast();
			case 20514: return RunConfig.getLastTabLightRequestTime();
			case 20529: return Settings.getAccountAutoBackupItems();
			case 20540: return RunConfig.getUserAccountImage();
			case 20543: return RunConfig.getFeedbackFetchId();
			case 20546: return RunConfig.getUserInfo("city");
			case 20547: return RunConfig.getUserInfo("birth");
			case 20548: return RunConfig.getUserInfo("gender");
			case 20549: return RunConfig.getUserInfo("username");
			case 20551: return RunConfig.getUserAccountCreatedTime();
			case 20553: return AssistSettings.getUserId();
			case 20554: return RunConfig.getUserInfo("phone");
			case 20560: return RunConfig.getUserInfo("signature");
			case 20579: return RunConfig.getUserInfo("session");
			default: return null;
			}
		}
		
		/**
		 * Unknown keys give 0. Several keys share getLastBackupInterfaceTime with different
		 * arguments; for example, 20539 passes 4 and 20550 passes 17.
		 */
		public long getLongSetting(int key)
		{
			switch(key)
			{
			case 20504: return RunConfig.getLastCheckNewHotwordTime();
			case 20539: return RunConfig.getLastBackupInterfaceTime(4);
			case 20550: return RunConfig.getLastBackupInterfaceTime(17);
			case 12289: return RunConfig.getLastSynContactTime();
			case 12290: return RunConfig.getSpeechUsedTime();
			case 12291: return RunConfig.getLastBackupSettingInterfaceTime();
			case 12292: return RunConfig.getLastBackupSettingLocalTime();
			case 12293: return RunConfig.getSettingsUpdateTime();
			case 12294: return RunConfig.getLastSynAitalkContactTime();
			case 12295: return RunConfig.getLastRequestOperationTime();
			case 12296: return RunConfig.getLastRequestOperaAdTime();
			case 12297: return RunConfig.getLastADRequestTime();
			case 12298: return RunConfig.getTabAppLightTime();
			case 12299: return RunConfig.getDynamicPermissionSettingViewLastRequestTime();
			case 12300: return RunConfig.getSoftKeyboardFirstShowedTime();
			case 20516: return RunConfig.getLastSplashRequestTime();
			case 20517: return Settings.getCarouselThemeUpdateInterval();
			case 20530: return RunConfig.getLastBackupInterfaceTime(3);
			case 20531: return RunConfig.getLastBackupInterfaceTime(2);
			case 20532: return RunConfig.getLastBackupInterfaceTime(11);
			case 20533: return RunConfig.getLastBackupInterfaceTime(8);
			case 20534: return RunConfig.getAccountLastBackupTime();
			case 20535: return RunConfig.getAccountLastRecoverTime();
			case 20536: return RunConfig.getLastBackupInterfaceTime(10);
			case 20537: return RunConfig.getLastBackupInterfaceTime(9);
			case 20544: return RunConfig.getLastBackupInterfaceTime(15);
			case 20545: return RunConfig.getLastBackupInterfaceTime(13);
			default: return 0L;
			}
		}
		
		/**
		 * Unknown keys give 0, which is also a legal value for many of these settings.
		 */
		public int getIntSetting(int key)
		{
			switch(key)
			{
			case 4097: return Settings.getHcrBrushColor();
			case 4098: return Settings.getHcrRecgManner();
			case 4099: return AlphaUtils.getWriteSensitive();
			case 4100: return Settings.getHcrKeyboardSetting();
			case 4101: return Settings.getHcrCloudSetting();
			case 4102: return AlphaUtils.getBrushSize();
			case 4103: return Settings.getHcrFinishDelayed();
			case 4104: return Settings.getFuzzyRule();
			case 4105: return Settings.getPinyinCloudSetting();
			case 4106: return Settings.getShuangpinSetting();
			case 4107: return AlphaUtils.getCandidateTextSizeRatio();
			case 4108: return AlphaUtils.getFontRatioAbs();
			case 4110: return AlphaUtils.getSpeechConfig().getSpeechLanguage();
			case 4111: return getPVoiceOrDefault();
			case 4112: return RunConfig.getSpeechLanguageToastCount();
			case 4113: return RunConfig.getSpeechLastUseTime();
			case 4114: return Settings.getLastVersion();
			case 4115: return Settings.getDictAutoBackupSetting();
			case 4116: return Settings.getAitalkNetMode();
			case 4117: return RunConfig.getLastNewFeatureShowedVersion();
			case 4118: return RunConfig.getLayoutID();
			case 4119: return Settings.getCheckNewVersionInterval();
			case 4120: return Settings.getUserExperienceSetting();
			case 4129: return Settings.getSkinChangeCheckInterval();
			case 4130: return Settings.getSkinChangeNetKey();
			case 4131: return InputModeHelper.getInputLayout();
			case 4132: return RunConfig.getAbsScreenWidth();
			case 4133: return RunConfig.getAbsScreenHeight();
			case 4134: return RunConfig.getRecordPermissionDeniedTimes();
			case 4135: return RunConfig.getExternalStoragePermissionDeniedTimes();
			case 4136: return RunConfig.getContactsPermissionDeniedTimes();
			case 4137: return RunConfig.getPhonePermissionDeniedTimes();
			case 4138: return Settings.getPersionalizeSpeechSetting();
			case 4140: return RunConfig.getTabAppLightExpireDay();
			case 4141: return Settings.getInputDisplayStyle();
			case 4142: return Settings.getPhraseSettingGuideShowTimes();
			case 4143: return Settings.getAccountAutoBackupStatus();
			case 4144: return Settings.getEngineEmojiInput();
			case 4145: return Settings.getEngineEmojiAssociate();
			case 4146: return AlphaUtils.getVoiceSingleReturn();
			case 4147: return RunConfig.getDynamicPermissionSettingViewRequestTimes();
			case 4148: return InputModeHelper.getInputSwitchType();
			// A derived value rather than a stored one. It is 0 when logged out; when logged in it
			// is 2 with speech commands on and 1 with them off. Example: logged in with commands
			// off gives 1.
			case 4149: return RunConfig.isUserLogin() ? (Settings.isSpeechCommandEnable() ? 2 : 1) : 0;
			case 4150: return Settings.getLastVersionForDeleteTheme();
			case 20519: return Settings.getKeyCapitalType();
			// Reports the space-bar awaken mode only while the space speech mode is 1. Any other
			// mode gives 0, so a stored awaken mode is hidden while the feature is off.
			case 20520: return Settings.getSpaceSpeechMode() == 1 ? RunConfig.getSpaceBarAwakenMode() : 0;
			case 8257: return RunConfig.getFontPurchaseTipShowCount();
			case 8262: return AlphaUtils.getSpeechProgressiveEnable();
			case 20505: return RunConfig.getEnterLastSkinLocation();
			case 20562: return Settings.getHcrBrushEffect();
			case 20564: return Settings.getHcrAreaSetting();
			case 20566: return Settings.getHcrFloatKeyboardSetting();
			// A counter read from a raw RunConfig key with default 0. The matching setter
			// increments it and ignores the value it is given.
			case 20576: return RunConfig.getInt("font_purchase_success_tip_shown", 0);
			default: return 0;
			}
		}

		/**
		 * A stored -1 is replaced by the remote config value for the id shown. Any other value,
		 * including 0, is returned as stored.
		 */
		private int getPVoiceOrDefault() {
			int value = Settings.getPVoice();
			if(value == -1) {
				return BlcConfig.getConfigValue("110001");
			}
			return value;
		}
		
		/**
		 * Reads the scale from one drawable of the current skin. Any failure, such as a missing
		 * skin or a drawable that is not a MultiColorTextDrawable, is caught and gives 0.
		 */
		public float getFontScale() {
			try {
				ISkin skin = dataService.getSkin();
				return ((MultiColorTextDrawable)(skin.getResources().getDrawable(-1, 614, false, null))).getScaleTextSize();
			} catch (Throwable e) {}
			return 0;
		}
		
		/**
		 * Stores the value for the key and ignores unknown keys. A few keys also push the value
		 * straight into the smart decoder, so the engine follows without a restart.
		 */
		public void setBooleanSetting(int key, boolean value)
		{
			switch(key)
			{
			case 8193:
				Settings.setHcrPronunciationTipEnbale(value);
				break;
			case 8194:
				Settings.setHcrGestureEnable(value);
				// Each decoder-linked case writes Settings first and then calls smartDecode, so
				// the stored value and the engine agree.
				smartDecode.setGestureEnable(value);
				break;
			case 8195:
				Settings.setHardkeyboardEnglishInputEnable(value);
				break;
			case 8196:
				Settings.setTraditionalChinese(value);
				smartDecode.setTraditional(value);
				break;
			case 8197:
				Settings.setShowSuggestions(value);
				break;
			case 8198:
				Settings.setSpaceSelectPredictEnable(value);
				break;
			case 8199:
				Settings.setQwertyCorrectionEnable(value);
				smartDecode.setKeyCorrectionEnable(value);
				break;
			case 8200:
				AlphaUtils.setMixEnglishInputEnable(value);
				smartDecode.setMixEnglishInputEnable(value);
				break;
			case 8201:
				Settings.setMemorySingleWordEnable(value);
				break;
			case 8202:
				Settings.setAutoAddSpaceEnable(value);
				break;
			case 8203: 
				AlphaUtils.setHasInitAitalk(value);
				break;
			case 8204:
				Settings.setBalloonEnable(value);
				break;
			case 8205: 
				AlphaUtils.setHasInitRgwtpy(value);
				break;
			case 8206:
				Settings.setHotwordNotificationEnable(value);
				break;
			case 8207:
				Settings.setIgnorePeriod(value);
				break;
			case 8208:
				Settings.setOpenPersonalizeVoice(value);
				break;
			case 8209:
				Settings.setOpenAcpVoice(value);
				break;
			case 8210:
				RunConfig.setUserLogin(value);
				break;
			case 8211:
				RunConfig.setLastContactsImportDel(value);
				break;
			case 8212:
				RunConfig.setOfflineSpeechEnable(value);
				if (!value) {
					RunConfig.setInt("key_smooth_first_commit_times", 0);//关闭开关需要将首次标志再置为0
				}
				break;
			case 8213:
				RunConfig.setHandWriteSettingDialogRef(value);
				break;
			case 8215:
				Settings.setQwertyCorrectionFlagEnable(value);
				break;
			case 8217:
				RunConfig.setExpressionTip(value);
				break;
			case 8224:
				Settings.setmSearchNotificationEnable(value);
				break;
			case 8225: 
				RunConfig.setSkinChangeEnable(value);
				break;
			case 8226:
				Settings.setSKinChangeShakeEnable(value);
				break;
			case 8227: 
				RunConfig.setSkinChangeFirstEnable(value);
				break;
			case 8228:
				Settings.setTempFloatWindowEnable(value);
				break;
			case 8229: 
				Settings.setAutoOptimizeContacts(value);
				break;
			case 8230: 
				RunConfig.setTabAppLight(value);
				break;
			case 8231: 
				RunConfig.setTabAppLightFirstInstall(value);
				break;
			case 8233:
				RunConfig.setShowDefaultCaidanSuperscriptGuide(value);
				break;
			case 8240: 
				RunConfig.setShowDefCaidanMaxRecordTimeGuide(value);
				break;
			case 8241: 
				RunConfig.setShowSureRecordAsCaidanGuide(value);
				break;
			case 8242: 
                RunConfig.setShowDefaultCaidanGestureTipGuide(value);
                break;
			case 8243:
                RunConfig.setShowDefaultCaidanTryTipGuide(value);
                break;
            case 8244:
            	Settings.setUserPhraseShowAll(value);
                break;
            case 8245: 
                RunConfig.setShowClearAdvertisementItem(value);
                break;
            case 8246: 
                RunConfig.setShowExpPictureDownloadGuide(value);
                break;
            case 8248:
                Settings.setEnglishAutoCapitalize(value);
                break;
            case 8249:
                Settings.setCandidateLongClickDialogEnabled(value);
                break;
            case 8256:
            	Settings.setCursorMoveSwitchOn(value);
            	break;
			case 8259:
				Settings.setSearchSmartSugSettingsOpen(value);
				break;
            case 8261:
                Settings.setUserCorrectionEnable(value);
                break;
            case 8263: 
            	Settings.setKeyboardNewLogoEnable(value);
                break;
            case 8264: 
            	Settings.setSpeechKeyboardMode(value);
            	break;
			case 8272:
				RunConfig.setAccountAutoBackupDialogShowed(value);
				break;
			case 8273:
				RunConfig.setAccountAutoRecoverDialogShowed(value);
				break;
            case 8274:
			    Settings.setDarkModeAdaptOpen(value);
			    break;
		    case 8275:
			    Settings.setNavigationBarColorAdaptOpen(value);
			    break;
            case 8276:
                Settings.setCursorChangeAssociateEnable(value);
				break;
            case 8277:
            	Settings.setTaoBaoOneKeyGoSettings(value);
            	break;
            case 8278:
                RunConfig.setNavigationAdaptSettingChanged(value);
                break;
            case 8280:
                Settings.setPinyinDisplayEditorEnabled(value);
			    break;
            case 8281:
                Settings.setHcrCnEnMixedEnable(value);
                smartDecode.setHcrEnMixedEnable(value);
                break;
            // Enabling writes both flags. Disabling also deactivates the SentenceAssociateManager
            // singleton at once; enabling does not activate it.
            case 8288:
            	Settings.setSentenceAssociateEnable(value);
				RunConfig.setSAUserOperateOpen(value);
				if(!value){
					SentenceAssociateManager.getInstance().deactivate(); 
				}
            	break;
            case 20515:
            	RunConfig.setShowSkinChangeEntranceGuide(value);
            	break;
            case 20521:
				Settings.setSpaceSpeechAutoSend(value);
				break;
            case 20538:
            	Settings.setNoMoreUnableToBackupImportedExpressionDialog(value);
            	break;
           	case 20541:
                Settings.setSearchSmartCardEnable(value);
                break;
            case 20542:
                Settings.setNoticeAdRedPacketEnable(value);
                break;
            case 20552:
            	Settings.setLongSpeechMode(value);
            	break;
            case 20561:
            	// Written through the raw key, while the getter reads
            	// Settings.isHcrProgressiveOpen().
            	Settings.setBoolean("key_hcr_progressive_switch", value);
            	break;
            case 20563:
            	Settings.setHcrBrushTextureEnable(value);
            	break;
            case 20565:
            	AssistSettings.setPrivacyAuthorized(value);
            	break;
            case 20577:
            	Settings.setSeparateKeyboardEnable(value);
                break;
            case 20578:
            	Settings.setBoolean("key_dian_hua_switch", value);
            	break;
            case 20580:
            	Settings.setPersonalRecommendSettingOpen(value);
            	break;
            default:
				break;
			}
		}
		
		/**
		 * Counterpart of getStringSetting. 20543 can be read but has no case here, so writes to it
		 * are ignored.
		 */
		public void setStringSetting(int key, String value)
		{
			switch(key)
			{
			case 20481:
				RunConfig.setSpeechLastUseBiginTime(value);
				break;
			case 20484:
				RunConfig.setUserPassword(value);
				break;
			case 20486:
				RunConfig.setUserNickName(value);
				break;
			case 20487:
				RunConfig.setLastBackupDictNetTime(value);
				break;
			case 20488:
				RunConfig.setLastBackupSettingNetTime(value);
				break;
			case 20489:
				RunConfig.setEnableClassDictIds(value);
				break;
			case 20496:
				AlphaUtils.setLayoutAlphaInfo(value);
				break;
			case 20497:
				Settings.setUseDefThemeId(value);
				break;
			case 20498:
				Settings.setDeletedAssetsThemes(value);
				break;
			case 20499:
				RunConfig.setLastRequestOperationTimeStamp(value);
				break;
			case 20500:
				RunConfig.setLastTryThemeId(value);
				break;
			case 20501:
				RunConfig.setUserDefThemePicId(value);
				break;
			case 20502:
				RunConfig.setUserDefThemeId(value);
				break;
			case 20503:
				RunConfig.setHotwordTimeStamp(value);
				break;
			case 20512:
				RunConfig.setLastSyncContactUserId(value);
				break;
			case 20513:
				RunConfig.setTabAppLightToast(value);
				break;
			case 20514:
				RunConfig.setLastTabLightRequestTime(value);
				break;
			case 20529:
			    Settings.setAccountAutoBackupItems(value);
				break;
			case 20540:
				RunConfig.setUserAccountImage(value);
				break;
			case 20546:
				RunConfig.setUserInfo("city", value);
				break;
			case 20547:
				RunConfig.setUserInfo("birth", value);
				break;
			case 20548:
				RunConfig.setUserInfo("gender", value);
				break;
			case 20549:
				RunConfig.setUserInfo("username", value);
				break;
			case 20551:
				RunConfig.setUserAccountCreatedTime(value);
				break;
			case 20553:
				AssistSettings.setUserId(value);
				break;
			case 20554:
				RunConfig.setUserInfo("phone", value);
				break;
			case 20560:
				RunConfig.setUserInfo("signature", value);
				break;
			case 20579:
				RunConfig.setUserInfo("session", value);
				break;
			default:
				break;
			}
		}
		
		/**
		 * 8214 can be written but has no getter case. 20539, 20544, 20545 and 20550 can only be
		 * read.
		 */
		public void setLongSetting(int key, long value)
		{
			switch(key)
			{
			case 8214:
				RunConfig.setLastLocalSyncContactTime(value);
				break;
			case 20504:
				RunConfig.setLastCheckNewHotwordTime(value);
				break;
			case 12289:
				RunConfig.setLastSynContactTime(value);
				break;
			case 12290:
				RunConfig.setSpeechUsedTime(value);
				break;
			case 12291:
				RunConfig.setLastBackupSettingInterfaceTime(value);
				break;
			case 12292:
				RunConfig.setLastBackupSettingLocalTime(value);
				break;
			case 12293:
				RunConfig.setSettingsUpdateTime(value);
				break;
			case 12294:
				RunConfig.setLastSynAitalkContactTime(value);
				break;
			case 12295:
				RunConfig.setLastRequestOperationTime(value);
				break;
			case 12296:
				RunConfig.setLastRequestOperaAdTime(value);
				break;
			case 12297:
				RunConfig.setLastADRequestTime(value);
				break;
			case 12298:
				RunConfig.setTabAppLightTime(value);
				break;
			case 12299:
				RunConfig.setDynamicPermissionSettingViewLastRequestTime(value);
				break;
			case 12300:
				RunConfig.setSoftKeyboardFirstShowedTime(value);
				break;
			case 20516:
				RunConfig.setLastSplashRequestTime(value);
				break;
			case 20517:
				Settings.setCarouselThemeUpdateInterval(value);
				break;
			case 20530:
				RunConfig.setLastBackupInterfaceTime(3, value);
				break;
			case 20531:
				RunConfig.setLastBackupInterfaceTime(2, value);
				break;
			case 20532:
				RunConfig.setLastBackupInterfaceTime(11, value);
				break;
			case 20533:
				RunConfig.setLastBackupInterfaceTime(8, value);
				break;
			case 20534:
				RunConfig.setAccountLastBackupTime(value);
				break;
			case 20535:
				RunConfig.setAccountLastRecoverTime(value);
				break;
			case 20536:
				RunConfig.setLastBackupInterfaceTime(10, value);
				break;
			case 20537:
				RunConfig.setLastBackupInterfaceTime(9, value);
				break;
			default:
				break;
			}
		}
		
		/**
		 * Most keys store the value as given; the cases traced below transform or ignore it. 4118,
		 * 4131, 4141 and 4148 have getters but no case here.
		 */
		public void setIntSetting(int key, int value)
		{
			switch(key)
			{
			case 4097:
				Settings.setHcrBrushColor(value);
				break;
			case 4098:
				Settings.setHcrRecgManner(value);
				break;
			case 4099:
				AlphaUtils.setWriteSensitive(value);
				break;
			case 4100:
				Settings.setHcrKeyboardSetting(value);
				break;
			case 4101:
				Settings.setHcrCloudSetting(value);
                // Changing the cloud setting also tells the decoder that the handwriting engine
                // mode changed.
                smartDecode.hcrEngineModeChange();
				break;
			case 4102:
				AlphaUtils.setBrushSize(value);
				break;
			case 4103:
				Settings.setHcrFinishDelayed(value);
				break;
			case 4104:
				Settings.setFuzzyRule(value);
				break;
			case 4105:
				Settings.setPinyinCloud(value);
				break;
			case 4106:
				Settings.setShuangpinSetting(value);
				break;
			case 4107:
				AlphaUtils.setCandidateTextSizeRatio(value);
				break;
			case 4108:
				AlphaUtils.setFontRatioAbs(value);
				break;
			case 4110:
				AlphaUtils.setSpeechLanguage(value);
				break;
			case 4111:
				Settings.setPVoice(value);
				break;
			case 4112:
				RunConfig.setSpeechLanguageToastCount(value);
				break;
			case 4113:
				RunConfig.setSpeechLastUseTime(value);
				break;
			case 4114:
				Settings.setLastVersion(value);
				break;
			case 4115:
				Settings.setDictAutoBackupSetting(value);
				break;
			case 4116:
				Settings.setAitalkNetMode(value);
				break;
			case 4117:
				RunConfig.setLastNewFeatureShowedVersion(value);
				break;
			case 4119:
				Settings.setCheckNewVersionInterval(value);
				break;
			case 4120:
				Settings.setUserExperienceSetting(value);
				break;
			case 4129:
				Settings.setSkinChangeCheckInterval(value);
				break;
			case 4130:
				Settings.setSkinChangeNetKey(value);
				break;
			case 4132: 
				RunConfig.setAbsScreenWidth(value);
				break;
			case 4133: 
				RunConfig.setAbsScreenHeight(value);
				break;
			case 4134:
				RunConfig.setRecordPermissionDeniedTimes(value);
				break;
			case 4135:
				RunConfig.setExternalStoragePermissionDeniedTimes(value);
				break;
			case 4136:
				RunConfig.setContactsPermissionDeniedTimes(value);
				break;
			case 4137: 
				RunConfig.setPhonePermissionDeniedTimes(value);
				break;
			case 4138:
				Settings.setPersionalizeSpeechSetting(value);
				break;
			case 4140:
				RunConfig.setTabAppLightExpireDay(value);
				break;
			case 4142 : Settings.setPhraseSettingGuideShowTimes(value);
				break;
			case 4143 : Settings.setAccountAutoBackupStatus(value);
				break;
			case 4144 : Settings.setEngineEmojiInput(value);
				break;
			case 4145 : Settings.setEngineEmojiAssociate(value);
				break;
			case 4146 : 
				AlphaUtils.setVoiceSingleReturn(value);
				break;
			case 4147 :
				RunConfig.setDynamicPermissionSettingViewRequestTimes(value);
				break;
			// Only a value of 2 enables speech commands; 1, 0 or anything else disables them. This
			// mirrors getIntSetting, which reports 2 for on when logged in.
			case 4149: Settings.setSpeechCommandEnable(value == 2);
				break;
			case 4150:
				Settings.setLastVersionForDeleteTheme(value);
				break;
			case 20519:
				Settings.setKeyCapitalType(value);
				break;
			case 20520:
				// A stored mode of -1 is logged once before the branch below overwrites it.
				if (Settings.getSpaceSpeechMode() == -1) {
					LoggerHelper.collectOpLogRt("FT25010", "d_turn", "2");
				}
				// Values 1 and 2 switch the mode on and also store the value as the awaken mode;
				// anything else switches it off and leaves the stored awaken mode alone. Example:
				// value 2 stores mode 1, posts true and stores awaken mode 2, while 0 stores mode
				// 0 and posts false.
				if (value == 2 || value == 1) {
					Settings.setSpaceSpeechMode(1);
					postSpeechModeChange(true);
					RunConfig.setSpaceBarAwakenMode(value);
				} else {
					Settings.setSpaceSpeechMode(0);
					postSpeechModeChange(false);
				}
				break;
			// The given value is ignored; each call adds one to the stored count.
			case 8257: {
				RunConfig.addFontPurchaseTipShowCount();
				break;
			}
			case 8262: 
				AlphaUtils.setSpeechProgressiveEnable(value); 
				break;
			case 20505:
				RunConfig.setEnterLastSkinLocation(value);
				break;
			case 20562: Settings.setHcrBrushEffect(value);
				break;
			case 20564:
				Settings.setHcrAreaSetting(value);
				break;
			case 20566:
			    Settings.setHcrFloatKeyboardSetting(value);
			    break;
			// Also ignores the value and adds one to the raw counter, starting from 0 if it is
			// unset. Example: a stored 3 becomes 4.
			case 20576: {
				RunConfig.setInt("font_purchase_success_tip_shown", 
						RunConfig.getInt("font_purchase_success_tip_shown", 0) + 1);
				break;
			}
			default:
				break;
			}
		}

		/**
		 * Unknown keys give 0f. 20528 reads the current skin's theme version rather than a stored
		 * setting.
		 */
		public float getFloatSetting(int key)
		{
			switch(key)
			{
			case 20518: return AlphaUtils.getFontRatio();
			case 20528: return dataService.getSkin().getThemeVersion();
			case 16385: return Settings.getVadCheckTime();
			case 16386: return RunConfig.getSpeechTrafficMobile();
			case 16387: return RunConfig.getSpeechTrafficWifi();
			case 16388: return RunConfig.getSpeechLastDownTraffic();
			case 16389: return RunConfig.getSpeechLastUpTraffic();
			case 16390: return RunConfig.getDefaultCaidanVolume();
			default: return 0f;
			}
		}

		/**
		 * 16390 and 20528 have getters but no case here, so writes to them are ignored.
		 */
		public void setFloatSetting(int key, float value)
		{
			switch(key)
			{
			case 20518:
				AlphaUtils.setFontRatio(value);
				break;
			case 16385:
				Settings.setVadCheckTime(value);
				break;
			case 16386:
				RunConfig.setSpeechTrafficMobile(value);
				break;
			case 16387:
				RunConfig.setSpeechTrafficWifi(value);
				break;
			case 16388:
				RunConfig.setSpeechLastDownTraffic(value);
				break;
			case 16389:
				RunConfig.setSpeechLastUpTraffic(value);
				break;
			default:
				break;
			}
		}
		
		/**
		 * Only key 2 is handled; other keys give 0. For key 2, -1 means imeCore could not ensure
		 * the default language, and otherwise the result is the user word count. Example: ready,
		 * with 120 words, gives 120.
		 */
		public int getRecoveryStatus(int key)
		{
			if(key != 2)
				return 0;
			if(!imeCore.ensureDefaultLanguage())
				return -1;
			return getUserWordCount();
		}
		
		/**
		 * 全功能恢复
		 */
		public boolean recoverAllSettings()
		{
			// Restores user settings and resets skin alpha, then pushes each restored setting into
			// the decoder so the engine matches storage.
			dataService.recoverUserSettings(context);
			dataService.getSkin().setDefaultAlpha();
            smartDecode.setFuzzyRules(Settings.getFuzzyRule());
            smartDecode.setHcrEnMixedEnable(Settings.isHcrCnEnMixedEnable());
            smartDecode.setGestureEnable(Settings.isHcrGestureEnable());
            smartDecode.setTraditional(Settings.isTraditionalChinese());
            smartDecode.setShuangPinType(Settings.getShuangpinSetting());
            smartDecode.setKeyCorrectionEnable(Settings.isQwertyCorrectionEnable());
            smartDecode.setMixEnglishInputEnable(AlphaUtils.isMixEnglishInputEnable());
			// Unlike refreshSettingsFromStorage, these two dict statuses get fixed values instead
			// of values read from Settings.
			smartDecode.updateDictStatus(1, false);
			smartDecode.updateDictStatus(2, true);
            
            //恢复配置后发广播通知刷新视图
            context.sendBroadcast(new Intent("action_recover_all"));
            // Any nonzero space speech mode counts as on, including -1.
            postSpeechModeChange(Settings.getSpaceSpeechMode() != 0);
			// Gives true on every call that returns; failures inside the steps above are not
			// reported through the result.
			return true;
		}
		
		public void setUserSettingItem(String item, final UserSettingItemCallback listener)
		{
			UserSettingCallback callback = new UserSettingCallback(this) ;
			dataService.updateUserSettings(item, callback);
		}
		
		public void updateUserSettingsBatch(Map<String,?> items,
				final UserSettingsListener callback,boolean threadLock)
		{
			// threadLock is passed unchanged to both the batch callback and the data service.
			UserSettingsBatchCallback batchCallback = new UserSettingsBatchCallback(this,callback,threadLock);
			dataService.updateUserSettings(items, batchCallback,threadLock);
		}
		
		public void recoverUserSettings(Context context)
		{
			dataService.recoverUserSettings(context);
		}
		
		/**
	     *  从shareprference中更新输入法各项配置
	     */
	    public void refreshSettingsFromStorage() 
        {
	    	ISkin skin = dataService.getSkin();
            if (skin != null) 
            {
                // The layout alpha string is parsed first; a result of -1 resets the skin to its
                // default alpha before the layout is enabled again.
                int alpha = AlphaUtils.parseAlpha(AlphaUtils.getLayoutAlphaInfo());
                if (alpha == -1) 
                {
                    //透明度已经被改为无效值
                	skin.setDefaultAlpha();
                }
                skin.enableLayout(Settings.getLayoutID(), new LayoutEnableCallback(this));
                ThemeEnableCallback callback = new ThemeEnableCallback(this);
                // When no theme id is stored, the built-in default id shown is used.
                String themeID = Settings.getString("theme_id", 
                		"491ba222-ff93-4946-9305-4d6b3db94a3a");
            	// Built-in default themes are enabled from inside the app. Other ids are tried
            	// first at the shop skin path and then at the user-defined path, and if neither
            	// file exists the theme is left unchanged.
            	if (SkinConstants.isNewerDefaultWhiteBlackSkin(themeID)) {
				    skin.enableInnerTheme(themeID, callback);
			    } else {
        			String localPath = ThemeConstants.getSdcardShopSkinPath(themeID);
        			if (FileUtils.isExist(localPath)) {
        				skin.enableTheme(themeID, localPath, false, false, callback);
        			} else {
        				localPath = ThemeConstants.getSdcardUserdefSkinPath(themeID);
        				if (FileUtils.isExist(localPath)) {
        					skin.enableTheme(themeID, localPath, false, false, callback);
        				}
        			}
			    }
        		// Each ratio is reloaded from Settings with the current AlphaUtils value as
        		// fallback, so a missing key keeps what is already in memory.
        		AlphaUtils.setFontRatio(Settings.getFloat("setting_font_ratio_size", AlphaUtils.getFontRatio()));
        		AlphaUtils.setCandidateTextSizeRatio(Settings.getInt("setting_candidate_text_size_ratio", 
        				AlphaUtils.getCandidateTextSizeRatio()));
        		AlphaUtils.setWriteSensitive(Settings.getInt("write_sensitive", AlphaUtils.getWriteSensitive()));
        		AlphaUtils.setBrushSize(Settings.getInt("brush_size", AlphaUtils.getBrushSize()));
            }
            //还原这些设置
            smartDecode.setFuzzyRules(Settings.getFuzzyRule());
            smartDecode.setGestureEnable(Settings.isHcrGestureEnable());
            smartDecode.setHcrEnMixedEnable(Settings.isHcrCnEnMixedEnable());
            smartDecode.setTraditional(Settings.isTraditionalChinese());
            smartDecode.setShuangPinType(Settings.getShuangpinSetting());
            smartDecode.setKeyCorrectionEnable(Settings.isQwertyCorrectionEnable());
            smartDecode.setMixEnglishInputEnable(AlphaUtils.isMixEnglishInputEnable());
			// A stored 1 enables each dict status, and any other value disables it.
			smartDecode.updateDictStatus(1, Settings.getEngineEmojiInput() == 1);
			smartDecode.updateDictStatus(2, Settings.getEngineEmojiAssociate() == 1);
            
            //恢复配置后发广播通知刷新视图
            context.sendBroadcast(new Intent("action_recover_all"));
            postSpeechModeChange(Settings.getSpaceSpeechMode() != 0);
	    }
	    
	    /**
	     * Posts a refresh runnable to the main thread; nothing is posted before imeCore exists.
	     */
	    public void notifySettingsRefresh() {
	    	if (mainHandler != null && imeCore != null) {
	    		mainHandler.post(new SettingsRefreshRunnable(this));
	    	}
	    }

		public void setSkinAnimStatus(String skinId, boolean enable) {
			SkinSpecialEffectHelper.setSkinAnimStatus(skinId, enable);
		}

		public boolean hasSkinSpecialEffect() {
			return SkinSpecialEffectHelper.currentSkinContainSpecialEffect();
		}
	}
	
	/**
	 * AITalk变化广播器
	 */
	class AitalkSetBroadcaster implements OnAitalkSetListener
	{
		private AitalkSetBroadcaster() {}

		@Override
		public void onAitalkInit(int errorCode)
		{
			// A new broadcaster is made for each controller call, but all of them share
			// aitalkListeners. Each event therefore reaches every registered listener, not only
			// the caller that triggered it.
			if(aitalkListeners == null)
				return;
			synchronized(aitalkListeners)
			{
				final int count = aitalkListeners.beginBroadcast(); 
		        for(int i = 0; i < count; i++)
		        {
		        	try {
						aitalkListeners.getBroadcastItem(i).onAitalkInit(errorCode);
					} catch (Exception e) {}
		        }
		        aitalkListeners.finishBroadcast();
			}
		}
		
		@Override
		public void onAitalkDestroy()
		{
			if(aitalkListeners == null)
				return;
			synchronized(aitalkListeners)
			{
				final int count = aitalkListeners.beginBroadcast(); 
		        for(int i = 0; i < count; i++)
		        {
		        	try {
						aitalkListeners.getBroadcastItem(i).onAitalkDestroy();
					} catch (Exception e) {}
		        }
		        aitalkListeners.finishBroadcast();
			}
		}
		
		@Override
		public void onAitalkAddLexicon(int errorCode)
		{
			if(aitalkListeners == null)
				return;
			synchronized(aitalkListeners)
			{
				final int count = aitalkListeners.beginBroadcast(); 
		        for(int i = 0; i < count; i++)
		        {
		        	try {
						aitalkListeners.getBroadcastItem(i).onAitalkAddLexicon(errorCode);
					} catch (Exception e) {}
		        }
		        aitalkListeners.finishBroadcast();
			}
		}
	}
	
	/**
	 * Aitalk相关操作控制器
	 */
	public class AitalkController
	{
		/**
		 * 注册监听器
		 */
		public void registerListener(IAitalkSetListener listener)
		{
			// After stop, registration is refused instead of creating a new list.
			if(aitalkListeners == null) return;
			aitalkListeners.register(listener);
		}
		
		/**
		 * 取消注册监听器
		 */
		public void unregisterListener(IAitalkSetListener listener)
		{
			if(aitalkListeners == null) return;
			aitalkListeners.unregister(listener);
		}
		
		/**
		 * 判断AITalk是否已经初始化完毕
		 * @return true -> 已初始化 false -> 未初始化
		 */
		public boolean isAitalkInited()
		{
			// Reads the state through speechDecode, which initServices sets.
			return speechDecode.getAitalkService().isAitalkInited();
		}
		
		/**
		 * 安装Aitalk so相关
		 * @param soPath 安装so文件路径
		 */
		public int installAitalkSo(String soPath)
		{
			// The installer is looked up at call time in the global bundle context, which returns
			// the object initServices published from the installer's init().
			return ((IAitalkResInstall)FIGI.getBundleContext().getServiceSync(
					IAitalkResInstall.class.getName())).installAitalkSo(context, soPath);
		}

		/**
		 * 启用Aitalk
		 */
		public int enableAitalk()
		{
			// Passes true only when the remote config value for the id shown equals 1.
			return ((IAitalkResInstall)FIGI.getBundleContext().getServiceSync(
					IAitalkResInstall.class.getName())).enableAitalk(context,
					BlcConfig.getConfigValue("010055") == 1);
		}
		
		/**
		 * 关闭aitalk
		 * @return true -> 成功 false -> 失败
		 */
		public boolean disableAitalk()
		{
			// A fresh broadcaster is passed, so the installer's callbacks reach every registered
			// remote aitalk listener.
			return ((IAitalkResInstall)FIGI.getBundleContext().getServiceSync(
					IAitalkResInstall.class.getName())).disableAitalk(context, new AitalkSetBroadcaster());
		}
		
		/**
		 * aitalk资源包和so是否存在
		 */
		public boolean isAitalkResExists()
		{
			return ((IAitalkResInstall)FIGI.getBundleContext().getServiceSync(
					IAitalkResInstall.class.getName())).isAitalkResAndSoExsits(context);
		}

		/**
		 * 当前aitalk资源是否支持全局自定义词
		 */
		public boolean isAitalkSupportHotWord()
		{
			return ((IAitalkResInstall)FIGI.getBundleContext().getServiceSync(
					IAitalkResInstall.class.getName())).isAitalkSupportHotWord();
		}
		
		/**
		 * @param contactNames 优化联系人数据
		 */
		public void optimizeContacts(String[] contactNames)
		{
			((IAitalkResInstall)FIGI.getBundleContext().getServiceSync(
					IAitalkResInstall.class.getName())).aitalkOptimizerContacts(contactNames, new AitalkSetBroadcaster());
		}
		
		public void initAitalkInstall()
		{
			((IAitalkResInstall)FIGI.getBundleContext().getServiceSync(
					IAitalkResInstall.class.getName())).aitalkInstallInit(new AitalkSetBroadcaster());
		}
	}
	
	/**
	 * Custom-candidate operations for remote callers. Load and update results come back through
	 * notifyCustomCandListeners, by way of callbacks built over this controller.
	 */
	public class CustomCandController
	{
		CustomCandController() {}

		/** The activator that owns this controller, for the callbacks that notify its listeners. */
		public BundleActivatorImpl getActivator()
		{
			return BundleActivatorImpl.this;
		}

		public void registerListener(ICustomCandFinishListener listener)
		{
			if(customCandListeners == null)
				return;
			customCandListeners.register(listener);
		}
		
		public void unregisterListener(ICustomCandFinishListener listener)
		{
			if(customCandListeners == null)
				return;
			customCandListeners.unregister(listener);
		}
		
		/**
		 * 获取定制候选是否支持
		 * @return true -> 支持 | false -> 不支持
		 */
		public boolean isCustomCandSupported()
		{
			// Gives false when the skin module is missing.
			ISkin iSkin = dataService.getSkin();
			if (iSkin != null) {
				return iSkin.isSupportCustomCand();
			}
			return false;
		}
		
		/**
		 * 加载定制候选数据
		 */
		public void loadCustomCand()
		{
			ICustomCand custom = dataService.getCustomCand();
			if(custom != null)
			{
				// With a module, the callback later notifies listeners. Without one, listeners are
				// told at once that loading finished with null data, so they still get a
				// completion.
				custom.load(new CustomCandLoadExtra(true), new CustomCandLoadCallback(this));
			}
			else
			{
				notifyCustomCandListeners(null, true);
			}
		}
		
		/**
		 * 更新定制候选数据
		 * @param data 待更新的数据
		 */
		public boolean updateCustomCand(CustomCandData data)
		{
			ICustomCand custom = dataService.getCustomCand();
			if(custom != null)
			{
				// Returns the module's own result. With no module, listeners get an update-finish
				// with null and the call returns false.
				return custom.update(LocalCustomCandData.from(data),
						new CustomCandUpdateCallback(this));
			}
			else
			{
				notifyCustomCandListeners(null, false);
			}
			return false;
		}
		
		/**
		 * 获取定制候选字的拉伸比例
		 */
		public float getCustomCandRatio() 
		{
			// Returns ratio 1 when there is no module, or no resource matching the current UI
			// mode.
			ICustomCand custom = dataService.getCustomCand();
			if (custom != null) {
				ResData res = custom.getMatchRes(
						DisplayUtils.getUiMode(context), false);
				return res != null ? res.mMacthed_ratio_drawable : 1f;
			}
			return 1f;
		}
	}
	
	/**
	 * 自定义蒙版的业务类
	 */
	class CustomSymbolController
	{
		/**
		 * 保存数据
		 */
		public void saveCustomSymbol(String symbol, String displayType, String extendData)
		{
			// Does nothing when the data service has no custom-symbol module.
			ICustomSymbol customSymbol = dataService.getCustomSymbol();
			if(customSymbol == null) return;
			customSymbol.saveCustomSymbolData(symbol, displayType, extendData);
		}
		
		/**
		 * 恢复默认设置
		 */
		public void recoverCustomSymbol()
		{
			ICustomSymbol customSymbol = dataService.getCustomSymbol();
			if(customSymbol == null) return;
			customSymbol.recoverCustomSymbolData();
		}
	}
	
	/**
	 * 表情图片变化广播器
	 */
	class ExpPictureBroadcaster implements OnExpPictureOperationListener
	{
		private ExpPictureBroadcaster() {}

		@Override
		public void onExpPictureAdd(ExpPictureData data)
		{
			// Picture events go to emojiPictureListeners, which stop nulls; events arriving after
			// stop are dropped.
			if(emojiPictureListeners == null)
				return;
			synchronized(emojiPictureListeners)
			{
				final int count = emojiPictureListeners.beginBroadcast(); 
		        for(int i = 0; i < count; i++)
		        {
		        	try {
						emojiPictureListeners.getBroadcastItem(i).onExpPictureAdd(data);
					} catch (Exception e) {}
		        }
		        emojiPictureListeners.finishBroadcast();
			}
		}

		@Override
		public void onExpPictureDelete(List<ExpPictureData> datas, int position)
		{
			if(emojiPictureListeners == null)
				return;
			synchronized(emojiPictureListeners)
			{
				final int count = emojiPictureListeners.beginBroadcast(); 
		        for(int i = 0; i < count; i++)
		        {
		        	try {
						emojiPictureListeners.getBroadcastItem(i).onExpPictureDelete(datas, position);
					} catch (Exception e) {}
		        }
		        emojiPictureListeners.finishBroadcast();
			}
		}

		@Override
		public void onExpPictureLoadFinish(List<ExpPictureData> datas) 
		{
			if(emojiPictureListeners == null)
				return;
			synchronized(emojiPictureListeners)
			{
				final int count = emojiPictureListeners.beginBroadcast(); 
		        for(int i = 0; i < count; i++)
		        {
		        	try {
						emojiPictureListeners.getBroadcastItem(i).onExpPictureLoadFinish(datas);
					} catch (Exception e) {}
		        }
		        emojiPictureListeners.finishBroadcast();
			}
		}	
	}
	
	/**
	 * Relays emoji group loads from the not-sticker module to remote package listeners.
	 */
	class EmojiGroupBroadcaster implements OnEmojiGroupListener
	{
		private EmojiGroupBroadcaster() {}

		@Override
		public void onEmojiGroupLoad(List<EmojiGroupItem> emojiGroupItems) {
			// Group events share emojiPackageListeners with package events, so each remote
			// listener receives both kinds.
			if(emojiPackageListeners == null)
				return;
			synchronized(emojiPackageListeners)
			{
				final int count = emojiPackageListeners.beginBroadcast(); 
		        for(int i = 0; i < count; i++)
		        {
		        	try {
		        		emojiPackageListeners.getBroadcastItem(i).onEmojiGroupLoad(emojiGroupItems);
					} catch (Exception e) {}
		        }
		        emojiPackageListeners.finishBroadcast();
			}
		}
	}
	
	class EmojiPackageBroadcaster implements OnEmojiPackageListener
	{
		private EmojiPackageBroadcaster() {}

		@Override
		public void onEmojiPackageListener(List<EmojiPackageItem> emojiPackageItems) {
			if(emojiPackageListeners == null)
				return;
			synchronized(emojiPackageListeners)
			{
				final int count = emojiPackageListeners.beginBroadcast(); 
		        for(int i = 0; i < count; i++)
		        {
		        	try {
		        		emojiPackageListeners.getBroadcastItem(i).onEmojiPackageLoad(emojiPackageItems);
					} catch (Exception e) {}
		        }
		        emojiPackageListeners.finishBroadcast();
			}
		}
	}
	
	/**
	 * 表情变化广播器
	 */
	class EmojiOperationBroadcaster implements OnEmojiOperationListener
	{
		private EmojiOperationBroadcaster() {}

		@Override
		public void onEmojiAdd(EmojiConfigItem emoji)
		{
			if(emojiListeners == null)
				return;
			synchronized(emojiListeners)
			{
				final int count = emojiListeners.beginBroadcast(); 
		        for(int i = 0; i < count; i++)
		        {
		        	try {
						emojiListeners.getBroadcastItem(i).onEmojiAdd(emoji);
					} catch (Exception e) {}
		        }
		        emojiListeners.finishBroadcast();
			}
		}

		@Override
		public void onEmojiAdd(List<EmojiConfigItem> emojiList)
		{
			if(emojiListeners == null)
				return;
			synchronized(emojiListeners)
			{
				final int count = emojiListeners.beginBroadcast(); 
				// The batch form fans out item by item inside a single broadcast: each emoji goes
				// to every listener before the next emoji. Example: 3 emoji and 2 listeners give 6
				// onEmojiAdd calls.
				for(EmojiConfigItem emoji : emojiList){
					for(int i = 0; i < count; i++)
			        {
			        	try {
							emojiListeners.getBroadcastItem(i).onEmojiAdd(emoji);
						} catch (Exception e) {}
			        }
				}
		        emojiListeners.finishBroadcast();
			}
		}

		@Override
		public void onEmojiUpdate(EmojiConfigItem emoji)
		{
			if(emojiListeners == null)
				return;
			synchronized(emojiListeners)
			{
				final int count = emojiListeners.beginBroadcast(); 
		        for(int i = 0; i < count; i++)
		        {
		        	try {
						emojiListeners.getBroadcastItem(i).onEmojiUpdate(emoji);
					} catch (Exception e) {}
		        }
		        emojiListeners.finishBroadcast();
			}
		}

		@Override
		public void onLoadFinish()
		{
			if(emojiListeners == null)
				return;
			synchronized(emojiListeners)
			{
				final int count = emojiListeners.beginBroadcast(); 
		        for(int i = 0; i < count; i++)
		        {
		        	try {
						emojiListeners.getBroadcastItem(i).onLoadFinish();
					} catch (Exception e) {}
		        }
		        emojiListeners.finishBroadcast();
			}
		}

		@Override
		public void onEmojiDelete(String emojiId, int emojiType)
		{
			if(emojiListeners == null)
				return;
			synchronized(emojiListeners)
			{
				final int count = emojiListeners.beginBroadcast(); 
		        for(int i = 0; i < count; i++)
		        {
		        	try {
						emojiListeners.getBroadcastItem(i).onEmojiDelete(emojiId, emojiType);
					} catch (Exception e) {}
		        }
		        emojiListeners.finishBroadcast();
			}
		}
		
		/**
		 * These two events have no remote counterpart and are dropped here.
		 */
		@Override
		public void onQQExpressionLoaded()
		{
			// do nothing
		}

		@Override
		public void onStatus(boolean success)
		{
		}
	}
	
	class ImeCoreController {
		/**
		 * Ignored until imeCore exists.
		 */
		public void setImeCoreState(int state)
		{
			if(imeCore != null)
			{
				imeCore.setFunctionPanelState(state);
			}
		}
	}
	
	/**
	 * 表情控制器
	 */
	class EmojiController
	{
		/**
		 * 注册监听器
		 */
		public void registerEmojiListener(IEmojiOperationListener listener)
		{
			// A null listener is ignored. A missing list is rebuilt rather than refused, so
			// registering after stop starts a fresh list.
			if(listener == null)
				return;

			if(emojiListeners == null)
			{
				emojiListeners = new RemoteCallbackList<IEmojiOperationListener>();
			}
			emojiListeners.register(listener);
		}
		
		/**
		 * 取消注册监听器
		 */
		public void unregisterEmojiListener(IEmojiOperationListener listener)
		{
			if(listener == null)
				return;
			if(emojiListeners == null)
				return;
			if(listener != null)
			{
				emojiListeners.unregister(listener);
			}
		}
		
		/**
		 * 注册监听器
		 */
		public void registerPictureListener(IEmojiPictureOperationListener listener)
		{
			// Unlike the emoji path above, a missing picture list refuses registration instead of
			// rebuilding.
			if(listener == null)
				return;
			if(emojiPictureListeners == null)
				return;
			
			if(listener != null)
			{
				emojiPictureListeners.register(listener);
			}
		}
		
		/**
		 * 取消注册监听器
		 */
		public void unregisterPictureListener(IEmojiPictureOperationListener listener)
		{
			if(emojiPictureListeners == null)
				return;
			emojiPictureListeners.unregister(listener);
		}
		
		/**
		 * 注册图片变化监听
		 */
		public void registerPictureCallback()
		{
			// The relay is created once but registered with the emoji module on every call to this
			// method.
			if(expPictureListener == null)
			{
				expPictureListener = new ExpPictureBroadcaster();
			}
			IEmoji emoji = dataService.getEmoji();
			if(emoji != null)
				emoji.registerPictureListener(expPictureListener);
		}
		
		/**
		 * 删除图片
		 */
		public void uninstallEmojiPictures(List<ExpPictureData> datas)
		{
			// This method and those below call the emoji module directly, so they rely on the data
			// service having one.
			IEmoji emoji = dataService.getEmoji();
			emoji.emojiPictureUninstall(datas, false);
		}
		
		/**
		 * 删除表情
		 */
		public void uninstallEmojis(List<EmojiConfigItem> configItems)
		{
			IEmoji emoji = dataService.getEmoji();
			emoji.uninstall(configItems);
		}
		
		/**
		 * 安装新表情图片等
		 */
		public void installEmojiPicture(String emojiId, String plist, DownloadExtraBundle extra)
		{
			IEmoji emoji = dataService.getEmoji();
			// Installs with the boolean false and no callback, so completion is reported only
			// through the registered picture listeners.
			emoji.emojiPictureinstall(emojiId, plist, false, extra, null);
		}
		
		/**
		 * 判断Emoji是否安装
		 */
		public boolean isEmojiInstalled(String emojiId)
		{
			IEmoji emoji = dataService.getEmoji();
			return emoji.isInstall(emojiId);
		}
		
		/**
		 * 注册表情变化回调
		 */
		public void registerEmojiCallback()
		{
			if(emojiListener == null)
			{
				emojiListener = new EmojiOperationBroadcaster();
			}
			IEmoji emoji = dataService.getEmoji();
			if(emoji != null)
				emoji.regester(null, emojiListener, 2, false);
		}

		/**
		 * 同步安装表情
		 */
		public boolean syncInstallEmoji(String emojiId)
		{
			IEmoji emoji = dataService.getEmoji();
			return emoji.syncInstall(emojiId);
		}

		/**
		 * 更新表情
		 */
		public void updateEmojis(List<EmojiConfigItem> datas)
		{
			IEmoji emoji = dataService.getEmoji();
			// The list is cast to ArrayList, so callers must pass an ArrayList; any other List
			// type throws ClassCastException.
			emoji.update((ArrayList<EmojiConfigItem>)datas);
		}

		/**
		 * 删除表情
		 */
		public void uninstallEmojiById(String emojiId)
		{
			IEmoji emoji = dataService.getEmoji();
			emoji.uninstall(emojiId);
		}

		/**
		 * 更新表情图片
		 */
		public void updateExpPictures(List<ExpPictureData> datas)
		{
			IEmoji emoji = dataService.getEmoji();
			emoji.upDateExpPicture(datas);
		}
	}
	
	class EmojiNotStickerController
	{
		/**
		 * 注册表情包变化回调
		 */
		public void registerCallbacks()
		{
			// Both relays are created once, and both are registered with the module on every call.
			if(expPackageListener == null)
			{
				expPackageListener = new EmojiPackageBroadcaster();
			}
			if(emojiGroupListener == null)
			{
				emojiGroupListener = new EmojiGroupBroadcaster();
			}
			INEmoji emoji = dataService.getEmojiNotSticker();
			if(emoji != null){
				emoji.regist(expPackageListener);
				emoji.regist(emojiGroupListener);
			}
		}
		
		/**
		 * 注册表情组监听
		 */
		public void registerPackageListener(INEmojiPackageGroupListener listener)
		{
			// Like the emoji path, a missing list is created, and registration takes the list's
			// lock so it cannot overlap a broadcast holding it.
			if(emojiPackageListeners == null)
			{
				emojiPackageListeners = new RemoteCallbackList<INEmojiPackageGroupListener>();
			}
			synchronized(emojiPackageListeners)
			{
				emojiPackageListeners.register(listener);
			}
		}
		
		/**
		 * 取消注册表情组监听
		 */
		public void unregisterPackageListener(INEmojiPackageGroupListener listener)
		{
			if(listener == null)
				return;
			if(emojiPackageListeners == null)
				return;
			synchronized(emojiPackageListeners)
			{
				if(listener != null)
				{
					emojiPackageListeners.unregister(listener);
				}
			}
		}
		
		/**
		 * 删除组列表
		 */
		public void deleteGroups(long[] ids)
		{
			INEmoji emoji = dataService.getEmojiNotSticker();
			if (emoji != null)
				emoji.deleteGroupByDbId(ids);
		}
		
		/**
		 * 更新顺序
		 */
		public void updateGroupSort(long dragPosition, long dropPosition, boolean isNotEnoughGroupSort)
		{
			INEmoji emoji = dataService.getEmojiNotSticker();
			if(emoji != null)
				emoji.updateSortGroup(dragPosition, dropPosition, isNotEnoughGroupSort);
		}
		
		/**
		 * 更新描述文字
		 */
		public void updatePreviewDesc(String previewDesc, String emojiCode, String emojiPackageCode)
		{
			INEmoji emoji = dataService.getEmojiNotSticker();
			if(emoji != null)
				emoji.updatePreviewDesc(previewDesc, emojiCode, emojiPackageCode);
		}
	}
	
	/**
	 * 联系人控制器
	 */
	class ContactController
	{
		/**
		 * Last members uploaded for each word; entries are overwritten by later uploads and
		 * nothing here removes them.
		 */
		private HashMap<String, String[]> userWordMap;

		/**
		 * 上传联系人
		 */
		public boolean uploadContacts(String[] groups)
		{
			// Passes the groups straight to the speech personalize service and returns its result.
			return speechDecode.getSpeechPersonalizeService().uploadContact(groups);
		}
		
		/**
		 * 删除导入的联系人
		 */
		public void deleteImportedContacts(boolean syncToAitalk)
		{
			IContactImportEngine contactEngine = dataService.getContactImportEngine();
			if(contactEngine == null) return;
			contactEngine.deleteCurrentImportContacts(syncToAitalk);
		}
		
		/**
		 * 保存导入的联系人数据
		 */
		public void saveImportedContacts(String[] contactNames,boolean defaultGroups)
		{
			IContactImportEngine contactEngine = dataService.getContactImportEngine();
			if(contactEngine == null) return;
			contactEngine.saveCurrentImportContacts(contactNames,defaultGroups);
		}
		
		/**
		 * 获取联系人缓存
		 */
		public List<String> getContactCache()
		{
			IPrivacy privacy = dataService.getPrivacyData();
			if(privacy == null)
				return null;
			// Reads cache type 3 synchronously; gives null without the privacy module.
			return privacy.getCacheContentByTypeSync(3);
		}

		/**
		 * 添加联系人缓存
		 */
		public void addContactCache(String groupId)
		{
			IPrivacy privacy = dataService.getPrivacyData();
			if(privacy == null)
				return;
			// Inserts into the same cache type 3 that getContactCache reads.
			privacy.insertCacheContent(3, groupId, true);
		}
		
		/**
         * 上传联系人和词内容
         */
        public boolean uploadUserWord(String word,String[] members)
        {
            if(userWordMap == null){
                userWordMap = new HashMap<String, String[]>();
            }
            // The word is remembered before the upload, so getUserWord returns the members even
            // when the upload fails or the decoder is missing.
            userWordMap.put(word, members);
            if(speechDecode!=null)
            {
                return speechDecode.getSpeechPersonalizeService().uploadUserWord(word, members);
            }
            return false;
        }
        
        public String[] getUserWord(String word){
            // This returns the members from the last uploadUserWord call for the word, or null if
            // the word was never uploaded.
            return (userWordMap != null && userWordMap.containsKey(word)) ? userWordMap.get(word) : null;
        }
        
        public boolean clearUserCorrection()
        {
            if(speechDecode!=null){
                return speechDecode.getSpeechPersonalizeService().clearUserCorrection();
            }
            return false;
        }

		public void reset()
		{
		}
	}
	
	/**
	 * 皮肤变化广播器
	 */
	class SkinOperationBroadcaster implements OnSkinOperationListener
	{
		private SkinOperationBroadcaster() {}

		@Override
		public void onSkinEnabled(String id, boolean success)
		{
			// Every skin call creates its own broadcaster over the shared skinListeners, so a
			// result is reported to all listeners, including ones that did not start the
			// operation.
			if(skinListeners == null)
				return;
			synchronized(skinListeners)
			{
				final int count = skinListeners.beginBroadcast(); 
		        for(int i = 0; i < count; i++)
		        {
		        	try {
						skinListeners.getBroadcastItem(i).onSkinEnabled(id, success);
					} catch (Exception e) {}
		        }
		        skinListeners.finishBroadcast();
			}
		}

		@Override
		public void onSkinInstalled(String skinId, int skinType, String skinPath)
		{
			if(skinListeners == null)
				return;
			synchronized(skinListeners)
			{
				final int count = skinListeners.beginBroadcast(); 
		        for(int i = 0; i < count; i++)
		        {
		        	try {
						skinListeners.getBroadcastItem(i).onSkinInstalled(skinId, skinType, skinPath);
					} catch (Exception e) {}
		        }
		        skinListeners.finishBroadcast();
			}
		}

		@Override
		public void onSkinUnistalled(boolean success)
		{
			if(skinListeners == null)
				return;
			synchronized(skinListeners)
			{
				final int count = skinListeners.beginBroadcast(); 
		        for(int i = 0; i < count; i++)
		        {
		        	try {
						skinListeners.getBroadcastItem(i).onSkinUnistalled(success);
					} catch (Exception e) {}
		        }
		        skinListeners.finishBroadcast();
			}
		}

		@Override
		public void onLayoutEnabled(boolean result, int layoutId)
		{
			if(skinListeners == null)
				return;
			synchronized(skinListeners)
			{
				final int count = skinListeners.beginBroadcast(); 
		        for(int i = 0; i < count; i++)
		        {
		        	try {
						skinListeners.getBroadcastItem(i).onLayoutEnabled(result, layoutId);
					} catch (Exception e) {}
		        }
		        skinListeners.finishBroadcast();
			}
		}
	}

	/**
	 * 皮肤及布局控制器
	 */
	class SkinController
	{
		public boolean isSmartSceneSupported()
		{
			// These skin calls rely on the data service having a skin module.
			return dataService.getSkin().isSupportSmartScene();
		}

		public ThemeSceneSetting getSceneSetting(String themeId)
		{
			return dataService.getSkin().getSmartSceneManager().getSceneSetting(themeId);
		}

		public void setSceneSetting(String themeId, ThemeSceneSetting setting)
		{
			dataService.getSkin().getSmartSceneManager().setSceneSetting(themeId, setting);
		}

		public void registerSkinListener(ISkinOperationListener listener)
		{
			if(skinListeners == null)
				return;
			skinListeners.register(listener);
		}

		public void unregisterSkinListener(ISkinOperationListener listener)
		{
			if(skinListeners == null)
				return;
			skinListeners.unregister(listener);
		}

		public String getAssetLayoutInfoPath()
		{
			if(dataService != null)
			{
				return dataService.getSkin().getAssetLayoutInfoPath();
			}
			return null;
		}

		public String getAssetThemeManifestPath()
		{
			if(dataService != null)
			{
				return dataService.getSkin().getAssetThemeManifestPath();
			}
			return null;
		}

		public String getThemeInstalledPath(String themeId)
		{
			return dataService.getSkin().getThemeInstalledPath(themeId);
		}

		public void enableTheme(String themeId, String path, boolean first, boolean second)
		{
			// Results come back through a fresh broadcaster to every registered skin listener.
			dataService.getSkin().enableTheme(themeId, path, first, second, new SkinOperationBroadcaster());
		}

		public void enableInnerTheme(String themeId)
		{
			dataService.getSkin().enableInnerTheme(themeId, new SkinOperationBroadcaster());
		}

		public void uninstallTheme(String themeId)
		{
			dataService.getSkin().unistallTheme(themeId, new SkinOperationBroadcaster());
		}

		public void enableLayout(int layoutId)
		{
			dataService.getSkin().enableLayout(layoutId, new SkinOperationBroadcaster());
		}

		public void setInputModeLayout(int method, int layout, boolean persist)
		{
			// Marks the layout as switched by hand, sets the layout, then sets the method. Any
			// method other than 1 is stored as the Chinese method and layout with second argument
			// 1; method 1 is stored as the English pair with 0. Example: method 2 with layout 3
			// stores Chinese layout 3 and method 2.
			RunConfig.setManualSwitchMethodLayout(true);
			InputModeHelper.getModeManager().setInputModeLayout(method, layout, persist);
			if(method != 1)
			{
				InputModeHelper.getModeManager().setInputMethod(method, 1);
				RunConfig.setChineseLanguageLayout(layout);
				RunConfig.setChineseLanguageMethod(method);
			}
			else
			{
				InputModeHelper.getModeManager().setInputMethod(method, 0);
				RunConfig.setEnglishLanguageLayout(layout);
				RunConfig.setEngilishLanguageMethod(method);
			}
		}

		/**
		 * 按当前输入方式切换布局
		 */
		public void switchInputModeLayout(int method, int layout, boolean persist)
		{
			InputMode inputMode = (InputMode)FIGI.getBundleContext().getServiceSync(InputMode.class.getName());
			// Without the InputMode service nothing changes, not even the manual-switch flag that
			// setInputModeLayout always sets.
			if(inputMode == null)
				return;
			// Reads two values from the live input mode using the masks shown, and asks SubMode
			// whether the first one belongs to a Chinese method.
			int mode = inputMode.getMode(4L);
			int subMode = inputMode.getMode(512L);
			boolean chineseMethod = SubMode.isChineseMethod(mode);
			RunConfig.setManualSwitchMethodLayout(true);
			InputModeHelper.getModeManager().setInputModeLayout(method, layout, persist);
			if(method != 1)
			{
				// For a method other than 1, the sub mode is passed when the current method is
				// Chinese and the main mode otherwise; the else branch reverses that choice.
				if(chineseMethod)
					InputModeHelper.getModeManager().setInputMethod(method, subMode);
				else
					InputModeHelper.getModeManager().setInputMethod(method, mode);
				RunConfig.setChineseLanguageLayout(layout);
				RunConfig.setChineseLanguageMethod(method);
			}
			else
			{
				// As in the branch above, method is passed first and the current mode value
				// second.
				if(!chineseMethod)
					InputModeHelper.getModeManager().setInputMethod(method, subMode);
				else
					InputModeHelper.getModeManager().setInputMethod(method, mode);
				RunConfig.setEnglishLanguageLayout(layout);
				RunConfig.setEngilishLanguageMethod(method);
			}
		}

		public boolean isCarouselEnabled()
		{
			// Gives false unless the data service, its theme and the carousel data all exist; only
			// then does the data's own validity decide.
			if(dataService != null && dataService.getTheme() != null
					&& dataService.getTheme().getCarouselData() != null)
			{
				return dataService.getTheme().getCarouselData().isValid();
			}
			return false;
		}

		public void updateKeyFontSize()
		{
			// Sends a broadcast that carries only an action and no extras. Receivers registered
			// for that action react; the same holds for the capital update below.
			context.sendBroadcast(new Intent("action_update_key_font_size"));
		}

		public void updateKeyCapital()
		{
			context.sendBroadcast(new Intent("action_update_key_capital"));
		}
	}

	/**
	 * 插件控制器
	 */
	class PluginController
	{
		/**
		 * Each plugin method returns false or null, or does nothing, when the data service has no
		 * plugin module.
		 */
		public boolean isPluginEnabled(String id)
		{
			IPluginWrapper plugin = dataService.getPlugin();
			if(plugin == null)
				return false;
			PluginData pluginData = plugin.getPluginData(id);
			// Also gives false when the id has no plugin data; the installed check below works the
			// same way.
			return pluginData != null ? pluginData.getPluginSummary().isEnable() : false;
		}

		public boolean isPluginInstalled(String id)
		{
			IPluginWrapper plugin = dataService.getPlugin();
			if(plugin == null)
				return false;
			PluginData pluginData = plugin.getPluginData(id);
			return pluginData != null ? pluginData.getPluginSummary().isInstall() : false;
		}

		public void enablePlugin(String id)
		{
			IPluginWrapper plugin = dataService.getPlugin();
			if(plugin == null)
				return;
			plugin.enable(id);
		}

		public void disablePlugin(String id)
		{
			IPluginWrapper plugin = dataService.getPlugin();
			if(plugin == null)
				return;
			plugin.disable(id);
		}

		public void uninstallPlugin(String id, DownloadExtraBundle extra)
		{
			IPluginWrapper plugin = dataService.getPlugin();
			if(plugin == null)
				return;
			plugin.uninstall(id, extra);
		}

		public PluginData getPluginData(String id)
		{
			IPluginWrapper plugin = dataService.getPlugin();
			if(plugin == null)
				return null;
			return plugin.getPluginData(id);
		}

		public Map getPluginDatas()
		{
			IPluginWrapper plugin = dataService.getPlugin();
			if(plugin == null)
				return null;
			return plugin.getPluginDatas();
		}

		public PluginData getApkPluginData(String id, boolean flag)
		{
			IPluginWrapper plugin = dataService.getPlugin();
			if(plugin == null)
				return null;
			return plugin.getApkPluginData(id, flag);
		}

		public void updateNormalApkPluginData(String id)
		{
			IPluginWrapper plugin = dataService.getPlugin();
			if(plugin == null)
				return;
			plugin.updateNormalApkPluginData(id);
		}

		public void updatePlugin2Db(PluginData data)
		{
			IPluginWrapper plugin = dataService.getPlugin();
			if(plugin == null)
				return;
			plugin.updatePlugin2Db(data);
		}

		public void addToDataPool(String id, PluginData data)
		{
			IPluginWrapper plugin = dataService.getPlugin();
			if(plugin == null)
				return;
			plugin.addToDataPool(id, data);
		}

		public void deletePluginData(String id)
		{
			IPluginWrapper plugin = dataService.getPlugin();
			if(plugin == null)
				return;
			plugin.deletePluginData(id);
		}

		/**
		 * Listeners live in pluginListeners, which the static getPluginListeners accessor also
		 * exposes; registration is refused after stop.
		 */
		public void registerListener(IPluginResultListener listener)
		{
			if(pluginListeners == null)
				return;
			pluginListeners.register(listener);
		}

		public void unregisterListener(IPluginResultListener listener)
		{
			if(pluginListeners == null)
				return;
			pluginListeners.unregister(listener);
		}
	}
}
