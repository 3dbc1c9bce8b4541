/*
 * Keeps the keyboard's skin state: the active theme, the layout description, the resolution match
 * that picks resource folders and scale ratios, and caches of built layouts for portrait and
 * landscape. Loading work is queued as tasks on the "skin" serial executor. Results come back
 * through sendMessage with a numeric code, and handleMessage calls the waiting listeners. Layout
 * caches, matches and widget data are guarded by this object's monitor. skinState and resources
 * are volatile and are replaced together on the UI thread by applySkinState. The constructor only
 * builds the managers; setBusinessEntity starts the first loads, and onConfigurationChanged
 * reloads everything when the size or UI mode changes.
 */
package app;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;
import android.util.SparseArray;

import com.iflytek.common.util.data.StringUtils;
import com.iflytek.common.util.data.ZipUtils;
import com.iflytek.common.util.io.FileUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.ThreadUtils;
import com.iflytek.inputmethod.common.exception.AccidentalException;
import com.iflytek.inputmethod.common.servicedata.OnFinishListener;
import com.iflytek.inputmethod.common.skin.SkinSpecialEffectHelper;
import com.iflytek.inputmethod.common.util.MapUtils;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.datacollect.bugly.BuglyCrashConstants;
import com.iflytek.inputmethod.depend.datacollect.crash.CrashHelper;
import com.iflytek.inputmethod.depend.download.entity.DownloadExtraBundle;
import com.iflytek.inputmethod.depend.download.interfaces.ImeInstallResultListener;
import com.iflytek.inputmethod.depend.download2.DownloadStepHelper;
import com.iflytek.inputmethod.depend.input.language.bean.LanguageInfo;
import com.iflytek.inputmethod.depend.input.mode.LayoutType;
import com.iflytek.inputmethod.depend.input.skin.DisplayUtils;
import com.iflytek.inputmethod.depend.input.skin.SkinDirUtils;
import com.iflytek.inputmethod.depend.input.skin.ThemeInfoUtils;
import com.iflytek.inputmethod.depend.input.skin.constants.SkinConstants;
import com.iflytek.inputmethod.depend.input.skin.constants.ThemeConstants;
import com.iflytek.inputmethod.depend.input.skin.entities.LayoutInfo;
import com.iflytek.inputmethod.depend.input.skin.entities.SkinEffectsConfig;
import com.iflytek.inputmethod.depend.input.skin.entities.ThemeInfo;
import com.iflytek.inputmethod.depend.input.skin.interfaces.OnSkinOperationListener;
import com.iflytek.inputmethod.depend.input.skin.manifest.ThemeManifest;
import com.iflytek.inputmethod.depend.input.skin.manifest.ThemeManifestItem;
import com.iflytek.inputmethod.depend.main.services.SnapshotArrayList;
import com.iflytek.inputmethod.input.data.interfaces.IAnimationEventListener;
import com.iflytek.inputmethod.recovery.RecoveryHelper;
import com.iflytek.inputmethod.service.data.DataUtils;
import com.iflytek.inputmethod.service.data.IImeData;
import com.iflytek.inputmethod.service.data.entity.ResData;
import com.iflytek.inputmethod.service.data.interfaces.IBusinessEntity;
import com.iflytek.inputmethod.service.data.interfaces.ICustomCand;
import com.iflytek.inputmethod.service.data.interfaces.ICustomSymbol;
import com.iflytek.inputmethod.service.data.interfaces.IDrawableLoader;
import com.iflytek.inputmethod.service.data.interfaces.ILanguage;
import com.iflytek.inputmethod.service.data.interfaces.IPluginWrapper;
import com.iflytek.inputmethod.service.data.interfaces.IResConfig;
import com.iflytek.inputmethod.service.data.interfaces.ISkin;
import com.iflytek.inputmethod.service.data.interfaces.ITheme;
import com.iflytek.inputmethod.service.data.interfaces.OnFixedLayoutLoadFinishListener;
import com.iflytek.inputmethod.service.data.interfaces.OnLayoutLoadFinishListener;
import com.iflytek.inputmethod.service.data.interfaces.OnSimpleFinishListener;
import com.iflytek.inputmethod.service.data.interfaces.OnSkinDataChangeListener;
import com.iflytek.inputmethod.service.data.interfaces.OnTypeFinishListener;
import com.iflytek.inputmethod.service.data.module.customcand.LocalCustomCandData;
import com.iflytek.inputmethod.service.data.module.customcand.LocalCustomCandItem;
import com.iflytek.inputmethod.service.data.module.style.MultiColorStyle;
import com.iflytek.sdk.thread.AsyncExecutor;
import com.iflytek.sdk.thread.Priority;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipFile;

/**
 * Serves callers both as ISkin, the skin data API, and as ResourcesProvider, which hands out the
 * current LayoutEnvironment; get() returns this same object through asSkin.
 */
public final class SkinDataImpl extends BaseCollectionService implements ResourcesProvider, ISkin {

    private static final byte[] skinLock = new byte[0];
    /**
     * The sound controller last passed to setMusicSkinListener. It is kept so that each later
     * theme parse can push the new music skin and sound data to it.
     */
    SoundController musicSkinListener;

    /**
     * A ResourcesProxy built from skinState's keyboard type. It is rebuilt whenever skinState is
     * swapped, so the two always describe the same snapshot.
     */
    private volatile LayoutEnvironment resources;
    /**
     * Created in setBusinessEntity. resolveSceneTag dereferences it, so theme parsing and
     * updateThemeScene need setBusinessEntity to have run first.
     */
    private FlickScene smartSceneManager;
    /**
     * The published resource snapshot. Tasks capture it when they are queued, and applySkinState
     * replaces it only on the UI thread.
     */
    volatile SkinResourcesImpl skinState;
    /**
     * Width, height and UI mode used for every resolution match. reloadOnConfigChange replaces it
     * only when getNewScreenInfo reports a change.
     */
    volatile SkinResolution screenInfo;

    /**
     * Supplies the loader behind get(). computeColors, clearThemeResources and enableThemeInternal
     * call get() on it, so a theme can only be enabled after setBusinessEntity.
     */
    IBusinessEntity<LayoutDataLoader> businessEntity;

    /**skin data缓存锁*/
    private static final byte[] cacheLock = new byte[0];

    /**
     * Becomes true once the custom symbols have loaded; read and written only under cacheLock.
     */
    private volatile boolean loaded;

    /**
     * A built layout paired with a flag telling whether it came from a preload. Both fields are
     * final, so an entry is replaced as a whole and never changed in place.
     */
    static class CachedLayout {
        public final LayoutAreaFactory layout;
        public final boolean isPreloaded;

        CachedLayout(LayoutAreaFactory layout) {
            this(layout, false);
        }

        CachedLayout(LayoutAreaFactory layout, boolean isPreloaded) {
            this.layout = layout;
            this.isPreloaded = isPreloaded;
        }
    }

    /**
     * Created lazily by the first landscape putLayoutCache; stays null until then, and readers
     * check for that. Keys come from getLayoutCacheKey.
     */
    private SparseArray<CachedLayout> landCache;
    /**
     * Filled on the handler by message 3. Once set, getBalloonData answers from it without queuing
     * a load.
     */
    private BalloonData balloonData;
    /**
     * Filled by message 12 and dropped by clearThemeResources, so a theme switch forces a reload.
     */
    private ConfigFactory searchCandidateData;
    /**
     * Keyed by key id. Once set, getWidgetData answers from it synchronously; clearThemeResources
     * releases every entry and then sets the field to null.
     */
    private SparseArray<DrawableFactory2> widgetData;
    /**
     * Read through the synchronized getLayoutInfo and written by setLayoutInfo, which also
     * refreshes portraitRes.
     */
    private LayoutInfo layoutInfo;

    /**
     * Portrait resolution match, computed on first use and reused until clearCaches sets it to
     * null.
     */
    private ResData portraitRes;
    // Landscape match used for the separated keyboard
    private ResData landscapeAltRes;
    /**
     * Landscape match for the normal keyboard. resolveResData swaps its x and y ratios when it
     * first computes it.
     */
    private ResData landscapeRes;

    /**
     * Portrait match folder cached by getMatchedDir. clearCaches does not reset it, so it keeps
     * the value from its first computation.
     */
    private String matchedDir;
    private SparseArray<CachedLayout> portraitCache;

    private DataServiceConfig config;
    private IPluginWrapper plugin;

    /**
     * The central theme state. It is shared with the custom candidate manager and the animation
     * dispatcher, so they all read the same theme.
     */
    ThemeDataManager themeManager;
    private CustomCandManager customCandManager;
    private CustomSymbolManager customSymbolManager;
    /**
     * Created in setBusinessEntity. refreshAfterThemeChange resets it, so theme switches also
     * require setBusinessEntity to have run.
     */
    private AnimEventDispatcher animationListener;

    /**
     * Fixed layouts keyed by theme path tag, one map per orientation. Unlike the keyed caches,
     * these maps exist from construction.
     */
    @NonNull
    private Map<String, CachedLayout> landFixedCache = new HashMap<>();
    @NonNull
    private Map<String, CachedLayout> portraitFixedCache = new HashMap<>();

    /**
     * notifyObservers iterates observers.snapshot() rather than the live list.
     */
    private SnapshotArrayList<EnvironmentCallback> observers = new SnapshotArrayList<>();
    /**
     * Input listeners told about layout, theme and custom candidate changes. addInputCallback
     * rejects duplicates.
     */
    private List<OnSkinDataChangeListener> dataChangeListeners = new ArrayList<>();
    /**
     * getMatchRes looks up a packed layout key here to choose the non-separate landscape match
     * instead of the separate one.
     */
    ArrayList<Integer> layoutKeys;
    private int currentLanguageId = 0;

    ILanguage languageData;
    private EmoticonSettings dataCallbacks;

    @Override
    public Object get() {
        return asSkin();
    }

    /**
     * Builds the theme, custom candidate and custom symbol managers, and gives the candidate
     * manager this service's handler. No loading starts here.
     */
    public SkinDataImpl(Context context, IImeData dataService, EmoticonSettings dataCallbacks,
                        DataServiceConfig config) {
        super(context, dataService, config);
        this.config = config;

        plugin = dataService.getPlugin();

        themeManager = new ThemeDataManager(mContext);
        customCandManager = new CustomCandManager(mContext, dataService, themeManager, getHandler());
        customSymbolManager = new CustomSymbolManager(mContext);

        layoutKeys = new ArrayList<>();
        this.dataCallbacks = dataCallbacks;
        languageData = dataService.getLanguage();
    }

    /***
     *set skin data具体业务类
     * @param businessEntity
     */
    @Override
    public void setBusinessEntity(IBusinessEntity businessEntity) {
        // The entity is stored even when it or its content is null. In that case the rest of the
        // setup is skipped, so skinState, resources and smartSceneManager stay null.
        this.businessEntity = businessEntity;
        if (this.businessEntity == null || this.businessEntity.get() == null) {
            return;
        }
        if (CrashHelper.isCrashCollectOpen()) {
            CrashHelper.log("SkinDataImpl", "Init skin data, current process id is " + android.os.Process.myPid() + ", SkinDataImpl's hashcode is " + hashCode());
        }

        // Built before any task is queued, because theme parsing tasks reach it through
        // resolveSceneTag.
        smartSceneManager = new DoubleColorUtils(mContext, this);

        animationListener = new AnimEventDispatcher();
        animationListener.setSkinProvider(themeManager);

        // Reads the base class sizes directly, not this class's overrides with their fallback.
        // RunConfig is written only when both are positive, so it keeps the last good size, which
        // the overrides fall back to when a reading is 0.
        int absWidth = super.getScreenWidth();
        int absHeight = super.getScreenHeight();
        if (absWidth > 0 && absHeight > 0) {
            RunConfig.setAbsScreenWidth(absWidth);
            RunConfig.setAbsScreenHeight(absHeight);
        }
        int uiMode = DisplayUtils.getUiModeWithSetting(mContext);
        // May be null when the theme pack root can't be listed; the null is passed on to the
        // snapshot and the theme info task.
        List<LayoutItem> themeList = listThemePacks();
        screenInfo = new SkinResolution(absWidth, absHeight, uiMode, null);
        skinState = new SkinResourcesImpl(this, themeManager, themeList, screenInfo);
        // The proxy is created after skinState so it takes the snapshot's keyboard type.
        resources = new ResourcesProxy(skinState.getKeyboardType(), this);

        LanguageInfo currentLI = languageData.getCurrentLanguage();
        // Language id 1 is folded into 0, and a missing current language also gives 0. For
        // example, id 1 gives 0 and id 5 stays 5.
        int langId = currentLI != null && currentLI.getId() != 1 ? currentLI.getId() : 0;

        // The preload runs on the general executor. The other loads go to the serial "skin" queue
        // in this order: layout info, theme info, theme data, custom candidates, then the first
        // layout.
        preloadSkinAsync();
        loadLayoutInfo();
        loadThemeInfoAsync(false, themeList);
        loadThemeData(skinState, false);
        loadCustomCandData(uiMode);

        // The first layout's type comes from the language; its separate bit then comes from that
        // type through getSeparateFlag.
        int layoutType = resolveLayoutType(langId);
        int firstSeparate = getSeparateFlag(layoutType);

        loadLayoutData(skinState, langId, 0, layoutType, firstSeparate, false);
    }

