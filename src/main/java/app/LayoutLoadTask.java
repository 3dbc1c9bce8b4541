/*
 * Resolves the layout area for one layout descriptor and passes it, with matching resource data
 * and the request's keyboard type, to the owner's notifyLayoutLoaded. The owner's layout cache is
 * tried first; on a miss the layout data loader builds the area, which is then initialized and
 * cached. A landscape request that cannot be built directly falls back to the portrait area for
 * the same key, stored under the landscape key and marked preloaded. The owner's layoutKeys list
 * tracks landscape keys that were built directly. A failed build in portrait, or in both
 * orientations, throws.
 */
package app;

import com.iflytek.inputmethod.depend.datacollect.crash.CrashHelper;
import com.iflytek.inputmethod.depend.input.language.bean.LanguageInfo;
import com.iflytek.inputmethod.depend.input.mode.LayoutType;
import com.iflytek.inputmethod.service.data.entity.ResData;
import com.iflytek.inputmethod.service.data.interfaces.IDrawableLoader;
import com.iflytek.inputmethod.service.data.interfaces.OnLayoutLoadFinishListener;

class LayoutLoadTask implements Runnable {
    final SkinDataImpl owner;
    final LayoutEnvironment request;
    final LayoutDescriptor layoutInfo;
    final OnLayoutLoadFinishListener listener;

    LayoutLoadTask(SkinDataImpl owner, LayoutEnvironment layoutEnvironment, LayoutDescriptor layoutDescriptor, OnLayoutLoadFinishListener onLayoutLoadFinishListener) {
        this.owner = owner;
        this.request = layoutEnvironment;
        this.layoutInfo = layoutDescriptor;
        this.listener = onLayoutLoadFinishListener;
    }

