/*
 * Enables a theme by id and path through the owner's enableThemeInternal and reports the outcome
 * to an optional listener. On success the listener receives the id read back from the theme
 * manager. On failure the error is logged when debug logging is on and passed to
 * CrashHelper.throwCatchException, and the listener then receives a null id with false.
 */
package app;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.common.exception.AccidentalException;
import com.iflytek.inputmethod.depend.datacollect.crash.CrashHelper;
import com.iflytek.inputmethod.depend.input.language.bean.LanguageInfo;
import com.iflytek.inputmethod.depend.input.skin.interfaces.OnSkinOperationListener;

import java.util.List;

class ThemeEnableTask implements Runnable {
    final SkinDataImpl owner;
    final LanguageInfo languageInfo;
    final String themeId;
    final String themePath;
    final boolean forceReload;
    final boolean keepCache;
    final List<LayoutItem> sceneList;
    final OnSkinOperationListener listener;

    ThemeEnableTask(SkinDataImpl owner, LanguageInfo languageInfo, String themeId, String themePath, boolean forceReload, boolean keepCache, List<LayoutItem> sceneList, OnSkinOperationListener onSkinOperationListener) {
        this.owner = owner;
        this.languageInfo = languageInfo;
        this.themeId = themeId;
        this.themePath = themePath;
        this.forceReload = forceReload;
        this.keepCache = keepCache;
        this.sceneList = sceneList;
        this.listener = onSkinOperationListener;
    }

    @Override
    public void run() {
        if (owner.enableThemeInternal(true, this.languageInfo, this.themeId, this.themePath, this.forceReload, this.keepCache, this.sceneList)) {
            if (this.listener != null) {
                // The reported id is read from the theme manager after enabling, not taken from
                // the requested themeId field.
                this.listener.onSkinEnabled(owner.themeManager.getThemeInfo().getThemeID(), true);
            }
            return;
        }
        // Any exception raised while logging or reporting is swallowed, so the failure callback
        // below still runs.
        try {
            String message = "processEnableTheme error, id = " + this.themeId;
            if (Logging.isDebugLogging()) {
                Logging.d("skinEnableFailed", message);
            }
            CrashHelper.throwCatchException(new AccidentalException(message));
        } catch (Exception e) {
        }
        if (this.listener != null) {
            this.listener.onSkinEnabled(null, false);
        }
    }
}