    /**
     * Ids 0, 1 and 14 take the default layout from InputSettings. Any other id takes method,
     * layout and panel from that language's current layout info and combines them with
     * LayoutType.getLayout. Such an id must therefore be known to languageData.
     */
    final int resolveLayoutType(int languageId) {
        int layoutType;
        if (languageId == 0) {
            layoutType = InputSettings.getDefaultLayout();
        } else if (languageId == 1) {
            layoutType = InputSettings.getDefaultLayout();
        } else if (languageId == 14) {
            layoutType = InputSettings.getDefaultLayout();
        } else {
            LanguageInfo langInfo = languageData.getLanguageInfo(languageId);
            LanguageInfo.LayoutsInfo layoutInfo = langInfo.getCurrentLayoutInfo();
            layoutType = LayoutType.getLayout(layoutInfo
                    .getMethod(), layoutInfo.getLayout(), layoutInfo
                    .getPanel());
        }
        return layoutType;
    }

    /**
     * Uses execute instead of executeSerial, so the preload is not ordered with the "skin" queue.
     */
    private void preloadSkinAsync() {
        AsyncExecutor.execute(new SkinInitTask(this), Priority.IMMEDIATE);
    }

    /**
     * Runs at most once per process. The static cacheLock guard stops a second caller from loading
     * the custom symbols again. loaded is set only after the load returns, so a throwing load
     * leaves it false and a later call tries again.
     */
    final void finishLoading() {
        synchronized (cacheLock) {
            if (loaded) {
                return;
            }
            customSymbolManager.load();

            loaded = true;
        }
    }

    /**
     * Queued on the "skin" queue with the UI mode known at call time, so the candidates match the
     * current screen mode.
     */
    private void loadCustomCandData(int mUiMode) {
        if (CrashHelper.isCrashCollectOpen()) {
            CrashHelper.log("SkinDataImpl", "Call load custom cand data runnable, SkinDataImpl's hashcode is" + hashCode() + ", Current Thread ID is:" + Thread.currentThread().getId());
        }
        AsyncExecutor.executeSerial(new CustomCandLoadTask(this, mUiMode), "skin",
                Priority.IMMEDIATE);
    }

    /**
     * Recycles the business entity first, then drops every cached layout, match and candidate.
     */
    @Override
    public void recycle() {
        if (businessEntity != null) {
            businessEntity.recycle();
        }
        clearCaches();
    }

    /**
     * Holds the same monitor as the cache accessors, so no lookup sees a half-cleared state.
     * matchedDir, layoutInfo, balloonData and widgetData are not touched here.
     */
    private synchronized void clearCaches() {
        if (landCache != null) {
            landCache.clear();
        }
        if (portraitCache != null) {
            portraitCache.clear();
        }
        portraitRes = null;
        landscapeAltRes = null;
        landscapeRes = null;
        customCandManager.clear();
        clearFixedCaches();
    }

    /***
     * 放入layout
     * @param layoutType
     * @param pannelType
     * @param language
     * @param separate
     * @param isLandCase
     * @param cache
     */
    synchronized void putLayoutCache(int layoutType, int pannelType, int language,
                                             int separate, boolean isLandCase, CachedLayout cache) {
        // A null entry is ignored, so the existing entry for that key stays.
        if (cache == null) {
            return;
        }

        // The first argument is what getLayoutCacheKey looks up as the language id, and the third
        // becomes the low 12 bits of the key. enableThemeInternal passes the language id first and
        // a layout type third, and extractLayoutIndex later reads that third value back.
        int realKey;
        if(isLandCase){
            if (landCache == null) {
                landCache = new SparseArray<>();
            }
            realKey = getLayoutCacheKey(languageData,layoutType, pannelType, language,
                    separate, isLandCase);
            landCache.put(realKey, cache);
        }else {
            if (portraitCache == null) {
                portraitCache = new SparseArray<>();
            }
            realKey = getLayoutCacheKey(languageData,layoutType, pannelType, language,
                    separate,isLandCase);
            portraitCache.put(realKey, cache);
        }
    }

    /**
     * True for any of the seven panel kinds tested below; clearPanelCaches uses it to decide which
     * cached layouts to drop.
     */
    private boolean isKeyPanelType(int layoutType) {
        return LayoutType.isMainPanel(layoutType)
                || LayoutType.isSymbolPanel(layoutType)
                || LayoutType.isDigitPanel(layoutType)
                || LayoutType.isMenuPanel(layoutType)
                || LayoutType.isSwitchPanel(layoutType)
                || LayoutType.isAbcPanel(layoutType)
                || LayoutType.isEditPanel(layoutType)
        ;
    }

    /***
     * clear入力panel缓存
     */
    final synchronized void clearPanelCaches() {
        // Keys are collected first and removed afterwards. Removing inside the index loop would
        // shift the later entries down and skip some of them. The low 12 bits of each key are the
        // layout type checked here.
        if (landCache != null) {
            final int cnt = landCache.size();
            ArrayList<Integer> keyToDel = new ArrayList<Integer>();
            for (int i = 0; i < cnt; ++i) {
                int key = landCache.keyAt(i);
                if (isKeyPanelType(
                        extractLayoutIndex(key))) {
                    keyToDel.add(key);
                }                        }
            for (int j = 0; j < keyToDel.size(); ++j) {
                landCache.remove(keyToDel.get(j));
            }
        }
        // Same two-pass removal for the portrait cache.
        if (portraitCache != null) {
            final int cnt = portraitCache.size();
            ArrayList<Integer> keyToDel = new ArrayList<>();
            for (int i = 0; i < cnt; ++i) {
                int key = portraitCache.keyAt(i);
                if (isKeyPanelType(
                        extractLayoutIndex(key))) {
                    keyToDel.add(key);
                }
            }
            for (int j = 0; j < keyToDel.size(); ++j) {
                portraitCache.remove(keyToDel.get(j));
            }
        }
    }

    /**
     * Returns null when the orientation's cache was never created or is empty, or when the key is
     * missing. Keys are computed exactly as in putLayoutCache, so the arguments must come in the
     * same order.
     */
    synchronized CachedLayout getLayoutCache(int layoutType, int pannelType,
                                                     int language, int separate, boolean isLandCase) {
        SparseArray<CachedLayout> cache = null;
        cache = isLandCase? landCache : portraitCache;
        if (cache != null) {
            // The empty case returns before building a key, so no language lookup happens and
            // packLayoutKey's range check can't throw.
            if (cache.size() == 0) {
                return null;
            }
            int realKey = getLayoutCacheKey(languageData, layoutType, pannelType,
                    language, separate,isLandCase);
            return cache.get(realKey);
        }
        return null;
    }

    /**
     * The snapshot's drawable loader is taken at queue time, so the layout is built against the
     * snapshot current when the load was asked for, even if skinState changes before the task
     * runs.
     */
    private void loadLayoutData(SkinResourcesImpl snapshot, int languageType, int pannelType,
                                int layoutType, int separate, boolean isLandCase) {
        if (CrashHelper.isCrashCollectOpen()) {
            CrashHelper.log("SkinDataImpl", "Call load layout data runnable, SkinDataImpl's hashcode is" + hashCode() + ", Current Thread ID is:" + Thread.currentThread().getId() + ", keyboardType="+ pannelType+ ", layouttype="+ layoutType+ ", land="+ isLandCase);
        }

        LanguageInfo layouts = languageData.getLanguageInfo(languageType);
        IDrawableLoader loader = snapshot.getDrawableLoader();
        LayoutDataLoadTask loadTask = new LayoutDataLoadTask(this,  layouts, languageType, pannelType, layoutType, separate, isLandCase, loader);
        AsyncExecutor.executeSerial(loadTask, "skin", Priority.IMMEDIATE);
    }

    /**
     * A null listener throws at once on the caller's thread instead of failing later on the
     * handler. The result comes back through notifyLayoutLoaded as message 1.
     */
    @Override
    public void getSkinData(LayoutDescriptor file,
                            OnLayoutLoadFinishListener<? super LayoutAreaFactory> onLayoutLoadFinishListener) {
        if (onLayoutLoadFinishListener == null) {
            throw new NullPointerException("getSkinData listener is null");
        }
        Runnable runnable = new LayoutLoadTask(this, skinState, file, onLayoutLoadFinishListener);
        AsyncExecutor.executeSerial(runnable, "skin", Priority.IMMEDIATE);
    }

    /**
     * Each orientation has its own map, so the same tag can hold different portrait and landscape
     * layouts.
     */
    synchronized CachedLayout getFixedCache(@NonNull String tag, boolean isLandCase) {
        return (isLandCase ? landFixedCache : portraitFixedCache).get(tag);
    }

    synchronized void putFixedCache(@NonNull String tag, boolean isLandCase, @NonNull CachedLayout cachedLayout) {
        (isLandCase ? landFixedCache : portraitFixedCache).put(tag, cachedLayout);
    }

    /**
     * Called from clearCaches, which already holds this monitor; the lock is reentrant.
     */
    private synchronized void clearFixedCaches() {
        landFixedCache.clear();
        portraitFixedCache.clear();
    }

    private synchronized void removeFixedCache(@NonNull String tag, boolean isLandCase) {
        (isLandCase ? landFixedCache : portraitFixedCache).remove(tag);
    }

    /**
     * The listener is not checked here. The result comes back as message 29, whose handler calls
     * it.
     */
    @Override
    public void getFixedSkinData(boolean isLandCase, String fileThemePath,
                                 OnFixedLayoutLoadFinishListener<? super LayoutAreaFactory> listener) {
        Runnable runnable = new FixedLayoutLoadTask(this, listener, fileThemePath, isLandCase);
        AsyncExecutor.executeSerial(runnable, "skin", Priority.IMMEDIATE);
    }

    /**
     * False while no theme info has been loaded.
     */
    @Override
    public boolean isSupportCustomCand() {
        ThemeInfo themeInfo = themeManager.getThemeInfo();
        return themeInfo != null ? themeInfo.isSupportCustomCand() : false;
    }

    /**
     * False without theme info; otherwise the multi-theme flag and attached scenes decide.
     */
    @Override
    public boolean isSupportSmartScene() {
        ThemeInfo themeInfo = themeManager.getThemeInfo();
        return themeInfo != null ? DoubleColorUtils.isSmartSceneSupported(themeInfo.isMultiTheme(), themeInfo.getAttachedScenes()) : false;
    }

    @Override
    public String getThemeScene() {
        return themeManager.getThemeName();
    }

    /**
     * Passes the current theme's custom candidate support together with the caller's flag.
     */
    void refreshCandidates(int mode, boolean isSupport) {
        customCandManager.refresh(mode, isSupportCustomCand(), isSupport);
    }

    void notifyLayoutLoaded(LayoutAreaFactory layout,
                                    OnLayoutLoadFinishListener<? super LayoutAreaFactory> listener, LayoutDescriptor request, int code, ResData resData) {
        postLayoutLoadResult(layout, listener, request, code, resData);
    }