    @Override
    public void run() {
        LayoutAreaFactory layoutAreaFactory;
        int currentKeyboardType = this.request.getKeyboardType();
        IDrawableLoader drawableLoader = this.request.getDrawableLoader();
        int languageType = this.layoutInfo.getLanguageType();
        int keyboardType = this.layoutInfo.getKeyboardType();
        int layoutType = this.layoutInfo.getLayoutType();
        boolean isLandscape = this.layoutInfo.isLandscape();
        int layoutExtra = this.layoutInfo.getLayoutExtra();
        LanguageInfo languageInfo = owner.languageData.getLanguageInfo(languageType);
        // A landscape-only nine-key type requested in portrait is reported through
        // CrashHelper.throwCatchException. The type is then replaced by its portrait counterpart,
        // which is used for every later lookup.
        if (LayoutType.isLandNineKeySingle(layoutType) && !isLandscape) {
            int portLayoutType = LayoutType.convertLandNineKeyToPortNineKeyLayout(layoutType);
            CrashHelper.throwCatchException(new RuntimeException("trying load land layout data in port state, layout type is " + layoutType));
            layoutType = portLayoutType;
        }
        SkinDataImpl.CachedLayout layoutCache = owner.getLayoutCache(languageType, keyboardType, layoutType, layoutExtra, isLandscape);
        if (layoutCache != null) {
            layoutAreaFactory = layoutCache.layout;
        } else {
            layoutAreaFactory = null;
        }
        if (layoutAreaFactory != null) {
            // The cache entry's preloaded flag goes to resolveCurrentResData, so a cache hit
            // resolves resource data with the same arguments used when the area was first built.
            owner.notifyLayoutLoaded(layoutAreaFactory, this.listener, this.layoutInfo, currentKeyboardType, owner.resolveCurrentResData(isLandscape, layoutAreaFactory, layoutCache.isPreloaded));
            return;
        }
        int currentLayoutSetID = owner.getLayoutInfo().getCurrentLayoutSetID();
        ResData defaultResData = owner.resolveCurrentResData(false, null, false);
        // Landscape nine-key single types skip the direct build and go straight to the portrait
        // fallback below.
        if (!isLandscape || !LayoutType.isLandNineKeySingle(layoutType)) {
            LayoutAreaFactory builtArea = ((LayoutDataLoader) owner.businessEntity.get()).createLayoutArea(languageInfo, languageType, keyboardType, currentLayoutSetID, layoutType, layoutExtra, isLandscape, defaultResData.mMatched_dir);
            if (builtArea != null && !builtArea.isEmpty()) {
                ResData resData;
                if (isLandscape) {
                    // Marks this landscape key as built directly; the fallback path below removes
                    // the same key if it is present.
                    owner.layoutKeys.add(Integer.valueOf(SkinDataImpl.getLayoutCacheKey(owner.languageData, languageType, keyboardType, layoutType, layoutExtra, isLandscape)));
                    resData = owner.resolveCurrentResData(true, builtArea, false);
                } else {
                    resData = owner.resolveCurrentResData(false, builtArea, false);
                }
                // The area is initialized before it is cached, since the cache-hit path above
                // returns areas without initializing them.
                builtArea.init(owner.mContext, drawableLoader, isLandscape, owner.themeManager, owner.isLowerCaseChineseInput(owner.themeManager, layoutType), owner.themeManager.getThemeTextRatio());
                owner.putLayoutCache(languageType, keyboardType, layoutType, layoutExtra, isLandscape, new SkinDataImpl.CachedLayout(builtArea));
                owner.notifyLayoutLoaded(builtArea, this.listener, this.layoutInfo, currentKeyboardType, resData);
                return;
            }
        }
        // In portrait there is no fallback, so a null or empty build is fatal. The message carries
        // every key part plus the layout set and the resource directory.
        if (!isLandscape) {
            throw new RuntimeException("Layout data null, land: " + isLandscape + ", layouttype: " + layoutType + ", extra: " + layoutExtra + ", keyboardtype: " + keyboardType + ", LayoutSet: " + currentLayoutSetID + ", Res: " + defaultResData.mMatched_dir + ", language = " + languageType);
        }
        // Landscape fallback: a portrait entry already cached for the same language, keyboard,
        // type and extra is reused.
        SkinDataImpl.CachedLayout portraitCache = owner.getLayoutCache(languageType, keyboardType, layoutType, layoutExtra, false);
        if (portraitCache != null) {
            layoutAreaFactory = portraitCache.layout;
        }
        if (layoutAreaFactory != null) {
            owner.notifyLayoutLoaded(layoutAreaFactory, this.listener, this.layoutInfo, currentKeyboardType, owner.resolveCurrentResData(true, layoutAreaFactory, true));
            return;
        }
        LayoutAreaFactory portraitArea = ((LayoutDataLoader) owner.businessEntity.get()).createLayoutArea(languageInfo, languageType, keyboardType, currentLayoutSetID, layoutType, layoutExtra, false, defaultResData.mMatched_dir);
        if (portraitArea == null || portraitArea.isEmpty()) {
            throw new RuntimeException("Layout data null, land: " + isLandscape + ", layouttype: " + layoutType + ", extra: " + layoutExtra + ", keyboardtype: " + keyboardType);
        }
        // Initialized with the landscape flag true, as a directly built landscape area would be,
        // although its data came from the portrait build.
        portraitArea.init(owner.mContext, drawableLoader, true, owner.themeManager, owner.isLowerCaseChineseInput(owner.themeManager, layoutType), owner.themeManager.getThemeTextRatio());
        // Stored under the landscape key with preloaded set, while the portrait key stays
        // uncached. Later landscape hits take the cache path above with isPreloaded true.
        owner.putLayoutCache(languageType, keyboardType, layoutType, layoutExtra, isLandscape, new SkinDataImpl.CachedLayout(portraitArea, true));
        ResData fallbackResData = owner.resolveCurrentResData(true, portraitArea, true);
        // Drops any record of this landscape key as directly built, now that its cache entry holds
        // a portrait fallback.
        int keyIndex = owner.layoutKeys.indexOf(SkinDataImpl.getLayoutCacheKey(owner.languageData, languageType, keyboardType, layoutType, layoutExtra, isLandscape));
        if (keyIndex != -1) {
            owner.layoutKeys.remove(keyIndex);
        }
        owner.notifyLayoutLoaded(portraitArea, this.listener, this.layoutInfo, currentKeyboardType, fallbackResData);
    }
}
