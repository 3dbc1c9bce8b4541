/*
 * Prepares the active theme for the current screen. It copies a theme that needs saving out of
 * assets, resolves theme and layout resource data for the screen's mode and size, and derives the
 * layout scale from their matched directories. It then persists the theme id, scene path and
 * default alpha, stores computed style ids on the skin resources, and finally sends message 17 to
 * the owner.
 */
package app;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.inputmethod.depend.datacollect.bugly.BuglyCrashConstants;
import com.iflytek.inputmethod.depend.datacollect.crash.CrashHelper;
import com.iflytek.inputmethod.depend.input.skin.entities.ThemeInfo;
import com.iflytek.inputmethod.depend.input.skin.manifest.ThemeManifest;
import com.iflytek.inputmethod.depend.input.skin.manifest.ThemeManifestItem;
import com.iflytek.inputmethod.service.data.entity.ResData;

class ThemeDataParseTask implements Runnable {
    final SkinDataImpl owner;
    final boolean forceReload;
    final SkinResourcesImpl skinData;

    ThemeDataParseTask(SkinDataImpl owner, boolean forceReload, SkinResourcesImpl skinResourcesImpl) {
        this.owner = owner;
        this.forceReload = forceReload;
        this.skinData = skinResourcesImpl;
    }

    @Override
    public void run() {
        int width = owner.screenInfo.getWidth();
        int height = owner.screenInfo.getHeight();
        int orientation = owner.screenInfo.getUiMode();
        ThemeManifest manifest = owner.themeManager.getThemeManifest();
        String currentThemeId = SpeechConfig.getCurrentThemeId();
        ThemeInfo themeInfo = owner.themeManager.getThemeInfo();
        String scenePath = owner.themeManager.getThemeName();
        // The copy runs only when all four conditions hold: theme info is present, it needs
        // saving, a manifest is loaded and the theme sits in assets. The manifest item found must
        // also have a path.
        if (!(themeInfo == null || !themeInfo.isNeedSave() || manifest == null || !owner.themeManager.isInAssets(null))) {
            ThemeManifestItem themeManifestItem = manifest.getThemeManifestItem(themeInfo.getThemeID());
            if (!(themeManifestItem == null || themeManifestItem.getPath() == null)) {
                owner.copyThemeFromAssets(themeManifestItem.getPath(), themeInfo);
            }
        }
        if (CrashHelper.isCrashCollectOpen()) {
            CrashHelper.log("SkinDataImpl", "parse theme data in runnable, Current Thread ID is:" + Thread.currentThread().getId() + ", themeId = " + currentThemeId + ", Current Theme ID is " + (themeInfo == null ? "error" : themeInfo.getThemeID()));
        }
        BuglyCrashConstants.recordSkinID(themeInfo != null ? themeInfo.getThemeID() : null, true);
        ResData themeRes = owner.resolveThemeRes(themeInfo, orientation, width, height, this.forceReload);
        ResData layoutRes = owner.resolveLayoutRes(owner.getLayoutInfo(), orientation, width, height, this.forceReload);
        int themeDir = ConvertUtils.getInt(themeRes.mMatched_dir);
        int layoutDir = ConvertUtils.getInt(layoutRes.mMatched_dir);
        float scale = 1.0f;
        // Scale is the layout directory over the theme directory. For example, a layout directory
        // of 480 and a theme directory of 320 give 1.5. The float cast avoids integer division,
        // which would give 1. If either value is zero or negative, the scale stays 1.0.
        if (themeDir > 0 && layoutDir > 0) {
            scale = (float) layoutDir / themeDir;
        }
        owner.themeManager.setLayoutScale(scale, themeRes.mMacthed_ratio_drawable, themeRes.mMatched_ratio_x);
        if (themeInfo != null) {
            String themeID = themeInfo.getThemeID();
            SpeechConfig.saveThemeId(themeID);
            SpeechConfig.saveScenePath(scenePath);
            // Alpha is written only while the stored value is -1, so an alpha already saved for
            // this id is not overwritten by the theme's own value.
            if (SpeechConfig.getThemeAlpha(themeID) == -1) {
                SpeechConfig.setThemeAlpha(themeID, themeInfo.getThemeAlaph());
            }
        }
        this.skinData.setStyleIds(owner.computeColors(this.forceReload));
        // Message 17 is sent last, after the layout scale and the style ids are set.
        owner.sendMessage(17, null);
    }
}