    /**
     * Wraps the result as message 1. handleMessage calls the listener and then tells every input
     * listener that the custom candidates changed.
     */
    private void postLayoutLoadResult(LayoutAreaFactory layout,
                                      OnLayoutLoadFinishListener<? super LayoutAreaFactory> onLayoutLoadFinishListener, LayoutDescriptor file, int i, ResData resData) {

        LayoutLoadMessage loadMessage = new LayoutLoadMessage<>();
        loadMessage.code = i;
        loadMessage.request = file;
        loadMessage.listener = onLayoutLoadFinishListener;
        loadMessage.data = layout;
        loadMessage.resData = resData;
        sendMessage(1, loadMessage);
    }

    /**
     * Message 6 tells every input listener that the layout set changed.
     */
    private void postLayoutSetChanged() {
        sendMessage(6, null);
    }

    /**
     * The drawable goes to the font drawable manager, whose theme drawables clearThemeResources
     * wipes on every theme reset.
     */
    void cacheDrawable(AbsDrawable drawable, int type, int language, boolean isLandCase,
                       int layoutType, String layoutOffset) {
       mDataService.getFont().getFontDrawableManager().putDrawable(drawable);
    }

    /**
     * 根据屏幕属性来计算layoutinfo需要的图片的最适解
     */
    private synchronized ResData resolveResData(int screenWidth, int screenHeight, int uiMode, boolean isLandCase, LayoutAreaFactory layout, boolean separate) {
        // A portrait match is computed once and reused. layout and separate play no part in the
        // choice.
        if (!isLandCase) {
            // 数据缓存，第一次获得
            if (this.portraitRes == null) {
                // 获得最适解
                this.portraitRes = resolveLayoutRes(getLayoutInfo(),
                        uiMode, screenWidth, screenHeight, isLandCase);
            }
            return this.portraitRes;
        }
        // On first use the landscape ratios are rearranged. Say the match has x 0.8 and y 0.6: x
        // becomes 0.6. y becomes the alternate match's y times 550/460 if it exists, e.g. 0.46
        // gives 0.55, or else the old x 0.8. The drawable ratio is the mean, (0.6+0.8)/2 = 0.7.
        // The screen width is set to the height.
        if (this.landscapeRes == null) {
            this.landscapeRes = resolveLayoutRes(getLayoutInfo(),
                    uiMode, screenWidth, screenHeight, true);
            // the y ratio becomes the x ratio
            float ratio = this.landscapeRes.mMatched_ratio_x;
            this.landscapeRes.mMatched_ratio_x = this.landscapeRes.mMatched_ratio_y;
            if (this.landscapeAltRes != null) {
                this.landscapeRes.mMatched_ratio_y = this.landscapeAltRes.mMatched_ratio_y * 550.0f / 460.0f;
            } else {
                this.landscapeRes.mMatched_ratio_y = ratio;
            }
            this.landscapeRes.mMacthed_ratio_drawable = (this.landscapeRes.mMatched_ratio_x + this.landscapeRes
                    .mMatched_ratio_y) / 2.0f;
            this.landscapeRes.mScreen_width = screenHeight;
        }
        if (!separate) {
            return this.landscapeRes;
        }
        // Two matches are made. altRes uses the normal width and height and only gives the
        // drawable ratio. The stored match uses width and height swapped. Its y is landscapeRes's
        // y scaled by 460/550, the reverse of the scaling above, so 0.55 gives back 0.46.
        if (this.landscapeAltRes == null) {
            ResData altRes = resolveLayoutRes(getLayoutInfo(),
                    uiMode, screenWidth, screenHeight, true);
            this.landscapeAltRes = resolveLayoutRes(getLayoutInfo(),
                    uiMode, screenHeight, screenWidth, true);
            if (this.landscapeRes != null) {
                this.landscapeAltRes.mMatched_ratio_y = this.landscapeRes.mMatched_ratio_y * 460.0f / 550.0f;
            } else {
                this.landscapeAltRes.mMatched_ratio_y = altRes.mMatched_ratio_y * DataUtils.getLandHeightRatio(this.landscapeAltRes.mMatched_dir);
            }
            this.landscapeAltRes.mMacthed_ratio_drawable = altRes.mMacthed_ratio_drawable;
        }
        return this.landscapeAltRes;
    }

    /**
     * Reads the current screenInfo and sends UI modes 5 and 1 to the simpler match, which keeps
     * the ratios as matched; every other mode gets the adjusted ratios.
     */
    synchronized ResData resolveCurrentResData(boolean isLandCase, LayoutAreaFactory layout, boolean separate) {
        int screenWidth = screenInfo.getWidth();
        int screenHeight = screenInfo.getHeight();
        int uiMode = screenInfo.getUiMode();
        if (uiMode != 5 && uiMode != 1) {
            return resolveResData(screenWidth, screenHeight, uiMode, isLandCase, layout, separate);
        }else{
            return resolveSmallResData(screenWidth, screenHeight, uiMode, isLandCase, layout, separate);

        }
    }

    /**
     * Not synchronized itself; it is reached only through the synchronized resolveCurrentResData.
     * Landscape matching forces the orientation, and no ratios are rearranged. The separate match
     * uses swapped width and height.
     */
    private ResData resolveSmallResData(int screenWidth, int screenHeight, int uiMode, boolean isLandCase, LayoutAreaFactory layout, boolean separate) {
        if (!isLandCase) {
            if (this.portraitRes == null) {
                // 获得最适解
                this.portraitRes = resolveLayoutRes(getLayoutInfo(),
                        uiMode, screenWidth, screenHeight, isLandCase);
            }
            return this.portraitRes;
        }
        if (this.landscapeRes == null) {
            this.landscapeRes = resolveLayoutResData(getLayoutInfo(),
                    uiMode, screenWidth, screenHeight, true, true);
            this.landscapeRes.mScreen_width = screenHeight;
        }
        if (!separate) {
            return this.landscapeRes;
        }
        if (this.landscapeAltRes == null) {
            this.landscapeAltRes = resolveLayoutRes(getLayoutInfo(),
                    uiMode, screenHeight, screenWidth, true);
        }
        return this.landscapeAltRes;
    }

    /**
     * In landscape the packed key decides: a key listed in layoutKeys takes the normal landscape
     * match, any other key takes the separate one. Portrait always uses the normal match. The key
     * is built from languageType, pannelType, layoutType in that order, the same order the caches
     * use.
     */
    @Override
    public ResData getMatchRes(boolean isLandCase, int languageType, int pannelType, int layoutType, int separate) {

        if(isLandCase){
            int key = getLayoutCacheKey(languageData, languageType, pannelType, layoutType, separate, isLandCase);
            if(layoutKeys.contains(key)){
                return resolveCurrentResData(true, null, false);
            }else{
                return resolveCurrentResData(true, null, true);
            }
        }else{
            return resolveCurrentResData(false, null, false);
        }
    }

    /***
     *カスタム候補枠取得
     * @return
     */
    public ICustomCand getCustomCand() {
        return customCandManager;
    }

    /**
     *カスタム記号取得
     * @return
     */
    public ICustomSymbol getCustomSymbol(){
        return customSymbolManager;
    }

    @Override
    public ITheme getTheme() {
        return themeManager;
    }


    /**
     * Paths are relative, with a trailing separator. ttf gives "layout/". png adds the matched
     * portrait folder, so a folder named 720 gives "layout/720/res/". Any other type gives null.
     */
    String getResDirPath(IResConfig.ResDataType type, boolean isLandCase) {
        switch (type) {
            case ttf:
                return "layout" + File.separator;
            case png:
                return "layout" + File.separator + getMatchedDir() + File.separator + "res" + File.separator;
            default:
                return null;
        }
    }

    /**
     * Computed once from the portrait match of the screen size at that moment; later size changes
     * don't recompute it.
     */
    private String getMatchedDir() {
        if (matchedDir == null) {
            ResData resData = resolveLayoutRes(getLayoutInfo(),
                    screenInfo.getUiMode(), screenInfo.getWidth(),
                    screenInfo.getHeight(), false);
            matchedDir = resData.mMatched_dir;
        }
        return matchedDir;
    }

    // load layout info in async way
    private void loadLayoutInfo() {
        if (CrashHelper.isCrashCollectOpen()) {
            CrashHelper.log("SkinDataImpl", "Call loadLayoutInfo runnable, SkinDataImpl's hashcode is" + hashCode() + ", Current Thread ID is:" + Thread.currentThread().getId());
        }
        AsyncExecutor.executeSerial(new LayoutInfoLoadTask(this), "skin", Priority.IMMEDIATE);
    }

    /**
     * The info is put in both payload fields. Message 2 reads item and sends the current layout
     * set's tag, or null when there is none, to every input listener.
     */
    void postLayoutInfoUpdate(LayoutInfo info) {
        ListMessage msg = new ListMessage<>();
        msg.items = info;
        msg.item = info;
        sendMessage(2, msg);
    }

    /**
     * The skin id goes as the message's first int argument, which case 23 reads back before
     * applying the snapshot.
     */
    void postThemeReload(int skinId, SkinResourcesImpl snapshot) {
        sendMessage(23, skinId, snapshot);
    }

    /**
     * Once balloon data is cached, the listener is called at once on the caller's thread with the
     * current keyboard type. Otherwise a load is queued, and message 3 caches the result before
     * calling back.
     */
    @Override
    public void getBalloonData(int languageType, final boolean separate,
                               final OnTypeFinishListener<? super BalloonData> listener) {
        if (listener == null) {
            throw new NullPointerException("getBalloonData listener is null");
        }

        if (balloonData != null) {
            listener.onFinish(getResources().getKeyboardType(), languageType, separate, balloonData);
            return;
        }

        Runnable runnable = new BalloonLoadTask(this, skinState, separate,languageType, listener);
        AsyncExecutor.executeSerial(runnable, "skin", Priority.IMMEDIATE);
    }

    /**
     * Message 4. The handler calls back with -1 as the index, because composing data has no key or
     * language index.
     */
    protected void postComposingResult(int layoutKey, boolean separate, ComposingData data,
                                       OnTypeFinishListener<? super ComposingData> listener) {
        DataMessage<ComposingData> msg = new DataMessage<ComposingData>();
        msg.keyboardType = layoutKey;
        msg.data = data;
        msg.listener = listener;
        msg.separate = separate;
        sendMessage(4, msg);
    }

    /**
     * Message 9; delivered like message 4, with index -1.
     */
    protected void postNewLineComposingResult(int layoutKey, boolean separate, ComposingData data,
                                              OnTypeFinishListener<? super ComposingData> listener) {
        DataMessage<ComposingData> msg = new DataMessage<ComposingData>();
        msg.keyboardType = layoutKey;
        msg.data = data;
        msg.listener = listener;
        msg.separate = separate;
        sendMessage(9, msg);
    }

    /**
     * Message 27, used for any data type; delivered with index -1.
     */
    protected <T> void postGenericResult(int layoutKey, boolean separate, T data,
                                       OnTypeFinishListener<? super T> listener) {
        DataMessage<T> msg = new DataMessage<T>();
        msg.keyboardType = layoutKey;
        msg.data = data;
        msg.listener = listener;
        msg.separate = separate;
        sendMessage(27, msg);
    }

    /**
     * The separate flag is stored in the land field, and message 29 hands it to the listener as
     * the orientation.
     */
    protected void postFixedLayoutResult(String fileLayoutKey, boolean separate, LayoutAreaFactory layout,
                                         OnFixedLayoutLoadFinishListener<? super LayoutAreaFactory> listener, ResData resData) {
        FixedLayoutMessage msg = new FixedLayoutMessage();
        msg.path = fileLayoutKey;
        msg.land = separate;
        msg.layout = layout;
        msg.listener = listener;
        msg.resData = resData;

        sendMessage(29, msg);
    }

    /**
     * Message 3. The handler also caches the data, so later getBalloonData calls skip the load.
     */
    protected void postBalloonResult(int layoutKey, int languageType, boolean separate,
                                     BalloonData data, OnTypeFinishListener<? super BalloonData> listener) {
        DataMessage<BalloonData> msg = new DataMessage<BalloonData>();
        msg.keyboardType = layoutKey;
        msg.listener = listener;
        msg.data = data;
        msg.index = languageType;
        msg.separate = separate;
        sendMessage(3, msg);
    }

