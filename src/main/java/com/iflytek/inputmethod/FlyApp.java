/*
 * Serves as the Android Application for each process of the input method. It gives the FIGI plugin
 * framework per-process service and activity classes, sets up preference delegates, logging and
 * crash helpers, and then runs startup steps chosen by the current process name. Each lifecycle
 * callback does its immediate part synchronously and wraps the rest in a Task passed to
 * DirectBootManager.doWhenUnLocked. Each such callback has a matching private method that the
 * static dispatch* methods expose to code outside the class. directBootManager is assigned in
 * attachBaseContext, so every later runWhenUnlocked call depends on that callback having run
 * first. Resources returned by getResources always pass a font-scale check that can enlarge text
 * in the main process.
 */
package com.iflytek.inputmethod;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.view.Display;
import android.webkit.WebView;

import app.ApmInitRunnable;
import app.FlyAppAssistServiceListener;
import app.AsyncInitRunnable;
import app.AttachBaseContextTask;
import app.BaseContextHolder;
import app.BlcConfigServiceListener;
import app.BlcConfigStore;
import app.ConfigurationChangedTask;
import app.CrashInitCallback;
import app.DaemonTaskRunnable;
import app.DeviceModelHelper;
import app.DisplayStateListener;
import app.EarlyInitHelper;
import app.FigiLogCollector;
import app.FigiVersions;
import app.FlyAppBlcDelegate;
import app.FlyAppBlcListener;
import app.FlyAppBlcObserver;
import app.LowMemoryTask;
import app.MainProcessInterceptor;
import app.MiniGameInterceptor;
import app.OnCreateTask;
import app.ProcessPackageProvider;
import app.ProcessStartupInitializer;
import app.SdkVersionCompat;
import app.SettingsDataRunnable;
import app.SpDelegates;
import app.StartupHelper;
import app.TrimMemoryTask;
import app.TypeDescriptorRegistry;

