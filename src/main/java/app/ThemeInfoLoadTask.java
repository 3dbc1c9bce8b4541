/*
 * Loads the theme manifest and activates the stored current theme from it. A theme listed in the
 * manifest is located by its path, and its info and scene-specific data are parsed for the current
 * screen, after which the music skin listener and data are refreshed. When no id is stored or the
 * id is not in the manifest, applyThemeManifest decides instead. Two specific ids are the
 * exception: they are enabled through a helper that calls EnableThemeCallback with the theme's
 * path. Skin and music enable times are recorded at the end, even when no manifest loads.
 */
package app;

import android.text.TextUtils;

import com.iflytek.inputmethod.common.skin.XiaomiSkinHelper;
import com.iflytek.inputmethod.depend.datacollect.crash.CrashHelper;
import com.iflytek.inputmethod.depend.input.skin.entities.ThemeInfo;
import com.iflytek.inputmethod.depend.input.skin.manifest.ThemeManifest;
import com.iflytek.inputmethod.depend.input.skin.manifest.ThemeManifestItem;

import java.util.List;

class ThemeInfoLoadTask implements Runnable {
    final SkinDataImpl owner;
    final List themeList;
    final boolean forceReload;

    ThemeInfoLoadTask(SkinDataImpl owner, List themeList, boolean forceReload) {
        this.owner = owner;
        this.themeList = themeList;
        this.forceReload = forceReload;
    }

    @Override
    public void run() {
        String currentThemeId = SpeechConfig.getCurrentThemeId();
        if (CrashHelper.isCrashCollectOpen()) {
            CrashHelper.log("SkinDataImpl", "loadThemeInfo in runnable, Current Thread ID is:" + Thread.currentThread().getId() + ", themeId=" + (currentThemeId == null ? "error" : currentThemeId));
        }
        owner.themeManager.loadManifest();
        ThemeManifest manifest = owner.themeManager.getThemeManifest();
        if (manifest != null) {
            if (currentThemeId != null) {
                ThemeManifestItem themeManifestItem = manifest.getThemeManifestItem(currentThemeId);
                if (themeManifestItem == null) {
                    // Matching either id is not enough on its own. The helper must also report the
                    // theme's files as present; otherwise the manifest path is taken.
                    if ((!TextUtils.equals(currentThemeId, "88655520-182d-11ec-b521-0800200c9a66") && !TextUtils.equals(currentThemeId, "69c2b3e0-182f-11ec-b521-0800200c9a66")) || !XiaomiSkinHelper.INSTANCE.xiaomiThemeInFiles(owner.mContext)) {
                        owner.applyThemeManifest(manifest, this.forceReload, this.themeList);
                    } else {
                        XiaomiSkinHelper.INSTANCE.enableXiaomiTheme(currentThemeId, owner.mContext, new EnableThemeCallback(this, currentThemeId));
                    }
                } else {
                    owner.themeManager.setThemeLocation(true, themeManifestItem.getPath());
                    ThemeInfo themeInfo = owner.themeManager.loadThemeInfo();
                    String sceneTag = owner.resolveSceneTag(themeInfo);
                    owner.themeManager.parseThemeData(sceneTag, owner.screenInfo.getUiMode(), owner.screenInfo.getWidth(), owner.screenInfo.getHeight(), this.themeList);
                    // This runs after parseThemeData, so the music data and flag read from the
                    // theme manager belong to the newly parsed theme.
                    owner.applyMusicSkinListener(owner.musicSkinListener);
                    owner.notifyMusicSkin(owner.musicSkinListener, owner.themeManager.getMusicSoundData(), owner.themeManager.hasMusicSoundSkin());
                }
            } else {
                owner.applyThemeManifest(manifest, this.forceReload, this.themeList);
            }
        }
        owner.recordSkinEnableTime();
        owner.recordMusicEnableTime();
    }
}