    /**
     * Message 11 passes the language type back as the index.
     */
    protected void postWidgetResult(int layoutKey, int languageType, boolean separate, DrawableFactory2 data,
                                    OnTypeFinishListener<? super DrawableFactory2> listener) {
        DataMessage<DrawableFactory2> msg = new DataMessage<DrawableFactory2>();
        msg.keyboardType = layoutKey;
        msg.listener = listener;
        msg.data = data;
        msg.index = languageType;
        msg.separate = separate;
        sendMessage(11, msg);
    }

    /**
     * Message 12. The handler stores the data in searchCandidateData before calling back.
     */
    protected void postSearchCandidateResult(int layoutKey, boolean separate, ConfigFactory data,
                                             OnTypeFinishListener<? super ConfigFactory> listener) {
        DataMessage<ConfigFactory> msg = new DataMessage<ConfigFactory>();
        msg.keyboardType = layoutKey;
        msg.listener = listener;
        msg.data = data;
        msg.separate = separate;
        sendMessage(12, msg);
    }

    /**
     * A duplicate listener is ignored. A new listener gets the current layout set's tag at once if
     * layout info is loaded, so it doesn't have to wait for the next message 2.
     */
    @Override
    public void addInputCallback(OnSkinDataChangeListener callback) {
        if (!dataChangeListeners.contains(callback)) {
            dataChangeListeners.add(callback);
            if (getLayoutInfo() != null && getLayoutInfo().getCurrentLayoutSet() != null) {
                callback.setSupportLayout(getLayoutInfo().getCurrentLayoutSet().getLayoutTag());
            }
        }
    }

    @Override
    public void removeInputCallback(OnSkinDataChangeListener callback) {
        dataChangeListeners.remove(callback);
    }

    /**
     * The notify helpers walk dataChangeListeners directly, so a listener must not add or remove
     * listeners from inside these callbacks.
     */
    private void notifyCustomCandChanged() {
        for (OnSkinDataChangeListener callback : dataChangeListeners) {
            callback.onCustomCandDataChange();
        }
    }

    private void notifySupportLayout(int[] flags) {
        for (OnSkinDataChangeListener callback : dataChangeListeners) {
            callback.setSupportLayout(flags);
        }
    }

    private void notifyThemeChangeFinish() {
        for (OnSkinDataChangeListener callback : dataChangeListeners) {
            callback.onThemeChangeFinish();
        }
    }

    private void notifyLayoutSetChanged() {
        for (OnSkinDataChangeListener callback : dataChangeListeners) {
            callback.onLayoutSetChanged();
        }
    }

    private void notifyLayoutEnabled(int flag) {
        for (OnSkinDataChangeListener callback : dataChangeListeners) {
            callback.onLayoutEnabled(flag);
        }
    }

    private void notifyThemeChanged() {
        for (OnSkinDataChangeListener callback : dataChangeListeners) {
            callback.onThemeChange();
        }
    }