import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.PackageUtils;
import com.iflytek.common.util.system.PhoneInfoUtils;
import com.iflytek.configdatalib.manager.authinfo.ProviderAuthInfoManager;
import com.iflytek.coreplugin.CorePlugins;
import com.iflytek.figi.BaseDexOptProvider;
import com.iflytek.figi.BaseReminderActivity;
import com.iflytek.figi.Config;
import com.iflytek.figi.FIGI;
import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.figi.osgi.BundleInfo;
import com.iflytek.figi.servicebus.BaseBinderService;
import com.iflytek.inputmethod.blc.net.manager.RequestManager;
import com.iflytek.inputmethod.common.directboot.DirectBootManager;
import com.iflytek.inputmethod.common.directboot.Task;
import com.iflytek.inputmethod.common.image.ImageLoader;
import com.iflytek.inputmethod.common.util.AppUtil;
import com.iflytek.inputmethod.depend.ad.AdUtils;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.assist.services.IRemoteClipBoard;
import com.iflytek.inputmethod.depend.config.FlyImeConfigImport;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.constant.ConstantEncryptor;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.datacollect.apm.ApmHelper;
import com.iflytek.inputmethod.depend.datacollect.apm.LeakHelper;
import com.iflytek.inputmethod.depend.datacollect.apm.StrictModeHelper;
import com.iflytek.inputmethod.depend.datacollect.bugly.BuglyCrashConstants;
import com.iflytek.inputmethod.depend.datacollect.bugly.BuglyExtraInfoGetter;
import com.iflytek.inputmethod.depend.datacollect.bugly.BuglyHelper;
import com.iflytek.inputmethod.depend.datacollect.crash.CrashCollectorHelper;
import com.iflytek.inputmethod.depend.datacollect.crash.CrashHelper;
import com.iflytek.inputmethod.depend.datacollect.eagleeye.EagleEyeWrapper;
import com.iflytek.inputmethod.depend.datacollect.io.IoHelper;
import com.iflytek.inputmethod.depend.datacollect.lifcycle.LogLifecycleCallbacks;
import com.iflytek.inputmethod.depend.datacollect.logutil.LocationLogUtils;
import com.iflytek.inputmethod.depend.datacollect.logutil.RebuildLog;
import com.iflytek.inputmethod.depend.datacollect.offlinewrapper.OfflineWrapperHelper;
import com.iflytek.inputmethod.depend.datacollect.testhelper.TestHelperWrapper;
import com.iflytek.inputmethod.depend.datacollect.testtool.TestToolHelper;
import com.iflytek.inputmethod.depend.input.chatbg.IChatPopChoosePresenter;
import com.iflytek.inputmethod.depend.input.chatbg.remote.IRemoteCustomChatBg;
import com.iflytek.inputmethod.depend.input.clipboard.IClipBoard;
import com.iflytek.inputmethod.depend.input.customphrase.ICustomPhrase;
import com.iflytek.inputmethod.depend.mmp.MmpUtils;
import com.iflytek.inputmethod.depend.process.ProcessUtils;
import com.iflytek.inputmethod.depend.splash.CancelBkSplashCallback;
import com.iflytek.inputmethod.plugin.IPluginLauncher;
import com.iflytek.inputmethod.recovery.RecoveryHelper;
import com.iflytek.inputmethod.remote.AitalkProcessActivity;
import com.iflytek.inputmethod.remote.AitalkProcessService;
import com.iflytek.inputmethod.remote.AssistProcessActivity;
import com.iflytek.inputmethod.remote.MMrecProcessActivity;
import com.iflytek.inputmethod.remote.MMrecProcessService;
import com.iflytek.inputmethod.remote.MainProcessActivity;
import com.iflytek.inputmethod.remote.MainProcessService;
import com.iflytek.inputmethod.remote.MmpProcessActivity;
import com.iflytek.inputmethod.remote.MmpProcessService;
import com.iflytek.inputmethod.remote.SettingsProcessActivity;
import com.iflytek.inputmethod.remote.SettingsProcessService;
import com.iflytek.inputmethod.remote.SpeechNoteProcessActivity;
import com.iflytek.inputmethod.remote.SpeechNoteProcessService;
import com.iflytek.inputmethod.remote.ThirdSdkProcessService;
import com.iflytek.inputmethod.remote.assist.AssistAppService;
import com.iflytek.inputmethod.sddatatransfer.SdcardDataTransfer;
import com.iflytek.inputmethod.util.DictFilterFileUtil;
import com.iflytek.inputmethod.wizard.SpaceLowActivity;
import com.iflytek.sdk.thread.AsyncExecutor;
import com.iflytek.sdk.thread.Priority;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FlyApp extends Application implements ServiceConnection {

    /**
     * Process name to the binder service class FIGI uses in that process, handed over through
     * Config.setServiceNames. Its keys are not the same as activityClassMap's: the thridsdk
     * process has a service here but no activity there.
     */
    private static Map<String, Class<? extends BaseBinderService>> serviceClassMap;
    /**
     * Process name to the reminder activity class handed to Config.setActivityNames in
     * attachBaseContext.
     */
    private static Map<String, Class<? extends BaseReminderActivity>> activityClassMap;
    /**
     * Holds the single pattern '://record', given to FIGI as its activity black list; the capacity
     * of 1 matches that one entry.
     */
    private static List<String> activityBlackList;
    /**
     * Bundle names passed to Config.setHookAppBundles; it holds only the minigame bundle, which
     * also gets a MiniGameInterceptor in attachBaseContext.
     */
    private static Set<String> hookAppBundles;
    /**
     * Names of six interfaces, filled in the static block and passed to FIGI through
     * setIgnorePublishServiceCallingStacktraceForTemp.
     */
    @Deprecated
    private static Set<String> tempIgnoreStacktraceNames;

    /**
     * Maps the roles 'DetailView' and 'DefaultView' to activity class names. initPluginViews
     * builds it only in the plugin, plugin2, main and settings processes; in any other process it
     * stays null.
     */
    private Map<String, String> pluginViewMap;
    /**
     * Written only through the static setAssistProcessService, so it is null until some caller
     * supplies the service.
     */
    private AssistProcessService assistProcessService;
    /**
     * Assigned in attachBaseContext before its final runWhenUnlocked call; every deferred
     * lifecycle step goes through this manager.
     */
    private DirectBootManager directBootManager;
    /**
     * The six SharedPreferences delegate entries built by initSpLists and passed to
     * ProviderAuthInfoManager; null until attachBaseContext runs.
     */
    private List<SpDelegates.Entry> delegateSpList;

    /**
     * Result of CrashHelper.init, stored by initBaseContextServices; it reads 0 until that
     * deferred step has run.
     */
    private int crashInitResult;

    static {
        // Runs once when the class loads, so the tables are complete before attachBaseContext
        // copies them into the FIGI Config.
        serviceClassMap = new HashMap<String, Class<? extends BaseBinderService>>();
        serviceClassMap.put("com.iflytek.inputmethod.custom", MainProcessService.class);
        serviceClassMap.put(ProcessUtils.ASSIST_PROCESS_NAME, AssistAppService.class);
        serviceClassMap.put("com.iflytek.inputmethod.settings", SettingsProcessService.class);
        serviceClassMap.put("com.iflytek.inputmethod.mmp", MmpProcessService.class);
        serviceClassMap.put("com.iflytek.inputmethod.aitalk", AitalkProcessService.class);
        serviceClassMap.put("com.iflytek.inputmethod.thridsdk", ThirdSdkProcessService.class);
        serviceClassMap.put("com.iflytek.inputmethod.mmrec",  MMrecProcessService.class);
        serviceClassMap.put("com.iflytek.inputmethod.speechnote",  SpeechNoteProcessService.class);

        activityClassMap = new HashMap<String, Class<? extends BaseReminderActivity>>();
        activityClassMap.put("com.iflytek.inputmethod.custom", MainProcessActivity.class);
        activityClassMap.put(ProcessUtils.ASSIST_PROCESS_NAME, AssistProcessActivity.class);
        activityClassMap.put("com.iflytek.inputmethod.settings", SettingsProcessActivity.class);
        activityClassMap.put("com.iflytek.inputmethod.mmp", MmpProcessActivity.class);
        activityClassMap.put("com.iflytek.inputmethod.aitalk", AitalkProcessActivity.class);
        activityClassMap.put("com.iflytek.inputmethod.mmrec", MMrecProcessActivity.class);
        activityClassMap.put("com.iflytek.inputmethod.speechnote", SpeechNoteProcessActivity.class);

        activityBlackList = new ArrayList<String>(1);
        activityBlackList.add("://record");

        hookAppBundles = new HashSet<String>();
        hookAppBundles.add("com.iflytek.inputmethod.minigame");

        tempIgnoreStacktraceNames = new HashSet<String>();
        tempIgnoreStacktraceNames.add(IChatPopChoosePresenter.class.getName());
        tempIgnoreStacktraceNames.add(IClipBoard.class.getName());
        tempIgnoreStacktraceNames.add(IRemoteClipBoard.class.getName());
        tempIgnoreStacktraceNames.add(IRemoteCustomChatBg.class.getName());
        tempIgnoreStacktraceNames.add(ICustomPhrase.class.getName());
        tempIgnoreStacktraceNames.add(IPluginLauncher.class.getName());
    }

    /**
     * Stores the service on the given app and returns the same reference, so a caller can assign
     * and use it in one expression.
     */
    public static AssistProcessService setAssistProcessService(FlyApp app, AssistProcessService service) {
        app.assistProcessService = service;
        return service;
    }

    /**
     * Returns the field itself rather than building a list, and returns null if initSpLists has
     * not run yet.
     */
    public static List getDelegateSpList(FlyApp app) {
        return app.delegateSpList;
    }

    /**
     * Static bridge to the private probeDisplayState, so code outside the class can trigger the
     * display-state read.
     */
    public static void probeDisplay(DisplayManager manager, int displayId) {
        probeDisplayState(manager, displayId);
    }

    /**
     * This and the other static dispatch* methods take the app as an explicit argument and each
     * forwards to exactly one private method, giving static callers access to the private
     * lifecycle steps.
     */
    public static void dispatchTrimMemory(FlyApp app, int level) {
        app.trimImageMemory(level);
    }

    public static void dispatchAttachBaseContext(FlyApp app, Context context) {
        app.initBaseContextServices(context);
    }

    public static void dispatchConfigurationChanged(FlyApp app, Configuration configuration) {
        app.applyConfigurationChange(configuration);
    }

    public static void disableFinalizerWatchdog() {
        stopFinalizerWatchdog();
    }

    public static void dispatchOnCreate(FlyApp app) {
        app.initOnCreate();
    }

    public static void dispatchBindAssistService(FlyApp app) {
        app.bindAssistService();
    }

    public static void dispatchRegisterDisplayListener(FlyApp app) {
        app.registerDisplayListener();
    }

    public static void dispatchLowMemory(FlyApp app) {
        app.handleLowMemory();
    }

    public static AssistProcessService getAssistProcessService(FlyApp app) {
        return app.assistProcessService;
    }

    public static int getCrashInitResult(FlyApp app) {
        return app.crashInitResult;
    }

    @Override
    public Context getApplicationContext() {
        // Falls back to this instance when the platform returns null, so callers of this override
        // never receive null.
        Context context = super.getApplicationContext();
        if (context == null) {
            context = this;
        }
        return context;
    }

    private void initSdkConfig() {
        // Maps each logical process key to an Android process name made from the package name plus
        // a suffix. For a package named 'p', the assist key maps to 'p.assist' and the main key to
        // plain 'p'. The map is then handed, together with the delegate, listener and observer
        // built on this app, to BlcConfigStore.init. applyElderlyFontScale checks
        // BlcConfigStore.isInitialized, so the enlarged scale cannot apply before this has run.
        Map<String, String> sdkPackageMap = new HashMap<String, String>(5);
        String packageName = getPackageName();
        sdkPackageMap.put("com.iflytek.inputmethod.custom", packageName);
        sdkPackageMap.put(ProcessUtils.ASSIST_PROCESS_NAME, packageName + ".assist");
        sdkPackageMap.put("com.iflytek.inputmethod.settings", packageName + ".settings");
        sdkPackageMap.put("com.iflytek.inputmethod.aitalk", packageName + ".aitalk");
        sdkPackageMap.put("com.iflytek.inputmethod.mmrec", packageName + ".mmrec");
        sdkPackageMap.put("com.iflytek.inputmethod.mmp", packageName + ".mmp");
        sdkPackageMap.put("com.iflytek.inputmethod.thridsdk", packageName + ".thridsdk");
        BlcConfigStore.init(getApplicationContext(), new FlyImeConfigImport(getApplicationContext()),
                new ProcessPackageProvider(this, sdkPackageMap),
                new FlyAppBlcDelegate(this),
                new FlyAppBlcListener(this),
                new FlyAppBlcObserver(this));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // PhoneInfoUtils is notified at once. The resource update and the FIGI update wait in a
        // ConfigurationChangedTask until the manager runs it.
        super.onConfigurationChanged(newConfig);
        PhoneInfoUtils.setOnConfigurationChanged();
        runWhenUnlocked(new ConfigurationChangedTask(this, "onConfigurationChanged", newConfig));
    }

    private void applyConfigurationChange(Configuration newConfig) {
        // A new Configuration can carry the system fontScale again, so the target scale is
        // re-applied to the app Resources and, on Lollipop and later, to the theme Resources
        // before FIGI sees the change.
        applyElderlyFontScale(getResources());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            applyElderlyFontScale(getTheme().getResources());
        }
        try {
            // Any exception from FIGI is swallowed, so a configuration change does not crash the
            // process through this path.
            FIGI.updateConfiguration(newConfig);
        } catch (Exception e) {
        }
    }

    private void initSpLists() {
        // Each entry pairs a short key with a preferences file name, and all use MODE_PRIVATE. The
        // list is complete before IoHelper and FIGI are set up later in attachBaseContext.
        delegateSpList = new ArrayList<SpDelegates.Entry>(6);
        SpDelegates.Entry spTransApi = new SpDelegates.Entry(
                "url_blc",
                "config_data_lib_sp.xml",
                Context.MODE_PRIVATE);
        delegateSpList.add(spTransApi);

        SpDelegates.Entry spRunConfig = new SpDelegates.Entry(
                "runconfig",
                "inner_preferences.xml",
                Context.MODE_PRIVATE);
        delegateSpList.add(spRunConfig);

        SpDelegates.Entry spSetting = new SpDelegates.Entry(
                "setting",
                "preferences.xml",
                Context.MODE_PRIVATE);
        delegateSpList.add(spSetting);

        SpDelegates.Entry spAssistSetting = new SpDelegates.Entry(
                "assist_setting",
                "assistsettings.xml",
                Context.MODE_PRIVATE);
        delegateSpList.add(spAssistSetting);

        SpDelegates.Entry spApmCfg = new SpDelegates.Entry(
                "apm_config",
                "apm_config.xml",
                Context.MODE_PRIVATE);
        delegateSpList.add(spApmCfg);

        SpDelegates.Entry spStateCfg = new SpDelegates.Entry(
                "state_config",
                "state_config.xml",
                Context.MODE_PRIVATE);
        delegateSpList.add(spStateCfg);

        // Shares the finished list with ProviderAuthInfoManager as the last step, after all six
        // entries are in place.
        ProviderAuthInfoManager.setDelegateSpList(delegateSpList);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The super call comes first, so getPackageName, getProcessName and the helpers below have
        // a base context to work with.
        super.attachBaseContext(base);
        BaseContextHolder.attach(this);
        initSpLists();
        IoHelper.init(this);
        // Debug logging is switched off here, before the Config is built, so
        // Config.setDebugLogging below reads the value just set.
        Logging.setDebugLogging(false);
        RebuildLog.setDebugLogging(false);
        LocationLogUtils.setOpen(false);
        TypeDescriptorRegistry.init();
        TypeDescriptorRegistry.register("Ljava/lang/Integer");
        SdcardDataTransfer.getInstance(this).doTransfer();
        // Must be assigned before runWhenUnlocked at the end of this method, which dereferences
        // it.
        directBootManager = DirectBootManager.getInstance().init(this);
        String processName = PackageUtils.getProcessName(this);

        FigiLogCollector logCollector = new FigiLogCollector(this);
        // The Config carries the process tables, the current process name and the kill-self flag.
        // That flag is true only in the mmp and settings processes, as decided by shouldKillSelf.
        Config config = new Config()
                .setDebugLogging(Logging.isDebugLogging())
                .setActivityNames(activityClassMap)
                .setServiceNames(serviceClassMap)
                .setActivityBlackList(activityBlackList)
                .setLibVersion(FigiVersions.LIB_VERSION)
                .setAPIVersions(FigiVersions.API_VERSIONS)
                .setLogCollect(logCollector)
                .setProcessName(processName)
                .setPersistentProcessName(ProcessUtils.ASSIST_PROCESS_NAME)
                .setLoadingActivityName(SpaceLowActivity.class.getName())
                .setNeedKillSelf(shouldKillSelf())
                .setPackagePrefix("com.iflytek.inputmethod");
        String packageName = getPackageName();
        // The dexopt provider authority is the package name plus '.dexopt'. The minigame bundle
        // gets its interceptor and the main '.custom' process gets its process interceptor.
        FIGI.App.attachBaseContext(this,
                config.setDexOptProvider(BaseDexOptProvider.class, packageName + ".dexopt")
                        .setEnable(true)
                        .setBundleInstallDelay(true)
                        .setHookAppBundles(hookAppBundles)
                        .setIgnoreFontScaleInActivity(true)
                        .addInterceptor("com.iflytek.inputmethod.minigame", new MiniGameInterceptor())
                        .addProcessInterceptor("com.iflytek.inputmethod.custom", new MainProcessInterceptor())
                        .setIgnorePublishServiceCallingStacktraceForTemp(tempIgnoreStacktraceNames));
        // Everything after the FIGI attach is wrapped in AttachBaseContextTask and passed to
        // doWhenUnLocked instead of running here.
        runWhenUnlocked(new AttachBaseContextTask(this, "attachBaseContext", base));
    }

    private void initBaseContextServices(Context base) {
        // Runs as the deferred half of attachBaseContext. CrashHelper.init comes before
        // initSdkConfig, ConstantEncryptor and the settings-process work, and its result is kept
        // in crashInitResult.
        if (RebuildLog.isDebugLogging()) {
            RebuildLog.d("FLYApp", "App_AttachBaseContext_Start", System.nanoTime(), null);
        }

        PhoneInfoUtils.setUseCache(true);
        // Window-manager use is turned off only on the device type PhoneInfoUtils.isXiaoMiPad
        // reports; on every other device it is turned on.
        PhoneInfoUtils.setUseWindowManager(!PhoneInfoUtils.isXiaoMiPad());

        String processName = PackageUtils.getProcessName(this);
        LogAgent.setProcessInfo(base, processName);
        crashInitResult = CrashHelper.init(this, new CrashInitCallback(this));
        CrashCollectorHelper.setCustomLogCacheSize(102400);
        initSdkConfig();
        ConstantEncryptor.attach(this);
        // Has an effect only in the settings process; in every other process initSettingsProcess
        // returns at once.
        initSettingsProcess(processName, this);
        BuglyCrashConstants.recordRomInfo();
        RequestManager.setContext(this);
        // The second argument tells RecoveryHelper whether this is the assist process.
        RecoveryHelper.init(this, ProcessUtils.isAssistProcess(this));
    }

    @SuppressLint("NewApi")
    @Override
    public void startActivity(Intent intent) {
        // Both startActivity overloads route through FIGI with request code -1 and the base
        // context. The one-argument form passes null options.
        FIGI.startActivityInternal("FLYApp", this, intent, -1, null, null, getBaseContext());
    }

    @Override
    public void startActivity(Intent intent, @Nullable Bundle options) {
        FIGI.startActivityInternal("FLYApp", this, intent, -1, options, null, getBaseContext());
    }

    @Override
    public void onCreate() {
        // Only super.onCreate runs immediately; all of initOnCreate waits in an OnCreateTask until
        // the manager runs it.
        super.onCreate();
        runWhenUnlocked(new OnCreateTask(this, "onCreate"));
    }

    @SuppressWarnings("deprecation")
    private void initOnCreate() {
        // The method trace opened here is closed by endMethodTrace right after FIGI starts, so it
        // covers only the framework bring-up part of startup.
        ApmHelper.startMethodTrace("com.iflytek.figi.framework.FIGIApp#onCreate");
        SdkVersionCompat.setAtLeastLollipop(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        // The daemon task is queued only when the telephone SDK level is N (24) or lower. For
        // example, level 24 runs it and level 26 skips it.
        if (PhoneInfoUtils.getTelephoneSDKVersionInt() <= Build.VERSION_CODES.N) {
            runAsyncDaemonTask();
        }
        fixSmartisanPreloadedDrawables();
        EarlyInitHelper.init();
        String processNameString;
        // The process name is read once here and reused by every process check in the rest of the
        // method.
        if (!"com.iflytek.inputmethod.custom".equals(processNameString = PackageUtils.getProcessName(this))) {
            // On a release string of '10' or 'Q' with SDK at least P, each non-main process gives
            // WebView a data-directory suffix equal to its own process name. Android 9 and later
            // do not let several processes share one WebView data directory. The method is looked
            // up by reflection, and any Throwable from it is ignored.
            if ((Build.VERSION.RELEASE.startsWith("10") || Build.VERSION.RELEASE.equals("Q"))
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                try {
                    final Method setDataDirectorySuffixMethod =
                            WebView.class.getMethod("setDataDirectorySuffix", String.class);
                    setDataDirectorySuffixMethod.invoke(null, processNameString);
                } catch (Throwable e) {
                }
            }
            // These three processes create a WebView once to read its user agent, and that
            // creation is wrapped in FIGI's before and after calls.
            if ("com.iflytek.inputmethod.settings".equals(processNameString)
                    || "com.iflytek.inputmethod.mmp".equals(processNameString)
                    || "com.iflytek.inputmethod.thridsdk".equals(processNameString)) {
                FIGI.beforeCreateWebView(this);
                AdUtils.getWebViewUa(this);
                FIGI.afterCreateWebView(this);
            }
        }
        // Plugin views are registered before FIGI.App.onCreate and FIGI.start, and every component
        // started after those two calls runs with FIGI already started.
        initPluginViews(processNameString);
        FIGI.App.onCreate();
        FIGI.start();
        // LogAgent is told FIGI is ready only after start returns.
        LogAgent.setFIGIInited();
        ApmHelper.endMethodTrace();
        EagleEyeWrapper.init(this);
        initProcessComponents(processNameString);
        OfflineWrapperHelper.init(this, ProcessUtils.isAssistProcess(this));
        TestToolHelper.init(this);
        AppUtil.setApplication(this);
        TestHelperWrapper.init(this);
        StartupHelper.initialize(this);
        ProcessStartupInitializer.init(this, processNameString);
        // The pinyin and speech crash checks run only in the main '.custom' process.
        if ("com.iflytek.inputmethod.custom".equals(processNameString)) {
            CrashCollectorHelper.checkPinyinCrash();
            CrashCollectorHelper.checkSpeechConnectCrash(this, DictFilterFileUtil.getFilteredPath(this));
        }
        registerLifecycleCallbacks(processNameString);
        DeviceModelHelper.init(true, Build.MODEL);
    }

    private void registerLifecycleCallbacks(String processNameString) {
        // The splash-cancel callback is registered in the main and mmp processes and the log
        // callback in the settings process; every other process registers neither.
        if ("com.iflytek.inputmethod.custom".equals(processNameString)
                || "com.iflytek.inputmethod.mmp".equals(processNameString)) {
            registerActivityLifecycleCallbacks(new CancelBkSplashCallback());
        }

        if ("com.iflytek.inputmethod.settings".equals(processNameString)) {
            registerActivityLifecycleCallbacks(new LogLifecycleCallbacks());
        }
    }

    /**
     * Registers the plugin detail/default views for the processes that host plugins.
     */
    private void initPluginViews(String processNameString) {
        // Each matching branch builds a fresh map. Plugin, plugin2 and main each register both
        // roles with their own activity classes, while settings registers only DetailView. Any
        // other process leaves pluginViewMap null and never calls CorePlugins.init.
        if ("com.iflytek.inputmethod.plugin".equals(processNameString)) {
            pluginViewMap = new HashMap<String, String>();
            pluginViewMap.put("DetailView",
                    "com.iflytek.inputmethod.plugin.external.PluginDetailActivity");
            pluginViewMap.put("DefaultView",
                    "com.iflytek.inputmethod.plugin.external.PluginDefaultActivity");
            CorePlugins.init(this, pluginViewMap);
        } else if ("com.iflytek.inputmethod.plugin2".equals(processNameString)) {
            pluginViewMap = new HashMap<String, String>();
            pluginViewMap.put("DetailView",
                    "com.iflytek.inputmethod.plugin.external.PluginDetailActivity2");
            pluginViewMap.put("DefaultView",
                    "com.iflytek.inputmethod.plugin.external.PluginDefaultActivity2");
            CorePlugins.init(this, pluginViewMap);
        } else if ("com.iflytek.inputmethod.custom".equals(processNameString)) {
            pluginViewMap = new HashMap<String, String>();
            pluginViewMap.put("DetailView",
                    "com.iflytek.inputmethod.plugin.view.MainPluginDetailActivity");
            pluginViewMap.put("DefaultView",
                    "com.iflytek.inputmethod.plugin.view.MainPluginDefaultActivity");
            CorePlugins.init(this, pluginViewMap);
        } else if ("com.iflytek.inputmethod.settings".equals(processNameString)) {
            pluginViewMap = new HashMap<String, String>();
            pluginViewMap.put("DetailView", "com.iflytek.inputmethod.wizard.WizardPluginActivity");
            CorePlugins.init(this, pluginViewMap);
        }
    }

    private void initProcessComponents(String processNameString) {
        // Leak and APM setup come first, then the process-specific work bracketed by start and end
        // rebuild-log markers, and RequestManager.init runs last.
        if (Logging.isDebugLogging()) {
            Logging.i("FLYApp", "currentProcessName: " + processNameString + " , FlyAPP: "
                    + this + " ,pid: " + android.os.Process.myPid());
        }

        initMobileApm(processNameString);

        if (RebuildLog.isDebugLogging()) {
            RebuildLog.d("FLYApp", "APP_OnCreate_Start",
                    System.nanoTime(), "processname:" + processNameString);
        }
        initProcessSpecific(processNameString);
        if (RebuildLog.isDebugLogging()) {
            RebuildLog.d("FLYApp", "APP_OnCreate_End",
                    System.nanoTime(), "processname:" + processNameString);
        }
        RequestManager.init(this);
    }

    private void initProcessSpecific(String processName) {
        // StrictMode starts before any process branch, and the tail after the branches runs in
        // every process.
        startStrictMode();

        if ("com.iflytek.inputmethod.settings".equals(processName)) {
            // With FIGI enabled, each non-null bundle nicknamed 'minigame' writes its version to
            // RunConfig; if several match, the last one iterated wins. A null or empty bundle map
            // writes nothing.
            if (FIGI.isEnable()) {
                Map<String, BundleInfo> bundleInfoMap = FIGI.getBundleInfo();
                if (bundleInfoMap != null && !bundleInfoMap.isEmpty()) {
                    for (BundleInfo bundleInfo : bundleInfoMap.values()) {
                        if (bundleInfo == null) {
                            continue;
                        }
                        if (TextUtils.equals("minigame", bundleInfo.getNickName())) {
                            RunConfig.setCurrentMiniGameBundleVersion(bundleInfo.getVersion());
                        }
                    }
                }
            }
        } else if ("com.iflytek.inputmethod.aitalk".equals(processName)
                || "com.iflytek.inputmethod.mmrec".equals(processName)) {

        } else if ("com.iflytek.inputmethod.plugin".equals(processName)
                || "com.iflytek.inputmethod.thridsdk".equals(processName)
                || "com.iflytek.inputmethod.plugin2".equals(processName)) {

        } else if (ProcessUtils.ASSIST_PROCESS_NAME.equals(processName)) {

        } else if ("com.iflytek.inputmethod.mmp".equals(processName)) {
            MmpUtils.mmpPreInitX5(this, null);
        } else if ("com.iflytek.inputmethod.dexopt".equals(processName)) {
        }

        // The async init is queued before the synchronous tail below, so it may run at the same
        // time as that tail.
        runAsyncInit();

        if (Logging.isDebugLogging()) {
            Logging.d("FLYApp", "ProcessName:" + processName);
        }

        CrashHelper.setExtraInfoCallback(new BuglyExtraInfoGetter());
        ImageLoader.initWrapper();
        // checkBlcConfig and bindBundleAssistService each bind AssistProcessService through the
        // bundle context, each with a different listener, under their own conditions.
        checkBlcConfig();
        // Applies the target font scale once more after the process-specific setup, since
        // BlcConfigStore and the settings it reads may only now be ready.
        applyResourceFontScale();
        bindBundleAssistService();
    }

    private void runAsyncInit() {
        AsyncExecutor.execute(new AsyncInitRunnable(this));
    }

    private void bindBundleAssistService() {
        // Skipped entirely when FIGI is disabled. Otherwise the service is requested by class
        // name, and FlyAppAssistServiceListener receives the result.
        if (!FIGI.isEnable()) {
            return;
        }

        BundleContext bundleContext = FIGI.getBundleContext();
        bundleContext.bindService(AssistProcessService.class.getName(), new FlyAppAssistServiceListener(this));
    }

    private void bindAssistService() {
        // Binds with BIND_AUTO_CREATE, which starts the assist service if it is not running and
        // keeps it alive while bound. This class is the ServiceConnection, and its callbacks store
        // nothing. Any exception from bindService is swallowed.
        Intent intent = new Intent(this, AssistAppService.class);
        try {
            this.bindService(intent, this, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
        }
    }

    private void applyResourceFontScale() {
        applyElderlyFontScale(getResources());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (Logging.isDebugLogging()) {
                Logging.i("FLYApp", "set themeRes default font size");
            }
            applyElderlyFontScale(getTheme().getResources());
        }
    }

    private void applyFontScale(Resources resources, float fontScale) {
        // Works on a copy of the current Configuration and writes back only when fontScale
        // differs. For example, a current value of 1.0 with target 1.2 triggers
        // updateConfiguration, while target 1.0 does nothing.
        Configuration configuration = new Configuration(resources.getConfiguration());
        if (configuration.fontScale != fontScale) {
            configuration.fontScale = fontScale;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }

    private void startStrictMode() {
        StrictModeHelper.start(this);
    }

    @Override
    public Resources getResources() {
        // Every call re-checks the font scale on the returned Resources and, on Lollipop and
        // later, on the theme's Resources. getAssets and applyResourceFontScale both go through
        // here, so they trigger the same check.
        Resources resources = getFigiResources();
        applyElderlyFontScale(resources);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            applyElderlyFontScale(getTheme().getResources());
        }
        return resources;
    }

    private Resources getFigiResources() {
        // Prefers FIGI's Resources. If that call throws, it falls back to the base context's
        // Resources and logs only in debug mode.
        Resources resources = null;
        try {
            resources = FIGI.App.getResources();
        } catch (Exception e) {
            if (Logging.isDebugLogging()) {
                Logging.d("FLYApp", "handle get urlfailed in debug mode");
            }
            resources = getBaseContext().getResources();
        }
        return resources;
    }

    private void applyElderlyFontScale(Resources resources) {
        // The target is 1.2 only when all three conditions hold: this is the main '.custom'
        // process, BlcConfigStore is initialized and elderly mode is on. In every other case the
        // target is 1.0, so a non-main process whose system fontScale is 1.3 is reset to 1.0.
        float targetScale = 1.0f;

        if ("com.iflytek.inputmethod.custom".equals(PackageUtils.getProcessName(this))) {
            if (BlcConfigStore.isInitialized()) {
                if (Settings.isElderlyModeType()) {
                    targetScale = 1.2f;
                }
            }
        }

        if (resources.getConfiguration().fontScale != targetScale) {
            applyFontScale(resources, targetScale);
        }
    }

    @Override
    public AssetManager getAssets() {
        // Taken from getResources, so assets come from FIGI's Resources when available and the
        // font-scale check runs as a side effect.
        return getResources().getAssets();
    }

    protected boolean shouldKillSelf() {
        // Read once in attachBaseContext to fill Config.setNeedKillSelf. It is protected, so a
        // subclass can return a different answer.
        String processNameStr = PackageUtils.getProcessName(this);
        if ("com.iflytek.inputmethod.mmp".equals(processNameStr)
                || "com.iflytek.inputmethod.settings".equals(processNameStr)) {
            return true;
        }
        return false;
    }

    @Override
    public void onLowMemory() {
        // Only the super call is immediate; the image release waits in a LowMemoryTask.
        super.onLowMemory();
        runWhenUnlocked(new LowMemoryTask(this, "onLowMemory"));
    }

    private void handleLowMemory() {
        if (Logging.isDebugLogging()) {
            Logging.d("FLYApp", "onLowedMemory begin = " + System.currentTimeMillis());
        }
        // Image memory is released only once ImageLoader is initialized, which happens in
        // initProcessSpecific. Before that the call only logs.
        if (ImageLoader.isInit()) {
            ImageLoader.getWrapper().lowMemory(this);
        }
        if (Logging.isDebugLogging()) {
            Logging.d("FLYApp", "onLowedMemory end = " + System.currentTimeMillis());
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        runWhenUnlocked(new TrimMemoryTask(this, "onTrimMemory", level));
    }

    private void trimImageMemory(int level) {
        if (Logging.isDebugLogging()) {
            Logging.d("FLYApp", "onTrimMemory begin = " + System.currentTimeMillis());
        }
        // The platform trim level is passed through unchanged, under the same ImageLoader init
        // guard as handleLowMemory.
        if (ImageLoader.isInit()) {
            ImageLoader.getWrapper().trimMemory(this, level);
        }
        if (Logging.isDebugLogging()) {
            Logging.d("FLYApp", "onTrimMemory end = " + System.currentTimeMillis());
        }
    }

    private void checkBlcConfig() {
        // No binding happens when crash reporting is open while APM is off.
        if (BuglyHelper.isBuglyOpen() && !ApmHelper.isEnableApm()) {
            if (Logging.isDebugLogging()) {
                Logging.d("FLYApp", "checkBlcConfig | BuglyHelper.isBuglyOpen---> return");
            }
            return;
        }

        // The assist and dexopt processes never bind here, which keeps the assist process from
        // binding to the service it hosts itself.
        if (ProcessUtils.isAssistProcess(this) || ProcessUtils.isX5DexoptProcess(this)) {
            return;
        }

        BundleContext bundleContext = FIGI.getBundleContext();
        // A null bundle context means no binding, logged only in debug mode; otherwise
        // BlcConfigServiceListener receives the AssistProcessService.
        if (null != bundleContext) {
            bundleContext.bindService(AssistProcessService.class.getName(), new BlcConfigServiceListener(this));
        } else {
            if (Logging.isDebugLogging()) {
                Logging.d("FLYApp", "bundleContext is null!");
            }
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }

    private void initMobileApm(String processName) {
        // Leak detection is set up in every process regardless of the APM switch. APM itself
        // starts only when enabled, and its process-specific part is queued on AsyncExecutor's
        // serial path.
        if (Logging.isDebugLogging()) {
            Logging.d("FLYApp", "initMobileApm(), process name is " + processName);
        }
        LeakHelper.initLeakCanary(this);
        if (!ApmHelper.isEnableApm()) {
            return;
        }
        ApmHelper.initApm(getApplicationContext());
        AsyncExecutor.executeSerial(new ApmInitRunnable(this, processName));
    }

    private void registerDisplayListener() {
        // DisplayManager exists from API 17, hence the JELLY_BEAN_MR1 check. The Handler on the
        // main looper makes the listener callbacks run on the main thread.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DisplayManager manager = (DisplayManager) getSystemService(DISPLAY_SERVICE);
            if (manager != null) {
                manager.registerDisplayListener(
                        new DisplayStateListener(this, manager), new Handler(Looper.getMainLooper()));
            }
        }
    }

    // On YUFLY devices, reads the state of the given display.
    private static void probeDisplayState(DisplayManager manager, int displayId) {
        // Display.getState exists from API 20, hence the KITKAT_WATCH check. The returned state is
        // discarded, and any Throwable, including a bad display id, is swallowed.
        if (Build.BRAND.equals("YUFLY") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            try {
                Display display = manager.getDisplay(displayId);
                if (display != null) {
                    display.getState();
                }
            } catch (Throwable ignore) {
            }
        }
    }

    private static void runAsyncDaemonTask() {
        // Queued on the general async executor rather than the serial path used for APM.
        AsyncExecutor.execute(new DaemonTaskRunnable());
    }

    /**
     * Stops the FinalizerWatchdogDaemon via reflection: clears the daemon's thread field,
     * falling back to calling its stop() method.
     */
    private static void stopFinalizerWatchdog() {
        Class<?> finalizerWatchdog = null;
        Class<?> daemonBase = null;
        try {
            finalizerWatchdog = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
            daemonBase = Class.forName("java.lang.Daemons$Daemon");

            // INSTANCE is a static field, so get(null) reads it without an owning object.
            Field instanceField = finalizerWatchdog.getDeclaredField("INSTANCE");
            instanceField.setAccessible(true);
            Object instance = instanceField.get(null);

            Method isRunning = daemonBase.getDeclaredMethod("isRunning");
            isRunning.setAccessible(true);
            // Only a running daemon is touched; when isRunning returns false, nothing is changed
            // or logged.
            boolean running = (Boolean) isRunning.invoke(instance);

            if (running) {
                if (Logging.isDebugLogging()) {
                    Logging.d("FLYApp", "start stopping FinalizerWatchdogDaemon");
                }
                if (CrashHelper.isCrashCollectOpen()) {
                    CrashHelper.log("FLYApp", "start stopping FinalizerWatchdogDaemon");
                }
                try {
                    Field thread = daemonBase.getDeclaredField("thread");
                    thread.setAccessible(true);
                    thread.set(instance, null);
                } catch (Throwable e) {
                    if (Logging.isDebugLogging()) {
                        Logging.e("FLYApp", "clear thread field of FinalizerWatchdogDaemon failed: " + e.getMessage());
                    }
                    if (CrashHelper.isCrashCollectOpen()) {
                        CrashHelper.log("FLYApp", "clear thread field of FinalizerWatchdogDaemon failed, calling stop() method");
                    }
                    // If stop() also throws, control reaches the outer catch, which reports the
                    // failure wrapped in a RuntimeException when crash collection is open.
                    Method stopMethod = daemonBase.getDeclaredMethod("stop");
                    stopMethod.setAccessible(true);
                    stopMethod.invoke(instance);
                }

                if (Logging.isDebugLogging()) {
                    Logging.d("FLYApp", "FinalizerWatchdogDaemon stopped successfully.");
                }
                if (CrashHelper.isCrashCollectOpen()) {
                    CrashHelper.log("FLYApp", "FinalizerWatchdogDaemon stopped successfully.");
                }
            }
        } catch (Throwable e) {
            // Any failure ends here, including a class or member missing on this runtime, so the
            // method never throws to its caller.
            if (Logging.isDebugLogging()) {
                Logging.e("FLYApp", "stop FinalizerWatchdogDaemon failed: " + e.getMessage());
            }
            if (CrashHelper.isCrashCollectOpen()) {
                CrashHelper.throwCatchException(new RuntimeException("stop FinalizerWatchdogDaemon failed", e));
            }
        }
    }

    // On Smartisan SM919 with API 23, drops preloaded drawables whose keys fall in a fixed range.
    private void fixSmartisanPreloadedDrawables() {
        if (Build.MANUFACTURER.equalsIgnoreCase("smartisan") &&
                Build.MODEL.contains("SM919") &&
                Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
            try {
                Field sPreloadedDrawables = Resources.class.getDeclaredField("sPreloadedDrawables");
                sPreloadedDrawables.setAccessible(true);
                // sPreloadedDrawables is static, so the Class object passed to get is not used as
                // a receiver. The array holds several sparse arrays, and each is scanned
                // separately.
                LongSparseArray<?>[] drawables = (LongSparseArray<?>[]) sPreloadedDrawables.get(Resources.class);
                for (LongSparseArray<?> drawableLongSparseArray : drawables) {
                    // Keys are collected in a first pass and removed in a second, because removing
                    // while indexing with keyAt would shift later entries under the loop.
                    List<Long> needRemoveKey = new ArrayList<Long>();
                    for (int i = 0; i < drawableLongSparseArray.size(); i++) {
                        long key = drawableLongSparseArray.keyAt(i);
                        // The lower bound is inclusive and the upper bound exclusive; keys outside
                        // this range stay in the array.
                        if (key >= 21474836480L && key < 25769803776L) {
                            needRemoveKey.add(key);
                        }
                    }
                    for (int i = 0; i < needRemoveKey.size(); i++) {
                        drawableLongSparseArray.remove(needRemoveKey.get(i));
                    }
                }
            } catch (NoSuchFieldException e) {
            } catch (IllegalAccessException e) {
            }
        }
    }

    private void initSettingsProcess(String processName, Context context) {
        // Returns at once in every process except settings, which queues SettingsDataRunnable at
        // IMMEDIATE priority.
        if (!"com.iflytek.inputmethod.settings".equals(processName)) {
            return;
        }
        AsyncExecutor.execute(new SettingsDataRunnable(this, context), Priority.IMMEDIATE);
    }

    private void runWhenUnlocked(Task task) {
        // This is the only path for deferred lifecycle work. It dereferences directBootManager, so
        // it relies on attachBaseContext having assigned it first.
        directBootManager.doWhenUnLocked(task);
    }
}
