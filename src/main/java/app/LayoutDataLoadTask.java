/*
 * Builds and caches one layout area for a given language, keyboard type, layout type, extra value
 * and orientation, then calls the owner's finishLoading. The layout set id comes from the owner's
 * layout info, and the resource directory comes from the owner's current resource data. The layout
 * data loader builds the area, which is initialized with the theme manager, its text ratio and the
 * lowercase-input setting, and then stored in the owner's layout cache.
 */
package app;

import com.iflytek.inputmethod.depend.datacollect.crash.CrashHelper;
import com.iflytek.inputmethod.depend.input.language.bean.LanguageInfo;
import com.iflytek.inputmethod.depend.input.skin.entities.LayoutInfo;
import com.iflytek.inputmethod.depend.input.skin.entities.ThemeInfo;
import com.iflytek.inputmethod.service.data.entity.ResData;
import com.iflytek.inputmethod.service.data.interfaces.IDrawableLoader;

class LayoutDataLoadTask implements Runnable {
    final SkinDataImpl owner;
    final LanguageInfo languageInfo;
    final int languageId;
    final int keyboardType;
    final int layoutType;
    final int extra;
    final boolean land;
    final IDrawableLoader loader;

    LayoutDataLoadTask(SkinDataImpl owner, LanguageInfo languageInfo, int languageId, int keyboardType, int layoutType, int extra, boolean land, IDrawableLoader loader) {
        this.owner = owner;
        this.languageInfo = languageInfo;
        this.languageId = languageId;
        this.keyboardType = keyboardType;
        this.layoutType = layoutType;
        this.extra = extra;
        this.land = land;
        this.loader = loader;
    }

    @Override
    public void run() {
        LayoutInfo layoutInfo = owner.getLayoutInfo();
        // Layout info is required here. Without it the task throws a NullPointerException and
        // finishLoading is never called.
        if (layoutInfo != null) {
            if (CrashHelper.isCrashCollectOpen()) {
                ThemeInfo themeInfo = owner.themeManager != null ? owner.themeManager.getThemeInfo() : null;
                CrashHelper.log("SkinDataImpl", "Parse and load data in runnable, Current thread id is:" + Thread.currentThread().getId() +
                        ", Current Theme ID is " + (themeInfo == null ? "error" : themeInfo.getThemeID()));
            }
            int currentLayoutSetID = layoutInfo.getCurrentLayoutSetID();
            LayoutAreaFactory layoutAreaFactory = null;
            ResData defaultResData = owner.resolveCurrentResData(false, null, false);
            if (defaultResData != null) {
                layoutAreaFactory = ((LayoutDataLoader) owner.businessEntity.get()).createLayoutArea(this.languageInfo, this.languageId, this.keyboardType, currentLayoutSetID, this.layoutType, this.extra, this.land, defaultResData.mMatched_dir);
            }
            // A null or empty area skips only the cache write; finishLoading still runs
            // afterwards.
            if (!(layoutAreaFactory == null || layoutAreaFactory.isEmpty())) {
                // The area must be initialized before it is cached, because LayoutLoadTask hands
                // cached areas out without initializing them again.
                layoutAreaFactory.init(owner.mContext, this.loader, this.land, owner.themeManager, owner.isLowerCaseChineseInput(owner.themeManager, this.layoutType), owner.themeManager.getThemeTextRatio());
                owner.putLayoutCache(this.languageId, this.keyboardType, this.layoutType, this.extra, this.land, new SkinDataImpl.CachedLayout(layoutAreaFactory));
            }
            owner.finishLoading();
            return;
        }
        throw new NullPointerException("layout info is null...");
    }
}