    /**
     * Each case matches a code sent by the post methods and enable calls in this class. Cases 16
     * and 23 call applySkinState and notifyObservers, which throw off the UI thread, so these
     * messages must be handled on the UI thread.
     */
    @Override
    protected void handleMessage(int what, Message msg) {
        switch (what) {
            case 1: {
                LayoutLoadMessage payload = (LayoutLoadMessage) msg.obj;
                payload.listener.onFinish(payload.code, payload.request, payload.data, (ResData) payload.resData);
                notifyCustomCandChanged();
                break;
            }
            case 2: {
                ListMessage payload = (ListMessage) msg.obj;
                notifySupportLayout(((LayoutInfo) payload.item).getCurrentLayoutSet() != null
                        ? ((LayoutInfo) payload.item).getCurrentLayoutSet().getLayoutTag() : null);
                break;
            }
            case 3: {
                DataMessage payload = (DataMessage) msg.obj;
                balloonData = (BalloonData) payload.data;
                payload.listener.onFinish(payload.keyboardType, payload.index, payload.separate, payload.data);
                break;
            }
            case 4: {
                DataMessage payload = (DataMessage) msg.obj;
                payload.listener.onFinish(payload.keyboardType, -1, payload.separate, payload.data);
                break;
            }
            case 5: {
                // A theme enable first tells listeners the theme is changing and resets
                // animations, then queues the actual enable on the "skin" queue.
                refreshAfterThemeChange();
                EnableRequest request = (EnableRequest) msg.obj;
                if (request != null) {
                    enableThemeAsync(request.themeId, request.themePath, request.inAssets,
                            request.isSogou, request.themeList, request.listener);
                }
                break;
            }
            case 6: {
                notifyLayoutSetChanged();
                break;
            }
            case 8: {
                notifyCustomCandChanged();
                break;
            }
            case 9: {
                DataMessage payload = (DataMessage) msg.obj;
                payload.listener.onFinish(payload.keyboardType, -1, payload.separate, payload.data);
                break;
            }
            case 11: {
                DataMessage payload = (DataMessage) msg.obj;
                payload.listener.onFinish(payload.keyboardType, payload.index, payload.separate, payload.data);
                break;
            }
            case 12: {
                DataMessage payload = (DataMessage) msg.obj;
                searchCandidateData = (ConfigFactory) payload.data;
                payload.listener.onFinish(payload.keyboardType, -1, payload.separate, payload.data);
                break;
            }
            case 13: {
                ResultMessage payload = (ResultMessage) msg.obj;
                payload.listener.onFinish(payload.value);
                break;
            }
            case 14: {
                ListMessage payload = (ListMessage) msg.obj;
                if (customCandManager != null) {
                    customCandManager.addData((LocalCustomCandData) payload.item, payload.extra);
                }
                break;
            }
            case 16: {
                // After a full theme enable the new snapshot is published, observers get the new
                // environment, and listeners hear that the change finished.
                applySkinState((SkinResourcesImpl) msg.obj);
                notifyObservers();
                notifyThemeChangeFinish();
                break;
            }
            case 18: {
                OnSimpleFinishListener listener = (OnSimpleFinishListener) msg.obj;
                if (listener != null) {
                    listener.onFinish(null);
                }
                break;
            }
            case 19: {
                ListMessage payload = (ListMessage) msg.obj;
                if (payload != null) {
                    // For custom candidate operations, the operation listener rides in extra and
                    // the result code in arg1.
                    CustomCandOperationListener operation = (CustomCandOperationListener) payload.extra;
                    if (operation != null) {
                        operation.onResult(msg.arg1, (LocalCustomCandItem) payload.item);
                    }
                }
                break;
            }
            case 20: {
                ListMessage payload = (ListMessage) msg.obj;
                if (payload != null) {
                    CustomCandOperationListener operation = (CustomCandOperationListener) payload.extra;
                    if (operation != null) {
                        // For import progress, arg1 carries the number imported so far and arg2
                        // the other count, both passed to onProgress.
                        int importedSize = msg.arg1;
                        operation.onProgress(msg.arg2, importedSize, (LocalCustomCandItem) payload.item);
                    }
                }
                break;
            }
            case 23: {
                int skinId = msg.arg1;
                // A layout enable publishes its snapshot the same way as message 16, but listeners
                // get onLayoutEnabled with the id instead of a theme finish.
                applySkinState((SkinResourcesImpl) msg.obj);
                notifyObservers();
                notifyLayoutEnabled(skinId);
                break;
            }
            case 24: {
                ListMessage payload = (ListMessage) msg.obj;
                if (customCandManager != null) {
                    customCandManager.setData((List) payload.items);
                }
                break;
            }
            case 25: {
                EnableRequest request = (EnableRequest) msg.obj;
                if (request != null) {
                    enableInnerThemeAsync(request.themeId, request.themeList, request.listener);
                }
                break;
            }
            case 26: {
                ListMessage payload = (ListMessage) msg.obj;
                if (customCandManager != null) {
                    customCandManager.removeData((LocalCustomCandData) payload.item, payload.extra);
                }
                break;
            }
            case 27: {
                DataMessage payload = (DataMessage) msg.obj;
                payload.listener.onFinish(payload.keyboardType, -1, payload.separate, payload.data);
                break;
            }
            case 28: {
                // Posted by enableInnerThemeInternal so listeners hear of the change before the
                // inner theme is parsed.
                refreshAfterThemeChange();
                break;
            }
            case 29: {
                FixedLayoutMessage payload = (FixedLayoutMessage) msg.obj;
                if (payload != null) {
                    payload.listener.onFinish(payload.path, payload.land, payload.layout, payload.resData);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Needs animationListener, which setBusinessEntity creates.
     */
    private void refreshAfterThemeChange() {
        notifyThemeChanged();
        animationListener.reset();
    }

    /**
     * The snapshot is taken at call time; the load runs on the "skin" queue and answers through
     * message 4.
     */
    @Override
    public void getComposingData(final boolean separate,
                                 final OnTypeFinishListener<? super ComposingData> listener) {
        if (listener == null) {
            throw new NullPointerException("getComposingData listener is null");
        }

        Runnable runnable = new ComposingLoadTask(this, skinState, separate, listener);
        AsyncExecutor.executeSerial(runnable, "skin", Priority.IMMEDIATE);
    }

    @Override
    public void getPinyinCloudData(final boolean separate,
                                   final OnTypeFinishListener<? super ComposingData> listener) {
        if (listener == null) {
            throw new NullPointerException("getPinyinCloudData listener is null");
        }

        // Uses the same composing result type as getComposingData but loads through its own task.
        Runnable runnable = new PinyinCloudLoadTask(this, skinState, separate, listener);
        AsyncExecutor.executeSerial(runnable, "skin", Priority.IMMEDIATE);
    }

    @Override
    public void getKeyboardNewLineData(final boolean separate,
                                       final OnTypeFinishListener<? super DataFactory> listener) {
        if (listener == null) {
            throw new NullPointerException("getPinyinCloudData listener is null");
        }


        // Queued against the snapshot current at call time.
        Runnable runnable = new NewLineDataLoadTask(this, skinState, separate, listener);
        AsyncExecutor.executeSerial(runnable, "skin", Priority.IMMEDIATE);
    }

    @Override
    public void getNewLineComposingData(final boolean separate,
                                        final OnTypeFinishListener<? super ComposingData> listener) {
        if (listener == null) {
            throw new NullPointerException("getNewLineComposingData listener is null");
        }

        // Answers through message 9.
        Runnable runnable = new NewLineComposingLoadTask(this, skinState, separate, listener);
        AsyncExecutor.executeSerial(runnable, "skin", Priority.IMMEDIATE);
    }

    @Override
    public void getSearchCandidateData(final boolean separate,
                                       final OnTypeFinishListener<? super ConfigFactory> listener) {
        if (listener == null) {
            throw new NullPointerException("getPinyinCloudData listener is null");
        }
        // A cached value is delivered at once and a load is still queued. The listener can
        // therefore be called twice: once now and once through message 12.
        if (searchCandidateData != null) {
            listener.onFinish(getResources().getKeyboardType(), -1, separate, searchCandidateData);
        }
        Runnable runnable = new SearchCandidateLoadTask(this, skinState, separate, listener);
        AsyncExecutor.executeSerial(runnable, "skin", Priority.IMMEDIATE);
    }

    @Override
    public void getWidgetData(boolean separate, int keyId,
                              OnTypeFinishListener<? super DrawableFactory2> listener) {

        if (listener == null) {
            throw new NullPointerException("getWidgetData listener is null");
        }
        // Once widget data exists the answer is synchronous even for a key id it lacks; the
        // listener then gets null. Otherwise a load is queued against the current environment.
        SparseArray<DrawableFactory2> widget = getWidgets();
        if (widget != null) {
            DrawableFactory2 data = widget.get(keyId);
            listener.onFinish(getResources().getKeyboardType(), keyId, separate,
                    data);
            return;
        }
        LayoutEnvironment environment = getResources();
        CandidateLoadTask candidateLoadTask = new CandidateLoadTask(this, environment, keyId, separate, listener);

        AsyncExecutor.executeSerial(candidateLoadTask, "skin", Priority.IMMEDIATE);
    }

    private void loadThemeInfoAsync(boolean isSogouProgress, List<LayoutItem> list) {
        if (CrashHelper.isCrashCollectOpen()) {
            CrashHelper.log("SkinDataImpl", "Call load theme info runnable, SkinDataImpl's hashcode is" + hashCode() + ", Current Thread ID is:" + Thread.currentThread().getId());
        }
        // The theme directory is set from the saved theme id before the task is queued, so the
        // task reads from it.
        LayoutUtils.setThemeDir(SpeechConfig.getThemeId());
        AsyncExecutor.executeSerial(new ThemeInfoLoadTask(this, list, isSogouProgress), "skin",
                Priority.IMMEDIATE);
    }

    /**
     * Returns null when the pack root can't be listed. Otherwise each subfolder accepted by the
     * filter becomes one entry marked as not inner, so an empty folder gives an empty list.
     */
    private List<LayoutItem> listThemePacks() {
        String themePackDirPath = SkinDirUtils.getThemePackRootDirPath(mContext);
        File packDir = new File(themePackDirPath);
        File[] packDirs = packDir.listFiles(new DirectoryFilter(this));
        if (packDirs == null) {
            return null;
        }
        List<LayoutItem> result = new ArrayList<>();
        for (File dir : packDirs) {
            result.add(new LayoutItem(dir.getName(), false, null));
        }
        return result;
    }

    /**
     * Depends on smartSceneManager, so it can only run after setBusinessEntity.
     */
    @WorkerThread
    String resolveSceneTag(ThemeInfo themeInfo) {
        return smartSceneManager.resolveScene(themeInfo);
    }

    private void loadThemeData(SkinResourcesImpl skinState, boolean isSogouProgress) {
        if (CrashHelper.isCrashCollectOpen()) {
            CrashHelper.log("SkinDataImpl", "Call load theme data runnable, SkinDataImpl's hashcode is" + hashCode() + ", Current Thread ID is:" + Thread.currentThread().getId());
        }
        // The snapshot passed in is the one the parse task fills.
        AsyncExecutor.executeSerial(new ThemeDataParseTask(this, isSogouProgress, skinState), "skin",
                Priority.IMMEDIATE);
    }

    /**
     * If the snapshot already has colors, the listener runs at once on the caller's thread.
     * Otherwise the task checks again, since an earlier queued task may have filled them, computes
     * and stores them, and posts the callback to the handler.
     */
    public void getColorsAsync(SkinResourcesImpl snapshot, boolean isLandCase,
                               OnTypeFinishListener<int[]> listener) {
        int[] colors = snapshot.getStyleIds();
        if (colors != null) {
            listener.onFinish(snapshot.getKeyboardType(), -1, isLandCase, colors);
            return;
        }
        Runnable colorTask = () -> {
            int[] cacheColors = snapshot.getStyleIds();
            if (cacheColors == null) {
                cacheColors = computeColors(isLandCase);
                snapshot.setStyleIds(cacheColors);
            }
            final int[] finalColors = cacheColors;
            getHandler().post(() -> {
                listener.onFinish(snapshot.getKeyboardType(), -1, isLandCase, finalColors);
            });
        };
        AsyncExecutor.executeSerial(colorTask, "skin", Priority.IMMEDIATE);
    }

    /**
     * Uses a fresh layout match rather than the cached one. The widget for the matched folder
     * gives the normal and pressed colors; without a widget the result is {-1, -1}.
     */
    int[] computeColors(boolean isLandCase) {
        int[] colors;
        int screenWidth = screenInfo.getWidth();
        int screenHeight = screenInfo.getHeight();
        int uiMode = screenInfo.getUiMode();
        ResData resData = resolveLayoutRes(getLayoutInfo(), uiMode, screenWidth, screenHeight, isLandCase);

        DrawableFactory2 widget = businessEntity.get().getWidget(false, resData.mMatched_dir);
        if (widget != null) {
            MultiColorStyle style = widget.getColorStyle(themeManager);
            colors = new int[] {style.getColor(), style.getPressedColor()};
        } else {
            colors = new int[] {-1, -1};
        }
        return colors;
    }

    /**
     * Runs only while the stored layout id is -1. Four known old id strings map to layout ids 0
     * through 3. Any other old id sets nothing but is still cleared, so the migration never runs
     * twice.
     */
    final void migrateOldLayoutId() {
        if (RunConfig.getLayoutIDInFile() == -1) {
            String oldLayoutId = RunConfig.getOldSkinLayoutID();
            if (oldLayoutId != null) {
                if (oldLayoutId.equalsIgnoreCase("d2c1b370-39c0-11e2-81c1-0800200c9a66")) {
                    RunConfig.setLayoutID(0);
                } else if (oldLayoutId.equalsIgnoreCase("4ae752c0-8a10-11e2-9e96-0800200c9a66")) {
                    RunConfig.setLayoutID(1);
                } else if (oldLayoutId.equalsIgnoreCase("975f34e0-8abc-11e2-9e96-0800200c9a66")) {
                    RunConfig.setLayoutID(2);
                } else if (oldLayoutId.equalsIgnoreCase("010cad00-7cbc-11e2-b92a-0800200c9a66")) {
                    RunConfig.setLayoutID(3);
                }
                RunConfig.setOldSkinLayoutID(null);
            }
        }
    }

    /**
     * The theme is first parsed from its own location. It is parsed again from the manifest's
     * default path if the manifest lists its id, or if it needs a forced update. A forced update
     * applies, for example, to protocol 0, theme version 6 with inner layout support. If there is
     * still no skin data, the default path is parsed as a last resort.
     */
    void applyThemeManifest(ThemeManifest manifest, boolean isSogouProgress, List<LayoutItem> list) {
        int screenWidth = screenInfo.getWidth();
        int screenHeight = screenInfo.getHeight();
        int uiMode = screenInfo.getUiMode();
        themeManager.setThemeLocation(false, null);
        String sceneTag = resolveSceneTag(themeManager.loadThemeInfo());
        themeManager.parseThemeData(sceneTag, uiMode, screenWidth, screenHeight, list);
        applyMusicSkinListener(musicSkinListener);
        notifyMusicSkin(musicSkinListener, themeManager.getMusicSoundData(), themeManager.hasMusicSoundSkin());
        ThemeInfo info = themeManager.getThemeInfo();
        if (themeManager.getSkinData() != null) {
            boolean shouldUpdate = false;
            if (info.getProtocalVersion() < 1 && (info.getThemeVersion() < 7) && info.isSupporInnertLayout()) {
                shouldUpdate = true;
            }
            if (TextUtils.equals("da8c8df0-fe41-11e2-b778-0800200c9a66", info.getThemeID()) && info.getThemeVersion() < 5.12f) {
                if (!shouldUpdate) {
                    shouldUpdate = true;
                }
            }
            ThemeManifestItem themeManifestItem = manifest.getThemeManifestItem(info
                    .getThemeID());
            if (themeManifestItem != null || shouldUpdate) {
                themeManager.hasSkinDirData();
                themeManager.setThemeLocation(true, manifest.getDefaultManifestItem().getPath());
                sceneTag = resolveSceneTag(themeManager.loadThemeInfo());
                themeManager.parseThemeData(sceneTag, uiMode, screenWidth, screenHeight, list );
            }
            if (shouldUpdate) {
                RunConfig.setEnabledSkinForceUpdated(true);
            }
        }
        if (themeManager.getSkinData() == null) {
            themeManager.hasSkinDirData();
            themeManager.setThemeLocation(true, manifest.getDefaultManifestItem().getPath());
            sceneTag = resolveSceneTag(themeManager.loadThemeInfo());
            themeManager.parseThemeData(sceneTag, uiMode, screenWidth, screenHeight, list);
        }
    }

    @Override
    public IAnimationEventListener getAnimationEventListener() {
        return animationListener;
    }

    /**
     * Runs on the "skin" queue. Returns true only when the requested theme produced skin data;
     * otherwise the default manifest theme has been applied instead and false is returned.
     */
    final boolean enableThemeInternal(boolean isSogouProgress, LanguageInfo langInfo, final String themeId, String path, boolean isInAssets, boolean isSogou, List<LayoutItem> list) {
        // The new snapshot is built before anything changes and is published only at the end
        // through message 16, so the UI keeps the old snapshot while this runs.
        SkinResourcesImpl snapshot = new SkinResourcesImpl(this, themeManager, list, screenInfo);
        int screenWidth = screenInfo.getWidth();
        int screenHeight = screenInfo.getHeight();
        int languageType = (langInfo != null && langInfo.getId() != 1) ? langInfo.getId() : 0;
        int layoutType = resolveLayoutType(languageType);
        int uiMode = screenInfo.getUiMode();
        // Old theme data is dropped before the new location is set, so no drawables of the old
        // theme mix with the new one.
        clearThemeResources(isSogouProgress);
        boolean allSuccess;
        // A theme in assets skips the availability check, so allSuccess starts as false for it.
        if (isInAssets) {
            themeManager.setThemeLocation(isInAssets, path);
            allSuccess = false;
        } else {
            allSuccess = themeManager.checkLayoutAvailable(path, themeId, isSogou);
            // A failed check is only logged and reported, and the enable goes on with the given
            // path.
            if (!allSuccess) {
                try {
                    String msg = "enableThemeFromSdcard error, id = " + themeId;
                    if (Logging.isDebugLogging()) {
                        Logging.d("skinEnableFailed", msg);
                    }
                    CrashHelper.throwCatchException(new AccidentalException(msg));
                } catch (Exception ignore) {
                    // ignore
                }
            }
            unpackThemePackage(path);
            themeManager.setThemeLocation(isInAssets, path);
        }
        themeManager.hasOffsetFile();
        // Each non-inner pack item is checked too; one failure makes allSuccess false.
        if (list != null) {
            for (LayoutItem layoutItem : list) {
                if (!layoutItem.isInner()) {
                    allSuccess &= themeManager.checkThemePackItem(layoutItem.getPath(), layoutItem.getName());
                }
            }
        }
        String sceneTag = resolveSceneTag(themeManager.loadThemeInfo());
        themeManager.parseThemeData(sceneTag, uiMode, screenWidth, screenHeight, list);
        applyMusicSkinListener(musicSkinListener);
        notifyMusicSkin(musicSkinListener, themeManager.getMusicSoundData(), themeManager.hasMusicSoundSkin());
        boolean success;
        if (themeManager.getSkinData() != null) {
            ThemeInfo themeInfo = themeManager.getThemeInfo();
            // Only a theme from assets whose info asks to be saved is saved, on the general
            // executor.
            if (themeInfo != null && themeInfo.isNeedSave() && isInAssets) {
                AsyncExecutor.execute(new ThemeSaveTask(this, path, themeInfo));
            }
            success = true;
        } else {
            // Without skin data the default manifest theme is parsed, and success stays false even
            // though a theme is now loaded.
            themeManager.setThemeLocation(true, themeManager.getThemeManifest().getDefaultManifestItem().getPath());
            sceneTag = resolveSceneTag(themeManager.loadThemeInfo());
            themeManager.parseThemeData(sceneTag, uiMode, screenWidth, screenHeight, list);
            if (CrashHelper.isCrashCollectOpen()) {
                CrashHelper.throwCatchException(new AccidentalException("enableSuccess:" + allSuccess + ",id:" + themeId + ",path:" + path + ",inAssets:" + isInAssets + ",isSogou:" + isSogou));
            }
            success = false;
        }
        ThemeInfo info = themeManager.getThemeInfo();
        ResData comRes = resolveThemeRes(info, uiMode, screenWidth, screenHeight, false);
        // If the theme has no resolution match folder, the default manifest theme replaces it so
        // the scale can still be computed.
        if (comRes == null || comRes.mMatched_dir == null) {
            String defaultPath = themeManager.getThemeManifest().getDefaultManifestItem().getPath();
            themeManager.setThemeLocation(true, defaultPath);
            sceneTag = resolveSceneTag(themeManager.loadThemeInfo());
            themeManager.parseThemeData(sceneTag, uiMode, screenWidth, screenHeight, list);
            info = themeManager.getThemeInfo();
            comRes = resolveThemeRes(info, uiMode, screenWidth, screenHeight, false);
        }
        String skinId = info.getThemeID();
        BuglyCrashConstants.recordSkinID(skinId,false);
        ResData layoutRes = resolveLayoutRes(getLayoutInfo(), uiMode, screenWidth, screenHeight, false);
        // Both match folders must be integers, or valueOf throws. For example, layout folder 720
        // and theme folder 1080 give a ratio of 720/1080, about 0.667.
        int layoutSize = Integer.valueOf(layoutRes.mMatched_dir);
        int themeSize = Integer.valueOf(comRes.mMatched_dir);
        float ratio = layoutSize / (float) themeSize;
        themeManager.setLayoutScale(ratio, comRes.mMacthed_ratio_drawable, comRes.mMatched_ratio_x);
        SpeechConfig.setThemeId(info.getThemeID());
        SpeechConfig.setSceneTag(themeManager.getThemeName());
        // A stored alpha of -1 means none is set for this theme; only then is the theme's own
        // alpha saved, so a user's value survives.
        if (SpeechConfig.getThemeAlpha(themeManager.getThemeInfo().getThemeID()) == -1) {
            SpeechConfig.setThemeAlpha(themeManager.getThemeInfo().getThemeID(), themeManager.getThemeInfo()
                    .getThemeAlaph());
        }
        // The colors are stored in the snapshot, so getColorsAsync can answer from it without
        // computing them again.
        int[] allIds = computeColors(false);
        snapshot.setStyleIds(allIds);
        int separate = getSeparateFlag(layoutType);
        // Drawables of all four cache groups are released first, and only then is every cached
        // layout set up again for the new theme.
        if (portraitCache != null) {
            for (int i = 0; i < portraitCache.size(); i++) {
                portraitCache.valueAt(i).layout.releaseDrawables();
            }
        }
        if (landCache != null) {
            for (int i = 0; i < landCache.size(); i++) {
                landCache.valueAt(i).layout.releaseDrawables();
            }
        }
        if (!portraitFixedCache.isEmpty()) {
            for (Map.Entry<String, CachedLayout> entry : portraitFixedCache.entrySet()) {
                CachedLayout cachedLayout = entry.getValue();
                if (cachedLayout != null) {
                    cachedLayout.layout.releaseDrawables();
                }
            }
        }
        if (!landFixedCache.isEmpty()) {
            for (Map.Entry<String, CachedLayout> entry : landFixedCache.entrySet()) {
                CachedLayout cachedLayout = entry.getValue();
                if (cachedLayout != null) {
                    cachedLayout.layout.releaseDrawables();
                }
            }
        }
        if (portraitCache != null) {
            for (int i = 0; i < portraitCache.size(); i++) {
                portraitCache.valueAt(i).layout.init(mContext, snapshot.getDrawableLoader(), false,
                        themeManager, isLowerCaseChineseInput(themeManager, layoutType),
                        themeManager.getThemeTextRatio());
            }
        }
        if (landCache != null) {
            for (int i = 0; i < landCache.size(); i++) {
                landCache.valueAt(i).layout.init(mContext, snapshot.getDrawableLoader(), true,
                        themeManager, isLowerCaseChineseInput(themeManager, layoutType),
                        themeManager.getThemeTextRatio());
            }
        }
        if (!portraitFixedCache.isEmpty()) {
            for (Map.Entry<String, CachedLayout> entry : portraitFixedCache.entrySet()) {
                CachedLayout cachedLayout = entry.getValue();
                if (cachedLayout != null) {
                    cachedLayout.layout.init(mContext, snapshot.getDrawableLoader(), false,
                            themeManager, isLowerCaseChineseInput(themeManager, layoutType),
                            themeManager.getThemeTextRatio());
                }
            }
        }
        if (!landFixedCache.isEmpty()) {
            for (Map.Entry<String, CachedLayout> entry : landFixedCache.entrySet()) {
                CachedLayout cachedLayout = entry.getValue();
                if (cachedLayout != null) {
                    cachedLayout.layout.init(mContext, snapshot.getDrawableLoader(), true,
                            themeManager, isLowerCaseChineseInput(themeManager, layoutType),
                            themeManager.getThemeTextRatio());
                }
            }
        }
        // If the cached first layout is missing, it is built with the default layout type and
        // cached under that type.
        CachedLayout rLayout2 = getLayoutCache(languageType, 0, layoutType, separate, false);
        LayoutAreaFactory layoutAreaFactory = rLayout2 != null ? rLayout2.layout : null;
        if (layoutAreaFactory == null) {
            ResData resData = resolveCurrentResData(false, null, false);
            layoutAreaFactory = businessEntity.get().loadLayout(info,
                    languageType, 0, RunConfig.getLayoutID(), InputSettings.getDefaultLayout(), separate, false,
                    resData.mMatched_dir);
            if (layoutAreaFactory != null) {
                layoutAreaFactory.init(mContext, snapshot.getDrawableLoader(), false,
                        themeManager, isLowerCaseChineseInput(themeManager, layoutType),
                        themeManager.getThemeTextRatio());
                putLayoutCache(languageType, 0, InputSettings.getDefaultLayout(), separate,
                        false, new CachedLayout(layoutAreaFactory));
            }
        }
        // Cached balloon data is kept but set up again against the new snapshot's drawable loader.
        if (this.balloonData != null) {
            balloonData.init(mContext,
                    snapshot.getDrawableLoader(), false, this.themeManager, false, 1.0f
                            );
        }
        boolean isSupportCustomCand = this.themeManager.getThemeInfo().isSupportCustomCand();
        customCandManager.refresh(this.screenInfo.getUiMode(),
                isSupportCustomCand, false);
        // Message 16 publishes the snapshot on the UI thread and tells observers and listeners.
        sendMessage(16, snapshot);
        if (success) {
            updateThemeSkinEnable(info);
        }

        return success;
    }

    /**
     * The copy is skipped when the data folder already holds the same theme id at an equal or
     * newer version; for example, cached 3.0 against 2.5 skips it. Otherwise the folder is
     * emptied, or created, and assets "theme/<id>" is copied in.
     */
    void copyThemeFromAssets(String id, ThemeInfo currentTheme) {
        String destPath = SkinDirUtils.getThemeDirPath(mContext);
        ThemeInfo cachedInfo = ThemeInfoUtils.getDataDirThemeInfo(mContext);
        if (currentTheme != null && cachedInfo != null
                && TextUtils.equals(currentTheme.getThemeID(), cachedInfo.getThemeID())
                && cachedInfo.getThemeVersion() >= currentTheme.getThemeVersion()) {
            return;
        }
        File baseDir = new File(destPath);
        if (baseDir.exists()) {
            FileUtils.deleteChildFile(baseDir);
        } else {
            FileUtils.mkDirs(destPath);
        }
        String sourcePath = "theme" + File.separator + id;
        FileUtils.copyDirFromAssets(mContext, sourcePath, destPath, true);
    }

    /**
     * An installed theme package (a zip of the theme's files) is unpacked into the theme dir, where
     * a theme outside the assets is read. The dir is emptied first, so no files of the old theme
     * remain; a path that is no file (a theme already unpacked), or a package without a theme info
     * (no theme), changes nothing.
     */
    private void unpackThemePackage(String path) {
        if (path == null || !new File(path).isFile()) {
            return;
        }
        // The zip is opened only to test for the theme info entry and is closed again by
        // try-with-resources before the unzip. Any IOException counts as not a package.
        try (ZipFile zip = new ZipFile(path)) {
            if (zip.getEntry(ThemeInfoParser.THEME_INFO_FILE) == null) {
                return;
            }
        } catch (IOException e) {
            return;
        }
        String destPath = SkinDirUtils.getThemeDirPath(mContext);
        File baseDir = new File(destPath);
        if (baseDir.exists()) {
            FileUtils.deleteChildFile(baseDir);
        } else {
            FileUtils.mkDirs(destPath);
        }
        ZipUtils.unZip(path, destPath);
    }

    /**
     * Null while no manifest has been loaded.
     */
    @Override
    public ThemeManifestItem getInnerThemeItem(String id) {
        ThemeManifest manifest = themeManager.getThemeManifest();
        if (manifest != null) {
            return manifest.getThemeManifestItem(id);
        }
        return null;
    }

    /**
     * Same as the full form with no pack list.
     */
    @Override
    public void enableTheme(String id, String path, boolean isInAssets, boolean isSogou,
                            OnSkinOperationListener listener) {
        enableTheme(id, path, isInAssets, isSogou, null, listener);
    }

    /***
     *テーマを変える
     * @param id
     * @param path
     * @param isInAssets
     * @param isSogou
     * @param packList
     * @param listener
     */
    @Override
    public void enableTheme(String id, String path, boolean isInAssets, boolean isSogou,
                            List<LayoutItem> packList, OnSkinOperationListener listener) {
        // The theme folder is set at once on the caller's thread. The enable itself goes through
        // message 5, and the switch is recorded right after posting.
        LayoutUtils.setThemeDir(id);
        EnableRequest enableRequest = new EnableRequest();
        enableRequest.themeId = id;
        enableRequest.themePath = path;
        enableRequest.inAssets = isInAssets;
        enableRequest.isSogou = isSogou;
        enableRequest.themeList = packList;
        enableRequest.listener = listener;
        sendMessage(5, enableRequest);
        recordSkinSwitch(id);
    }

    /**
     * Queues the scene update only when theme info exists and the computed scene tag differs from
     * the stored theme name.
     */
    @Override
    public void updateThemeScene() {
        ThemeInfo themeInfo = themeManager.getThemeInfo();
        String localTag = themeManager.getThemeName();
        String mergeTag = resolveSceneTag(themeInfo);
        boolean needUpdate = (themeInfo != null) && !TextUtils.equals(localTag, mergeTag);
        if (!needUpdate) {
            return;
        }
        AsyncExecutor.executeSerial(new SceneUpdateTask(this), "skin", Priority.IMMEDIATE);
    }

    @Override
    public FlickScene getSmartSceneManager() {
        return smartSceneManager;
    }

    /**
     * The recovery action is recorded before queuing, and the current language is taken at queue
     * time.
     */
    private void enableThemeAsync(String themeId, String path, boolean isInAssets, boolean isSogou,
                                  List<LayoutItem> list, OnSkinOperationListener listener) {
        RecoveryHelper.onAction(mContext, 4);
        LanguageInfo layouts = languageData.getCurrentLanguage();
        AsyncExecutor.executeSerial(new ThemeEnableTask(this, layouts, themeId, path, isInAssets, isSogou, list, listener), "skin", Priority.IMMEDIATE);
    }

    /***
     *innertテーマ変更
     * @param themeId
     * @param listener
     */
    @Override
    public void enableInnerTheme(String themeId, OnSkinOperationListener listener) {
        // Same as the full form with no pack list.
        enableInnerTheme(themeId, null, listener);
    }

    @Override
    public void enableInnerTheme(String themeId, List<LayoutItem> packList, OnSkinOperationListener listener) {
        // Inner themes always come from assets with a null path; message 25 queues
        // enableInnerThemeAsync.
        LayoutUtils.setThemeDir(themeId);
        EnableRequest enableRequest = new EnableRequest();
        enableRequest.themeId = themeId;
        enableRequest.themePath = null;
        enableRequest.inAssets = true;
        enableRequest.isSogou = false;
        enableRequest.themeList = packList;
        enableRequest.listener = listener;
        sendMessage(25, enableRequest);
    }

    /***
     * 非同期内部テーマ有効化
     * @param themeId
     * @param packList
     * @param listener
     */
    private void enableInnerThemeAsync(String themeId, List<LayoutItem> packList, OnSkinOperationListener listener) {
        RecoveryHelper.onAction(mContext, 4);
        if (CrashHelper.isCrashCollectOpen()) {
            CrashHelper.log("SkinDataImpl", "ready to enable inner theme: " + themeId);
        }
        LanguageInfo layouts = languageData.getCurrentLanguage();
        AsyncExecutor.executeSerial(new LanguageSkinLoadTask(this, layouts,themeId, packList, listener), "skin",
                Priority.IMMEDIATE);
    }

    /***
     *innerテーマ更新
     * @param isSogouProgress
     * @param langInfo
     * @param themeId
     * @param list
     * @param listener
     */
    void enableInnerThemeInternal(boolean isSogouProgress, LanguageInfo langInfo,
                                          String themeId, List<LayoutItem> list, OnSkinOperationListener listener) {
        // Runs on the "skin" queue. Throws for an id SkinConstants does not treat as an inner
        // theme. Returns early when the id and scene tag already match the saved ones, so the
        // listener is not called then.
        if (!SkinConstants.isNewerDefaultWhiteBlackSkin(themeId)) {
            throw new RuntimeException(themeId + " is not a valid inner theme id.");
        }
        String currentSceneTag = SpeechConfig.getSceneTag();
        String sceneTag = resolveSceneTag(themeManager.getThemeInfo());
        if (TextUtils.equals(themeId, SpeechConfig.getThemeId()) && TextUtils.equals(currentSceneTag, sceneTag)) {
            return;
        }
        sendMessage(28, null);
        boolean inAssets = true;
        String themePath = null;
        // 系统卸载的自带主题id列表
        String deletedThemes = Settings.getDeletedAssetsThemes();
        boolean hasUninstalledBullit = false;
        // The test is substring containment on the comma-joined list of removed built-in themes.
        if (deletedThemes != null && deletedThemes.contains(themeId)) {
            hasUninstalledBullit = true;
        }
        if (hasUninstalledBullit) {
            String sdkSkinDir = ThemeConstants.getSdcardSkinDir();
            File deprecatedSkinsDir = new File(sdkSkinDir + "theme");
            String matchedDir = null;
            // The first folder whose theme info id equals its own folder name is used from sdcard
            // instead of assets.
            String[] existThemeIds = deprecatedSkinsDir.list(new ItFileFilter(this));
            if (existThemeIds != null && existThemeIds.length > 0) {
                for (String existThemeId : existThemeIds) {
                    ThemeInfo info = ThemeInfoUtils.getSdcardThemeInfo(ThemeConstants.getSdcardSkinDir()
                            + "theme" + File.separator + existThemeId);
                    if (info != null && TextUtils.equals(info.getThemeID(), existThemeId)) {
                        matchedDir = existThemeId;
                        break;
                    }
                }
            }
            if (matchedDir != null) {
                inAssets = false;
                themePath = ThemeConstants.getSdcardSkinDir() + "theme" + File.separator + matchedDir;
            } else {
                // With no usable folder the theme comes from assets again and its id is dropped
                // from the removed list; for example, removing b from "a,b,c" gives "a,c".
                inAssets = true;
                String[] originIds = StringUtils.splitString(deletedThemes, ',');
                StringBuilder ids = new StringBuilder();
                for (String originId : originIds) {
                    if (TextUtils.equals(originId, themeId)) {
                        continue;
                    } else {
                        ids.append(originId);
                        ids.append(',');
                    }
                }
                if (ids.length() > 0) {
                    // 移除尾部逗号
                    ids.deleteCharAt(ids.length() - 1);
                }
                Settings.setDeletedAssetsThemes(ids.toString());
            }
        }
        // 内部主题用id去获得路径
        if (themePath == null) {
            themePath = getInnerThemePath(themeId);
        }
        // On success the listener gets the id of the theme now loaded; on failure it gets null and
        // false.
        if (enableThemeInternal(isSogouProgress, langInfo, themeId, themePath, inAssets, false, list)) {
            if (listener != null) {
                listener.onSkinEnabled(themeManager.getThemeInfo().getThemeID(), true);
            }
        } else {
            if (listener != null) {
                listener.onSkinEnabled(null, false);
            }
        }
    }

    /**
     * Stores whether the enabled theme counts as a theme skin.
     */
    private void updateThemeSkinEnable(ThemeInfo themeInfo) {
        RunConfig.setThemeSkinEnable(SkinConstants.isThemeSkin(themeInfo));
    }

    /**
     * Writes "id,millis" only when no enable time is stored yet, so an existing record is kept.
     */
    final void recordSkinEnableTime() {
        String stringValue = RunConfig.getString("skin_enable_time", null);
        if (stringValue != null) {
            return;
        }
        ThemeInfo info = getThemeInfo();
        if (info != null) {
            String id = info.getThemeID();
            if (id != null) {
                String value = id + "," + System.currentTimeMillis();
                RunConfig.setString("skin_enable_time", value);
            }
        }
    }

    /**
     * The stored value is split at its last comma, so an id containing commas still parses.
     * Re-enabling the same id returns without change. Otherwise the stay is logged in whole
     * seconds: enabled at 1,000,000 ms and switched at 1,090,500 ms gives 90. Parse errors are
     * ignored, and the new id, or null, is then stored.
     */
    private void recordSkinSwitch(String currentThemeId) {
        try {
            String value = RunConfig.getString("skin_enable_time", null);
            if (value != null) {
                int separatorIndex = value.lastIndexOf(",");
                if (separatorIndex > 0 && separatorIndex < value.length() - 1) {
                    String originId = value.substring(0, separatorIndex);
                    if (TextUtils.equals(originId, currentThemeId)) {
                        return;
                    }
                    long enableTime = Long.parseLong(value.substring(separatorIndex + 1));
                    long timeDuration = System.currentTimeMillis() - enableTime;
                    // 改成用秒来呈现.
                    long perSecond = timeDuration / 1000;
                    if (perSecond > 0) {
                        LogAgent.collectOpLog(MapUtils.create().append("opcode", "FT19308")
                                .append("i_skinid", originId)
                                .append("d_time", String.valueOf(perSecond))
                                .map());
                    }
                }
            }
        } catch (Exception e) {
            // ignore
        }
        if (currentThemeId != null) {
            String value = currentThemeId + "," + System.currentTimeMillis();
            RunConfig.setString("skin_enable_time", value);
        } else {
            RunConfig.setString("skin_enable_time", null);
        }
    }

    /**
     * Loads the manifest if needed. Throws when the manifest can't be parsed or has no entry for
     * the id.
     */
    private String getInnerThemePath(String themeId) {
        ThemeManifest manifest = themeManager.getThemeManifest();
        if (manifest == null) {
            themeManager.loadManifest();
            manifest = themeManager.getThemeManifest();
            if (manifest == null) {
                throw new RuntimeException("Parse theme manifest failed.");
            }
        }
        ThemeManifestItem item = manifest.getThemeManifestItem(themeId);
        if (item == null) {
            throw new RuntimeException("Inner theme manifest item of " + themeId + " not found.");
        }
        String path = item.getPath();
        return path;
    }

    /**
     * Listeners hear of the layout set change before the enable task is queued with a snapshot of
     * the current layout items.
     */
    @Override
    public void enableLayout(int layoutId, OnSkinOperationListener listener) {
        postLayoutSetChanged();
        SkinResourcesImpl snapshot = new SkinResourcesImpl(this, themeManager,
                themeManager.getLayoutItems(), screenInfo);
        AsyncExecutor.executeSerial(new LayoutEnableTask(this, layoutId, snapshot, listener),
                "skin", Priority.IMMEDIATE);
    }

    /***
     *テーマリソース初期化
     * @param isSogouProgress
     */
    private synchronized void clearThemeResources(boolean isSogouProgress) {
        searchCandidateData = null;
        themeManager.clearThemeData(isSogouProgress);
        mDataService.getMenu().clearDrawble();
        mDataService.getFont().getFontDrawableManager().clearThemeDrawables();
        if (widgetData != null && widgetData.size() > 0) {
            for (int i = 0; i < widgetData.size(); i++) {
                DrawableFactory2 candidate = widgetData
                        .valueAt(i);
                candidate.release();
            }
            widgetData.clear();
            widgetData = null;
        }
        if (businessEntity.get() != null) {
            businessEntity.get().clear();
        }
        RunConfig.setCaidanHasTiped(false);
    }

    /**
     * Writes download step 2 for the skin id before the install task is queued.
     */
    @Override
    public void installTheme(String skinId, String path, DownloadExtraBundle bundle,
                             ImeInstallResultListener listener) {
        DownloadStepHelper.writeStep(skinId, 2);
        AsyncExecutor.executeSerial(new ThemeInstallTask(this, skinId, path, bundle, listener), "skin",
                Priority.IMMEDIATE);
    }

    /***
     *テーマインストール場所取得
     * @param path
     * @return
     */
    @Override
    public String getThemeInstalledPath(String path) {
        return themeManager.getThemeSkinFilePath(path);
    }

    /***
     *skin uninstall
     * @param id
     * @param listener
     */
    @Override
    public void unistallTheme(String id, OnSkinOperationListener listener) {
        // Queued on the "skin" queue, so it runs after any load or enable already queued.
        AsyncExecutor.executeSerial(new ThemeUninstallTask(this, id, listener), "skin",
                Priority.IMMEDIATE);
    }

    /**
     * portraitRes is recomputed at once, so the next portrait lookup uses the new layout info
     * without recomputing.
     */
    synchronized void setLayoutInfo(LayoutInfo info) {
        layoutInfo = info;
        ResData resData = resolveLayoutRes(layoutInfo,
                screenInfo.getUiMode(), screenInfo.getWidth(), screenInfo.getHeight(), false);
        portraitRes = resData;
    }

    final synchronized LayoutInfo getLayoutInfo() {
        return layoutInfo;
    }

    /**
     * Looks up the language info by the first value and hands everything to getLayoutKey.
     */
    public static int getLayoutCacheKey(ILanguage language, int languageType, int pannelType,
                                        int layoutType, int separate, boolean isLandCase) {
        LanguageInfo currentInfo = language.getLanguageInfo(languageType);
        return getLayoutKey(currentInfo, languageType, pannelType, layoutType, separate, isLandCase);
    }

    /**
     * The high value is kept when it is 0 or 1, when the low value has no panel, when the language
     * info is missing, or when that info has layouts for the panel type and panel. Otherwise it
     * becomes 0, so unsupported combinations share the type-0 key.
     */
    public static int getLayoutKey(LanguageInfo languageInfo, int layoutType, int pannelType,
                                   int language, int separate, boolean isLandCase) {
        int numberedKey = LayoutType.getPannel(language);
        int realType;
        if (layoutType == 0 || layoutType == 1 ||
                numberedKey == 0 || languageInfo == null ||
                languageInfo.getLayoutsInfo(pannelType, numberedKey) != null) {
            realType = layoutType;
        } else {
            realType = 0;
        }
        return packLayoutKey(realType, pannelType, language, separate, isLandCase);
    }

    //At Most 0xFF, 0xF, 0xFFF, 0xF, 0x1
    public static int packLayoutKey(int layoutType, int pannelType, int language, int separate,
                                    boolean isLandCase) {
        // Only upper bounds are checked; separate is not checked. Example: 2, 1, 0x105, 1, true
        // gives 0x200000 | 0x10000000 | 0x10000 | 0x1000 | 0x105 = 0x10211105.
        if (layoutType > 0xFF || pannelType > 0xF || language > 0xFFF) {
            throw new RuntimeException("value is to big. " +
                    Integer.toHexString(layoutType) + ", " + Integer.toHexString(pannelType) +
                    ", " + Integer.toHexString(language));
        }
        return layoutType << 20 | separate << 28 | (isLandCase ? 1 : 0) << 16
                | pannelType << 12 | language;
    }

    /**
     * Returns the low 12 bits, e.g. 0x10211105 gives 0x105, the third value given to
     * packLayoutKey.
     */
    public static int extractLayoutIndex(int key) {
        return key & 0xFFF;
    }

    /**
     * 0 while no theme info is loaded.
     */
    @Override
    public float getThemeVersion() {
        float result = 0;
        ThemeInfo info = themeManager.getThemeInfo();
        if (info != null) {
            result = info.getThemeVersion();
        }
        return result;
    }

    /**
     * Does nothing while no theme info is loaded; otherwise the theme's own alpha replaces the
     * stored one.
     */
    @Override
    public void setDefaultAlpha() {
        if (themeManager.getThemeInfo() == null) {
            return;
        }
        SpeechConfig.setThemeAlpha(themeManager.getThemeInfo().getThemeID(), themeManager.getThemeInfo().getThemeAlaph());
    }

    /**widgetdata書き込み*/
    synchronized void setWidgetData(SparseArray<DrawableFactory2> data) {
        widgetData = data;
    }

    /**
     * Returns the live array, not a copy.
     */
    final synchronized SparseArray<DrawableFactory2> getWidgets() {
        return widgetData;
    }

    /**
     * Removes a single key; does nothing if that orientation's cache was never created.
     */
    @Override
    public synchronized void clear(int languageType, int pannelType, int layoutType, int separate, boolean isLandCase) {
        if (isLandCase) {
            if (landCache == null) {
                return;
            }
            landCache.remove(getLayoutCacheKey(languageData, languageType, pannelType, layoutType,
                    separate, isLandCase));
        } else {
            if (portraitCache == null) {
                return;
            }
            portraitCache.remove(getLayoutCacheKey(languageData, languageType, pannelType, layoutType,
                    separate, isLandCase));
        }
    }

    @Override
    public void clear(String fileThemePath, boolean isLandCase) {
        removeFixedCache(fileThemePath, isLandCase);
    }

    /**
     * The listener must not be null, because it gets a sound resolver in either branch. It is
     * stored so that later theme parses update it too.
     */
    @Override
    public void setMusicSkinListener(SoundController listener) {
        musicSkinListener = listener;
        applyMusicSkinListener(musicSkinListener);
        if (themeManager.hasMusicSoundSkin()) {
            listener.setSoundResolver(themeManager.getMusicSoundData());
        } else {
            listener.setSoundResolver((SoundResolver) null);
        }
    }

    /**
     * With a music skin, the listener gets it together with the theme's music skin flag; without
     * one, setMusicSkin receives null. The special effect flag is set even when there is no
     * listener.
     */
    synchronized void applyMusicSkinListener(SoundController listener) {
        RunConfig.setJustChangedMusicSkinGuide(false);
        if (listener != null) {
            MusicSkin musicData = themeManager.getMusicSoundSkin();
            if (musicData != null) {
                listener.setMusicSkinEnabled(musicData, themeManager.isMusicSkin());
            } else {
                listener.setMusicSkin(musicData);
            }
        }
        MusicSkin musicSoundSkin = themeManager.getMusicSoundSkin();
        SkinSpecialEffectHelper.setCurrentSkinContainMusicInfo(musicSoundSkin != null
                        && musicSoundSkin.hasSound());
    }

    /**
     * Sound data is passed only when canUse is true; otherwise the resolver is set to null.
     */
    void notifyMusicSkin(SoundController listener, SoundResolver data, boolean canUse) {
        if (listener != null) {
            listener.setSoundResolver(canUse ? data : null);
        }
    }

    /**
     * Records "name,millis" only once. The switch checked depends on whether skin type 1 is
     * active. Music type 3, or a type with no name, records nothing.
     */
    final void recordMusicEnableTime() {
        String stringValue = RunConfig.getString("music_enable_time", null);
        if (stringValue != null) {
            return;
        }
        boolean canEnable;
        if (RunConfig.getCurrentSkinType() == 1) {
            canEnable = RunConfig.getMusicSkinSwitch();
        } else {
            canEnable = RunConfig.getMusicSwitch();
        }
        if (canEnable) {
            int currentMusicType = RunConfig.getCurrentMusicType();
            String musicName = null;
            switch (RunConfig.getCurrentMusicType()) {
                case 0: // Default
                    musicName = mContext.getResources().getString(R.string.default_sound);
                    break;
                case 1: // Sound
                    musicName = Settings.getString("key_keyboard_voice_select_name");
                    break;
                case 2: // Music skin.
                    musicName = mContext.getResources().getString(R.string.music_skin_sound);
                    break;
                default:
                    break;
            }
            if (currentMusicType == 3) {
                return;
            }
            if (TextUtils.isEmpty(musicName)) {
                return;
            }
            String value = musicName + "," + System.currentTimeMillis();
            RunConfig.setString("music_enable_time", value);
        }
    }

    /**
     * 最適解取得
     *
     * @param isLandCase
     * @return
     */
    @Override
    public ResData getMatchRes(boolean isLandCase) {
        // Unlike the five-argument form, landscape here always takes the separate match.
        if (isLandCase) {
            return resolveCurrentResData(true, null, true);
        }
        return resolveCurrentResData(false, null, false);
    }

    /**
     * True only for a theme with lowercase letters on a main Chinese input layout.
     */
    boolean isLowerCaseChineseInput(ITheme theme, int layoutType) {
        return theme != null && theme.isLetterLowerCase() && LayoutType.isMainChineseInput(layoutType);
    }

    /***
     * ThemeInfo 取得
     * @return
     */
    @Override
    public ThemeInfo getThemeInfo() {
        return themeManager.getThemeInfo();
    }

    @Override
    public SkinEffectsConfig getSkinEffectsConfig() {
        if (themeManager != null) {
            return themeManager.getSkinEffectsConfig();
        }
        return null;
    }

    /**
     * A size of 0 from the base class falls back to the value saved in RunConfig by
     * setBusinessEntity.
     */
    @Override
    public int getScreenHeight() {
        int result = super.getScreenHeight();
        if (result == 0) {
            result = RunConfig.getAbsScreenHeight();
            CrashHelper.log("SkinDataImpl", "Screen Height From Runconfig:" + result);
        }
        return result;
    }

    /**
     * Same fallback for width.
     */
    @Override
    public int getScreenWidth() {
        int result = super.getScreenWidth();
        if (result == 0) {
            result = RunConfig.getAbsScreenWidth();
            CrashHelper.log("SkinDataImpl", "Screen Width From Runconfig:" + result);
        }
        return result;
    }

    @Override
    public void cancleSkinChange() {
        if (Logging.isDebugLogging()) {
            Logging.d("SkinDataImpl", "cancleSkinChange()");
        }
    }

    @Override
    public void checkSkinChangeExist(OnFinishListener<Boolean> listener) {
        if (Logging.isDebugLogging()) {
            Logging.d("SkinDataImpl", "checkSkinChangeExist()");
        }
    }

    @Override
    public void enableSkinChange(OnFinishListener<Boolean> listener, boolean value, String from) {

    }

    @Override
    public String getAssetThemeManifestPath() {
        return ThemeDataManager.themeManifestPath;
    }

    @Override
    public String getAssetLayoutInfoPath() {
        return LayoutInfoParser.layoutInfoPath;
    }

    /**
     * A null theme info passes null default and resolution data to DataUtils.
     */
    ResData resolveThemeRes(ThemeInfo themeInfo, int uiMode, int screenWidth, int screenHeight, boolean isLandCase) {
        ResData resData = DataUtils.getResData(uiMode, screenWidth, screenHeight, themeInfo == null ? null : themeInfo.getDefaultRes(),
                themeInfo != null ? themeInfo.getResolution() : null, isLandCase);
        return resData;
    }

    ResData resolveLayoutRes(LayoutInfo layoutInfo, int uiMode, int screenWidth, int screenHeight, boolean isLandCase) {
        return resolveLayoutResData(layoutInfo, uiMode, screenWidth, screenHeight, isLandCase, false);
    }

    /**
     * A match without a folder is logged when crash collection is on, and is returned unchanged.
     */
    private ResData resolveLayoutResData(LayoutInfo layoutInfo, int uiMode, int screenWidth, int screenHeight, boolean isLandCase,
                                         boolean enforceOrientation) {
        ResData resData = DataUtils.getResData(uiMode, screenWidth, screenHeight, layoutInfo == null ? null : layoutInfo.getDefaultRes(),
                layoutInfo == null ? null : layoutInfo.getResolution(), isLandCase, enforceOrientation);
        if (resData != null && resData.mMatched_dir == null) {
            if (CrashHelper.isCrashCollectOpen()) {
                CrashHelper.log("SkinDataImpl", "Screen Width:" + screenWidth + ", " + "Screen Height:" + screenHeight + ", " + "Default Res:" + (layoutInfo == null ? null : layoutInfo.getDefaultRes()) + ", " + "Resolution:" + (layoutInfo != null ? layoutInfo.getResolution() : null));
            }
        }
        return resData;
    }

    @Override
    public LayoutEnvironment getResources() {
        return resources;
    }

    @Override
    @NonNull
    public SkinResourcesImpl getRawResources() {
        return skinState;
    }

    @Override
    public void addObserver(EnvironmentCallback callback) {
        observers.add(callback);
    }

    @Override
    public void removeObserver(EnvironmentCallback callback) {
        observers.remove(callback);
    }

    /**
     * Throws off the UI thread. The proxy is rebuilt right after the snapshot is swapped, so the
     * two stay in step.
     */
    void applySkinState(SkinResourcesImpl snapshot) {
        if (!ThreadUtils.isUiThread()) {
            throw new RuntimeException("only in ui thread");
        }
        skinState = snapshot;
        resources = new ResourcesProxy(skinState.getKeyboardType(), this);
    }

    /**
     * Throws off the UI thread. resources is read once, so every observer gets the same
     * environment.
     */
    final void notifyObservers() {
        if (!ThreadUtils.isUiThread()) {
            throw new RuntimeException("only in ui thread");
        }
        LayoutEnvironment res = resources;
        for (EnvironmentCallback environmentCallback : observers.snapshot()) {
            environmentCallback.onEnvironmentReady(res);
        }
    }

    /**
     * Treated like a configuration change, so a size or mode change since the last check triggers
     * a full reload.
     */
    @Override
    public void onImeCreate(Context context) {
        reloadOnConfigChange();
    }

    @Override
    public boolean onConfigurationChanged(Configuration newConfig) {
        boolean bChanged = reloadOnConfigChange();
        return bChanged;
    }

    /**
     * screenInfo is replaced first so the new snapshot and every queued task use the new size.
     * Caches and theme resources are cleared before the reloads are queued. Language id 1 is
     * passed here as is; resolveLayoutType treats 0 and 1 alike.
     */
    private boolean reloadOnConfigChange() {

        SkinResolution newScreenInfo = getNewScreenInfo();
        boolean bChanged = newScreenInfo != null;

        if (bChanged) {
            screenInfo = newScreenInfo;
            List<LayoutItem> list = themeManager.getLayoutItems();
            SkinResourcesImpl snapshot = new SkinResourcesImpl(this, this.themeManager,
                    list, screenInfo);
            clearCaches();
            clearThemeResources(false);
            customCandManager.reset();
            loadThemeInfoAsync(false, list);
            loadThemeData(snapshot, false);
            loadCustomCandData(screenInfo.getUiMode());
            LanguageInfo currentLI = languageData.getCurrentLanguage();
            int langId = currentLI != null ? currentLI.getId() : 0;
            int keybType = resolveLayoutType(langId);
            int firstSeparate = getSeparateFlag(keybType);
            loadLayoutData(snapshot, langId, 0, keybType, firstSeparate, false);
            reloadLayoutsAsync(snapshot);
        }
        return bChanged;
    }

    /**
     * Queued after the other reloads on the same serial queue.
     */
    private void reloadLayoutsAsync(SkinResourcesImpl snapshot) {
        LayoutReloadTask reloadTask = new LayoutReloadTask(this, snapshot);
        AsyncExecutor.executeSerial(reloadTask, "skin", Priority.IMMEDIATE);
    }

    /**
     * Returns 1 only when the separate keyboard setting is on, the keyboard is not floating and the
     * layout type supports it, otherwise 0. It feeds the separate bit of layout keys.
     */
    public static int getSeparateFlag(int layoutType) {
        // The type is split into method, layout and panel for the support check.
        int method = LayoutType.getMethod(layoutType);
        int layout = LayoutType.getLayout(layoutType);
        int panel = LayoutType.getPannel(layoutType);
        boolean enabled = Settings.isSeparateKeyboardEnable() && !DeviceCapability.isInFloatMode()
                && LayoutType.isLayoutTypeSupportSeparate(method, layout, panel);
        return enabled ? 1 : 0;

    }

    /**解像度チェック*/
    private SkinResolution getNewScreenInfo() {
        // If either new size is 0, the old size is kept, so then only a UI mode change can count
        // as a change. Returns null when nothing changed.
        int oldWidth = screenInfo.getWidth();
        int oldHeight = screenInfo.getHeight();
        int oldUiMode = screenInfo.getUiMode();

        int uiMode = DisplayUtils.getUiModeWithSetting(mContext);
        int newWidth = getScreenWidth();
        int newHeight = getScreenHeight();
        if (newWidth == 0 || newHeight == 0) {
            newWidth = oldWidth;
            newHeight = oldHeight;
        }
        boolean bChanged = DataUtils.isResolutionChanged(oldWidth, oldHeight, newWidth,
                newHeight) || oldUiMode != uiMode;
        if (bChanged) {
            return new SkinResolution(newWidth, newHeight, uiMode, null);
        }
        return null;
    }

    public ISkin asSkin() {
        return this;
    }

    /**
     * Carries the enable arguments through messages 5 and 25 to the handler; only this class
     * creates it.
     */
    class EnableRequest {
        public String themeId;
        public String themePath;
        public boolean inAssets;
        public boolean isSogou;
        public List<LayoutItem> themeList;
        public OnSkinOperationListener listener;

        private EnableRequest() {}
    }
}
