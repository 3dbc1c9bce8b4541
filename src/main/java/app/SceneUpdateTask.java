/*
 * Reloads the current theme when the scene tag resolved from its theme info differs from the theme
 * name the theme manager holds. A theme in assets is re-enabled through enableInnerThemeInternal
 * with a fresh OnSkinOperationListenerImpl. A theme with an existing path on disk is re-enabled
 * from that path after message 28 is sent. Otherwise nothing changes.
 */
package app;

import android.text.TextUtils;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.depend.input.language.bean.LanguageInfo;
import com.iflytek.inputmethod.depend.input.skin.constants.SkinConstants;
import com.iflytek.inputmethod.depend.input.skin.entities.ThemeInfo;
import com.iflytek.inputmethod.depend.input.skin.interfaces.OnSkinOperationListenerImpl;

import java.io.File;
import java.util.List;

class SceneUpdateTask implements Runnable {
    final SkinDataImpl owner;

    SceneUpdateTask(SkinDataImpl owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Logging.i("SkinDataImpl", "updateThemeScene in thread");
        ThemeInfo themeInfo = owner.themeManager.getThemeInfo();
        String scenePath = owner.themeManager.getThemeName();
        List<LayoutItem> items = owner.themeManager.getLayoutItems();
        String resolveSceneTag = owner.resolveSceneTag(themeInfo);
        // TextUtils.equals treats two nulls as equal, so a null name paired with a null tag also
        // skips the reload.
        if (themeInfo != null && !TextUtils.equals(scenePath, resolveSceneTag)) {
            String themeID = themeInfo.getThemeID();
            boolean isInAssets = owner.themeManager.isInAssets(null);
            Logging.i("SkinDataImpl", "updateThemeScene | id: " + themeID + ", curScene: " + scenePath + ", newScene: " + resolveSceneTag);
            LanguageInfo currentLanguage = owner.languageData.getCurrentLanguage();
            if (isInAssets) {
                owner.enableInnerThemeInternal(false, currentLanguage, themeID, items, new OnSkinOperationListenerImpl());
                return;
            }
            File existThemePath = SkinConstants.getExistThemePath(owner.mContext, themeID);
            // A theme that is neither in assets nor found on disk is left as it is, and message 28
            // is not sent.
            if (existThemePath != null) {
                owner.sendMessage(28, null);
                owner.enableThemeInternal(false, currentLanguage, themeID, existThemePath.getAbsolutePath(), false, false, items);
            }
        }
    }
}
