/*
 * Runnable that stores a language, theme id, scene list and listener, and forwards them to the
 * owner's enableInnerThemeInternal with the leading flag set to true. SceneUpdateTask calls the
 * same method with false.
 */
package app;

import com.iflytek.inputmethod.depend.input.language.bean.LanguageInfo;
import com.iflytek.inputmethod.depend.input.skin.interfaces.OnSkinOperationListener;

import java.util.List;

class LanguageSkinLoadTask implements Runnable {
    final SkinDataImpl owner;
    final LanguageInfo languageInfo;
    final String themeId;
    final List<LayoutItem> sceneList;
    final OnSkinOperationListener listener;

    LanguageSkinLoadTask(SkinDataImpl owner, LanguageInfo languageInfo, String themeId, List<LayoutItem> sceneList, OnSkinOperationListener onSkinOperationListener) {
        this.owner = owner;
        this.languageInfo = languageInfo;
        this.themeId = themeId;
        this.sceneList = sceneList;
        this.listener = onSkinOperationListener;
    }

    @Override
    public void run() {
        owner.enableInnerThemeInternal(true, this.languageInfo, this.themeId, this.sceneList, this.listener);
    }
}
